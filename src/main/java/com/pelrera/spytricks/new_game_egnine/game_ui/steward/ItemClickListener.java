/*
 * Forwards a click to StewardGameUI.onAlertClick together with the SpyAlertDialog captured when
 * the listener was created.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class ItemClickListener implements View.OnClickListener {
    private final SpyAlertDialog item;

    private ItemClickListener(SpyAlertDialog item) {
        this.item = item;
    }

    public static View.OnClickListener create(SpyAlertDialog item) {
        return new ItemClickListener(item);
    }

    @Override
    public void onClick(View view) {
        StewardGameUI.onAlertClick(this.item, view);
    }
}
