/*
 * Runnable that shows the game area on the observer's screen, centred on its gameCenter, and
 * passes the callback on.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import com.androidmapsextensions.GoogleMap;

final class ResultRunnable implements Runnable {
    private final DelayedMapCallback observer;
    private final GoogleMap.CancelableCallback result;

    private ResultRunnable(DelayedMapCallback observer, GoogleMap.CancelableCallback result) {
        this.observer = observer;
        this.result = result;
    }

    public static Runnable create(DelayedMapCallback observer, GoogleMap.CancelableCallback result) {
        return new ResultRunnable(observer, result);
    }

    @Override
    public void run() {
        // The game radius is truncated to int, so 750.9 becomes 750.
        SpyGameScreen.showGameArea(observer.screen, observer.screen.gameCenter, (int) observer.screen.game.getRadius(), result);
    }
}
