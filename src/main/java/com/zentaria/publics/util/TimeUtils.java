/*
 * Formats millisecond timestamps or the current time as slash-separated strings, parses yyyy/MM/dd
 * strings back, and compares dates by whole days. Each method builds its own SimpleDateFormat, so
 * no formatter state is shared between calls or threads. Formatting and parsing use the device's
 * default time zone. The parsers fail in different ways: getTime returns 0 and compareTime returns
 * null.
 */
package com.zentaria.publics.util;

import android.annotation.SuppressLint;

import com.zentaria.movinginspection.utils.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressWarnings("unused")
public class TimeUtils {

    /**
     * 输出时间格式yyyy/MM/dd
     */
    public static String getTimeYMD(long millis) {
        // Zero or negative input returns the empty string without formatting, for example
        // getTimeYMD(0) gives "".
        String str = "";
        if (millis <= 0) {
            return str;
        }
        try {
            L.d("时间戳 : " + millis);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            format.setTimeZone(TimeZone.getDefault());
            str = format.format(new Date(millis));
            L.d("时间YMD : " + str);
        } catch (Exception ignored) {
        }

        return str;
    }

    /**
     * 输出时间格式yyyy/MM/dd HH:mm:ss
     */
    public static String getTimeYMDHMS(long millis) {
        // Same guard as getTimeYMD(long): a value of zero or less yields "".
        String str = "";
        if (millis <= 0) {
            return str;
        }
        try {
            L.d("时间戳 : " + millis);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            format.setTimeZone(TimeZone.getDefault());
            str = format.format(new Date(millis));
            L.d("时间YMD : " + str);
        } catch (Exception ignored) {
        }

        return str;
    }

    /**
     * 获取当前的时间
     * yyyy/MM/dd HH:mm:ss
     */
    public static String getTimeYMDHMS() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * 获取当前的时间
     * yyyyMMddHHmmssSSS
     */
    public static String getTimeYMDHMSSSS() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return format.format(new Date());
    }

    /**
     * 获取当前的时间
     * yyyy/MM/dd HH:mm
     */
    public static String getTimeYMDHM() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return format.format(new Date());
    }

    /**
     * 获取当前的时间
     * yyyy/MM/dd
     */
    public static String getTimeYMD() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(new Date());
    }

    /**
     * 将时间按yyyy/MM/dd的格式返回时间戳
     */
    public static Long getTime(String date) {
        // The input must split into exactly three parts on "/", otherwise 0 is returned without
        // parsing; a dash-separated string has one part and gives 0. A parse failure also leaves
        // the result at 0.
        Long time = 0L;
        String[] list = date.split("/");
        if (list.length == 3) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            try {
                time = format.parse(date).getTime();
            } catch (ParseException e) {
                L.e("getTime()时间转换异常", date);
            }
        }
        return time;
    }

    /**
     * yyyy/MM/dd
     */
    public static String getTimeYMD(Date date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }

    /**
     * 比较两个日期的差
     */
    public static int getDateToLong(Date date1, Date date2) {
        // Both values are moved to local midnight, so only calendar days count: 23:00 on one day
        // to 01:00 on the next gives 1, not 0. The result is negative when date2 is the earlier
        // date.
        Calendar d1 = Calendar.getInstance();
        d1.setTime(date1);
        d1.set(Calendar.HOUR_OF_DAY, 0);
        d1.set(Calendar.MINUTE, 0);
        d1.set(Calendar.SECOND, 0);
        d1.set(Calendar.MILLISECOND, 0);

        Calendar d2 = Calendar.getInstance();
        d2.setTime(date2);
        d2.set(Calendar.HOUR_OF_DAY, 0);
        d2.set(Calendar.MINUTE, 0);
        d2.set(Calendar.SECOND, 0);
        d2.set(Calendar.MILLISECOND, 0);

        //第stop天数 - 第start天数 得出隔了几天
        int days = (int) ((d2.getTime().getTime() - d1.getTime().getTime()) / (24 * 60 * 60 * 1000L));
        L.d("时间差为 : " + days + " 天");
        return (days);
    }

    /**
     * 比较两个时间
     */
    public static Integer compareTime(String compareTime, String nowTime) {
        // Parses both strings as yyyy/MM/dd and returns the sign of compareTime minus nowTime: -1
        // if earlier, 0 if the same day, 1 if later. It returns null when either string fails to
        // parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        long time = 0;
        try {
            time = sdf.parse(compareTime).getTime() - sdf.parse(nowTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        if (time < 0)
            return -1;
        else if (time == 0)
            return 0;
        else
            return 1;
    }
}
