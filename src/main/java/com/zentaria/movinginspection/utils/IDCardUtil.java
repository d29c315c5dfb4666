/*
 * Rejects anything but 17 digits plus a digit or upper-case X, then checks the birth date with a
 * non-lenient parse, then checks the weighted check digit.
 */
package com.zentaria.movinginspection.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks an 18-character resident identity card number: area digits, birth date and check digit.
 */
public class IDCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public static boolean validateEffective(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            // Non-lenient parsing rejects a day such as 30 in February instead of rolling it into
            // March.
            format.setLenient(false);
            format.parse(id.substring(6, 14));
        } catch (Exception e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 picks the expected last character, e.g. a remainder of 2 expects
        // X.
        return CHECKS.charAt(sum % 11) == id.charAt(17);
    }
}
