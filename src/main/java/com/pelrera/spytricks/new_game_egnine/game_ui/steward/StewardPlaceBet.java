/*
 * Fragment that lets the user pick one of five fixed bet amounts for a game and passes the choice
 * to the StewardGameUI of the host GameActivity. Views are bound first; then the game id and the
 * stored default choice are read and the list is filled. Tapping a row enables the place button
 * and stores its position. Placing and cancelling both end with exitGame.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.bet.adapter.BetAdapter;
import com.pelrera.spytricks.helpers.PrefsHelper;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StewardPlaceBet extends BaseFragment {
    /**
     * This is an index into the five-entry list, from 0 to 4, not the amount itself. It is -1 when
     * no default is stored.
     */
    int selectedAmount;
    private long gameId;
    @BindView(R.id.place_bet) Button placeBat;
    @BindView(R.id.place_bet_recycler_view) RecyclerView recyclerView;
    Unbinder unbinder;

    // Item click handler of the bet list: remembers the chosen position and enables the button
    static void onBetItemClick(StewardPlaceBet bet, AdapterView parent, View view, int position, long id) {
        bet.enablePlaceButton();
        bet.selectedAmount = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_steward_place_bet, container, false);
        // Binding must come before readArguments, because setupBetList uses recyclerView.
        unbinder = ButterKnife.bind(this, view);
        readArguments();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void readArguments() {
        if (this.getArguments() != null) {
            // Without arguments gameId stays 0.
            gameId = getArguments().getLong(AppConstants.BundleKeys.gameId);
        }
        selectedAmount = PrefsHelper.getIntPref(getContext(), AppConstants.PrefKeys.indexBet, -1);
        setupBetList();
    }

    void setupBetList() {
        List<String> list = new ArrayList<>();
        list.add(String.format(Locale.getDefault(), getString(R.string.sprite_format), 20));
        list.add(String.format(Locale.getDefault(), getString(R.string.sprite_format), 50));
        list.add(String.format(Locale.getDefault(), getString(R.string.sprite_format), 100));
        list.add(String.format(Locale.getDefault(), getString(R.string.sprite_format), 200));
        list.add(String.format(Locale.getDefault(), getString(R.string.sprite_format), 500));
        // The stored index is passed to the adapter along with the five amount labels 20, 50, 100,
        // 200 and 500.
        BetAdapter adapter = new BetAdapter(list, selectedAmount);
        adapter.setOnItemClickListener(StewardItemClickListener.create(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    void enablePlaceButton() {
        placeBat.setEnabled(true);
        placeBat.setBackgroundResource(R.drawable.button_hor_bright_square);
    }

    @OnClick(R.id.place_bet_cancel)
    void cancelClick() {
        exitGame();
    }

    @OnClick(R.id.place_bet)
    void placeBetClick() {
        ((StewardGameUI) ((GameActivity) getActivity()).getGameUi()).showBetDialog(gameId, selectedAmount);
        exitGame();
    }

    @Override
    public void onDestroyView() {
        // unbinder is still null when onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }
}
