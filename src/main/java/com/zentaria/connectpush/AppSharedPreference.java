/*
 * Stores the push settings (activity name, user ID, small-icon resource ID and registration ID) in
 * one private SharedPreferences file through static get/set pairs keyed by fixed strings. Setters
 * write synchronously with commit(), so a getter called right afterwards sees the new value;
 * ConnectPush.connect relies on this when it reads the registration ID back. Getters return "" or
 * 0 for a key that was never written.
 */
package com.zentaria.connectpush;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreference
{
    /**
     * Reassigned by the first six accessors on every call, so it only holds the last fetched
     * preferences object and carries no state between calls.
     */
    private static SharedPreferences settings;
    private static final String REGID = "REGID";

    private static String SYS_SHAREDPREF = "SYS_SHAREDPREF";
    private static String ATY_NAME = "ATY_NAME";
    private static String USERID = "USERID";
    private static String ICON = "ICON";

    private static SharedPreferences getSP(Context context)
    {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(SYS_SHAREDPREF, 0);
    }

    public static String getAtyName(Context context) {
        settings = getSP(context);
        return settings.getString(ATY_NAME, "");
    }

    public static void setAtyName(Context context, String name) {
        settings = getSP(context);
        settings.edit().putString(ATY_NAME, name).commit();
    }

    public static String getUserId(Context context) {
        settings = getSP(context);
        return settings.getString(USERID, "");
    }

    public static void setUserId(Context context, String userId) {
        settings = getSP(context);
        settings.edit().putString(USERID, userId).commit();
    }

    public static int getIcon(Context context) {
        settings = getSP(context);
        return settings.getInt(ICON, 0);
    }

    public static void setIcon(Context context, int icon) {
        settings = getSP(context);
        settings.edit().putInt(ICON, icon).commit();
    }

    public static void setRegID(Context context, String regID) {
        SharedPreferences settings = getSP(context);
        settings.edit().putString(REGID, regID).commit();
    }

    public static String getRegid(Context context) {
        return getSP(context).getString(REGID, "");
    }
}
