/*
 * Upper-cases the MD5Cipher digest with Locale.US, so the result doesn't vary with the device
 * language; any exception yields an empty string.
 */
package com.zentaria.movinginspection.utils;

import com.zentaria.dallas_core.util.cipher.MD5Cipher;

import java.util.Locale;

public class AppUtils {

    /**
     * MD5 of the text as 32 upper-case hex digits.
     */
    public static String md5Biger(String text) {
        try {
            return MD5Cipher.md5(text).toUpperCase(Locale.US);
        } catch (Exception e) {
            L.e("AppUtils", "md5Biger()-" + e);
            return "";
        }
    }
}
