/*
 * A dialog button handler that closes the captured dialog, then calls startGame on the screen.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;
import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GuiItemClickListener implements View.OnClickListener {
    private final SpyGameScreen screen;
    private final SpyAlertDialog dialog;

    private GuiItemClickListener(SpyGameScreen screen, SpyAlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SpyGameScreen screen, SpyAlertDialog dialog) {
        return new GuiItemClickListener(screen, dialog);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means startGame runs with the dialog already closed; the clicked view
        // is never read.
        dialog.dismiss();
        screen.startGame();
    }
}
