/*
 * Click handler that dismisses its dialog and then sends a complaint of type PLAYER_TYPE_SPY for
 * an id fixed at creation, through the subscriber's owner.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.enums.PlayerType;

final class GameFragmentIdActionListener implements View.OnClickListener {
    private final PlayerInfoSubscriber subscriber;
    private final SpyAlertDialog dialog;
    /**
     * Captured once in the factory and reused on every click.
     */
    private final long id;

    private GameFragmentIdActionListener(PlayerInfoSubscriber playerInfoSubscriber,
                                         SpyAlertDialog spyAlertDialog, long id) {
        this.subscriber = playerInfoSubscriber;
        this.dialog = spyAlertDialog;
        this.id = id;
    }

    public static View.OnClickListener create(PlayerInfoSubscriber playerInfoSubscriber,
                                              SpyAlertDialog spyAlertDialog, long id) {
        return new GameFragmentIdActionListener(playerInfoSubscriber, spyAlertDialog, id);
    }

    @Override
    public void onClick(View view) {
        // Closing the dialog first means it is gone before the complaint call runs.
        dialog.dismiss();
        // The owner's mapMode is read when the click happens, not when the listener is built.
        subscriber.owner.sendComplaint(PlayerType.PLAYER_TYPE_SPY, subscriber.owner.mapMode, id);
    }
}
