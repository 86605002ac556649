/*
 * Click handler that calls refreshGame on the held GameUnmaskerScreen whenever its view is
 * clicked.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

final class GameFragmentRetryClickListener implements View.OnClickListener {
    private final GameUnmaskerScreen fragment;

    private GameFragmentRetryClickListener(GameUnmaskerScreen fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener per call, bound to the given screen.
     */
    public static View.OnClickListener create(GameUnmaskerScreen fragment) {
        return new GameFragmentRetryClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.refreshGame();
    }
}
