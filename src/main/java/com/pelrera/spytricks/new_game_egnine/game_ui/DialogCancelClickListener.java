/*
 * Turns a view click into a GameScreen.onDialogCancelClick call that carries both the clicked view
 * and the cancel listener captured by create, so the screen decides what cancelling does; create
 * is the only way to build one.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import android.content.DialogInterface;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
    private final GameScreen screen;
    private final DialogInterface.OnCancelListener listener;

    private DialogCancelClickListener(GameScreen screen, DialogInterface.OnCancelListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    public static View.OnClickListener create(GameScreen screen, DialogInterface.OnCancelListener listener) {
        return new DialogCancelClickListener(screen, listener);
    }

    @Override
    public void onClick(View v) {
        screen.onDialogCancelClick(listener, v);
    }
}
