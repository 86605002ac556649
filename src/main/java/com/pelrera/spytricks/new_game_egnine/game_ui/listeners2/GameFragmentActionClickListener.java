/*
 * Click handler tied to one SpyAlertDialog: any click on the view it is attached to just dismisses
 * that dialog.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GameFragmentActionClickListener implements View.OnClickListener {
    private final SpyAlertDialog dialog;

    private GameFragmentActionClickListener(SpyAlertDialog spyAlertDialog) {
        this.dialog = spyAlertDialog;
    }

    /**
     * Each call builds a new listener; the private constructor leaves this factory as the only way
     * to get one.
     */
    public static View.OnClickListener create(SpyAlertDialog spyAlertDialog) {
        return new GameFragmentActionClickListener(spyAlertDialog);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
