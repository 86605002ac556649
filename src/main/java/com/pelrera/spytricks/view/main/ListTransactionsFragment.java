/*
 * Shows a paged list of transactions in a RecyclerView. A presenter answers each load through
 * updateItems, and scrolling to the end asks it for the next page. The first load fetches one page
 * from offset 0 with clear set, so later scroll loads append to it.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.bet.adapter.TransactionAdapter;
import com.pelrera.spytricks.scroll.EndlessScrollListener;
import com.pelrera.spytricks.account.Transaction;
import com.pelrera.spytricks.presenter.TransactionsPresenter;
import com.pelrera.spytricks.view.ItemListView;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ListTransactionsFragment extends BaseFragment implements ItemListView {

    @BindView(R.id.recycler_transactions)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    TransactionsPresenter presenter;

    TransactionAdapter adapter;

    /**
     * Number of transactions asked for per load, both in the first load and in each load triggered
     * by scrolling.
     */
    private int pageSize = 50;

    void setupList() {
        // a refresh reloads everything loaded so far, starting from the first item
        swipeRefreshLayout.setOnRefreshListener(
                () -> presenter.loadTransactions(getContext(), adapter.getItemCount(), 0, true));
        // Pull-to-refresh starts disabled, so the listener registered above fires only if the
        // layout is enabled again.
        swipeRefreshLayout.setEnabled(false);

        // The refresh lambda reads this field only when it fires, so creating the adapter after
        // registering the lambda works.
        adapter = new TransactionAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(manager) {
            // Example: with the header plus 50 transactions on screen, totalItemsCount is 51, so
            // the next page starts at offset 50.
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // the adapter's first row is its header, not a transaction
                presenter.loadTransactions(getContext(), pageSize, totalItemsCount - 1, false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_transactions, container, false);
        // Binding has to come before setupList, which uses recyclerView and swipeRefreshLayout.
        bindButterKnife(view);

        setupList();

        presenter.loadTransactions(getContext(), pageSize, 0, true);

        return view;
    }

    @Override
    public void updateItems(List<Transaction> items, boolean clear) {
        // With clear set, the batch replaces the list, as in the first load and a refresh;
        // otherwise it is appended after the rows already shown.
        if (clear) {
            adapter.clear();
        }
        adapter.addTransactions(items);
    }

    @Override
    public void setProgress(int progress) {
        showSnackbar(progress);
    }

    @OnClick(R.id.transaction_back)
    void onClickBack() {
        dialog.onBack();
        exitGame();
    }
}
