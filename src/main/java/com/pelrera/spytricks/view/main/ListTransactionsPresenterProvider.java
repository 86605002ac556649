/*
 * Tells the MVP library how ListTransactionsFragment gets its presenter. getPresenterFields
 * returns one binding. providePresenter creates a TransactionsPresenter, and bind casts the
 * fragment and writes the given presenter into its presenter field, so bind expects a presenter of
 * that type.
 */
package com.pelrera.spytricks.view.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.pelrera.spytricks.presenter.TransactionsPresenter;

import java.util.ArrayList;
import java.util.List;

public class ListTransactionsPresenterProvider extends PresenterBinder<ListTransactionsFragment> {

    @Override
    public List<PresenterField<ListTransactionsFragment>> getPresenterFields() {
        // A new list is built on every call and holds a single binding, since only one presenter
        // is injected into this fragment.
        List<PresenterField<ListTransactionsFragment>> bindings =
                new ArrayList<PresenterField<ListTransactionsFragment>>();

        bindings.add(new ListTransactionsPresenterBinding());

        return bindings;
    }

    public class ListTransactionsPresenterBinding extends PresenterField {

        public ListTransactionsPresenterBinding() {
            // The tag "listTransactionPresenter", the LOCAL type, a null id and
            // TransactionsPresenter as the class the binding creates.
            super("listTransactionPresenter", PresenterType.LOCAL, null, TransactionsPresenter.class);
        }

        public MvpPresenter<?> createPresenter(ListTransactionsFragment target) {
            // Ignores the target and returns a new TransactionsPresenter on every call.
            return new TransactionsPresenter();
        }

        public void injectPresenter(ListTransactionsFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException when the presenter is not a
            // TransactionsPresenter.
            target.presenter = (TransactionsPresenter) presenter;
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            // Casting an object that is not a ListTransactionsFragment throws ClassCastException
            // before anything is injected.
            injectPresenter((ListTransactionsFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return createPresenter((ListTransactionsFragment) target);
        }
    }
}
