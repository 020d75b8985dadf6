package com.jalreno.ads;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The SDK's notifications.
 */
class NotificationScheduler {
    static final long INTERVAL_1_DAY = 24 * 60 * 60 * 1000L;

    static void cancelNotifications(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
