/*
 * Click listener that dismisses the dialog and then opens a profile on the observer's screen;
 * built only through create.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.enums.PlayerType;

final class TagClickListener implements View.OnClickListener {
    private final PlayerInfoObserver observer;
    private final SpyAlertDialog dialog;
    private final String text;

    private TagClickListener(PlayerInfoObserver observer, SpyAlertDialog dialog, String text) {
        this.observer = observer;
        this.dialog = dialog;
        this.text = text;
    }

    public static View.OnClickListener create(PlayerInfoObserver observer, SpyAlertDialog dialog, String text) {
        return new TagClickListener(observer, dialog, text);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // lastMessage must hold a decimal long or parseLong throws, by which point the dialog is
        // already gone; the flag is true only when text equals the spy type's key.
        observer.screen.openProfile(Long.parseLong(observer.screen.lastMessage), text.equals(PlayerType.PLAYER_TYPE_SPY.key));
    }
}
