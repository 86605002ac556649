/*
 * Click handler that asks the held GameUnmaskerScreen to refreshGame whenever its view is tapped.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

final class GameFragmentClickListener implements View.OnClickListener {
    private final GameUnmaskerScreen fragment;

    private GameFragmentClickListener(GameUnmaskerScreen fragment) {
        this.fragment = fragment;
    }

    /**
     * One new listener per call, bound to the given screen.
     */
    public static View.OnClickListener create(GameUnmaskerScreen fragment) {
        return new GameFragmentClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.refreshGame();
    }
}
