/*
 * Counts a string as empty when it is null or only whitespace.
 */
package com.zentaria.dallas_core.database.msgdatabase.util;

/**
 * Checks for empty values.
 */
public class ValueUtil {
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
