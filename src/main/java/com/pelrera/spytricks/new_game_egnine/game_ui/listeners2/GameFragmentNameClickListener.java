package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

/**
 * Keeps the subscriber, dialog and name text from creation. A click passes them unchanged, with
 * the view, to PlayerInfoSubscriber.onNameClick.
 */
final class GameFragmentNameClickListener implements View.OnClickListener {
    private final GameFragment.PlayerInfoSubscriber subscriber;
    private final SpyAlertDialog dialog;
    private final String text;

    private GameFragmentNameClickListener(GameFragment.PlayerInfoSubscriber playerInfoSubscriber,
                                          SpyAlertDialog spyAlertDialog, String text) {
        this.subscriber = playerInfoSubscriber;
        this.dialog = spyAlertDialog;
        this.text = text;
    }

    public static View.OnClickListener create(GameFragment.PlayerInfoSubscriber playerInfoSubscriber,
                                              SpyAlertDialog spyAlertDialog, String text) {
        return new GameFragmentNameClickListener(playerInfoSubscriber, spyAlertDialog, text);
    }

    @Override
    public void onClick(View view) {
        GameFragment.PlayerInfoSubscriber.onNameClick(this.subscriber, this.dialog, this.text, view);
    }
}
