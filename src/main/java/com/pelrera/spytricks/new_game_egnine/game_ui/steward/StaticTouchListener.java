/*
 * Routes touches to the static StewardGameUI.onStaticTouch, and its boolean result reports whether
 * the touch was consumed.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.MotionEvent;
import android.view.View;

final class StaticTouchListener implements View.OnTouchListener {
    /**
     * The listener holds no state, so this one shared instance serves every view.
     */
    private static final StaticTouchListener INSTANCE = new StaticTouchListener();

    private StaticTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return StewardGameUI.onStaticTouch(view, motionEvent);
    }
}
