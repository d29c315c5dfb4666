/*
 * Stand-in for EasyProtector's EasyProtectorLib (com.lahm.library), which no registry serves:
 * plain checks of the device (virtual copy, root, debuggable build, Xposed, emulator).
 */
package com.lahm.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.lang.reflect.Field;

public class EasyProtectorLib {

    /** The process is not the app's own (its name does not start with the package name). */
    public static boolean checkIsRunningInVirtualApk(String packageName, VirtualCheckCallback callback) {
        String name = VirtualApkCheckUtil.read("/proc/self/cmdline").split("\0")[0];
        return VirtualApkCheckUtil.report(!name.startsWith(packageName), callback);
    }

    public static boolean checkIsRoot() {
        for (String su : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"}) {
            if (new File(su).exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public static boolean checkIsDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean checkIsXposedExist() {
        try {
            Class.forName("de.robv.android.xposed.XposedHelpers");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Turns Xposed's hooks off; true when that worked. */
    public static boolean checkXposedExistAndDisableIt() {
        try {
            Field field = Class.forName("de.robv.android.xposed.XposedBridge").getDeclaredField("disableHooks");
            field.setAccessible(true);
            field.set(null, true);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean checkIsRunningInEmulator(Context context, VirtualCheckCallback callback) {
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
        return VirtualApkCheckUtil.report(emulator, callback);
    }
}
