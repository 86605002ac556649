package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.ArtPresenter;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the single presenter field that is filled on a FinanceFragment.
 */
public class FinancePresenterFactory extends com.a.a.h<com.pelrera.spytricks.view.main.FinanceFragment> {

    @Override
    public List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.FinanceFragment>> a() {
        List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.FinanceFragment>> fields = new ArrayList<>();

        fields.add(new FinancePresenterField());

        return fields;
    }

    public class FinancePresenterField extends com.a.a.a.a_2<com.pelrera.spytricks.view.main.FinanceFragment> {

        public FinancePresenterField() {
            // The name "financePresenter" is paired with ArtPresenter.class, which must match
            // createPresenter and the cast in assignPresenter.
            super("financePresenter", com.a.a.a.b_2.LOCAL, null, com.pelrera.spytricks.presenter.ArtPresenter.class);
        }

        public com.a.a.e_2<?> createPresenter(com.pelrera.spytricks.view.main.FinanceFragment target) {
            return new ArtPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.FinanceFragment target, com.a.a.e_2 presenter) {
            // Throws ClassCastException for any presenter other than ArtPresenter.
            target.presenter = (ArtPresenter) presenter;
        }

        @Override
        public com.a.a.e_2 b(com.pelrera.spytricks.view.main.FinanceFragment target) {
            // A fresh ArtPresenter is created on every call.
            return createPresenter(target);
        }

        @Override
        public void a(com.pelrera.spytricks.view.main.FinanceFragment target, com.a.a.e_2 presenter) {
            assignPresenter(target, presenter);
        }
    }

}
