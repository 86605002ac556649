package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.AchievementsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single binding that fills AchievementsFragment's presenter field with an
 * AchievementsPresenter.
 */
public class AchievementsPresenterProvider extends com.a.a.h<AchievementsFragment> {

    @Override
    public List<com.a.a.a.a_2<AchievementsFragment>> a() {
        List<com.a.a.a.a_2<AchievementsFragment>> bindings =
                new ArrayList<com.a.a.a.a_2<AchievementsFragment>>();
        bindings.add(new AchievementsPresenterBinding());

        return bindings;
    }

    /**
     * Registered under the tag achievePresenter.
     */
    public class AchievementsPresenterBinding extends com.a.a.a.a_2 {

        public AchievementsPresenterBinding() {
            super("achievePresenter", com.a.a.a.b_2.LOCAL, null, AchievementsPresenter.class);
        }

        /**
         * Always builds a new AchievementsPresenter; the target is not read.
         */
        public com.a.a.e_2<?> createPresenter(AchievementsFragment target) {
            return new AchievementsPresenter();
        }

        /**
         * A presenter of any other type throws ClassCastException here.
         */
        public void injectPresenter(AchievementsFragment target, com.a.a.e_2 presenter) {
            target.presenter = (AchievementsPresenter) presenter;
        }

        @Override
        public void a(Object target, com.a.a.e_2 presenter) {
            injectPresenter((AchievementsFragment) target, presenter);
        }

        @Override
        public com.a.a.e_2 b(Object target) {
            return createPresenter((AchievementsFragment) target);
        }
    }
}
