/*
 * Treats null, blank text, and the literal "null" in any case as empty.
 */
package com.zentaria.publics.util;

public class StringUtils {
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }

        String trimmed = str.trim();

        return trimmed.length() <= 0 || trimmed.equalsIgnoreCase("null");
    }
}
