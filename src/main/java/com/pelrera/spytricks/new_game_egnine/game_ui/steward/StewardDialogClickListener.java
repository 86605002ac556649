/*
 * Forwards a click to the static StewardGameUI.onDialogClick, together with the dialog captured
 * when the listener was created.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class StewardDialogClickListener implements View.OnClickListener {

    private final SpyAlertDialog dialog;

    private StewardDialogClickListener(SpyAlertDialog dialog){
        this.dialog = dialog;
    }

    /**
     * Each call builds a new listener, and the dialog it holds never changes afterwards.
     */
    public static View.OnClickListener create(SpyAlertDialog dialog){
        return new StewardDialogClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        StewardGameUI.onDialogClick(dialog, view);
    }
}
