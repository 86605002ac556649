/*
 * A click handler whose only effect is to dismiss the captured dialog; the clicked view is
 * ignored, so any button of that dialog can share it.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;
import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GuiItemDismissListener implements View.OnClickListener {
    private final SpyAlertDialog dialog;

    private GuiItemDismissListener(SpyAlertDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SpyAlertDialog dialog) {
        return new GuiItemDismissListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
