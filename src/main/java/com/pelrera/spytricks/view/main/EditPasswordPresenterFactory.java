/*
 * Supplies an EditPasswordFragment with its presenter for the MVP library. Its single descriptor
 * builds a PasswordResetPresenter on providePresenter and, on bind, casts the given presenter into
 * the fragment's presenter field.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.PasswordResetPresenter;
import java.util.ArrayList;
import java.util.List;

public class EditPasswordPresenterFactory extends PresenterBinder<com.pelrera.spytricks.view.main.EditPasswordFragment> {

    @Override
    public List<PresenterField<com.pelrera.spytricks.view.main.EditPasswordFragment>> getPresenterFields() {
        // A fresh list with exactly one descriptor is returned on each call.
        List<PresenterField<com.pelrera.spytricks.view.main.EditPasswordFragment>> fields = new ArrayList<>();

        fields.add(new EditPasswordPresenterField());

        return fields;
    }

    public class EditPasswordPresenterField extends PresenterField<com.pelrera.spytricks.view.main.EditPasswordFragment> {

        public EditPasswordPresenterField() {
            // LOCAL scope ties the presenter to this fragment, and no presenter id is given. The
            // declared class must match the PasswordResetPresenter cast in assignPresenter.
            super("editPasswordPresenter", PresenterType.LOCAL, null, com.pelrera.spytricks.presenter.PasswordResetPresenter.class);
        }

        public MvpPresenter<?> createPresenter(com.pelrera.spytricks.view.main.EditPasswordFragment target) {
            // The target is unused, so each call returns a new presenter made with no arguments.
            return new PasswordResetPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.EditPasswordFragment target, MvpPresenter presenter) {
            // A presenter of any other class makes this cast throw ClassCastException.
            target.presenter = (PasswordResetPresenter) presenter;
        }

        /**
         * Delegation only, so edit createPresenter or assignPresenter instead.
         */
        @Override
        public MvpPresenter providePresenter(com.pelrera.spytricks.view.main.EditPasswordFragment target) {
            return createPresenter(target);
        }

        @Override
        public void bind(com.pelrera.spytricks.view.main.EditPasswordFragment target, MvpPresenter presenter) {
            assignPresenter(target, presenter);
        }
    }

}
