/*
 * Click handler that asks the subscriber's owner field to open the shop and then dismisses the
 * wrapped dialog.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class ViewClickListener implements View.OnClickListener {
    private final MineShotSubscriber owner;

    private final SpyAlertDialog item;

    private ViewClickListener(MineShotSubscriber owner, SpyAlertDialog item) {
        this.owner = owner;
        this.item = item;
    }

    public static View.OnClickListener create(MineShotSubscriber owner, SpyAlertDialog item) {
        return new ViewClickListener(owner, item);
    }

    @Override
    public void onClick(View v) {
        // The shop is opened before the dismiss, so the dialog stays up until that call returns.
        owner.owner.openShop();
        item.dismiss();
    }
}
