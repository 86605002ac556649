/*
 * Swipe-to-refresh listener that reloads the transaction list by calling setupList on the
 * ListTransactionsFragment captured at creation.
 */
package com.pelrera.spytricks.view.main;

import android.support.v4.widget.SwipeRefreshLayout;

final class TransactionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ListTransactionsFragment fragment;

    private TransactionsRefreshListener(ListTransactionsFragment transactionsFragment) {
        this.fragment = transactionsFragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(ListTransactionsFragment transactionsFragment) {
        return new TransactionsRefreshListener(transactionsFragment);
    }

    @Override // android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // Every pull gesture triggers a full setupList call.
        this.fragment.setupList();
    }
}
