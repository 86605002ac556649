// Stand-in for PugNotification (not served by Maven Central): br.com.goncalves.pugnotification.notification.Load, the builder over NotificationCompat.Builder.
package br.com.goncalves.pugnotification.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class Load {
    private static final String TAG = "Pugnotification";

    private final NotificationCompat.Builder builder;
    private int notificationId;
    private String title;
    private String message;
    private int smallIcon;

    Load(Context context) {
        this.builder = new NotificationCompat.Builder(context);
    }

    public Load identifier(int identifier) {
        if (identifier <= 0) {
            throw new IllegalStateException("Resource ID Should Not Be Less Than Or Equal To Zero!");
        }
        this.notificationId = identifier;
        return this;
    }

    public Load title(String title) {
        if (title == null) {
            throw new IllegalStateException("Title Must Not Be Null!");
        }
        if (title.trim().length() == 0) {
            throw new IllegalArgumentException("Title Must Not Be Empty!");
        }
        this.title = title;
        this.builder.setContentTitle(title);
        return this;
    }

    public Load message(String message) {
        if (message.trim().length() == 0) {
            throw new IllegalArgumentException("Message Must Not Be Empty!");
        }
        this.message = message;
        this.builder.setContentText(message);
        return this;
    }

    public Load smallIcon(int smallIcon) {
        if (smallIcon <= 0) {
            throw new IllegalArgumentException("Resource ID Should Not Be Less Than Or Equal To Zero!");
        }
        this.smallIcon = smallIcon;
        this.builder.setSmallIcon(smallIcon);
        return this;
    }

    public Load flags(int defaults) {
        this.builder.setDefaults(defaults);
        return this;
    }

    public Load click(PendingIntent pendingIntent) {
        this.builder.setContentIntent(pendingIntent);
        return this;
    }

    public Load sound(Uri sound) {
        if (sound == null) {
            throw new IllegalArgumentException("Sound Must Not Be Null.");
        }
        this.builder.setSound(sound);
        return this;
    }

    public Load autoCancel(boolean autoCancel) {
        this.builder.setAutoCancel(autoCancel);
        return this;
    }

    public Simple simple() {
        if (title == null || title.isEmpty() || message == null || message.isEmpty() || smallIcon <= 0) {
            Log.w(TAG, "Notification Shall Contain At Least Those Attributes Valid: title, message, smallIcon");
        }
        return new Simple(builder, notificationId);
    }
}
