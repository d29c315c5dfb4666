/*
 * Parses JSON strings into objects and serialises objects back through one lazily built Gson that
 * writes null fields and leaves HTML characters unescaped. The parsing overloads return null for
 * empty input or for any parse exception, which they also log. The Context variants also show a
 * toast: a caller-supplied or fixed message for empty input, and a fixed message for bad data.
 */
package com.zentaria.movinginspection.utils;

import android.content.Context;

import com.zentaria.movinginspection.views.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {

    private static String TAG = "GsonUtils";
    private static Gson mGson;

    public static <T> T getGsonData(String userInfo, Class<T> clazz) {
        // Empty input returns null without calling Gson, so callers must null-check whatever the
        // input.
        if (StringUtils.isEmpty(userInfo)) {
            return null;
        } else {
            try {
                return getGson().fromJson(userInfo, clazz);
            } catch (Exception e) {
                L.e(TAG, "getGsonData()-" + e);
                return null;
            }
        }
    }

    public static <T> T getGsonData(Context context,String msg, String userInfo, Class<T> clazz) {
        if (StringUtils.isEmpty(userInfo)) {
            ToastUtils.showShortToast(context,msg);
            return null;
        } else {
            try {
                return getGson().fromJson(userInfo, clazz);
            } catch (Exception e) {
                L.e(TAG, "getGsonData()-" + e);
                ToastUtils.showShortToast(context,"数据异常,请联系管理员");
                return null;
            }
        }
    }

    public static <T> T getGsonData(Context context,String userInfo, Class<T> clazz) {
        if (StringUtils.isEmpty(userInfo)) {
            ToastUtils.showShortToast(context,"暂无数据");
            return null;
        } else {
            try {
                return getGson().fromJson(userInfo, clazz);
            } catch (Exception e) {
                L.e(TAG, "getGsonData()-" + e);
                ToastUtils.showShortToast(context,"数据异常,请联系管理员");
                return null;
            }
        }
    }

    public static String ToJson(Object object) {
        return getGson().toJson(object);
    }

    public static Gson getGson() {
        // Built on the first use and shared by every parse and serialise call after that.
        if (mGson == null) {
            mGson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
        }
        return mGson;
    }
}
