/*
 * Tells the MVP library how to supply TutorialFragment's presenter. getPresenterFields builds a
 * new list holding one factory on each call. The factory creates a fresh TutorialPresenter and
 * later binds the presenter it is given into the fragment's presenter field.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.TutorialPresenter;

import java.util.ArrayList;
import java.util.List;

public class TutorialModule extends PresenterBinder<TutorialFragment> {
    @Override
    public List<PresenterField<TutorialFragment>> getPresenterFields() {
        List<PresenterField<TutorialFragment>> presenterFactories = new ArrayList<PresenterField<TutorialFragment>>();
        presenterFactories.add(new TutorialPresenterFactory());
        return presenterFactories;
    }

    public class TutorialPresenterFactory extends PresenterField<TutorialFragment> {

        public TutorialPresenterFactory() {
            // Registers the tag "tutorialPresenter" with PresenterType.LOCAL and TutorialPresenter
            // as the presenter class.
            super("tutorialPresenter", PresenterType.LOCAL, null, TutorialPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(TutorialFragment tutorialFragment) {
            return new TutorialPresenter();
        }

        @Override
        public void bind(TutorialFragment tutorialFragment, MvpPresenter presenter) {
            // The cast requires that the presenter passed in is a TutorialPresenter, as produced
            // by providePresenter.
            tutorialFragment.presenter = (TutorialPresenter) presenter;
        }

    }
}
