package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.TutorialPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The factory list always holds exactly one entry, which supplies TutorialFragment with its
 * presenter.
 */
public class TutorialModule extends com.a.a.h<TutorialFragment> {
    @Override
    public List<com.a.a.a.a_2<TutorialFragment>> a() {
        List<com.a.a.a.a_2<TutorialFragment>> presenterFactories = new ArrayList<com.a.a.a.a_2<TutorialFragment>>();
        presenterFactories.add(new TutorialPresenterFactory());
        return presenterFactories;
    }

    public class TutorialPresenterFactory extends com.a.a.a.a_2<TutorialFragment> {

        public TutorialPresenterFactory() {
            super("tutorialPresenter", com.a.a.a.b_2.LOCAL, null, TutorialPresenter.class);
        }

        @Override
        public com.a.a.e_2<?> b(TutorialFragment tutorialFragment) {
            return new TutorialPresenter();
        }

        @Override
        public void a(TutorialFragment tutorialFragment, com.a.a.e_2 presenter) {
            tutorialFragment.presenter = (TutorialPresenter) presenter;
        }

    }
}
