/*
 * Dialog cancel callback that calls finishHit(true) on the held screen; Android fires it on
 * cancel, such as back press or cancel(), not on a plain dismiss().
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.content.DialogInterface;

final class GameFragmentCancelListener implements DialogInterface.OnCancelListener {
    private final GameUnmaskerScreen fragment;

    private GameFragmentCancelListener(GameUnmaskerScreen fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a new listener for the given screen on each call.
     */
    public static DialogInterface.OnCancelListener create(GameUnmaskerScreen fragment) {
        return new GameFragmentCancelListener(fragment);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        fragment.finishHit(true);
    }
}
