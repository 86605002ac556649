/*
 * A two-tab list of bet games. setGames splits the full list into an active list (active or today)
 * and a history list, and tapping a tab switches which list is displayed. Each call to showGames
 * builds a fresh adapter that carries the item click callback, and it shows the tooltip message in
 * place of the list when that list is empty. Endless scrolling reports the loaded item count to
 * the load listener, and addGames appends rows to the adapter only while the history tab is
 * showing. setOnLoadData must be called before the list can scroll to its end, because onLoadMore
 * calls that listener directly.
 */
package com.pelrera.spytricks.gui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.bet.adapter.BetGameAdapter;
import com.pelrera.spytricks.listeners.IndexListener;
import com.pelrera.spytricks.listeners.ResultCallback;
import com.pelrera.spytricks.new_game_egnine.game_ui.steward.GameBet;
import com.pelrera.spytricks.scroll.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

public class BetGameMenu extends LinearLayout {

    private RecyclerView recyclerView;
    private BetGameAdapter adapter;
    private TextView tooltipView;
    Button historyButton;
    Button activeButton;
    private IndexListener onLoadDataListener;
    private boolean loading;

    private com.pelrera.spytricks.listeners.Tag betItemMenuClickListener;
    private ResultCallback<GameBet> onItemClickListener;

    List<GameBet> historyGames;
    List<GameBet> activeGames;
    /**
     * Starts true, so the first setGames call shows the active list.
     */
    boolean showingActive = true;

    public BetGameMenu(Context context) {
        this(context, null);
    }

    public BetGameMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gui_bet_game_menu, this, true);

        recyclerView = findViewById(R.id.recycler_view);
        setupRecycler();

        tooltipView = findViewById(R.id.bet_top_tooltip);

        activeButton = findViewById(R.id.spy_list_active);
        View activeLayout = findViewById(R.id.spy_list_active_layout);
        // Click listeners sit on the wrapping layouts, so the whole tab area responds, not only
        // the button.
        activeLayout.setOnClickListener(view -> onActiveClick(view));
        historyButton = findViewById(R.id.spy_list_history);
        View historyLayout = findViewById(R.id.spy_list_history_layout);
        historyLayout.setOnClickListener(view -> onHistoryClick(view));
    }

    final void onHistoryClick(View view) {
        // Color 0 is transparent, which clears the other tab's underline.
        activeButton.setBackgroundColor(0);
        historyButton.setBackgroundResource(R.drawable.bottom_line);
        showingActive = false;
        try {
            // Before setGames the list is null, so the tooltip branch runs; any exception is
            // logged to Crashlytics instead of being thrown.
            showGames(historyGames);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void setupRecycler() {
        // This adapter starts empty; each showGames call replaces it.
        adapter = new BetGameAdapter();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The total count is passed on as the index, so with 20 rows loaded the listener
                // receives 20.
                onLoadDataListener.onSelected(totalItemsCount);
            }
        });
    }

    final void onActiveClick(View view) {
        historyButton.setBackgroundColor(0);
        activeButton.setBackgroundResource(R.drawable.bottom_line);
        showingActive = true;
        try {
            showGames(activeGames);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    final void showGames(List<GameBet> gameBetList) throws Exception {
        loading = false;
        if (gameBetList != null && gameBetList.size() > 0) {
            showList();
        } else {
            // Reuses the tooltip's current text, so the message it already shows is kept and the
            // list is hidden.
            showMessage(tooltipView.getText().toString());
        }

        // A new adapter on every call drops the previous tab's rows instead of merging them; the
        // click listener must be set before this point to reach the items.
        adapter = new BetGameAdapter();
        adapter.setItems(gameBetList);
        adapter.setListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    public void showList() {
        recyclerView.setVisibility(VISIBLE);
        tooltipView.setVisibility(GONE);
    }

    public void showMessage(String message) {
        recyclerView.setVisibility(GONE);
        tooltipView.setVisibility(VISIBLE);
        tooltipView.setText(message);
    }

    public void setGames(List<GameBet> gameBetList) throws Exception {
        activeGames = new ArrayList<>();
        historyGames = new ArrayList<>();
        for (GameBet gameBet : gameBetList) {
            // A game that is not active but for which isToday is true still goes into the active
            // list.
            if (gameBet.isActive() || gameBet.isToday()) {
                activeGames.add(gameBet);
            } else {
                historyGames.add(gameBet);
            }
        }
        // Re-renders whichever tab is currently selected, so a refresh does not jump between tabs.
        showGames(showingActive ? activeGames : historyGames);
    }

    public void addGames(List<GameBet> gameBetList) {
        // Appended rows reach only the adapter; they are not stored in historyGames, and on the
        // active tab they are dropped.
        if (!showingActive) {
            adapter.addItems(gameBetList);
        }
    }

    /**
     * Counts only what setGames placed in history, not rows added by addGames, and returns 0
     * before the first setGames call.
     */
    public int getCountHistoryGames() {
        return historyGames != null ? historyGames.size() : 0;
    }

    public com.pelrera.spytricks.listeners.Tag getOnBetItemMenuClick() {
        return betItemMenuClickListener;
    }

    public void setOnBetItemMenuClick(com.pelrera.spytricks.listeners.Tag onBetItemMenuClick) {
        this.betItemMenuClickListener = onBetItemMenuClick;
    }

    public void setOnItemClick(ResultCallback<GameBet> callback) {
        onItemClickListener = callback;
    }

    public void setOnLoadData(IndexListener onLoadData) {
        this.onLoadDataListener = onLoadData;
    }
}
