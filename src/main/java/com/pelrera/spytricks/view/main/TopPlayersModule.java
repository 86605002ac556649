package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.TopPlayersPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The factory list always holds exactly one entry, which supplies TopPlayersFragment with its
 * presenter.
 */
public class TopPlayersModule extends com.a.a.h<TopPlayersFragment> {

    @Override
    public List<com.a.a.a.a_2<TopPlayersFragment>> a() {
        List<com.a.a.a.a_2<TopPlayersFragment>> presenterFactories = new ArrayList<com.a.a.a.a_2<TopPlayersFragment>>();
        presenterFactories.add(new TopPlayersPresenterFactory());
        return presenterFactories;
    }

    public class TopPlayersPresenterFactory extends com.a.a.a.a_2<TopPlayersFragment> {

        public TopPlayersPresenterFactory() {
            super("topPlayersPresenter", com.a.a.a.b_2.LOCAL, null, TopPlayersPresenter.class);
        }

        /**
         * Builds a new TopPlayersPresenter on every call; nothing is cached here.
         */
        @Override
        public com.a.a.e_2<?> b(TopPlayersFragment topPlayersFragment) {
            return new TopPlayersPresenter();
        }

        /**
         * Casts to TopPlayersPresenter, so a presenter of any other type throws
         * ClassCastException.
         */
        @Override
        public void a(TopPlayersFragment topPlayersFragment, com.a.a.e_2 presenter) {
            topPlayersFragment.presenter = (TopPlayersPresenter) presenter;
        }

    }

}
