/*
 * Hides the wrapped dialog's underlying Android Dialog when clicked. Because it uses hide() rather
 * than dismiss(), the same dialog instance can be shown again later.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class HideDialogClickListener implements View.OnClickListener {
    private final SpyAlertDialog dialog;

    private HideDialogClickListener(SpyAlertDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SpyAlertDialog dialog) {
        return new HideDialogClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().hide();
    }
}
