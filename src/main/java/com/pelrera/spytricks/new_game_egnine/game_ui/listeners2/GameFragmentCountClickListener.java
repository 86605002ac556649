package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

/**
 * The id is fixed when the listener is built. Each click passes it, with the bound subscriber and
 * dialog, to PlayerInfoSubscriber.onCountClick.
 */
final class GameFragmentCountClickListener implements View.OnClickListener {
    private final GameFragment.PlayerInfoSubscriber subscriber;
    private final SpyAlertDialog dialog;
    private final long id;

    private GameFragmentCountClickListener(GameFragment.PlayerInfoSubscriber playerInfoSubscriber,
                                           SpyAlertDialog spyAlertDialog, long id) {
        this.subscriber = playerInfoSubscriber;
        this.dialog = spyAlertDialog;
        this.id = id;
    }

    public static View.OnClickListener create(GameFragment.PlayerInfoSubscriber playerInfoSubscriber,
                                              SpyAlertDialog spyAlertDialog, long id) {
        return new GameFragmentCountClickListener(playerInfoSubscriber, spyAlertDialog, id);
    }

    @Override
    public void onClick(View view) {
        GameFragment.PlayerInfoSubscriber.onCountClick(this.subscriber, this.dialog, this.id, view);
    }
}
