package com.zentaria.connectpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on a push notification: reports the click of the push (PUSHID) for the stored user, then
 * opens the app with the push's message (MSG).
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String msg = intent.getStringExtra("MSG");
        final String pushId = intent.getStringExtra("PUSHID");
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JniManager.clickLog(app, JniManager.getDynamicString(0), AppSharedPreference.getUserId(app), pushId);
            }
        }).start();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launch.putExtra("MSG", msg);
            context.startActivity(launch);
        }
    }
}
