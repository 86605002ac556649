package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

/**
 * Holds the observer and result until run is called, then passes both to
 * DelayedMapCallback.access$1000.
 */
final class ResultRunnable implements Runnable {
    private final DelayedMapCallback observer;
    private final com.androidmapsextensions.h.a_2 result;

    private ResultRunnable(DelayedMapCallback observer, com.androidmapsextensions.h.a_2 result) {
        this.observer = observer;
        this.result = result;
    }

    public static Runnable create(DelayedMapCallback observer, com.androidmapsextensions.h.a_2 result) {
        return new ResultRunnable(observer, result);
    }

    @Override
    public void run() {
        DelayedMapCallback.access$1000(this.observer, this.result);
    }
}
