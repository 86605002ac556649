/*
 * Forwards a click to the static StewardGameUI.onSimpleDialogClick, with only the captured dialog
 * and the clicked view.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class StewardSimpleDialogClickListener implements View.OnClickListener {

    private final SpyAlertDialog dialog;

    private StewardSimpleDialogClickListener(SpyAlertDialog dialog){
        this.dialog = dialog;
    }

    /**
     * Each call builds a new listener, and the dialog it holds never changes afterwards.
     */
    public static View.OnClickListener create(SpyAlertDialog dialog){
        return new StewardSimpleDialogClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        StewardGameUI.onSimpleDialogClick(dialog, view);
    }

}
