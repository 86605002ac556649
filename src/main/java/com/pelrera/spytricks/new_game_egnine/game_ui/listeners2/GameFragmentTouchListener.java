/*
 * Touch listener that consumes every touch event on the views it is set on.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.MotionEvent;
import android.view.View;

final class GameFragmentTouchListener implements View.OnTouchListener {
    /**
     * A single shared instance is enough because the listener holds no state.
     */
    private static final GameFragmentTouchListener INSTANCE = new GameFragmentTouchListener();

    private GameFragmentTouchListener() {}

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks the event as handled, so the view's own onTouchEvent and its click
        // handling never see it.
        return true;
    }
}
