/*
 * Binds a StewardGameUI, a dialog and a long amount, and on each click calls gameUI.onAmountClick
 * with those fixed values and the clicked view.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class StewardLongClickListener implements View.OnClickListener {

    private final StewardGameUI gameUI;
    private final SpyAlertDialog dialog;
    private final long amount;

    private StewardLongClickListener(StewardGameUI gameUI, SpyAlertDialog dialog, long amount){
        this.gameUI = gameUI;
        this.dialog = dialog;
        this.amount = amount;
    }

    /**
     * Arguments come in the order game UI, dialog, amount; StewardLongNamedClickListener takes
     * amount before dialog.
     */
    public static View.OnClickListener create(StewardGameUI gameUI, SpyAlertDialog dialog, long amount){
        return new StewardLongClickListener(gameUI, dialog, amount);
    }

    @Override
    public void onClick(View view) {
        gameUI.onAmountClick(dialog, amount, view);
    }

}
