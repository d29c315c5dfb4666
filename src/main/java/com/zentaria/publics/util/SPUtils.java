/*
 * Reads and writes single preference values in a named SharedPreferences file, FILE_NAME unless
 * another is given; the runtime type of the value or default chooses the typed putter or getter,
 * and the named getters read user and plant fields as strings, "" when unset.
 */
package com.zentaria.publics.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentaria.publics.base.BaseApplication;

/**
 * SharedPreferences helper of the mobile-inspection module. The default file is "MovingAPP", where
 * the main app hands over the user's data.
 */
public class SPUtils {

    public static final String FILE_NAME = "MovingAPP";

    private static SharedPreferences sp(String file) {
        return BaseApplication.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(FILE_NAME, key, value);
    }

    /**
     * Integer, Boolean, Float and Long keep their type; any other value, a Double included, is
     * stored as its toString text, and null as a null string.
     */
    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = sp(file).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a get right after already sees the value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        return get(FILE_NAME, key, defaultValue);
    }

    /**
     * The default must be Integer, Boolean, Float, Long, String or null, and the key must have
     * been stored with the type the default selects, since the typed SharedPreferences getters
     * throw ClassCastException otherwise; other default types fail the String cast.
     */
    public static Object get(String file, String key, Object defaultValue) {
        SharedPreferences sp = sp(file);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    public static String getUserEmpNo() {
        return (String) get(FILE_NAME, "user_empno", "");
    }

    public static String getUserName() {
        return (String) get(FILE_NAME, "user_name", "");
    }

    /** The plant code (pcode). */
    public static String getFactoryName() {
        return (String) get(FILE_NAME, "FactoryName", "");
    }

    /** The plant id. */
    public static String getFactoryCode() {
        return (String) get(FILE_NAME, "FactoryCode", "");
    }

    /** The plant's name. */
    public static String getFactoryCH() {
        return (String) get(FILE_NAME, "FactoryCH", "");
    }
}
