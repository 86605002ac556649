/*
 * Click listener that calls GameScreen.onMenuClicked on each click, whatever view was clicked; it
 * is built only through the static create factory.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import android.view.View;

final class MapTypeClickListener implements View.OnClickListener {
    private final GameScreen screen;

    private MapTypeClickListener(GameScreen screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(GameScreen screen) {
        return new MapTypeClickListener(screen);
    }

    @Override
    public void onClick(View v) {
        screen.onMenuClicked();
    }
}
