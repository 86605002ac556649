/*
 * A dialog button handler that closes the captured dialog, then calls openShop on the screen.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;
import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GameItemOpenListener implements View.OnClickListener {
    private final GameUnmaskerScreen screen;
    private final SpyAlertDialog dialog;

    private GameItemOpenListener(GameUnmaskerScreen screen, SpyAlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(GameUnmaskerScreen screen, SpyAlertDialog dialog) {
        return new GameItemOpenListener(screen, dialog);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means openShop runs with this dialog already closed; the clicked view
        // is never read.
        dialog.dismiss();
        screen.openShop();
    }
}
