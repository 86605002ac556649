/*
 * Binds a StewardGameUI, a dialog and a text, and on each click calls gameUI.onTextClick with
 * those values and the clicked view.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class StewardTextClickListener implements View.OnClickListener {

    private final StewardGameUI gameUI;
    private final SpyAlertDialog dialog;
    private final String text;

    private StewardTextClickListener(StewardGameUI gameUI, SpyAlertDialog dialog, String text){
        this.gameUI = gameUI;
        this.dialog = dialog;
        this.text = text;
    }

    /**
     * It has the same argument order as StewardNamedClickListener.create but ends in a different
     * StewardGameUI handler.
     */
    public static View.OnClickListener create(StewardGameUI gameUI, SpyAlertDialog dialog, String text){
        return new StewardTextClickListener(gameUI, dialog, text);
    }

    @Override
    public void onClick(View view) {
        gameUI.onTextClick(dialog, text, view);
    }

}
