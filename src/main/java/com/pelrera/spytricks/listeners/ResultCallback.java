package com.pelrera.spytricks.listeners;

/**
 * Common result callback
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
