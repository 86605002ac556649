/*
 * Click handler holding one SpyAlertDialog; a click on its view dismisses that dialog and nothing
 * else.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GameFragmentRefreshClickListener implements View.OnClickListener {
    private final SpyAlertDialog dialog;

    private GameFragmentRefreshClickListener(SpyAlertDialog spyAlertDialog) {
        this.dialog = spyAlertDialog;
    }

    /**
     * Builds a fresh listener on every call; the constructor is private.
     */
    public static View.OnClickListener create(SpyAlertDialog spyAlertDialog) {
        return new GameFragmentRefreshClickListener(spyAlertDialog);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
