/*
 * Supplies the ChooiseArts view with its presenter for the MVP library. getPresenterFields lists
 * one descriptor. providePresenter returns a new ChooiseArtsPresenter, and bind casts it into the
 * view's presenter field, which ChooiseArtsItemListener reads on each item click.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.ChooiseArtsPresenter;
import java.util.ArrayList;
import java.util.List;

public class ChooiseArtsPresenterFactory extends PresenterBinder<com.pelrera.spytricks.view.main.ChooiseArts> {

    @Override
    public List<PresenterField<com.pelrera.spytricks.view.main.ChooiseArts>> getPresenterFields() {
        List<PresenterField<com.pelrera.spytricks.view.main.ChooiseArts>> fields = new ArrayList<>();

        fields.add(new ChooiseArtsPresenterField());

        return fields;
    }

    public class ChooiseArtsPresenterField extends PresenterField<com.pelrera.spytricks.view.main.ChooiseArts> {

        public ChooiseArtsPresenterField() {
            // LOCAL scope ties the presenter to this view, and no presenter id is passed. The
            // class must match the cast in assignPresenter.
            super("chooiseArtsPresenter", PresenterType.LOCAL, null, com.pelrera.spytricks.presenter.ChooiseArtsPresenter.class);
        }

        public MvpPresenter<?> createPresenter(com.pelrera.spytricks.view.main.ChooiseArts target) {
            // The target is ignored, so each call makes a new presenter with no arguments.
            return new ChooiseArtsPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.ChooiseArts target, MvpPresenter presenter) {
            // A presenter of any other class makes this cast throw ClassCastException.
            target.presenter = (ChooiseArtsPresenter) presenter;
        }

        /**
         * Pure delegation, so change createPresenter or assignPresenter rather than these
         * overrides.
         */
        @Override
        public MvpPresenter providePresenter(com.pelrera.spytricks.view.main.ChooiseArts target) {
            return createPresenter(target);
        }

        @Override
        public void bind(com.pelrera.spytricks.view.main.ChooiseArts target, MvpPresenter presenter) {
            assignPresenter(target, presenter);
        }
    }

}
