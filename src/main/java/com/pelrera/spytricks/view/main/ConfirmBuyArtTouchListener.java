/*
 * Forwards every touch on its view to ConfirmBuyArtFragment.swallowTouch, through one shared
 * stateless instance.
 */
package com.pelrera.spytricks.view.main;

import android.view.MotionEvent;
import android.view.View;

final class ConfirmBuyArtTouchListener implements View.OnTouchListener {

    private static final ConfirmBuyArtTouchListener INSTANCE = new ConfirmBuyArtTouchListener();

    private ConfirmBuyArtTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The result is returned unchanged. True marks the event as consumed, so the view's own
        // touch handling is skipped.
        return ConfirmBuyArtFragment.swallowTouch(view, motionEvent);
    }
}
