/*
 * Connects ListTransactionsFragment to its inflated layout. The constructor fills the two view
 * fields and routes back-button clicks to onClickBack, and unbind undoes both once.
 */
package com.pelrera.spytricks.view.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class ListTransactionsFragment_ViewBinding implements Unbinder {
    private ListTransactionsFragment target;

    private View backButtonView;

    public ListTransactionsFragment_ViewBinding(final ListTransactionsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view has another
        // type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_transactions, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        backButtonView = Utils.findRequiredView(source, R.id.transaction_back, "method 'onClickBack'");
        // The debouncing listener drops clicks that follow each other too quickly, so a double tap
        // does not run onClickBack twice.
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        ListTransactionsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind fail with the exception above.
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        // Removing the listener drops the view's reference to the fragment held through the click
        // handler.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
