package com.zentaria.publics.util;

public class StringUtils {
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }

        String str2 = str.trim();

        return str2.length() <= 0 || str2.equalsIgnoreCase("null");
    }
}
