/*
 * Callback interface for a timed process: start and finish with milliseconds, plus refresh.
 */
package com.pelrera.spytricks.listeners;

public interface TimeListener {
    void onStarted(long millis);

    void onFinished(long millis);

    void onRefresh();
}
