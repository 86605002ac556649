package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.BalancePresenter;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the single presenter field that is filled on a BalanceFragment.
 */
public class BalancePresenterFactory extends com.a.a.h<com.pelrera.spytricks.view.main.BalanceFragment> {

    @Override
    public List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.BalanceFragment>> a() {
        List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.BalanceFragment>> fields = new ArrayList<>();

        fields.add(new BalancePresenterField());

        return fields;
    }

    public class BalancePresenterField extends com.a.a.a.a_2<com.pelrera.spytricks.view.main.BalanceFragment> {

        public BalancePresenterField() {
            // The name "balancePresenter" and BalancePresenter.class must match what
            // createPresenter returns and what assignPresenter casts to.
            super("balancePresenter", com.a.a.a.b_2.LOCAL, null, com.pelrera.spytricks.presenter.BalancePresenter.class);
        }

        public com.a.a.e_2<?> createPresenter(com.pelrera.spytricks.view.main.BalanceFragment target) {
            return new BalancePresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.BalanceFragment target, com.a.a.e_2 presenter) {
            // Throws ClassCastException for any presenter other than BalancePresenter.
            target.presenter = (BalancePresenter) presenter;
        }

        @Override
        public com.a.a.e_2 b(com.pelrera.spytricks.view.main.BalanceFragment target) {
            // A fresh BalancePresenter is created on every call.
            return createPresenter(target);
        }

        @Override
        public void a(com.pelrera.spytricks.view.main.BalanceFragment target, com.a.a.e_2 presenter) {
            assignPresenter(target, presenter);
        }
    }

}
