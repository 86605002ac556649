package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.BuyArtPresenter;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the single presenter field that is filled on a BuyArtFragment.
 */
public class BuyArtPresenterFactory extends com.a.a.h<com.pelrera.spytricks.view.main.BuyArtFragment> {

    @Override
    public List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.BuyArtFragment>> a() {
        List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.BuyArtFragment>> fields = new ArrayList<>();

        fields.add(new BuyArtPresenterField());

        return fields;
    }

    public class BuyArtPresenterField extends com.a.a.a.a_2<com.pelrera.spytricks.view.main.BuyArtFragment> {

        public BuyArtPresenterField() {
            // The name "buyArtPresenter" and BuyArtPresenter.class must match createPresenter and
            // the cast in assignPresenter.
            super("buyArtPresenter", com.a.a.a.b_2.LOCAL, null, com.pelrera.spytricks.presenter.BuyArtPresenter.class);
        }

        public com.a.a.e_2<?> createPresenter(com.pelrera.spytricks.view.main.BuyArtFragment target) {
            return new BuyArtPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.BuyArtFragment target, com.a.a.e_2 presenter) {
            // Throws ClassCastException for any presenter other than BuyArtPresenter.
            target.presenter = (BuyArtPresenter) presenter;
        }

        @Override
        public com.a.a.e_2 b(com.pelrera.spytricks.view.main.BuyArtFragment target) {
            // A fresh BuyArtPresenter is created on every call.
            return createPresenter(target);
        }

        @Override
        public void a(com.pelrera.spytricks.view.main.BuyArtFragment target, com.a.a.e_2 presenter) {
            assignPresenter(target, presenter);
        }
    }

}
