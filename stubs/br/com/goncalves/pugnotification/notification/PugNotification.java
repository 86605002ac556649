// Stand-in for PugNotification (not served by Maven Central): br.com.goncalves.pugnotification.notification.PugNotification.
package br.com.goncalves.pugnotification.notification;

import android.app.NotificationManager;
import android.content.Context;

public class PugNotification {
    static PugNotification singleton = null;

    final Context context;

    private PugNotification(Context context) {
        this.context = context;
    }

    public static PugNotification with(Context context) {
        if (singleton == null) {
            synchronized (PugNotification.class) {
                if (singleton == null) {
                    if (context == null) {
                        throw new IllegalArgumentException("Context must not be null.");
                    }
                    singleton = new PugNotification(context.getApplicationContext());
                }
            }
        }
        return singleton;
    }

    public Load load() {
        return new Load(context);
    }

    public void cancel(int identifier) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(identifier);
    }
}
