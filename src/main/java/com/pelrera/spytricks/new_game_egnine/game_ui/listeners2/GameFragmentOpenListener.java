/*
 * Click handler that hides the Android dialog inside the held SpyAlertDialog instead of dismissing
 * it.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GameFragmentOpenListener implements View.OnClickListener {
    private final SpyAlertDialog dialog;

    private GameFragmentOpenListener(SpyAlertDialog spyAlertDialog) {
        this.dialog = spyAlertDialog;
    }

    public static View.OnClickListener create(SpyAlertDialog spyAlertDialog) {
        return new GameFragmentOpenListener(spyAlertDialog);
    }

    @Override
    public void onClick(View view) {
        // A hidden Android dialog stays attached and can be shown again, unlike a dismissed one.
        dialog.getDialog().hide();
    }
}
