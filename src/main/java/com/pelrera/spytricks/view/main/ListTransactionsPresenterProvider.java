package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.presenter.TransactionsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single presenter binding for ListTransactionsFragment.
 */
public class ListTransactionsPresenterProvider extends com.a.a.h<ListTransactionsFragment> {

    /**
     * Returns a new list holding exactly one binding on each call.
     */
    @Override
    public List<com.a.a.a.a_2<ListTransactionsFragment>> a() {
        List<com.a.a.a.a_2<ListTransactionsFragment>> bindings =
                new ArrayList<com.a.a.a.a_2<ListTransactionsFragment>>();

        bindings.add(new ListTransactionsPresenterBinding());

        return bindings;
    }

    /**
     * Binds a TransactionsPresenter to the fragment's presenter field under the tag
     * listTransactionPresenter.
     */
    public class ListTransactionsPresenterBinding extends com.a.a.a.a_2 {

        public ListTransactionsPresenterBinding() {
            super("listTransactionPresenter", com.a.a.a.b_2.LOCAL, null, TransactionsPresenter.class);
        }

        /**
         * Always builds a new TransactionsPresenter; the target is not read.
         */
        public com.a.a.e_2<?> createPresenter(ListTransactionsFragment target) {
            return new TransactionsPresenter();
        }

        /**
         * A presenter of any other type throws ClassCastException here.
         */
        public void injectPresenter(ListTransactionsFragment target, com.a.a.e_2 presenter) {
            target.presenter = (TransactionsPresenter) presenter;
        }

        @Override
        public void a(Object target, com.a.a.e_2 presenter) {
            injectPresenter((ListTransactionsFragment) target, presenter);
        }

        @Override
        public com.a.a.e_2 b(Object target) {
            return createPresenter((ListTransactionsFragment) target);
        }
    }
}
