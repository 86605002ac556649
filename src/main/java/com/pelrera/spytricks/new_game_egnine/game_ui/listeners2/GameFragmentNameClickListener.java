/*
 * Click handler that dismisses its dialog, then opens a profile on the subscriber's owner, with
 * the id parsed from the owner's lastMessage.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.enums.PlayerType;

final class GameFragmentNameClickListener implements View.OnClickListener {
    private final PlayerInfoSubscriber subscriber;
    private final SpyAlertDialog dialog;
    /**
     * Matched against PLAYER_TYPE_SPY.key on each click to choose openProfile's boolean.
     */
    private final String text;

    private GameFragmentNameClickListener(PlayerInfoSubscriber playerInfoSubscriber,
                                          SpyAlertDialog spyAlertDialog, String text) {
        this.subscriber = playerInfoSubscriber;
        this.dialog = spyAlertDialog;
        this.text = text;
    }

    public static View.OnClickListener create(PlayerInfoSubscriber playerInfoSubscriber,
                                              SpyAlertDialog spyAlertDialog, String text) {
        return new GameFragmentNameClickListener(playerInfoSubscriber, spyAlertDialog, text);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // For example, lastMessage "7" with text equal to the spy key calls openProfile(7, true);
        // a value that is not a number makes parseLong throw NumberFormatException.
        subscriber.owner.openProfile(Long.parseLong(subscriber.owner.lastMessage), text.equals(PlayerType.PLAYER_TYPE_SPY.key));
    }
}
