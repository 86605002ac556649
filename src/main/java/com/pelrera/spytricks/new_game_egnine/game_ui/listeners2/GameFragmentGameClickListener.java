/*
 * Click handler bound to one SpyAlertDialog; clicking its view dismisses that dialog and does
 * nothing more.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GameFragmentGameClickListener implements View.OnClickListener {
    private final SpyAlertDialog dialog;

    private GameFragmentGameClickListener(SpyAlertDialog spyAlertDialog) {
        this.dialog = spyAlertDialog;
    }

    /**
     * Each call makes a new instance; the constructor is private.
     */
    public static View.OnClickListener create(SpyAlertDialog spyAlertDialog) {
        return new GameFragmentGameClickListener(spyAlertDialog);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
