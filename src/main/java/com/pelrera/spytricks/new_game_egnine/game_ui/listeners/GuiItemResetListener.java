/*
 * A click handler whose only effect is to dismiss the captured dialog; its onClick matches
 * GuiItemDismissListener's, and the clicked view is ignored.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;
import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GuiItemResetListener implements View.OnClickListener {
    private final SpyAlertDialog dialog;

    private GuiItemResetListener(SpyAlertDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SpyAlertDialog dialog) {
        return new GuiItemResetListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
