package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

class DelayedCameraCallback implements com.androidmapsextensions.h.a_2 {

    final com.androidmapsextensions.h.a_2 callback;
    final SpyGameScreen screen;

    DelayedCameraCallback(SpyGameScreen game, com.androidmapsextensions.h.a_2 actualCallback) {
        this.screen = game;
        this.callback = actualCallback;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        screen.spyMarker.a(1.0f);
        // The camera move is posted 2500 ms later on the main handler, and the wrapped callback is
        // handed on to it.
        screen.mainHandler.postDelayed(() -> screen.animateCameraTo(screen.spyMarker.e(), true, callback), 2500);
    }
}
