/*
 * Receives OnlineService's alarm and, when DeviceUtil reports a network connection, sends TICK so
 * the service re-arms the alarm and takes its wake lock. On KitKat and later a skipped tick leaves
 * no alarm pending until the service is created again.
 */
package com.zentaria.connectpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.zentaria.util.DeviceUtil;

public class TickAlarmReceiver extends BroadcastReceiver {
    PowerManager.WakeLock wakeLock;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DeviceUtil.isNetworkConnected(context)) { // 无网络不尝试连接
            return;
        }
        Intent serviceIntent = new Intent(context, OnlineService.class);
        serviceIntent.putExtra("CMD", "TICK");
        serviceIntent.putExtra("STOP", false);
        ServiceCompat.startService(context, serviceIntent);
    }
}
