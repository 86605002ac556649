/*
 * A click handler whose only effect is to dismiss the captured dialog; the clicked view is
 * ignored, so any of the dialog's buttons can share it.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;
import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GameItemTapListener implements View.OnClickListener {
    private final SpyAlertDialog dialog;

    private GameItemTapListener(SpyAlertDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SpyAlertDialog dialog) {
        return new GameItemTapListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
