package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.WriteReviewPresenter;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the presenter fields to fill on a WriteReviewFragment. Exactly one is registered.
 */
public class WriteReviewPresenterFactory extends com.a.a.h<com.pelrera.spytricks.view.main.WriteReviewFragment> {

    @Override
    public List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.WriteReviewFragment>> a() {
        List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.WriteReviewFragment>> fields = new ArrayList<>();

        fields.add(new WriteReviewPresenterField());

        return fields;
    }

    public class WriteReviewPresenterField extends com.a.a.a.a_2<com.pelrera.spytricks.view.main.WriteReviewFragment> {

        public WriteReviewPresenterField() {
            // The field name "writeReviewPresenter" and WriteReviewPresenter.class must stay in
            // step with createPresenter and with the cast in assignPresenter.
            super("writeReviewPresenter", com.a.a.a.b_2.LOCAL, null, com.pelrera.spytricks.presenter.WriteReviewPresenter.class);
        }

        public com.a.a.e_2<?> createPresenter(com.pelrera.spytricks.view.main.WriteReviewFragment target) {
            return new WriteReviewPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.WriteReviewFragment target, com.a.a.e_2 presenter) {
            // Any presenter that is not a WriteReviewPresenter throws ClassCastException here.
            target.presenter = (WriteReviewPresenter) presenter;
        }

        @Override
        public com.a.a.e_2 b(com.pelrera.spytricks.view.main.WriteReviewFragment target) {
            // Builds a new presenter on each call. Nothing is cached at this level.
            return createPresenter(target);
        }

        @Override
        public void a(com.pelrera.spytricks.view.main.WriteReviewFragment target, com.a.a.e_2 presenter) {
            assignPresenter(target, presenter);
        }
    }

}
