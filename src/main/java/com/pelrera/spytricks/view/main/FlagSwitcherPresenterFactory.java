/*
 * Supplies a FlagSwitcherFragment with its presenter for the MVP library, using ItemsPresenter as
 * the type. One descriptor creates it in providePresenter, and bind stores it, cast, in the
 * fragment's presenter field.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.ItemsPresenter;
import java.util.ArrayList;
import java.util.List;

public class FlagSwitcherPresenterFactory extends PresenterBinder<com.pelrera.spytricks.view.main.FlagSwitcherFragment> {

    @Override
    public List<PresenterField<com.pelrera.spytricks.view.main.FlagSwitcherFragment>> getPresenterFields() {
        List<PresenterField<com.pelrera.spytricks.view.main.FlagSwitcherFragment>> fields = new ArrayList<>();

        fields.add(new FlagSwitcherPresenterField());

        return fields;
    }

    public class FlagSwitcherPresenterField extends PresenterField<com.pelrera.spytricks.view.main.FlagSwitcherFragment> {

        public FlagSwitcherPresenterField() {
            // LOCAL scope ties the ItemsPresenter to this fragment, and no presenter id is given.
            // The class must agree with the cast in assignPresenter.
            super("flagSwitcherPresenter", PresenterType.LOCAL, null, com.pelrera.spytricks.presenter.ItemsPresenter.class);
        }

        public MvpPresenter<?> createPresenter(com.pelrera.spytricks.view.main.FlagSwitcherFragment target) {
            // The target is unused, so every call returns a new presenter built with no arguments.
            return new ItemsPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.FlagSwitcherFragment target, MvpPresenter presenter) {
            // Any presenter that is not an ItemsPresenter makes this cast throw
            // ClassCastException.
            target.presenter = (ItemsPresenter) presenter;
        }

        /**
         * Both overrides only delegate to the two methods above.
         */
        @Override
        public MvpPresenter providePresenter(com.pelrera.spytricks.view.main.FlagSwitcherFragment target) {
            return createPresenter(target);
        }

        @Override
        public void bind(com.pelrera.spytricks.view.main.FlagSwitcherFragment target, MvpPresenter presenter) {
            assignPresenter(target, presenter);
        }
    }

}
