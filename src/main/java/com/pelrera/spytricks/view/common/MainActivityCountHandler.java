package com.pelrera.spytricks.view.common;

import android.view.View;

// Counts taps (or counts reported by a stream); the tenth in a row runs the action and starts over.
class MainActivityCountHandler {

    private final Runnable action;
    private int count;

    MainActivityCountHandler(Runnable action) {
        this.action = action;
    }

    void onTenClick(View view) {
        onTenCount(count + 1);
    }

    void onTenCount(Integer value) {
        count = value;
        if (count >= 10) {
            count = 0;
            action.run();
        }
    }

    void onTenError(Throwable error) {
        count = 0;
        error.printStackTrace();
    }
}
