package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

/**
 * Holds the observer and result until run is called, then passes both to
 * DelayedCameraCallback.access$1000.
 */
final class ResultRunnableAlt implements Runnable {
    private final DelayedCameraCallback observer;
    private final com.androidmapsextensions.h.a_2 result;

    private ResultRunnableAlt(DelayedCameraCallback observer, com.androidmapsextensions.h.a_2 result) {
        this.observer = observer;
        this.result = result;
    }

    public static Runnable create(DelayedCameraCallback observer, com.androidmapsextensions.h.a_2 result) {
        return new ResultRunnableAlt(observer, result);
    }

    @Override
    public void run() {
        DelayedCameraCallback.access$1000(this.observer, this.result);
    }
}
