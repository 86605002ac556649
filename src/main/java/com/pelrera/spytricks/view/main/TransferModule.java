package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.TransferPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The factory list always holds exactly one entry, which supplies TransferFragment with its
 * presenter.
 */
public class TransferModule extends com.a.a.h<TransferFragment> {

    @Override
    public List<com.a.a.a.a_2<TransferFragment>> a() {
        List<com.a.a.a.a_2<TransferFragment>> presenterFactories = new ArrayList<com.a.a.a.a_2<TransferFragment>>();
        presenterFactories.add(new TransferPresenterFactory());
        return presenterFactories;
    }

    public class TransferPresenterFactory extends com.a.a.a.a_2<TransferFragment> {

        public TransferPresenterFactory() {
            super("transferPresenter", com.a.a.a.b_2.LOCAL, null, TransferPresenter.class);
        }

        @Override
        public com.a.a.e_2<?> b(TransferFragment transferFragment) {
            return new TransferPresenter();
        }

        @Override
        public void a(TransferFragment transferFragment, com.a.a.e_2 presenter) {
            transferFragment.presenter = (TransferPresenter) presenter;
        }

    }

}
