/*
 * Handles incoming Firebase Cloud Messaging messages: it logs the sender and any data payload,
 * then shows a local notification for a notification payload only while the user has an id.
 * UserPreferences is injected in onCreate. If the session is null, the user counts as logged out
 * and nothing is shown. Data-only messages produce log output and nothing else.
 */
package com.pelrera.spytricks.fcm;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.helpers.NotificationHelper;

import javax.inject.Inject;

public class SpytricksMessagingService extends FirebaseMessagingService {

    @Inject
    protected UserPreferences userSession;

    @Override
    public void onCreate() {
        super.onCreate();
        SpytricksApp.getInstance().getComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MessagingService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MessagingService", "Message data payload: " + remoteMessage.getData());
        }

        boolean loggedIn = userSession != null && userSession.hasUserId();

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null && loggedIn) {
            Log.d("MessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            // TextUtils.isEmpty treats null and "" alike, so a missing or empty title falls back
            // to the app name. The body follows the same rule, so a payload with only a body still
            // shows a titled notification.
            String title = TextUtils.isEmpty(notification.getTitle())
                    ? getApplicationContext().getString(R.string.app_name)
                    : notification.getTitle();
            String body = TextUtils.isEmpty(notification.getBody())
                    ? getApplicationContext().getString(R.string.app_name)
                    : notification.getBody();
            NotificationHelper.showNotification(getApplicationContext(),
                    title, body);
        }
    }
}
