/*
 * Click handler that closes its dialog and starts a catch on the subscriber's owner, using a game
 * found by id and a stored text. The id and strings are fixed at creation and the lookup runs on
 * each click.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GameFragmentDetailsClickListener implements View.OnClickListener {
    private final PlayerInfoSubscriber subscriber;
    private final SpyAlertDialog dialog;
    /**
     * Id used on click to look up the game passed to startCatch.
     */
    private final long firstId;
    private final String firstText;
    private final String secondText;
    /**
     * Passed as the first argument to startCatch.
     */
    private final String thirdText;
    private final long secondId;

    private GameFragmentDetailsClickListener(PlayerInfoSubscriber playerInfoSubscriber,
                                             SpyAlertDialog spyAlertDialog, long firstId, String firstText, String secondText, String thirdText, long secondId) {
        this.subscriber = playerInfoSubscriber;
        this.dialog = spyAlertDialog;
        this.firstId = firstId;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.secondId = secondId;
    }

    public static View.OnClickListener create(PlayerInfoSubscriber playerInfoSubscriber,
                                              SpyAlertDialog spyAlertDialog, long firstId, String firstText, String secondText,
                                              String thirdText, long secondId) {
        return new GameFragmentDetailsClickListener(playerInfoSubscriber, spyAlertDialog, firstId, firstText, secondText, thirdText, secondId);
    }

    @Override
    public void onClick(View view) {
        // Dismiss comes first so the dialog is closed before the catch flow starts.
        dialog.dismiss();
        // The game is looked up in the owner's gameData at click time, so it reflects games stored
        // since the listener was created.
        subscriber.owner.startCatch(thirdText,
                subscriber.owner.gameData.findGame(firstId));
    }
}
