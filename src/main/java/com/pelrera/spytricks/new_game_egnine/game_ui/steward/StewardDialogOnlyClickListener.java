/*
 * Forwards a click to the static StewardGameUI.onDialogOnlyClick, with no data besides the
 * captured dialog and the clicked view.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class StewardDialogOnlyClickListener implements View.OnClickListener {

    private final SpyAlertDialog dialog;

    private StewardDialogOnlyClickListener(SpyAlertDialog dialog){
        this.dialog = dialog;
    }

    /**
     * Each call builds a new listener, and the dialog it holds never changes afterwards.
     */
    public static View.OnClickListener create(SpyAlertDialog dialog){
        return new StewardDialogOnlyClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        StewardGameUI.onDialogOnlyClick(dialog, view);
    }
}
