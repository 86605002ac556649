/*
 * Broadcast receiver whose constructor and onReceive handler are both empty, so any broadcast
 * delivered to it has no effect.
 */
package com.pelrera.spytricks.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
