package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.ItemsPresenter;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the single presenter field that is filled on a FlagSwitcherFragment.
 */
public class FlagSwitcherPresenterFactory extends com.a.a.h<com.pelrera.spytricks.view.main.FlagSwitcherFragment> {

    @Override
    public List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.FlagSwitcherFragment>> a() {
        List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.FlagSwitcherFragment>> fields = new ArrayList<>();

        fields.add(new FlagSwitcherPresenterField());

        return fields;
    }

    public class FlagSwitcherPresenterField extends com.a.a.a.a_2<com.pelrera.spytricks.view.main.FlagSwitcherFragment> {

        public FlagSwitcherPresenterField() {
            // The name "flagSwitcherPresenter" is paired with ItemsPresenter.class, which must
            // match createPresenter and the cast in assignPresenter.
            super("flagSwitcherPresenter", com.a.a.a.b_2.LOCAL, null, com.pelrera.spytricks.presenter.ItemsPresenter.class);
        }

        public com.a.a.e_2<?> createPresenter(com.pelrera.spytricks.view.main.FlagSwitcherFragment target) {
            return new ItemsPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.FlagSwitcherFragment target, com.a.a.e_2 presenter) {
            // Throws ClassCastException for any presenter other than ItemsPresenter.
            target.presenter = (ItemsPresenter) presenter;
        }

        @Override
        public com.a.a.e_2 b(com.pelrera.spytricks.view.main.FlagSwitcherFragment target) {
            // A fresh ItemsPresenter is created on every call.
            return createPresenter(target);
        }

        @Override
        public void a(com.pelrera.spytricks.view.main.FlagSwitcherFragment target, com.a.a.e_2 presenter) {
            assignPresenter(target, presenter);
        }
    }

}
