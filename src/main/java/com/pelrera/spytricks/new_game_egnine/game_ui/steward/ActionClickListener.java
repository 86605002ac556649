/*
 * Forwards a click to StewardGameUI.onSpyInfoClick, passing along the SpyAlertDialog captured when
 * the listener was created.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class ActionClickListener implements View.OnClickListener {
    private final SpyAlertDialog item;

    private ActionClickListener(SpyAlertDialog item) {
        this.item = item;
    }

    public static View.OnClickListener create(SpyAlertDialog item) {
        return new ActionClickListener(item);
    }

    @Override
    public void onClick(View v) {
        StewardGameUI.onSpyInfoClick(item, v);
    }
}
