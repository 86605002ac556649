/*
 * Supplies a ConfirmBuyArtFragment with its presenter for the MVP library through one descriptor.
 * That descriptor creates a new ConfirmBuyArtPresenter in providePresenter and stores it, cast, in
 * the fragment's presenter field in bind.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.ConfirmBuyArtPresenter;
import java.util.ArrayList;
import java.util.List;

public class ConfirmBuyArtPresenterFactory extends PresenterBinder<ConfirmBuyArtFragment> {

    @Override
    public List<PresenterField<com.pelrera.spytricks.view.main.ConfirmBuyArtFragment>> getPresenterFields() {
        List<PresenterField<com.pelrera.spytricks.view.main.ConfirmBuyArtFragment>> fields = new ArrayList<>();

        fields.add(new ConfirmBuyArtPresenterField());

        return fields;
    }

    public class ConfirmBuyArtPresenterField extends PresenterField<ConfirmBuyArtFragment> {

        public ConfirmBuyArtPresenterField() {
            // LOCAL scope and no presenter id. The class argument and the cast in assignPresenter
            // must name the same type.
            super("confirmBuyArtPresenter", PresenterType.LOCAL, null, ConfirmBuyArtPresenter.class);
        }

        public MvpPresenter<?> createPresenter(ConfirmBuyArtFragment target) {
            // Ignores the target, so every call makes a new presenter with no arguments.
            return new ConfirmBuyArtPresenter();
        }

        public void assignPresenter(ConfirmBuyArtFragment target, MvpPresenter presenter) {
            // Throws ClassCastException if handed a presenter of another class.
            target.presenter = (ConfirmBuyArtPresenter) presenter;
        }

        /**
         * Both overrides forward unchanged to the methods above.
         */
        @Override
        public MvpPresenter providePresenter(ConfirmBuyArtFragment target) {
            return createPresenter(target);
        }

        @Override
        public void bind(ConfirmBuyArtFragment target, MvpPresenter presenter) {
            assignPresenter(target, presenter);
        }
    }

}
