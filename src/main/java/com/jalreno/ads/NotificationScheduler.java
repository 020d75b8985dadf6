/*
 * Holds a one-day alarm interval, and cancels a posted notification by its id through the system
 * NotificationManager.
 */
package com.jalreno.ads;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The SDK's notifications.
 */
class NotificationScheduler {
    static final long INTERVAL_1_DAY = AlarmManager.INTERVAL_DAY;

    static void cancelNotifications(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
