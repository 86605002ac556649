/*
 * Click handler that dismisses its dialog, then reports a complaint of type PLAYER_TYPE_SPY for a
 * fixed id through the subscriber's owner.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.enums.PlayerType;

final class GameFragmentTimerClickListener implements View.OnClickListener {
    private final PlayerInfoSubscriber subscriber;
    private final SpyAlertDialog dialog;
    /**
     * Set once by the factory and sent on every click.
     */
    private final long id;

    private GameFragmentTimerClickListener(PlayerInfoSubscriber playerInfoSubscriber,
                                           SpyAlertDialog spyAlertDialog, long id) {
        this.subscriber = playerInfoSubscriber;
        this.dialog = spyAlertDialog;
        this.id = id;
    }

    public static View.OnClickListener create(PlayerInfoSubscriber playerInfoSubscriber,
                                              SpyAlertDialog spyAlertDialog, long id) {
        return new GameFragmentTimerClickListener(playerInfoSubscriber, spyAlertDialog, id);
    }

    @Override
    public void onClick(View view) {
        // The dismiss happens before the complaint call, so the dialog closes first.
        dialog.dismiss();
        // mapMode is taken from the owner at the moment of the click.
        subscriber.owner.sendComplaint(PlayerType.PLAYER_TYPE_SPY, subscriber.owner.mapMode, id);
    }
}
