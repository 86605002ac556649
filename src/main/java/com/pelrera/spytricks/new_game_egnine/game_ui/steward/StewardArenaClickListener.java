/*
 * Forwards an arena click to the static StewardGameUI.onArenaClick, passing along the dialog that
 * was captured when the listener was made.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class StewardArenaClickListener implements View.OnClickListener {

    private final SpyAlertDialog dialog;

    private StewardArenaClickListener(SpyAlertDialog dialog){
        this.dialog = dialog;
    }

    /**
     * Private constructor plus factory, so each listener is bound to one dialog for its whole
     * life.
     */
    public static View.OnClickListener create(SpyAlertDialog dialog){
        return new StewardArenaClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        StewardGameUI.onArenaClick(dialog, view);
    }
}
