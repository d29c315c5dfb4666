/*
 * Static wrappers over one private preference file holding registration IDs, an MFRS value, an
 * activity name, user and account IDs and an icon int. Each setter writes synchronously with
 * commit(), and each getter falls back to an empty string, or 0 for the icon, when the key is
 * missing.
 */
package com.zentaria.mfrspush;

import android.content.Context;
import android.content.SharedPreferences;

public class PushSharedPreference {
    /**
     * Reassigned by many accessors just before use and never read in a method that has not first
     * set it.
     */
    private static SharedPreferences settings;
    private static final String REGID = "REGID";
    private final static String MFRS = "MFRS";
    private static String DDPUSH_ID = "DDPUSH_ID";
    private final static String PUSH_SHAREDPREF = "PUSH_SHAREDPREF";
    private static String ATY_NAME = "ATY_NAME";
    private static String USERID = "USERID";
    private static String ACCOUNTID = "ACCOUNTID";
    private static String ICON = "ICON";

    /**
     * MODE_PRIVATE limits the file to this app; every accessor goes through this one file name.
     */
    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(PUSH_SHAREDPREF, Context.MODE_PRIVATE);
    }

    public static void setRegID(Context context, String regid) {
        // commit() writes on the calling thread and returns a success flag that is ignored here.
        getSP(context).edit().putString(REGID, regid).commit();
    }

    public static String getRegid(Context context) {
        return getSP(context).getString(REGID, "");
    }

    /**
     * Holds the device ID made by PushUtils.initDDPush, which reads it straight back after storing
     * it.
     */
    public static void setDDPushID(Context context, String deviceId) {
        getSP(context).edit().putString(DDPUSH_ID, deviceId).commit();
    }

    public static String getDDPushID(Context context) {
        return getSP(context).getString(DDPUSH_ID, "");
    }

    public static void setMFRS(Context context, String mfrs) {
        getSP(context).edit().putString(MFRS, mfrs).commit();
    }

    public static String getMFRS(Context context) {
        return getSP(context).getString(MFRS, "");
    }

    public static String getAtyName(Context context) {
        settings = getSP(context);
        return settings.getString(ATY_NAME, "");
    }

    public static void setAtyName(Context context, String atyName) {
        settings = getSP(context);
        settings.edit().putString(ATY_NAME, atyName).commit();
    }

    public static String getUserId(Context context) {
        settings = getSP(context);
        return settings.getString(USERID, "");
    }

    public static void setUserId(Context context, String userId) {
        settings = getSP(context);
        settings.edit().putString(USERID,userId).commit();
    }

    public static String getAccountId(Context context) {
        settings = getSP(context);
        return settings.getString(ACCOUNTID, "");
    }

    public static void setAccountId(Context context, String accountId) {
        settings = getSP(context);
        settings.edit().putString(ACCOUNTID,accountId).commit();
    }

    public static int getIcon(Context context) {
        settings = getSP(context);
        return settings.getInt(ICON, 0);
    }

    public static void setIcon(Context context, int icon) {
        settings = getSP(context);
        settings.edit().putInt(ICON,icon).commit();
    }


    /**
     * Removes every key in the file, including the user ID that ConnectPush sends as AccountNo.
     */
    public static void  clearAllSharedPreference(Context context){
        settings = getSP(context);
        settings.edit().clear().commit();
    }


}
