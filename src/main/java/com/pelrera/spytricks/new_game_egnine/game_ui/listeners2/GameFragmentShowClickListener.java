/*
 * Click handler bound to one SpyAlertDialog, whose click does nothing but dismiss that dialog.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GameFragmentShowClickListener implements View.OnClickListener {
    private final SpyAlertDialog dialog;

    private GameFragmentShowClickListener(SpyAlertDialog spyAlertDialog) {
        this.dialog = spyAlertDialog;
    }

    /**
     * The constructor is private, so this factory is the only entry; each call builds a new
     * listener.
     */
    public static View.OnClickListener create(SpyAlertDialog spyAlertDialog) {
        return new GameFragmentShowClickListener(spyAlertDialog);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
