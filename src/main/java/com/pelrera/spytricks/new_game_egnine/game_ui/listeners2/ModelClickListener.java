/*
 * Click handler that dismisses the dialog it was created with; it ignores the clicked view and
 * keeps no other state.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class ModelClickListener implements View.OnClickListener {

    private final SpyAlertDialog item;

    private ModelClickListener(SpyAlertDialog item) {
        this.item = item;
    }

    public static View.OnClickListener create(SpyAlertDialog item) {
        return new ModelClickListener(item);
    }

    @Override
    public void onClick(View v) {
        item.dismiss();
    }
}
