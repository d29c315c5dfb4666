/*
 * Turns each received tick broadcast into a "TICK" command for OnlineService, and drops the tick
 * while no network is connected.
 */
package com.zentaria.dallas.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

public class TickAlarmReceiver extends BroadcastReceiver {
    PowerManager.WakeLock wakeLock;

    @Override
    public void onReceive(Context context, Intent intent) {
        //当前无网络连接时不进行推送
        if (!Util.hasNetwork(context)) {
            return;
        }
        Intent i = new Intent(context, OnlineService.class);
        i.putExtra("CMD", "TICK");
        // From API 26 a background start needs startForegroundService, which obliges the service
        // to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }
}
