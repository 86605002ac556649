package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.ProfileEditPresenter;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the single presenter field that is filled on an EditCredentialsFragment.
 */
public class EditCredentialsPresenterFactory extends com.a.a.h<com.pelrera.spytricks.view.main.EditCredentialsFragment> {

    @Override
    public List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.EditCredentialsFragment>> a() {
        List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.EditCredentialsFragment>> fields = new ArrayList<>();

        fields.add(new EditCredentialsPresenterField());

        return fields;
    }

    public class EditCredentialsPresenterField extends com.a.a.a.a_2<com.pelrera.spytricks.view.main.EditCredentialsFragment> {

        public EditCredentialsPresenterField() {
            // The field name says editCredentials but the class is ProfileEditPresenter. Both must
            // match createPresenter and the cast in assignPresenter.
            super("editCredentialsPresenter", com.a.a.a.b_2.LOCAL, null, com.pelrera.spytricks.presenter.ProfileEditPresenter.class);
        }

        public com.a.a.e_2<?> createPresenter(com.pelrera.spytricks.view.main.EditCredentialsFragment target) {
            return new ProfileEditPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.EditCredentialsFragment target, com.a.a.e_2 presenter) {
            // Throws ClassCastException for any presenter other than ProfileEditPresenter.
            target.presenter = (ProfileEditPresenter) presenter;
        }

        @Override
        public com.a.a.e_2 b(com.pelrera.spytricks.view.main.EditCredentialsFragment target) {
            // A fresh ProfileEditPresenter is created on every call.
            return createPresenter(target);
        }

        @Override
        public void a(com.pelrera.spytricks.view.main.EditCredentialsFragment target, com.a.a.e_2 presenter) {
            assignPresenter(target, presenter);
        }
    }

}
