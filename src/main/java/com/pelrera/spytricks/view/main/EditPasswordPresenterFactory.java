package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.PasswordResetPresenter;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the single presenter field that is filled on an EditPasswordFragment.
 */
public class EditPasswordPresenterFactory extends com.a.a.h<com.pelrera.spytricks.view.main.EditPasswordFragment> {

    @Override
    public List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.EditPasswordFragment>> a() {
        List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.EditPasswordFragment>> fields = new ArrayList<>();

        fields.add(new EditPasswordPresenterField());

        return fields;
    }

    public class EditPasswordPresenterField extends com.a.a.a.a_2<com.pelrera.spytricks.view.main.EditPasswordFragment> {

        public EditPasswordPresenterField() {
            // The field name says editPassword but the class is PasswordResetPresenter. Keep both
            // in step with createPresenter and the cast.
            super("editPasswordPresenter", com.a.a.a.b_2.LOCAL, null, com.pelrera.spytricks.presenter.PasswordResetPresenter.class);
        }

        public com.a.a.e_2<?> createPresenter(com.pelrera.spytricks.view.main.EditPasswordFragment target) {
            return new PasswordResetPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.EditPasswordFragment target, com.a.a.e_2 presenter) {
            // Throws ClassCastException for any presenter other than PasswordResetPresenter.
            target.presenter = (PasswordResetPresenter) presenter;
        }

        @Override
        public com.a.a.e_2 b(com.pelrera.spytricks.view.main.EditPasswordFragment target) {
            // A fresh PasswordResetPresenter is created on every call.
            return createPresenter(target);
        }

        @Override
        public void a(com.pelrera.spytricks.view.main.EditPasswordFragment target, com.a.a.e_2 presenter) {
            assignPresenter(target, presenter);
        }
    }

}
