/*
 * Click listener that calls GameScreen.onRateClicked on every click, whatever the view; it is made
 * only through the static create factory.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    private final GameScreen screen;

    private SettingsClickListener(GameScreen screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(GameScreen screen) {
        return new SettingsClickListener(screen);
    }

    @Override
    public void onClick(View v) {
        screen.onRateClicked();
    }
}
