/*
 * Converts between millisecond timestamps, "yyyy/MM/dd" strings, integer year-month-day arrays, a
 * compact digits-only time string and a dash-separated submission time. String inputs are checked
 * with StringUtils.isEmpty, and on bad input most methods return "", 0 or a zero array rather than
 * throwing. Every method builds its own SimpleDateFormat or Calendar per call, and all of them use
 * the device's default time zone, so results depend on that zone.
 */
package com.zentaria.movinginspection.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

    private static final String TAG = "TimeUtil";

    /**
     * @param longDate 1554970475000
     * @return 2019/04/11
     */
    public static String getTimeYMD(String longDate) {
        String result = "";
        if (StringUtils.isEmpty(longDate)) return result;

        // Only 13-character inputs are accepted, so a 10-digit timestamp in seconds returns "".
        if (longDate.length() != 13) {
            return result;
        }

        try {
            // A 13-character string that is not a number makes parseLong throw; the catch then
            // leaves result as "".
            long longValue = Long.parseLong(longDate);
            if (longValue == 0) {
                return "";
            }
            L.d("getTimeYMD(String longDate)-" + longValue);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            TimeZone timeZone = TimeZone.getDefault();
            format.setTimeZone(timeZone);
            result = format.format(new Date(longValue));
            L.d("getTimeYMD(String longDate)-" + result);
        } catch (Exception e) {
            L.e(TAG, "getTimeYMD(String longDate)-" + e);
        }

        return result;
    }

    /**
     * @param longDate 13-digit millisecond timestamp
     * @return yyyy/MM/dd HH:mm:ss
     */
    public static String getTimeYMDHMS(String longDate) {
        String result = "";
        if (StringUtils.isEmpty(longDate)) return result;
        // Same 13-character and zero checks as getTimeYMD(String); only the pattern differs,
        // adding 24-hour time.
        if (longDate.length() != 13) return result;

        try {
            long longValue = Long.parseLong(longDate);
            if (longValue == 0) {
                return "";
            }
            L.d("getTimeYMDHMS(String longDate)-" + longValue);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            TimeZone timeZone = TimeZone.getDefault();
            format.setTimeZone(timeZone);
            result = format.format(new Date(longValue));
            L.d("getTimeYMDHMS(String longDate)-" + result);
        } catch (Exception e) {
            result = "";
            L.e(TAG, "getTimeYMDHMS(String longDate)-" + e);
        }

        return result;
    }


    /**
     * Tries "/" and then "-" as the separator; each needs exactly three parts and a first part
     * other than "0". For "2019-06-17" the "/" split gives one part, so the "-" branch fills
     * {2019, 6, 17}.
     */
    public static int[] getIntYMS(String YMD) {
        int[] values = new int[3];
        if (StringUtils.isEmpty(YMD)) {
            return values;
        }
        if (!YMD.contains("/") && !YMD.contains("-")) {
            return values;
        }
        String[] temps1 = YMD.split("/");
        String[] temps2 = YMD.split("-");
        try {
            if (temps1.length == 3 && !"0".equals(temps1[0])) {
                // If a later part fails to parse, the earlier ones stay set: "2019/ab/17" returns
                // {2019, 0, 0}.
                values[0] = Integer.parseInt(temps1[0]);
                values[1] = Integer.parseInt(temps1[1]);
                values[2] = Integer.parseInt(temps1[2]);
            } else if (temps2.length == 3 && !"0".equals(temps2[0])) {
                values[0] = Integer.parseInt(temps2[0]);
                values[1] = Integer.parseInt(temps2[1]);
                values[2] = Integer.parseInt(temps2[2]);
            } else {
                L.d(TAG, "getIntYMS(String YMD)-" + Arrays.toString(values));
            }
        } catch (Exception e) {
            L.e(TAG, "getIntYMS(String YMD)-" + e);
        }
        return values;
    }

    /**
     * 将String转换成long
     * @param ymd "2019/06/17"
     * @return long
     */
    public static long dateToStamp(String ymd){
        // Parses in the default time zone, so the result is local midnight of that day; text that
        // does not parse returns 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        long res = 0;
        try {
            res = simpleDateFormat.parse(ymd).getTime();
            L.d(TAG, "dateToStamp(String ymd)-" + res);
        } catch (ParseException e) {
            L.e(TAG, "dateToStamp(String ymd)-" + e);
        }
        return res;
    }

    /**
     * Today's date, formatted in the default time zone.
     */
    public static String getTimeYMD(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(new Date());
    }

    public static String getDateToMillisecond() {
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; the parts are joined with no separators.
        return cal.get(Calendar.YEAR) + getTwoNum(cal.get(Calendar.MONTH)
                + 1) + getTwoNum(cal.get(Calendar.DATE))
                + getTwoNum(cal.get(Calendar.HOUR_OF_DAY)) + getTwoNum(cal.get(Calendar.MINUTE))
                + getTwoNum(cal.get(Calendar.SECOND)) + getTwoNum(cal.get(Calendar.MILLISECOND));
    }

    public static String getTimeYMD(Date date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

    /**
     * Pads only 1 to 9: 7 becomes "07", while 0 stays "0" and 123 stays "123", so the length of
     * getDateToMillisecond's output varies.
     */
    private static String getTwoNum(int i) {
        if (i >= 1 && i <= 9) {
            return "0" + i;
        }
        return i + "";
    }

    public static String setCommintTime(String ymd) {
        String result = "";
        if (!StringUtils.isEmpty(ymd)) {
            result = ymd.replace("/", "-");
            // More than 11 characters is taken to mean a time part is already there: "2019/06/17"
            // (10 characters) becomes "2019-06-17 00:00:00", while "2019/06/17 08:30" is only
            // re-separated.
            if (ymd.length() > 11) {
                return result;
            } else {
                return result + " 00:00:00";
            }
        }
        return result;
    }
}
