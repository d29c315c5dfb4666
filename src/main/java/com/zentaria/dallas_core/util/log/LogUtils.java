/*
 * Forwards each message to the android.util.Log level named by the method letter (v, d, i, e). The
 * tag is either the one given, a class's simple name, or the shared TAG. Every method is static
 * and keeps no state.
 */
package com.zentaria.dallas_core.util.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; e(msg) logs under the tag "LogUtils".
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so a missing message is still
        // logged.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(Class<?> clazz, String msg) {
        Log.d(clazz.getSimpleName(), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(Class<?> clazz, String msg) {
        Log.e(clazz.getSimpleName(), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
