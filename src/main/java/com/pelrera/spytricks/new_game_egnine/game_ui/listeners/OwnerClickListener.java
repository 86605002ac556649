/*
 * Click listener that dismisses the SpyAlertDialog it was built with; the constructor is private,
 * so instances come only from create.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class OwnerClickListener implements View.OnClickListener {
    private final SpyAlertDialog dialog;

    private OwnerClickListener(SpyAlertDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SpyAlertDialog dialog) {
        return new OwnerClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
