/*
 * Click handler holding one SpyAlertDialog; a click on its view dismisses that dialog and has no
 * other effect.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GameFragmentCloseClickListener implements View.OnClickListener {
    private final SpyAlertDialog dialog;

    private GameFragmentCloseClickListener(SpyAlertDialog spyAlertDialog) {
        this.dialog = spyAlertDialog;
    }

    /**
     * Only way to build one, since the constructor is private; each call gives a new instance.
     */
    public static View.OnClickListener create(SpyAlertDialog spyAlertDialog) {
        return new GameFragmentCloseClickListener(spyAlertDialog);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
