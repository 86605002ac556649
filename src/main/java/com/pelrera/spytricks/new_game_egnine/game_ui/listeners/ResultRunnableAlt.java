/*
 * Runnable that moves the camera of the observer's screen to spyMarker's position, read when it
 * runs rather than when it was created.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import com.androidmapsextensions.GoogleMap;

final class ResultRunnableAlt implements Runnable {
    private final DelayedCameraCallback observer;
    private final GoogleMap.CancelableCallback result;

    private ResultRunnableAlt(DelayedCameraCallback observer, GoogleMap.CancelableCallback result) {
        this.observer = observer;
        this.result = result;
    }

    public static Runnable create(DelayedCameraCallback observer, GoogleMap.CancelableCallback result) {
        return new ResultRunnableAlt(observer, result);
    }

    @Override
    public void run() {
        // The true flag and the callback are passed straight to moveCamera.
        observer.screen.moveCamera(observer.screen.spyMarker.getPosition(), true, result);
    }
}
