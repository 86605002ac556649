/*
 * Connects SafeCodeFragment to an SmsCodePresenter through the MVP library. getPresenterFields
 * returns one binding, whose providePresenter creates the presenter and whose bind casts the
 * fragment and assigns the presenter to its presenter field.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.SmsCodePresenter;

import java.util.ArrayList;
import java.util.List;

public class SafeCodePresenterProvider extends PresenterBinder<SafeCodeFragment> {

    @Override
    public List<PresenterField<SafeCodeFragment>> getPresenterFields() {
        // A new list is built on every call and holds exactly one binding.
        List<PresenterField<SafeCodeFragment>> bindings =
                new ArrayList<PresenterField<SafeCodeFragment>>();

        bindings.add(new SafeCodePresenterBinding());

        return bindings;
    }

    public class SafeCodePresenterBinding extends PresenterField {

        public SafeCodePresenterBinding() {
            // The tag "safeCodePresenter", LOCAL type and a null id, with SmsCodePresenter as the
            // class that createPresenter builds.
            super("safeCodePresenter", PresenterType.LOCAL, null, SmsCodePresenter.class);
        }

        public MvpPresenter<?> createPresenter(SafeCodeFragment target) {
            // Each call returns a separate new presenter, whatever the target.
            return new SmsCodePresenter();
        }

        public void injectPresenter(SafeCodeFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException for any presenter that is not an
            // SmsCodePresenter.
            target.presenter = (SmsCodePresenter) presenter;
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            injectPresenter((SafeCodeFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return createPresenter((SafeCodeFragment) target);
        }
    }
}
