/*
 * Click handler that passes a tap to the held GameUnmaskerScreen's onGameClose, ignoring which
 * view was clicked.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

final class GameFragmentBackClickListener implements View.OnClickListener {
    private final GameUnmaskerScreen fragment;

    private GameFragmentBackClickListener(GameUnmaskerScreen fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a fresh listener per call, bound to the given screen.
     */
    public static View.OnClickListener create(GameUnmaskerScreen fragment) {
        return new GameFragmentBackClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onGameClose();
    }
}
