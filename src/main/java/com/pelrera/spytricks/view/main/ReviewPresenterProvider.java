package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.RatingPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single binding that fills ReviewFragment's presenter field with a RatingPresenter.
 */
public class ReviewPresenterProvider extends com.a.a.h<ReviewFragment> {

    @Override
    public List<com.a.a.a.a_2<ReviewFragment>> a() {
        List<com.a.a.a.a_2<ReviewFragment>> bindings =
                new ArrayList<com.a.a.a.a_2<ReviewFragment>>();

        bindings.add(new ReviewPresenterBinding());

        return bindings;
    }

    /**
     * Registered under the tag reviewPresenter.
     */
    public class ReviewPresenterBinding extends com.a.a.a.a_2 {

        public ReviewPresenterBinding() {
            super("reviewPresenter", com.a.a.a.b_2.LOCAL, null, RatingPresenter.class);
        }

        /**
         * Always builds a new RatingPresenter; the target is not read.
         */
        public com.a.a.e_2<?> createPresenter(ReviewFragment target) {
            return new RatingPresenter();
        }

        /**
         * A presenter of any other type throws ClassCastException here.
         */
        public void injectPresenter(ReviewFragment target, com.a.a.e_2 presenter) {
            target.presenter = (RatingPresenter) presenter;
        }

        @Override
        public void a(Object target, com.a.a.e_2 presenter) {
            injectPresenter((ReviewFragment) target, presenter);
        }

        @Override
        public com.a.a.e_2 b(Object target) {
            return createPresenter((ReviewFragment) target);
        }
    }
}
