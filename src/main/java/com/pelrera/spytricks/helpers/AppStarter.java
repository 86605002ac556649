/*
 * Creates the app's notification channel at start-up, on Android 8.0 and later only.
 */
package com.pelrera.spytricks.helpers;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.pelrera.spytricks.R;

/** Start-up work of the Application: creates the notification channel that tray notifications use. */
public class AppStarter {

    /**
     * Notifications must be posted with this same id to land in the channel created below.
     */
    public static final String CHANNEL_ID = "spytricks";

    public static void start(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) application.getSystemService(Application.NOTIFICATION_SERVICE);
            // If the system service is missing, no channel is created and no error is raised.
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        application.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }
}
