package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import com.androidmapsextensions.GoogleMap;

class DelayedCameraCallback implements GoogleMap.CancelableCallback {

    final GoogleMap.CancelableCallback callback;
    final SpyGameScreen screen;

    DelayedCameraCallback(SpyGameScreen game, GoogleMap.CancelableCallback actualCallback) {
        this.screen = game;
        this.callback = actualCallback;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {
        screen.spyMarker.setAlpha(1.0f);
        // 2500 ms on the screen's main handler; pending work posted there is removed when a game
        // ends.
        screen.mainHandler.postDelayed(() -> screen.moveCamera(screen.spyMarker.getPosition(), true, callback), 2500);
    }
}
