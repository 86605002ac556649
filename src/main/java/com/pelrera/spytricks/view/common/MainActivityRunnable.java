/*
 * Runnable that holds one MainActivity and calls its openStartScreen each time it is run.
 */
package com.pelrera.spytricks.view.common;

final class MainActivityRunnable implements Runnable {

    private final MainActivity activity;

    private MainActivityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final MainActivity activity) {
        return new MainActivityRunnable(activity);
    }

    @Override
    public void run() {
        activity.openStartScreen();
    }
}
