/*
 * Both getters share one PackageManager lookup of the app's own package; if it throws, they fall
 * back to 0 and an empty string instead of failing.
 */
package com.zentaria.movinginspection.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class VersionMsgUtils {

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        return info == null ? "" : info.versionName;
    }
}
