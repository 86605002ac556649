/*
 * Supplies a WriteReviewFragment with its presenter for the MVP library. One descriptor creates a
 * WriteReviewPresenter in providePresenter, and bind casts the presenter it receives into the
 * fragment's presenter field.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.WriteReviewPresenter;
import java.util.ArrayList;
import java.util.List;

public class WriteReviewPresenterFactory extends PresenterBinder<com.pelrera.spytricks.view.main.WriteReviewFragment> {

    @Override
    public List<PresenterField<com.pelrera.spytricks.view.main.WriteReviewFragment>> getPresenterFields() {
        // A new list holding one descriptor is returned on every call.
        List<PresenterField<com.pelrera.spytricks.view.main.WriteReviewFragment>> fields = new ArrayList<>();

        fields.add(new WriteReviewPresenterField());

        return fields;
    }

    public class WriteReviewPresenterField extends PresenterField<com.pelrera.spytricks.view.main.WriteReviewFragment> {

        public WriteReviewPresenterField() {
            // LOCAL scope and no presenter id. The class argument and the cast in assignPresenter
            // must name the same type.
            super("writeReviewPresenter", PresenterType.LOCAL, null, com.pelrera.spytricks.presenter.WriteReviewPresenter.class);
        }

        public MvpPresenter<?> createPresenter(com.pelrera.spytricks.view.main.WriteReviewFragment target) {
            // The target is unused, so each call builds a new presenter with no arguments.
            return new WriteReviewPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.WriteReviewFragment target, MvpPresenter presenter) {
            // A presenter of any other class makes this cast throw ClassCastException.
            target.presenter = (WriteReviewPresenter) presenter;
        }

        /**
         * Delegation only, so edit createPresenter or assignPresenter instead.
         */
        @Override
        public MvpPresenter providePresenter(com.pelrera.spytricks.view.main.WriteReviewFragment target) {
            return createPresenter(target);
        }

        @Override
        public void bind(com.pelrera.spytricks.view.main.WriteReviewFragment target, MvpPresenter presenter) {
            assignPresenter(target, presenter);
        }
    }

}
