/*
 * Connects ReviewFragment to a RatingPresenter through the MVP library. getPresenterFields returns
 * one binding, whose providePresenter creates a RatingPresenter and whose bind casts the fragment
 * and stores the given presenter in its presenter field.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.RatingPresenter;

import java.util.ArrayList;
import java.util.List;

public class ReviewPresenterProvider extends PresenterBinder<ReviewFragment> {

    @Override
    public List<PresenterField<ReviewFragment>> getPresenterFields() {
        // Rebuilt on each call, with one binding for the fragment's single presenter.
        List<PresenterField<ReviewFragment>> bindings =
                new ArrayList<PresenterField<ReviewFragment>>();

        bindings.add(new ReviewPresenterBinding());

        return bindings;
    }

    public class ReviewPresenterBinding extends PresenterField {

        public ReviewPresenterBinding() {
            // The tag "reviewPresenter", LOCAL type, a null id, and RatingPresenter as the created
            // class.
            super("reviewPresenter", PresenterType.LOCAL, null, RatingPresenter.class);
        }

        public MvpPresenter<?> createPresenter(ReviewFragment target) {
            // The target is ignored, so each call returns a new presenter.
            return new RatingPresenter();
        }

        public void injectPresenter(ReviewFragment target, MvpPresenter presenter) {
            // A presenter that is not a RatingPresenter makes this cast throw ClassCastException.
            target.presenter = (RatingPresenter) presenter;
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            injectPresenter((ReviewFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return createPresenter((ReviewFragment) target);
        }
    }
}
