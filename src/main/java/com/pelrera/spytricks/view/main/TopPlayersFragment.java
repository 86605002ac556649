/*
 * Shows the top players list. onCreateView inflates and binds the layout, then asks the presenter
 * to load. Results arrive in updateTopPlayers through MessageView, which builds a
 * TransactionController adapter whose row taps open ProfileFragment with the player's id under
 * bundle_key_user_id. The back button closes the screen.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.TopPlayer;
import com.pelrera.spytricks.bet.adapter.TransactionController;
import com.pelrera.spytricks.presenter.TopPlayersPresenter;
import com.pelrera.spytricks.view.MessageView;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.List;

public class TopPlayersFragment extends BaseFragment implements MessageView {
    @BindView(R.id.top_players_recycler)
    RecyclerView recyclerView;

    /**
     * Must be non-null by onCreateView, which calls it straight away.
     */
    TopPlayersPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_top_players, container, false);
        bindButterKnife(root);

        this.presenter.loadTopPlayers();
        return root;
    }

    @Override
    public void updateTopPlayers(List<TopPlayer> players) {
        // Each call builds a new adapter and layout manager, replacing whatever the list showed
        // before.
        TransactionController controller = new TransactionController(players);

        // opens the profile of the tapped player
        controller.setOnItemClickListener((parent, view, position, id) -> {
            TopPlayer player = players.get(position);
            Bundle bundle = new Bundle();
            bundle.putLong("bundle_key_user_id", player.getUserId());
            navigator.startScreenWithExtras(ProfileFragment.class, ProfileFragment.class.getCanonicalName(), bundle);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(controller);
    }

    @OnClick
    void onBackClick() {
        // Closes the dialog screen before exitGame runs.
        this.dialog.onScreenClose();
        this.exitGame();
    }

    // Tap on a row: opens that player's profile.
    void onPlayerClick(List<TopPlayer> players, int position) {
        TopPlayer player = players.get(position);
        Bundle bundle = new Bundle();
        bundle.putLong("bundle_key_user_id", player.getUserId());
        navigator.startScreenWithExtras(ProfileFragment.class, ProfileFragment.class.getCanonicalName(), bundle);
    }
}
