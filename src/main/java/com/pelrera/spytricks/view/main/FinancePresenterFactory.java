/*
 * Supplies a FinanceFragment with its presenter for the MVP library, and the presenter type is
 * ArtPresenter. The one descriptor creates it in providePresenter and casts it into the fragment's
 * presenter field in bind.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.ArtPresenter;
import java.util.ArrayList;
import java.util.List;

public class FinancePresenterFactory extends PresenterBinder<com.pelrera.spytricks.view.main.FinanceFragment> {

    @Override
    public List<PresenterField<com.pelrera.spytricks.view.main.FinanceFragment>> getPresenterFields() {
        List<PresenterField<com.pelrera.spytricks.view.main.FinanceFragment>> fields = new ArrayList<>();

        fields.add(new FinancePresenterField());

        return fields;
    }

    public class FinancePresenterField extends PresenterField<com.pelrera.spytricks.view.main.FinanceFragment> {

        public FinancePresenterField() {
            // LOCAL scope, no presenter id, and ArtPresenter as the class, which must match the
            // cast in assignPresenter.
            super("financePresenter", PresenterType.LOCAL, null, com.pelrera.spytricks.presenter.ArtPresenter.class);
        }

        public MvpPresenter<?> createPresenter(com.pelrera.spytricks.view.main.FinanceFragment target) {
            // The target is ignored, so a new ArtPresenter with no constructor arguments is made
            // on each call.
            return new ArtPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.FinanceFragment target, MvpPresenter presenter) {
            // Any presenter that is not an ArtPresenter makes this cast throw ClassCastException.
            target.presenter = (ArtPresenter) presenter;
        }

        /**
         * Forwarding only, so put changes in createPresenter or assignPresenter.
         */
        @Override
        public MvpPresenter providePresenter(com.pelrera.spytricks.view.main.FinanceFragment target) {
            return createPresenter(target);
        }

        @Override
        public void bind(com.pelrera.spytricks.view.main.FinanceFragment target, MvpPresenter presenter) {
            assignPresenter(target, presenter);
        }
    }

}
