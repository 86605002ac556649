/*
 * Supplies a FeedbackFragment with its presenter for the MVP library through one descriptor. That
 * descriptor creates a SendMessagePresenter in providePresenter and stores it, cast, in the
 * fragment's presenter field in bind.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.SendMessagePresenter;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenterFactory extends PresenterBinder<FeedbackFragment> {

    @Override
    public List<PresenterField<com.pelrera.spytricks.view.main.FeedbackFragment>> getPresenterFields() {
        List<PresenterField<com.pelrera.spytricks.view.main.FeedbackFragment>> fields = new ArrayList<>();

        fields.add(new FeedbackPresenterField());

        return fields;
    }

    public class FeedbackPresenterField extends PresenterField<com.pelrera.spytricks.view.main.FeedbackFragment> {

        public FeedbackPresenterField() {
            // LOCAL scope and no presenter id. The SendMessagePresenter class named here is what
            // the cast in assignPresenter relies on.
            super("feedbackPresenter", PresenterType.LOCAL, null, com.pelrera.spytricks.presenter.SendMessagePresenter.class);
        }

        public MvpPresenter<?> createPresenter(com.pelrera.spytricks.view.main.FeedbackFragment target) {
            // The target is ignored, so each call builds a new presenter with no arguments.
            return new SendMessagePresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.FeedbackFragment target, MvpPresenter presenter) {
            // Throws ClassCastException for a presenter of any other class.
            target.presenter = (SendMessagePresenter) presenter;
        }

        /**
         * These overrides forward to createPresenter and assignPresenter, where changes belong.
         */
        @Override
        public MvpPresenter providePresenter(com.pelrera.spytricks.view.main.FeedbackFragment target) {
            return createPresenter(target);
        }

        @Override
        public void bind(com.pelrera.spytricks.view.main.FeedbackFragment target, MvpPresenter presenter) {
            assignPresenter(target, presenter);
        }
    }

}
