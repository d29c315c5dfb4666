/*
 * Registers and unregisters a user with a remote push server, and starts OnlineService when
 * registration succeeds. connect stores the icon, the user ID and a device UUID, builds a JSON
 * request and sends it on an AsyncTask. logOut sends a similar request without the device fields.
 * Both tasks post the JSON, wrapped by DeviceUtil.buildPayload, through HttpClient to the URL from
 * JniManager.getDynamicString(0).
 */
package com.zentaria.connectpush;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.util.DeviceUtil;
import com.zentaria.util.HttpClient;

public class ConnectPush {

    /**
     * Static so that the AsyncTask callback, which has no context of its own, can start the
     * service; a later connect or logOut overwrites it before an earlier task finishes.
     */
    private static Context mContext;
    private final static String ChannelType = "Self2";




    //注册：保存用户ID和通知图标，进行联网
    public static void connect(Context context, String userId, int smallIcon) {
        mContext=context;

        AppSharedPreference.setIcon(context, smallIcon);
        AppSharedPreference.setUserId(context, userId);
        // Must be written before the request reads it back a few lines below;
        // OnlineService.resetClient also derives its client key from this stored value.
        AppSharedPreference.setRegID(context, DeviceUtil.deviceUuid(context).toString());
        JSONObject data = new JSONObject();
        data.put("AccountNo", userId);
        data.put("PackageName", JniManager.getpac(context));
        data.put("ChannelType", ChannelType);
        data.put("Device", AppSharedPreference.getRegid(context));
        data.put("PhoneModel", JniManager.getDev());

        data.put("Func", JniManager.getDynamicString(6));
        new ConnectServer().execute(data.toString());
    }


    //退出队列
    public static void logOut(Context context, String userId){
        mContext=context;
        JSONObject data = new JSONObject();
        data.put("AccountNo", userId);
        data.put("PackageName", JniManager.getpac(context));
        data.put("ChannelType", ChannelType);
        data.put("Func", JniManager.getDynamicString(7));
        new DisconnectServer().execute(data.toString());
    }

    protected static class DisconnectServer extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            String response = new HttpClient().post(
                    JniManager.getDynamicString(0), DeviceUtil.buildPayload(params[0], 10), JniManager.getDynamicString(4));
            return response;
        }
    }

    protected static class ConnectServer extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            String response = new HttpClient().post(
                    JniManager.getDynamicString(0), DeviceUtil.buildPayload(params[0], 10), JniManager.getDynamicString(3));
            return response;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                String response = DeviceUtil.decryptResponse(s, 10);
                CommonResult commonResult = JSON.parseObject(response, CommonResult.class);
                // The service starts only when the decrypted reply parses and IsOk equals "1"; a
                // parse error or a null IsOk throws into the catch, and nothing starts.
                if (commonResult != null && commonResult.getIsOk().equals("1")){
                    Intent intent = new Intent(mContext, OnlineService.class);
                    // RESET makes OnlineService.onStartCommand take its wake lock and rebuild its
                    // client.
                    intent.putExtra("CMD", "RESET");
                    intent.putExtra("STOP", false);
                    ServiceCompat.startService(mContext, intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
