/*
 * Touch listener bound to a game screen that never consumes a touch: onTouch always returns false,
 * so Android passes the event on to the view's normal handling and click listeners.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.MotionEvent;
import android.view.View;

final class BoardTouchListener implements View.OnTouchListener {

    private final SpyGameScreen owner;

    private BoardTouchListener(SpyGameScreen owner) {
        this.owner = owner;
    }

    public static View.OnTouchListener create(SpyGameScreen game) {
        return new BoardTouchListener(game);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
