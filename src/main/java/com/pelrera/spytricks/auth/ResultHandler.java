package com.pelrera.spytricks.auth;

import android.content.Intent;

// The sign-in flow waiting for an activity result: MainActivity hands it the results it does not handle itself.
public class ResultHandler {

    public interface Listener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private static ResultHandler instance;

    private final Listener listener;

    public ResultHandler(Listener listener) {
        this.listener = listener;
    }

    public static ResultHandler getInstance() {
        return instance;
    }

    public static void setInstance(ResultHandler handler) {
        instance = handler;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        instance = null;
        listener.onActivityResult(requestCode, resultCode, data);
    }
}
