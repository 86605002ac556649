package com.pelrera.spytricks.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.pelrera.spytricks.SpytricksApp;

/** Started while the player is in a game: keeps the game socket session open (restarted by the system if killed). */
public class NotificationService extends Service {

    private static final String TAG = "NotificationService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SpytricksApp app = SpytricksApp.getInstance();
        if (app != null && app.getNetwork() != null) {
            try {
                app.checkSession(connected -> Log.d(TAG, "game session connected: " + connected));
            } catch (Exception e) {
                Log.e(TAG, "game session", e);
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
