/*
 * Turns each alarm broadcast into a reminder notification that opens the app. It reads the alarm's
 * code, creates the channel on Android 8 and later, and wraps the launch intent in a
 * PendingIntent. It then posts the notification, using the code both as the request code and as
 * the notification id.
 */
package com.core.reminder.broadcastreceiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.logodesigner.iconmaker.R;

/**
 * Gets the alarms AlarmScheduler sets (extra "code", the alarm's request code) and posts the
 * reminder notification, under that code, which opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, so all such alarms share request code 0 and notification id
        // 0, and each new one replaces the last.
        int code = intent.getIntExtra("code", 0);

        // Channels exist only from API 26. Creating a channel whose id already exists adds no
        // second channel, so this can run on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        Intent openApp = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The code as request code keeps a separate PendingIntent per alarm. FLAG_UPDATE_CURRENT
        // refreshes a matching one, and a mutability flag is required when targeting Android 12
        // and later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, code, openApp,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_logo_with_shadow)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Because the notification id is the alarm's code, an alarm that fires again replaces its
        // own notification instead of adding a second one.
        NotificationManagerCompat.from(context).notify(code, builder.build());
    }
}
