package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.MotionEvent;
import android.view.View;

/**
 * Routes touches to StewardGameUI.handleTouch for the game UI bound at creation, and returns its
 * result as whether the touch was consumed.
 */
final class StewardTouchListener implements View.OnTouchListener {
    private final StewardGameUI gui;

    private StewardTouchListener(StewardGameUI gui) {
        this.gui = gui;
    }

    public static View.OnTouchListener create(StewardGameUI gui) {
        return new StewardTouchListener(gui);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return StewardGameUI.handleTouch(this.gui, view, motionEvent);
    }
}
