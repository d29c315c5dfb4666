/*
 * Parses stored message times with PATTERN and formats them by how many calendar days they fall
 * before today. daysBeforeToday gives 0, 1 or 2, and the two public methods pick a format from
 * that. The detailed form is for messages; the short form is for the message list.
 */
package com.zentaria.dallas_core.util.msgutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of chat messages, stored as "yyyy-MM-dd HH:mm:ss", shown relative to today.
 */
public class ChatTimeUtil {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static long string2Millis(String time, String pattern) {
        if (time == null) {
            return 0;
        }
        try {
            // The text is parsed in the default locale and time zone. Text that does not match the
            // pattern gives 0.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Today gives "HH:mm", yesterday "Yesterday HH:mm", earlier days "yyyy-MM-dd HH:mm".
     */
    public static String getFriendlyTimeSpanByNow(String time) {
        // A null or unparsable time becomes 0, the epoch. That lies before yesterday, so it is
        // shown as the epoch's date.
        long millis = string2Millis(time, PATTERN);
        int days = daysBeforeToday(millis);
        if (days == 0) {
            return format(millis, "HH:mm");
        } else if (days == 1) {
            return "Yesterday " + format(millis, "HH:mm");
        }
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * Today gives "HH:mm", yesterday "Yesterday", earlier days "yyyy-MM-dd".
     */
    public static String getFriendlyTimeSpanByNowForMessageList(String time) {
        long millis = string2Millis(time, PATTERN);
        int days = daysBeforeToday(millis);
        if (days == 0) {
            return format(millis, "HH:mm");
        } else if (days == 1) {
            return "Yesterday";
        }
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * Counts calendar days, not 24-hour spans: any time from midnight today on gives 0, future
     * times included. At 09:30, a message from 23:50 the night before gives 1, and anything older
     * gives 2.
     */
    private static int daysBeforeToday(long millis) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (millis >= today.getTimeInMillis()) {
            return 0;
        }
        // Adding -1 to DAY_OF_MONTH also steps back across the end of a month or year.
        today.add(Calendar.DAY_OF_MONTH, -1);
        return millis >= today.getTimeInMillis() ? 1 : 2;
    }

    private static String format(long millis, String pattern) {
        // A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is
        // shared between callers.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
