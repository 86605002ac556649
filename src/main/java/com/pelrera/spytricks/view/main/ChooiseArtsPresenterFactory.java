package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.ChooiseArtsPresenter;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the single presenter field that is filled on a ChooiseArts.
 */
public class ChooiseArtsPresenterFactory extends com.a.a.h<com.pelrera.spytricks.view.main.ChooiseArts> {

    @Override
    public List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.ChooiseArts>> a() {
        List<com.a.a.a.a_2<com.pelrera.spytricks.view.main.ChooiseArts>> fields = new ArrayList<>();

        fields.add(new ChooiseArtsPresenterField());

        return fields;
    }

    public class ChooiseArtsPresenterField extends com.a.a.a.a_2<com.pelrera.spytricks.view.main.ChooiseArts> {

        public ChooiseArtsPresenterField() {
            // The name "chooiseArtsPresenter" and ChooiseArtsPresenter.class must match
            // createPresenter and the cast in assignPresenter.
            super("chooiseArtsPresenter", com.a.a.a.b_2.LOCAL, null, com.pelrera.spytricks.presenter.ChooiseArtsPresenter.class);
        }

        public com.a.a.e_2<?> createPresenter(com.pelrera.spytricks.view.main.ChooiseArts target) {
            return new ChooiseArtsPresenter();
        }

        public void assignPresenter(com.pelrera.spytricks.view.main.ChooiseArts target, com.a.a.e_2 presenter) {
            // Throws ClassCastException for any presenter other than ChooiseArtsPresenter.
            target.presenter = (ChooiseArtsPresenter) presenter;
        }

        @Override
        public com.a.a.e_2 b(com.pelrera.spytricks.view.main.ChooiseArts target) {
            // A fresh ChooiseArtsPresenter is created on every call.
            return createPresenter(target);
        }

        @Override
        public void a(com.pelrera.spytricks.view.main.ChooiseArts target, com.a.a.e_2 presenter) {
            assignPresenter(target, presenter);
        }
    }

}
