package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

class DelayedMapCallback implements com.androidmapsextensions.h.a_2 {

    final com.androidmapsextensions.h.a_2 callback;
    final SpyGameScreen screen;

    DelayedMapCallback(SpyGameScreen game, com.androidmapsextensions.h.a_2 actualCallback) {
        this.screen = game;
        this.callback = actualCallback;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        // Waits 2500 ms on the main handler before drawing the game area. The radius is truncated
        // to int, so 150.9 becomes 150.
        screen.mainHandler.postDelayed(() -> SpyGameScreen.showGameArea(screen, screen.gameCenter, (int) screen.game.getRadius(), callback), 2500);
    }
}
