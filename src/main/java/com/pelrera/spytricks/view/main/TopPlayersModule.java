/*
 * Tells the MVP library how to supply TopPlayersFragment's presenter. getPresenterFields builds a
 * new list holding one factory on each call. The factory creates a fresh TopPlayersPresenter and
 * later binds the presenter it is given into the fragment's presenter field.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.TopPlayersPresenter;

import java.util.ArrayList;
import java.util.List;

public class TopPlayersModule extends PresenterBinder<TopPlayersFragment> {

    @Override
    public List<PresenterField<TopPlayersFragment>> getPresenterFields() {
        List<PresenterField<TopPlayersFragment>> presenterFactories = new ArrayList<PresenterField<TopPlayersFragment>>();
        presenterFactories.add(new TopPlayersPresenterFactory());
        return presenterFactories;
    }

    public class TopPlayersPresenterFactory extends PresenterField<TopPlayersFragment> {

        public TopPlayersPresenterFactory() {
            // Registers the tag "topPlayersPresenter" with PresenterType.LOCAL and
            // TopPlayersPresenter as the presenter class.
            super("topPlayersPresenter", PresenterType.LOCAL, null, TopPlayersPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(TopPlayersFragment topPlayersFragment) {
            return new TopPlayersPresenter();
        }

        @Override
        public void bind(TopPlayersFragment topPlayersFragment, MvpPresenter presenter) {
            // The cast requires that the presenter passed in is a TopPlayersPresenter, as produced
            // by providePresenter.
            topPlayersFragment.presenter = (TopPlayersPresenter) presenter;
        }

    }

}
