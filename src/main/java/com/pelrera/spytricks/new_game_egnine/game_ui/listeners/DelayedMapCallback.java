package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import com.androidmapsextensions.GoogleMap;

class DelayedMapCallback implements GoogleMap.CancelableCallback {

    final GoogleMap.CancelableCallback callback;
    final SpyGameScreen screen;

    DelayedMapCallback(SpyGameScreen game, GoogleMap.CancelableCallback actualCallback) {
        this.screen = game;
        this.callback = actualCallback;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {
        // The game radius is truncated to int, so 250.9 becomes 250.
        screen.mainHandler.postDelayed(() -> SpyGameScreen.showGameArea(screen, screen.gameCenter, (int) screen.game.getRadius(), callback), 2500);
    }
}
