package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * One shared instance holding no state. The handler takes no screen, so the same listener can
 * serve every view.
 */
final class SingletonTouchListener implements View.OnTouchListener {

    private static final SingletonTouchListener INSTANCE = new SingletonTouchListener();

    private SingletonTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
