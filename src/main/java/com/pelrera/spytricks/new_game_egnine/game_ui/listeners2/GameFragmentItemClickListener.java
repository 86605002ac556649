/*
 * Click handler for a game-end dialog: it hides the catch button on the subscriber's owner and
 * then dismisses the dialog.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GameFragmentItemClickListener implements View.OnClickListener {
    private final SpyAlertDialog dialog;
    private final GameEndSubscriber subscriber;

    private GameFragmentItemClickListener(GameEndSubscriber gameEndSubscriber, SpyAlertDialog spyAlertDialog) {
        this.subscriber = gameEndSubscriber;
        this.dialog = spyAlertDialog;
    }

    public static View.OnClickListener create(GameEndSubscriber gameEndSubscriber, SpyAlertDialog spyAlertDialog) {
        return new GameFragmentItemClickListener(gameEndSubscriber, spyAlertDialog);
    }

    @Override
    public void onClick(View view) {
        // The owner's button is hidden before the dialog goes away, so the catch button is already
        // gone once the dialog closes.
        subscriber.owner.hideCatchButton();
        dialog.dismiss();
    }
}
