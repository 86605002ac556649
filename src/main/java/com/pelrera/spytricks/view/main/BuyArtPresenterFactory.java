/*
 * Supplies a BuyArtFragment with its presenter for the MVP library. The single descriptor from
 * getPresenterFields creates a fresh BuyArtPresenter on providePresenter and writes it into the
 * fragment's presenter field on bind.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.BuyArtPresenter;
import java.util.ArrayList;
import java.util.List;

public class BuyArtPresenterFactory extends PresenterBinder<com.pelrera.spytricks.view.main.BuyArtFragment> {

    @Override
    public List<PresenterField<com.pelrera.spytricks.view.main.BuyArtFragment>> getPresenterFields() {
        List<PresenterField<com.pelrera.spytricks.view.main.BuyArtFragment>> fields = new ArrayList<>();

        fields.add(new BuyArtPresenterField());

        return fields;
    }

    public class BuyArtPresenterField extends PresenterField<com.pelrera.spytricks.view.main.BuyArtFragment> {

        public BuyArtPresenterField() {
            // Tag "buyArtPresenter", LOCAL scope and no presenter id. The class given here must be
            // the one the cast in assignPresenter expects.
            super("buyArtPresenter", PresenterType.LOCAL, null, com.pelrera.spytricks.presenter.BuyArtPresenter.class);
        }

        public MvpPresenter<?> createPresenter(com.pelrera.spytricks.view.main.BuyArtFragment target) {
            // The target is not consulted, so every call yields a new presenter built with no
            // arguments.
            return new BuyArtPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.BuyArtFragment target, MvpPresenter presenter) {
            // A presenter of any other class makes this cast throw ClassCastException.
            target.presenter = (BuyArtPresenter) presenter;
        }

        /**
         * Both overrides only forward, keeping creation in createPresenter and assignment in
         * assignPresenter.
         */
        @Override
        public MvpPresenter providePresenter(com.pelrera.spytricks.view.main.BuyArtFragment target) {
            return createPresenter(target);
        }

        @Override
        public void bind(com.pelrera.spytricks.view.main.BuyArtFragment target, MvpPresenter presenter) {
            assignPresenter(target, presenter);
        }
    }

}
