package com.zentaria.dallas_core.database.msgdatabase.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text for the message store and its callers.
 */
public class DateUtil {

    public static int year() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String toTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Now as "yyyy/MM/dd HH:mm:ss".
     */
    public static String currentDatetime1() {
        return toTime(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss");
    }
}
