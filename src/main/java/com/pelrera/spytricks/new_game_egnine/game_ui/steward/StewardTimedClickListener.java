/*
 * Binds a StewardGameUI, a dialog and a long amount, and on each click calls gameUI.onTimedClick
 * with those fixed values and the clicked view.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class StewardTimedClickListener implements View.OnClickListener {

    private final StewardGameUI gameUI;
    private final SpyAlertDialog dialog;
    private final long amount;

    private StewardTimedClickListener(StewardGameUI gameUI, SpyAlertDialog dialog, long amount){
        this.gameUI = gameUI;
        this.dialog = dialog;
        this.amount = amount;
    }

    /**
     * Its argument order matches StewardLongClickListener.create, but each click goes to
     * onTimedClick instead of onAmountClick.
     */
    public static View.OnClickListener create(StewardGameUI gameUI, SpyAlertDialog dialog, long amount){
        return new StewardTimedClickListener(gameUI, dialog, amount);
    }

    @Override
    public void onClick(View view) {
        gameUI.onTimedClick(dialog, amount, view);
    }

}
