package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.SmsCodePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single binding that fills SafeCodeFragment's presenter field with an
 * SmsCodePresenter.
 */
public class SafeCodePresenterProvider extends com.a.a.h<SafeCodeFragment> {

    @Override
    public List<com.a.a.a.a_2<SafeCodeFragment>> a() {
        List<com.a.a.a.a_2<SafeCodeFragment>> bindings =
                new ArrayList<com.a.a.a.a_2<SafeCodeFragment>>();

        bindings.add(new SafeCodePresenterBinding());

        return bindings;
    }

    /**
     * Registered under the tag safeCodePresenter.
     */
    public class SafeCodePresenterBinding extends com.a.a.a.a_2 {

        public SafeCodePresenterBinding() {
            super("safeCodePresenter", com.a.a.a.b_2.LOCAL, null, SmsCodePresenter.class);
        }

        /**
         * Always builds a new SmsCodePresenter; the target is not read.
         */
        public com.a.a.e_2<?> createPresenter(SafeCodeFragment target) {
            return new SmsCodePresenter();
        }

        /**
         * A presenter of any other type throws ClassCastException here.
         */
        public void injectPresenter(SafeCodeFragment target, com.a.a.e_2 presenter) {
            target.presenter = (SmsCodePresenter) presenter;
        }

        @Override
        public void a(Object target, com.a.a.e_2 presenter) {
            injectPresenter((SafeCodeFragment) target, presenter);
        }

        @Override
        public com.a.a.e_2 b(Object target) {
            return createPresenter((SafeCodeFragment) target);
        }
    }
}
