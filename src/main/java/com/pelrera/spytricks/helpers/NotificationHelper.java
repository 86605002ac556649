/*
 * Delivers messages to the user. A message shows as an in-app dialog, or as a notification that
 * goes out as a package-local broadcast while the app is in the foreground and otherwise as a
 * system notification that opens MainActivity. The class also starts and stops NotificationService
 * and cancels system notifications by id.
 */
package com.pelrera.spytricks.helpers;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.services.NotificationService;
import com.pelrera.spytricks.view.common.MainActivity;

public class NotificationHelper {

    private static class NotificationCache {

        private SparseArray<Object> entries = new SparseArray<>();

        public NotificationCache() {

        }
    }

    /**
     * Shows a custom alert with the message as left-aligned text and an "Ok" primary button that
     * has no click action of its own.
     */
    public static void showMessageDialog(Activity ctx, String message) {
        SpyAlertDialog dialog = new SpyAlertDialog(ctx);
        dialog.addLeftText(message);
        dialog.addPrimaryButton("Ok", null);
        dialog.show();
    }

    private static NotificationCache cache = new NotificationCache();

    public static void startNotificationService(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        context.startService(intent);
    }

    /**
     * showNotification always posts with identifier 1, so passing 1 here removes that
     * notification. Each new notification also replaces the previous one for the same reason.
     */
    public static void cancelNotification(Context context,
                                          int notificationId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) context.getSystemService(ns);
        nMgr.cancel(notificationId);

    }

    /**
     * Sends action "new_notification" with the text in extra "message". setPackage limits delivery
     * to receivers inside this app.
     */
    public static void sendNotificationBroadcast(Context context, String text) {
        Intent sendIntent = new Intent("new_notification");
        sendIntent.putExtra("message", text);
        sendIntent.setPackage(context.getPackageName());
        context.sendBroadcast(sendIntent);
    }

    public static void showNotification(Context context, String title,
                                        String text) {

        // Fallbacks: an empty or null title becomes the app name, and an empty text then copies
        // the title, so showNotification(ctx, "", null) uses the app name for both.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }

        if (TextUtils.isEmpty(text)) {
            text = title;
        }


        // While the app is in the foreground, only the text is broadcast and the title is dropped;
        // no system notification is posted.
        if (SpytricksApp.isForeground) {
            sendNotificationBroadcast(context, text);
            return;
        }

        Uri soundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent notifIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and removes
        // activities above it, instead of stacking a new copy.
        notifIntent
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 and creates a
        // new one, so the tap carries the current intent.
        PendingIntent pending = PendingIntent.getActivity(context, 0, notifIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Post the notification through the notification builder library
        br.com.goncalves.pugnotification.notification.PugNotification.with(context).load().identifier(1).title(title).message(text).smallIcon(R.drawable.ic_push_icon).flags(-1).click(pending)
                .sound(soundUri).autoCancel(true).simple().build();
    }

    public static void stopNotificationService(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        context.stopService(intent);
    }
}
