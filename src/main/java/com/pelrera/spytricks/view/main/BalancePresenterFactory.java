/*
 * Supplies a BalanceFragment with its presenter for the MVP library. getPresenterFields returns
 * one descriptor. Its providePresenter builds a new BalancePresenter, and its bind casts the
 * presenter it is given and stores it in the fragment's presenter field.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.BalancePresenter;
import java.util.ArrayList;
import java.util.List;

public class BalancePresenterFactory extends PresenterBinder<com.pelrera.spytricks.view.main.BalanceFragment> {

    @Override
    public List<PresenterField<com.pelrera.spytricks.view.main.BalanceFragment>> getPresenterFields() {
        List<PresenterField<com.pelrera.spytricks.view.main.BalanceFragment>> fields = new ArrayList<>();

        fields.add(new BalancePresenterField());

        return fields;
    }

    public class BalancePresenterField extends PresenterField<com.pelrera.spytricks.view.main.BalanceFragment> {

        public BalancePresenterField() {
            // LOCAL scope keeps the presenter tied to this fragment instead of shared, and the
            // null is the absent presenter id. The class must agree with the cast in
            // assignPresenter.
            super("balancePresenter", PresenterType.LOCAL, null, com.pelrera.spytricks.presenter.BalancePresenter.class);
        }

        public MvpPresenter<?> createPresenter(com.pelrera.spytricks.view.main.BalanceFragment target) {
            return new BalancePresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.BalanceFragment target, MvpPresenter presenter) {
            // Any presenter not of this class makes the cast throw ClassCastException.
            target.presenter = (BalancePresenter) presenter;
        }

        /**
         * providePresenter and bind only delegate, so changes to creation or assignment go in the
         * two methods above.
         */
        @Override
        public MvpPresenter providePresenter(com.pelrera.spytricks.view.main.BalanceFragment target) {
            return createPresenter(target);
        }

        @Override
        public void bind(com.pelrera.spytricks.view.main.BalanceFragment target, MvpPresenter presenter) {
            assignPresenter(target, presenter);
        }
    }

}
