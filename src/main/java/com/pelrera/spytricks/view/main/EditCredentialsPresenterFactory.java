/*
 * Supplies an EditCredentialsFragment with its presenter for the MVP library. Its one descriptor
 * creates a ProfileEditPresenter in providePresenter. In bind, it casts the presenter it is given
 * and stores it in the fragment's presenter field.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.ProfileEditPresenter;
import java.util.ArrayList;
import java.util.List;

public class EditCredentialsPresenterFactory extends PresenterBinder<com.pelrera.spytricks.view.main.EditCredentialsFragment> {

    @Override
    public List<PresenterField<com.pelrera.spytricks.view.main.EditCredentialsFragment>> getPresenterFields() {
        List<PresenterField<com.pelrera.spytricks.view.main.EditCredentialsFragment>> fields = new ArrayList<>();

        fields.add(new EditCredentialsPresenterField());

        return fields;
    }

    public class EditCredentialsPresenterField extends PresenterField<com.pelrera.spytricks.view.main.EditCredentialsFragment> {

        public EditCredentialsPresenterField() {
            // The tag reads editCredentials while the class is ProfileEditPresenter. The class
            // here and the cast in assignPresenter must stay the same type.
            super("editCredentialsPresenter", PresenterType.LOCAL, null, com.pelrera.spytricks.presenter.ProfileEditPresenter.class);
        }

        public MvpPresenter<?> createPresenter(com.pelrera.spytricks.view.main.EditCredentialsFragment target) {
            // The target is unused, so each call returns a new presenter made with no arguments.
            return new ProfileEditPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.EditCredentialsFragment target, MvpPresenter presenter) {
            // A presenter of another class makes this cast throw ClassCastException.
            target.presenter = (ProfileEditPresenter) presenter;
        }

        /**
         * providePresenter and bind only forward, so changes to creation or assignment belong in
         * the two methods above.
         */
        @Override
        public MvpPresenter providePresenter(com.pelrera.spytricks.view.main.EditCredentialsFragment target) {
            return createPresenter(target);
        }

        @Override
        public void bind(com.pelrera.spytricks.view.main.EditCredentialsFragment target, MvpPresenter presenter) {
            assignPresenter(target, presenter);
        }
    }

}
