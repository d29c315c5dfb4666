/*
 * Base for foreground services. On Android 8.0 and later, onCreate registers a minimum-importance
 * channel named by getChannelName and moves the service to the foreground with a notification
 * whose ID is getChannelId. onStartCommand returns START_STICKY, so the system restarts a killed
 * service with a null intent. startService uses startForegroundService on 8.0 and later, which
 * relies on that startForeground call in onCreate.
 */
package com.zentaria.connectpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.zentaria.connectddpush.R;

public abstract class ServiceCompat extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int channelId = getChannelId();
            NotificationChannel channel = new NotificationChannel(""+channelId, getChannelName(), NotificationManager.IMPORTANCE_MIN);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            // After startForegroundService, startForeground must be called within a few seconds,
            // so subclasses have to keep calling super.onCreate().
            startForeground(getChannelId(), getNotification());
        }
    }


    public String getNotificationContent() {
        return "";
    }

    public Notification getNotification() {
        String content = getNotificationContent();
        return createNormalNotification(content);
    }


    protected abstract String getChannelName();

    protected abstract int getChannelId();

    protected Notification createNormalNotification(String content) {
        int id = getChannelId();
       NotificationCompat.Builder builder = new NotificationCompat.Builder(this, ""+id);
        // With the default empty content, the notification carries no title or text.
        if (TextUtils.isEmpty(content)) {
            return builder.build();
        }
        Notification notification = builder
                .setContentTitle(getString(R.string.app_name))
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .build();
        return builder.build();
    }

    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0+
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

}
