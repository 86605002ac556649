/*
 * Binds a StewardGameUI, a dialog and a text, and on each click calls gameUI.onNamedClick with
 * those values and the clicked view.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class StewardNamedClickListener implements View.OnClickListener {

    private final StewardGameUI gameUI;
    private final SpyAlertDialog dialog;
    private final String text;

    private StewardNamedClickListener(StewardGameUI gameUI, SpyAlertDialog dialog, String text){
        this.gameUI = gameUI;
        this.dialog = dialog;
        this.text = text;
    }

    /**
     * Each call builds a new listener; the text is captured as given and stays the same for every
     * click.
     */
    public static View.OnClickListener create(StewardGameUI gameUI, SpyAlertDialog dialog, String text){
        return new StewardNamedClickListener(gameUI, dialog, text);
    }

    @Override
    public void onClick(View view) {
        gameUI.onNamedClick(dialog, text, view);
    }

}
