/*
 * An adapter that forwards every click, with its view, to the captured screen's onClick, so the
 * screen decides the action from which view was clicked.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

final class GameItemScreenClickListener implements View.OnClickListener {
    private final GameUnmaskerScreen screen;

    private GameItemScreenClickListener(GameUnmaskerScreen screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(GameUnmaskerScreen screen) {
        return new GameItemScreenClickListener(screen);
    }

    @Override
    public void onClick(View v) {
        screen.onClick(v);
    }
}
