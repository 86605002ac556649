/*
 * Click listener that calls GameScreen.onGameClose on every click, whatever view was clicked; it
 * is created only through the static create factory.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener {
    private final GameScreen screen;

    private ZoomInClickListener(GameScreen screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(GameScreen screen) {
        return new ZoomInClickListener(screen);
    }

    @Override
    public void onClick(View v) {
        screen.onGameClose();
    }
}
