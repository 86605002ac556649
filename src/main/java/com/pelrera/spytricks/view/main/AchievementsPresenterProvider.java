/*
 * Supplies AchievementsFragment with its presenter through the MVP library's binder API.
 * getPresenterFields returns a single binding. That binding's providePresenter builds a new
 * AchievementsPresenter, and its bind casts the target and stores a presenter in the fragment's
 * presenter field.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.AchievementsPresenter;

import java.util.ArrayList;
import java.util.List;

public class AchievementsPresenterProvider extends PresenterBinder<AchievementsFragment> {

    @Override
    public List<PresenterField<AchievementsFragment>> getPresenterFields() {
        // A fresh list is built on each call and holds exactly one entry, because the fragment
        // receives one presenter.
        List<PresenterField<AchievementsFragment>> bindings =
                new ArrayList<PresenterField<AchievementsFragment>>();
        bindings.add(new AchievementsPresenterBinding());

        return bindings;
    }

    public class AchievementsPresenterBinding extends PresenterField {

        public AchievementsPresenterBinding() {
            // The binding is registered under the tag "achievePresenter" with LOCAL type and a
            // null presenter id, and the class argument names the type that createPresenter
            // builds.
            super("achievePresenter", PresenterType.LOCAL, null, AchievementsPresenter.class);
        }

        public MvpPresenter<?> createPresenter(AchievementsFragment target) {
            // The target is ignored, so every call yields a new, independent presenter.
            return new AchievementsPresenter();
        }

        public void injectPresenter(AchievementsFragment target, MvpPresenter presenter) {
            // Throws ClassCastException if a presenter of any other type is passed in.
            target.presenter = (AchievementsPresenter) presenter;
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            injectPresenter((AchievementsFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return createPresenter((AchievementsFragment) target);
        }
    }
}
