/*
 * Forwards every touch on its view to BuyArtFragment.swallowTouch, through one shared stateless
 * instance.
 */
package com.pelrera.spytricks.view.main;

import android.view.MotionEvent;
import android.view.View;

final class BuyArtTouchListener implements View.OnTouchListener {

    private static final BuyArtTouchListener INSTANCE = new BuyArtTouchListener();

    private BuyArtTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // That method's answer is returned unchanged. True tells Android the event was consumed,
        // so the view's own touch handling is skipped.
        return BuyArtFragment.swallowTouch(view, motionEvent);
    }
}
