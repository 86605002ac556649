/*
 * Binds a StewardGameUI, a long amount and a dialog, and on each click calls
 * gameUI.onLongNamedClick with them and the clicked view.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class StewardLongNamedClickListener implements View.OnClickListener {

    private final StewardGameUI gameUI;
    private final long amount;
    private final SpyAlertDialog dialog;

    private StewardLongNamedClickListener(StewardGameUI gameUI, long amount, SpyAlertDialog dialog){
        this.gameUI = gameUI;
        this.amount = amount;
        this.dialog = dialog;
    }

    /**
     * Argument order is game UI, amount, dialog, which differs from StewardLongClickListener's
     * game UI, dialog, amount.
     */
    public static View.OnClickListener create(StewardGameUI gameUI, long amount, SpyAlertDialog dialog){
        return new StewardLongNamedClickListener(gameUI, amount, dialog);
    }

    @Override
    public void onClick(View view) {
        gameUI.onLongNamedClick(amount, dialog, view);
    }
}
