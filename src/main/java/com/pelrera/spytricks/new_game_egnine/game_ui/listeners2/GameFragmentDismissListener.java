/*
 * Dialog callback that calls finishHit(true) on the held screen; it implements OnCancelListener,
 * so it runs only when the dialog is cancelled.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.content.DialogInterface;

final class GameFragmentDismissListener implements DialogInterface.OnCancelListener {
    private final GameUnmaskerScreen fragment;

    private GameFragmentDismissListener(GameUnmaskerScreen fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener bound to the given screen.
     */
    public static DialogInterface.OnCancelListener create(GameUnmaskerScreen fragment) {
        return new GameFragmentDismissListener(fragment);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        fragment.finishHit(true);
    }
}
