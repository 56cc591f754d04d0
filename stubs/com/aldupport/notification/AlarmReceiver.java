// Replacement for the aldupport notification library, which no registry serves:
// schedules a reminder three days ahead with AlarmManager and posts it as a notification.
package com.aldupport.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    private static final long THREE_DAYS = 3 * AlarmManager.INTERVAL_DAY;
    private static final String CHANNEL = "reminder";

    public static void setNotificationAfterThreeDays(Context context, String title, String text, boolean repeat) {
        Intent intent = new Intent(context, AlarmReceiver.class)
                .putExtra("title", title)
                .putExtra("text", text);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long at = System.currentTimeMillis() + THREE_DAYS;
        if (repeat) {
            alarms.setRepeating(AlarmManager.RTC_WAKEUP, at, THREE_DAYS, pending);
        } else {
            alarms.set(AlarmManager.RTC_WAKEUP, at, pending);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.createNotificationChannel(new NotificationChannel(CHANNEL,
                context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("text"))
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        notifications.notify(1, notification);
    }
}
