/*
 * Tells the MVP library how to supply TransferFragment's presenter. getPresenterFields builds a
 * new list holding one factory on each call. The factory creates a fresh TransferPresenter and
 * later binds the presenter it is given into the fragment's presenter field.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.TransferPresenter;

import java.util.ArrayList;
import java.util.List;

public class TransferModule extends PresenterBinder<TransferFragment> {

    @Override
    public List<PresenterField<TransferFragment>> getPresenterFields() {
        List<PresenterField<TransferFragment>> presenterFactories = new ArrayList<PresenterField<TransferFragment>>();
        presenterFactories.add(new TransferPresenterFactory());
        return presenterFactories;
    }

    public class TransferPresenterFactory extends PresenterField<TransferFragment> {

        public TransferPresenterFactory() {
            // Registers the tag "transferPresenter" with PresenterType.LOCAL and TransferPresenter
            // as the presenter class.
            super("transferPresenter", PresenterType.LOCAL, null, TransferPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(TransferFragment transferFragment) {
            return new TransferPresenter();
        }

        @Override
        public void bind(TransferFragment transferFragment, MvpPresenter presenter) {
            // The cast requires that the presenter passed in is a TransferPresenter, as produced
            // by providePresenter.
            transferFragment.presenter = (TransferPresenter) presenter;
        }

    }

}
