/*
 * A dialog button handler that closes the captured dialog and then calls goBack on the screen's
 * activity.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;
import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GuiItemTapListener implements View.OnClickListener {
    private final SpyGameScreen screen;
    private final SpyAlertDialog dialog;

    private GuiItemTapListener(SpyGameScreen screen, SpyAlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SpyGameScreen screen, SpyAlertDialog dialog) {
        return new GuiItemTapListener(screen, dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The activity field is read at click time, so goBack reaches whatever activity the screen
        // holds then, not at creation.
        screen.activity.goBack();
    }
}
