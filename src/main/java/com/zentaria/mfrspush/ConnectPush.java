/*
 * Talks to the push gateway in three calls: connect asks which channel the app should use,
 * connectServer registers a device ID for the stored account, and logOut unregisters that account.
 * Each builds a fastjson object and runs it through its own AsyncTask. Only the channel-info task
 * reads its reply: it either reports FCM through the PushUtils callback or falls back to
 * PushUtils.initDDPush, which in turn calls connectServer.
 */
package com.zentaria.mfrspush;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.util.DeviceUtil;
import com.zentaria.util.HttpClient;
import com.google.gson.Gson;

/**
 * Every request is JSON carrying a Func name, encoded by DeviceUtil.buildPayload with key 10 and
 * posted from a background task.
 */
public class ConnectPush {
    /**
     * Set by connect and logOut; each task gets its own context through its constructor.
     */
    private static Context mContext;

    public static void connect(Context context) {
        mContext = context;
        JSONObject obj = new JSONObject();
        obj.put("AppPackagename", context.getPackageName());
        obj.put("Func", "消息推送-PublicPushV2-GetAppChannelInfo");
        GetAppChannelInfo info = new GetAppChannelInfo(mContext);
        info.execute(obj.toString());
    }

    public static void connectServer(final Context context, String pushType, String deviceId) {
        // An empty or null device ID sends nothing, so no registration takes place.
        if (!TextUtils.isEmpty(deviceId)) {
            JSONObject obj = new JSONObject();
            // The account comes from PushSharedPreference, so it is an empty string until
            // setUserId has run.
            obj.put("AccountNo", PushSharedPreference.getUserId(context));
            obj.put("PackageName", context.getPackageName());
            obj.put("ChannelType", pushType);
            obj.put("Device", deviceId);
            obj.put("PhoneModel", AppUtil.getOSVersion());
            obj.put("Func", "消息推送-PublicPushV2-UserReg");
            ConnectServer connectServer = new ConnectServer(context);
            connectServer.execute(obj.toString());

        }
    }


    /**
     * Unlike connectServer, sends no device ID and checks nothing first, so it posts even when the
     * stored user ID is empty.
     */
    public static void logOut(Context context, String pushType) {
        mContext = context;
        JSONObject obj = new JSONObject();
        obj.put("AccountNo", PushSharedPreference.getUserId(context));
        obj.put("PackageName", context.getPackageName());
        obj.put("ChannelType", pushType);
        obj.put("Func", "消息推送-PublicPushV2-UserLogout");
        DisconnectServer stop = new DisconnectServer(mContext);
        stop.execute(obj.toString());
    }

    //退出连接推送服务
    protected static class DisconnectServer extends AsyncTask<String, Integer, String> {

        private Context context;

        public DisconnectServer(Context context1) {
            context = context1;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpClient http = new HttpClient();
            return http.post("https://gateway.example/api/gateway/v2/request", DeviceUtil.buildPayload(params[0],10),"USER_LOGOUT_FUNCTION_ID_PLACEHOLDER");
        }

        /**
         * The logout reply is discarded, so neither success nor failure is reported.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }

    //连接推送服务
    protected static class ConnectServer extends AsyncTask<String, Integer, String> {

        private Context context;

        public ConnectServer(Context context1) {
            context = context1;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpClient http = new HttpClient();
            return http.post("https://gateway.example/api/gateway/v2/request", DeviceUtil.buildPayload(params[0],10),"USER_REG_FUNCTION_ID_PLACEHOLDER");
        }

        /**
         * The registration reply is discarded too, so a failed registration is neither retried nor
         * reported.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }


    //获取应用推送渠道信息
    protected static class GetAppChannelInfo extends AsyncTask<String, Integer, String> {
        /**
         * This context is what initDDPush receives on every fallback branch.
         */
        private Context context;

        public GetAppChannelInfo(Context context1) {
            context = context1;
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            HttpClient http = new HttpClient();
            result = http.post("https://gateway.example/api/gateway/v2/request", DeviceUtil.buildPayload(params[0],10),"GET_APP_CHANNEL_INFO_FUNCTION_ID_PLACEHOLDER");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("======connect", "GetAppChannelInfo" + result);
            if (!TextUtils.isEmpty(result)) {
                // The reply is decrypted with a second argument of 0, unlike the 10 used to build
                // the request.
                String decoded = DeviceUtil.decryptResponse(result,0);
                Gson gson = new Gson();
                // Gson yields null for an empty decoded string, which leads to the fallback branch
                // below.
                AppChannelInfo info = gson.fromJson(decoded, AppChannelInfo.class);
                if(info!=null){
                    // Counts only when IsOK is exactly "1" and the list is non-empty; only entry 0
                    // is checked, so a list whose FcmChannel values are "1" then "0" selects FCM.
                    if (!TextUtils.isEmpty(info.getIsOK()) && info.getIsOK().equals("1") && info.getList()!=null && info.getList().size()>0) {
                        AppChannelInfo.AppChannelInfoIntem intem = info.getList().get(0);
                        Log.d("======connect", "GetAppChannelInfo2"+intem.getFcmChannel());
                        if ("1".equals(intem.getFcmChannel())) {
                            // Needs a PushUtils built beforehand, since getResult() returns the
                            // callback its constructor stored.
                            PushUtils.getResult().onConnectFCM();
                        } else {
                            PushUtils.initDDPush(context);
                        }
                    } else {
                        PushUtils.initDDPush(context);
                }
                }else{
                    PushUtils.initDDPush(context);
                }

            } else {
                // Every outcome that does not pick FCM, including an empty reply, ends in
                // initDDPush.
                PushUtils.initDDPush(context);
            }
        }
    }
}
