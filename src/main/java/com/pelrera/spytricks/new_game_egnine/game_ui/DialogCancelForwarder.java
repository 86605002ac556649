/*
 * Forwards a dialog's cancel event to GameScreen.onDialogCancel with the cancelled dialog; the
 * private constructor leaves create as the only factory.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import android.content.DialogInterface;

final class DialogCancelForwarder implements DialogInterface.OnCancelListener {
    private final GameScreen screen;

    private DialogCancelForwarder(GameScreen screen) {
        this.screen = screen;
    }

    public static DialogInterface.OnCancelListener create(GameScreen screen) {
        return new DialogCancelForwarder(screen);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        screen.onDialogCancel(dialog);
    }
}
