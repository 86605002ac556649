package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.content.DialogInterface;

/**
 * Passes a cancelled dialog to the screen's static handler, bound to the one screen given to
 * create.
 */
final class DialogCancelListener2 implements DialogInterface.OnCancelListener {

    private final SpyGameScreen owner;

    private DialogCancelListener2(SpyGameScreen owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnCancelListener create(SpyGameScreen game) {
        return new DialogCancelListener2(game);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        owner.activity.goBack();
    }
}
