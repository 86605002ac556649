/*
 * Click handler that closes its dialog and then sends a complaint of type PLAYER_TYPE_UNMASKER for
 * a fixed id through the subscriber's owner.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.enums.PlayerType;

final class GameFragmentCountClickListener implements View.OnClickListener {
    private final PlayerInfoSubscriber subscriber;
    private final SpyAlertDialog dialog;
    /**
     * Fixed when the listener is built and sent unchanged on every click.
     */
    private final long id;

    private GameFragmentCountClickListener(PlayerInfoSubscriber playerInfoSubscriber,
                                           SpyAlertDialog spyAlertDialog, long id) {
        this.subscriber = playerInfoSubscriber;
        this.dialog = spyAlertDialog;
        this.id = id;
    }

    public static View.OnClickListener create(PlayerInfoSubscriber playerInfoSubscriber,
                                              SpyAlertDialog spyAlertDialog, long id) {
        return new GameFragmentCountClickListener(playerInfoSubscriber, spyAlertDialog, id);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the complaint goes out, so it is gone even if
        // sendComplaint throws.
        dialog.dismiss();
        // mapMode is read from the owner at click time, not captured when the listener is created.
        subscriber.owner.sendComplaint(PlayerType.PLAYER_TYPE_UNMASKER, subscriber.owner.mapMode, id);
    }
}
