/*
 * Click listener that calls GameScreen.onTimerClicked on each click, ignoring the view; instances
 * come only from the static create factory.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import android.view.View;

final class MyLocationClickListener implements View.OnClickListener {
    private final GameScreen screen;

    private MyLocationClickListener(GameScreen screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(GameScreen screen) {
        return new MyLocationClickListener(screen);
    }

    @Override
    public void onClick(View v) {
        screen.onTimerClicked();
    }
}
