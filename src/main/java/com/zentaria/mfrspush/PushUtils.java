/*
 * Entry point of push setup: the constructor stores the callback statically, connect() asks the
 * gateway for the channel, and initDDPush is the fallback that makes a device ID, saves it in both
 * preference classes, registers it and starts OnlineService with a RESET command.
 */
package com.zentaria.mfrspush;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zentaria.connectpush.AppSharedPreference;
import com.zentaria.connectpush.OnlineService;
import com.zentaria.util.DeviceUtil;

public class PushUtils {
    private static IResult mResult;
    private static final String TAG = "MfrsPushApplication";
    public static GetToken getToken;

    public static IResult getResult() {
        return mResult;
    }

    /**
     * Stores into a static field, so the last instance built supplies the callback ConnectPush
     * calls.
     */
    public PushUtils(IResult result) {
        mResult = result;
    }

    public static PushutilsClient builder() {
        return new PushutilsClient();
    }

    public void connect(Context context) {
        //init push service
        ConnectPush.connect(context);
    }

    public static void initDDPush(Context context) {
        //生成deviceid并注册
        String deviceId = DeviceUtil.deviceUuid(context).toString();
        PushSharedPreference.setDDPushID(context, deviceId);
        AppSharedPreference.setRegID(context, deviceId);
        // The ID read back here equals deviceId, since the commit above has already written it.
        ConnectPush.connectServer(context, "Self2", PushSharedPreference.getDDPushID(context));
        Intent intent = new Intent(context, OnlineService.class);
        intent.putExtra("CMD", "RESET");
        // From Android O on, a service started from the background must use startForegroundService
        // and then call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static GetToken getGetToken() {
        return getToken;
    }

    public void setGetToken(GetToken getToken) {
        PushUtils.getToken = getToken;
    }
}
