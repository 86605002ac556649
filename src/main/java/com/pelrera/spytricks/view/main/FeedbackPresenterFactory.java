package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.SendMessagePresenter;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the single presenter field that is filled on a FeedbackFragment.
 */
public class FeedbackPresenterFactory extends com.a.a.h<FeedbackFragment> {

    @Override
    public List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.FeedbackFragment>> a() {
        List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.FeedbackFragment>> fields = new ArrayList<>();

        fields.add(new FeedbackPresenterField());

        return fields;
    }

    public class FeedbackPresenterField extends com.a.a.a.a_2<com.pelrera.spytricks.view.main.FeedbackFragment> {

        public FeedbackPresenterField() {
            // The name "feedbackPresenter" is paired with SendMessagePresenter.class, which must
            // match createPresenter and the cast.
            super("feedbackPresenter", com.a.a.a.b_2.LOCAL, null, com.pelrera.spytricks.presenter.SendMessagePresenter.class);
        }

        public com.a.a.e_2<?> createPresenter(com.pelrera.spytricks.view.main.FeedbackFragment target) {
            return new SendMessagePresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.FeedbackFragment target, com.a.a.e_2 presenter) {
            // Throws ClassCastException for any presenter other than SendMessagePresenter.
            target.presenter = (SendMessagePresenter) presenter;
        }

        @Override
        public com.a.a.e_2 b(com.pelrera.spytricks.view.main.FeedbackFragment target) {
            // A fresh SendMessagePresenter is created on every call.
            return createPresenter(target);
        }

        @Override
        public void a(com.pelrera.spytricks.view.main.FeedbackFragment target, com.a.a.e_2 presenter) {
            assignPresenter(target, presenter);
        }
    }

}
