/*
 * Click handler that asks the subscriber's owner to open flag selection and then dismisses its
 * dialog.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GameFragmentSubmitClickListener implements View.OnClickListener {
    private final PlayerInfoSubscriber subscriber;
    private final SpyAlertDialog dialog;

    private GameFragmentSubmitClickListener(PlayerInfoSubscriber playerInfoSubscriber,
                                            SpyAlertDialog spyAlertDialog) {
        this.subscriber = playerInfoSubscriber;
        this.dialog = spyAlertDialog;
    }

    /**
     * Each call wraps the given subscriber and dialog in a new listener.
     */
    public static View.OnClickListener create(PlayerInfoSubscriber playerInfoSubscriber,
                                              SpyAlertDialog spyAlertDialog) {
        return new GameFragmentSubmitClickListener(playerInfoSubscriber, spyAlertDialog);
    }

    @Override
    public void onClick(View view) {
        // The owner is called first and the dialog is dismissed afterwards, so flag selection
        // opens while the dialog is still up.
        subscriber.owner.openFlagSelection();
        dialog.dismiss();
    }
}
