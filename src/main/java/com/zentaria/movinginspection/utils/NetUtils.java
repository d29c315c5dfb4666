/*
 * Tells whether any network from the application's ConnectivityManager is in the CONNECTED state,
 * and logs whether it is Wi-Fi or mobile.
 */
package com.zentaria.movinginspection.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zentaria.movinginspection.application.MineApplication;

public class NetUtils {
    
    /**
     * 获取网络状态是否连接
     */
    public static boolean getNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) MineApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the answer is false.
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            for (NetworkInfo anInfo : info) {
                // Returns at the first connected entry; a connected network of another type still
                // gives true, but nothing is logged for it.
                if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                    if (anInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        L.d("网络连接状态","WiFi网络连接正常");
                    }
                    if (anInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        L.d("网络连接状态","移动网络连接正常");
                    }
                    return true;
                }
            }
        }
        // Reached when no entry is connected, including when the array is empty.
        return false;
    }
}
