package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

/**
 * Binds a subscriber and a dialog. A click sends both, with the view, to
 * PlayerInfoSubscriber.onSubmitClick; no extra data is carried.
 */
final class GameFragmentSubmitClickListener implements View.OnClickListener {
    private final GameFragment.PlayerInfoSubscriber subscriber;
    private final SpyAlertDialog dialog;

    private GameFragmentSubmitClickListener(GameFragment.PlayerInfoSubscriber playerInfoSubscriber,
                                            SpyAlertDialog spyAlertDialog) {
        this.subscriber = playerInfoSubscriber;
        this.dialog = spyAlertDialog;
    }

    public static View.OnClickListener create(GameFragment.PlayerInfoSubscriber playerInfoSubscriber,
                                              SpyAlertDialog spyAlertDialog) {
        return new GameFragmentSubmitClickListener(playerInfoSubscriber, spyAlertDialog);
    }

    @Override
    public void onClick(View view) {
        GameFragment.PlayerInfoSubscriber.onSubmitClick(this.subscriber, this.dialog, view);
    }
}
