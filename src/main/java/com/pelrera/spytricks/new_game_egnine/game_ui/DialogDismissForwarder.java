/*
 * Forwards a dialog's dismiss event to GameScreen.onDialogDismiss with the dismissed dialog;
 * Android fires dismiss on every close, including one after a cancel.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import android.content.DialogInterface;

final class DialogDismissForwarder implements DialogInterface.OnDismissListener {
    private final GameScreen screen;

    private DialogDismissForwarder(GameScreen screen) {
        this.screen = screen;
    }

    public static DialogInterface.OnDismissListener create(GameScreen screen) {
        return new DialogDismissForwarder(screen);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        screen.onDialogDismiss(dialog);
    }
}
