/*
 * A dialog button handler that dismisses the dialog, then calls sendComplaint on the observer's
 * screen with the player type and timestamp fixed at creation plus the screen's current mapMode.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.enums.PlayerType;

final class TimedClickListener implements View.OnClickListener {
    private final PlayerInfoObserver observer;
    private final SpyAlertDialog dialog;
    private final PlayerType playerType;
    private final long timestamp;

    private TimedClickListener(PlayerInfoObserver observer, SpyAlertDialog dialog, PlayerType playerType, long timeLimit) {
        this.observer = observer;
        this.dialog = dialog;
        this.playerType = playerType;
        // The constructor parameter timeLimit is stored here as timestamp and sent unchanged as
        // sendComplaint's third argument.
        this.timestamp = timeLimit;
    }

    public static View.OnClickListener create(PlayerInfoObserver observer, SpyAlertDialog dialog, PlayerType playerType, long timeLimit) {
        return new TimedClickListener(observer, dialog, playerType, timeLimit);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // mapMode and screen are read at click time, so later changes are picked up, while
        // playerType and timestamp stay fixed from creation.
        observer.screen.sendComplaint(playerType, observer.screen.mapMode, timestamp);
    }
}
