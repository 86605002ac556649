// Stand-in for PugNotification (not served by Maven Central): br.com.goncalves.pugnotification.notification.Simple, posting through NotificationManager.
package br.com.goncalves.pugnotification.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class Simple {
    private final NotificationCompat.Builder builder;
    private final int notificationId;
    private Notification notification;

    Simple(NotificationCompat.Builder builder, int notificationId) {
        this.builder = builder;
        this.notificationId = notificationId;
    }

    public void build() {
        notification = builder.build();
        NotificationManager manager = (NotificationManager) PugNotification.singleton.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }
}
