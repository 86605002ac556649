/*
 * Passes every touch on the view it is attached to on to the screen controller. It returns the
 * controller's answer, which tells Android whether the touch was consumed. Instances come only
 * from the static factory.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.MotionEvent;
import android.view.View;

final class GameTouchListener implements View.OnTouchListener {
    private final GameUnmaskerScreen controller;

    private GameTouchListener(GameUnmaskerScreen controller) {
        this.controller = controller;
    }

    public static View.OnTouchListener create(GameUnmaskerScreen controller) {
        return new GameTouchListener(controller);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return controller.handleGameTouch(v, event);
    }
}
