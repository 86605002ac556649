/*
 * Sends the observer's screen activity back through goBack when a dialog is cancelled; each
 * instance comes from the static create factory because the constructor is private.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.content.DialogInterface;

final class DialogCancelListener
implements DialogInterface.OnCancelListener {
    private final GameDataObserver target;

    private DialogCancelListener(GameDataObserver gameDataObserver) {
        this.target = gameDataObserver;
    }

    public static DialogInterface.OnCancelListener create(GameDataObserver gameDataObserver) {
        return new DialogCancelListener(gameDataObserver);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        target.screen.activity.goBack();
    }
}
