/*
 * Thin wrappers over android.util.Log in which String.valueOf turns a null message into the text
 * "null" before it is logged.
 */
package com.zentaria.movinginspection.utils;

import android.util.Log;

/**
 * Log helper of the module; messages without a tag go under "MovingAPP".
 */
public class L {

    private static final String TAG = "MovingAPP";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
