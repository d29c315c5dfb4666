package com.zentaria.movinginspection.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class AppUtils {

    /**
     * MD5 of the text as 32 upper-case hex digits.
     */
    public static String md5Biger(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            L.e("AppUtils", "md5Biger()-" + e);
            return "";
        }
    }
}
