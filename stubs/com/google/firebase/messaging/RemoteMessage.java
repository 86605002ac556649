// Stand-in for Firebase Cloud Messaging (not served by Maven Central): com.google.firebase.messaging.RemoteMessage, read from the message's Bundle like the real one.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> values = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    values.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(values);
        }
        return data;
    }

    public Notification getNotification() {
        if (notification == null && Notification.present(bundle)) {
            notification = new Notification(bundle);
        }
        return notification;
    }

    /**
     * Holds only title and body, where the Firebase Notification also gives icon, sound, click
     * action and localization keys.
     */
    public static class Notification {
        private final String title;
        private final String body;

        Notification(Bundle bundle) {
            this.title = value(bundle, "title");
            this.body = value(bundle, "body");
        }

        static boolean present(Bundle bundle) {
            if ("1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.notification.e"))) {
                return true;
            }
            for (String key : bundle.keySet()) {
                if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                    return true;
                }
            }
            return false;
        }

        private static String value(Bundle bundle, String key) {
            String value = bundle.getString("gcm.n." + key);
            return value != null ? value : bundle.getString("gcm.notification." + key);
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

    }
}
