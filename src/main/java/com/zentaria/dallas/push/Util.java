/*
 * Static helpers for the push code: a lowercase hex encoder for a byte range, and a check for an
 * active, connected network.
 */
package com.zentaria.dallas.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {

    /**
     * 生成16进制字符串
     *
     * @param bs
     * @param offset
     * @param len
     * @return
     */
    public static String convert(byte[] bs, int offset, int len) {

        // Each byte yields two characters, hence the len*2 capacity; offset+len must not exceed
        // the array length, and len 0 returns an empty string.
        StringBuffer sb = new StringBuffer(len * 2);
        for (int i = offset; i < offset + len; i++) {
            // The shift sign-extends negative bytes, but convertDigit masks to four bits: byte -81
            // gives -6, which masks to 10 ('a'), then 15 ('f'), so "af".
            sb.append(convertDigit(bs[i] >> 4));
            sb.append(convertDigit(bs[i] & 15));
        }
        return sb.toString();
    }

    /**
     * 判断网络连接是否正常
     *
     * @param activity
     * @return
     */
    public static boolean hasNetwork(Context activity) {

        boolean result = false;
        // Check network
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, which counts as offline.
        NetworkInfo businessNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (businessNetworkInfo != null && businessNetworkInfo.isConnected()) {
            result = true;
        }

        return result;
    }

    public static char convertDigit(int value) {
        // 97 and 48 are the ASCII codes of 'a' and '0', so 0..9 map to '0'..'9' and 10..15 to
        // 'a'..'f'.
        value &= 15;
        if (value >= 10) {
            return ((char) (value - 10 + 97));
        } else {
            return ((char) (value + 48));
        }
    }
}
