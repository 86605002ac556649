package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.ConfirmBuyArtPresenter;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the single presenter field that is filled on a ConfirmBuyArtFragment.
 */
public class ConfirmBuyArtPresenterFactory extends com.a.a.h<ConfirmBuyArtFragment> {

    @Override
    public List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.ConfirmBuyArtFragment>> a() {
        List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.ConfirmBuyArtFragment>> fields = new ArrayList<>();

        fields.add(new ConfirmBuyArtPresenterField());

        return fields;
    }

    public class ConfirmBuyArtPresenterField extends com.a.a.a.a_2<ConfirmBuyArtFragment> {

        public ConfirmBuyArtPresenterField() {
            // The name "confirmBuyArtPresenter" and ConfirmBuyArtPresenter.class must match
            // createPresenter and the cast.
            super("confirmBuyArtPresenter", com.a.a.a.b_2.LOCAL, null, ConfirmBuyArtPresenter.class);
        }

        public com.a.a.e_2<?> createPresenter(ConfirmBuyArtFragment target) {
            return new ConfirmBuyArtPresenter();
        }

        public void assignPresenter(ConfirmBuyArtFragment target, com.a.a.e_2 presenter) {
            // Throws ClassCastException for any presenter other than ConfirmBuyArtPresenter.
            target.presenter = (ConfirmBuyArtPresenter) presenter;
        }

        @Override
        public com.a.a.e_2 b(ConfirmBuyArtFragment target) {
            // Creates a new presenter on every call.
            return createPresenter(target);
        }

        @Override
        public void a(ConfirmBuyArtFragment target, com.a.a.e_2 presenter) {
            assignPresenter(target, presenter);
        }
    }

}
