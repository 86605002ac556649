/*
 * Click handler that dismisses its dialog, then opens the profile whose id is parsed from the
 * owner's lastMessage.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.enums.PlayerType;

final class GameFragmentTextActionListener implements View.OnClickListener {
    private final PlayerInfoSubscriber subscriber;
    private final SpyAlertDialog dialog;
    /**
     * Compared with PLAYER_TYPE_SPY.key on click; a match passes true to openProfile.
     */
    private final String text;

    private GameFragmentTextActionListener(PlayerInfoSubscriber playerInfoSubscriber,
                                           SpyAlertDialog spyAlertDialog, String text) {
        this.subscriber = playerInfoSubscriber;
        this.dialog = spyAlertDialog;
        this.text = text;
    }

    public static View.OnClickListener create(PlayerInfoSubscriber playerInfoSubscriber,
                                              SpyAlertDialog spyAlertDialog, String text) {
        return new GameFragmentTextActionListener(playerInfoSubscriber, spyAlertDialog, text);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // lastMessage is read at click time; for example "15" opens profile 15, and a non-numeric
        // value makes Long.parseLong throw after the dialog has closed.
        subscriber.owner.openProfile(Long.parseLong(subscriber.owner.lastMessage), text.equals(PlayerType.PLAYER_TYPE_SPY.key));
    }
}
