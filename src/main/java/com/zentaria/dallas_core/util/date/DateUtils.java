/*
 * Formats, parses, shifts and compares dates using java.util.Calendar and SimpleDateFormat. toTime
 * and DateToCalendar share one static formatter and synchronize on it, because applyPattern
 * changes it for every caller; the parsing helpers each build their own formatter instead. The
 * day, week and month-by-days shifts copy the input's millis into a fresh Calendar, so the
 * caller's object is left unchanged. The month and year shifts that take a count build a new date
 * on the first of the target month, or on January 1, and keep only the current time of day. When
 * parsing fails, the Calendar-returning parsers print the trace and return the current time.
 */
package com.zentaria.dallas_core.util.date;

import android.content.Context;
import android.text.TextUtils;

import com.zentaria.dallas_core.util.log.LogUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类，换取为想要的时间格式
 * 时间的比较
 * 获取当前的年月日
 * 时间加减
 */
public class DateUtils {

    public final static String DATE_FORMATE_ALL = "yyyy-MM-dd HH:mm:ss";//完整时间
    public final static String DATE_FORMATE_ALL_EN = "MM/dd/yyyy HH:mm:ss";//英文格式完整时间
    public final static String DATE_FORMATE_ALL_EN_2 = "MM/dd/yyyy HH:mm";//英文格式完整时间
    public final static String DATE_FORMATE_YEAR_MONTH = "yyyyMM";//年月 类似201710
    public final static String DATE_YYMMDD = "yyyyMMdd";//年月日 类似20171027

    public final static String DATE_FORMATE_YEAR_MONTH_2 = "MM/yyyy";//月年 类似08/2017
    public final static String DATE_FORMATE_YEAR = "yyyy";//  类似2017
    public final static String DATE_FORMATE_RATE = "MM-dd HH:mm:ss";
    public final static String DATE_FORMATE_MINIT = "yyyy/MM/dd HH:mm";
    public final static String DATE_FORMATE_HOUR_MINUTE = "HH:mm";//时分
    public final static String DATE_FORMATE_DAY_HOUR_MINUTE = "MM/dd HH:mm";//日时分
    public final static String DATE_FORMATE_YEAR_TO_DAY = "yyyy年MM月dd日";
    public final static String DATE_FORMATE = "yyyy/MM/dd HH:mm:ss";
    public final static String DATE_Life = "yyyyMMddHHmmss";
    public final static String DATE_FORMATE_DATA = "yyyy-MM-dd";//年月日   2000-07-22
    public final static String DATE_FORMATE_HISTORY = "MM-dd";
    public final static String DATE_DEFAULT_FORMATE = "MM/dd/yyyy";
    public final static String DATE_DEFAULT_FORMATE_S = "yyyy/MM/dd";
    public final static String DATE_FORMATE_TRANSACTION = "dd/MM/yyyy, hh:mm";
    /**
     * applyPattern mutates this shared instance, so each use holds its lock from applyPattern
     * through format.
     */
    public static SimpleDateFormat dateFormate = (SimpleDateFormat) SimpleDateFormat.getInstance();
    /**
     * 12 hours is 43,200,000 ms, which fits in int arithmetic. The longer spans multiply this long
     * value, so MONTH_MILLIS (30 days, 2,592,000,000 ms) does not overflow.
     */
    public static final long HALF_DAY_MILLIS = 1000 * 60 * 60 * 12;
    public static final long DAY_MILLIS = HALF_DAY_MILLIS * 2;
    public static final long HOURS_MILLIS = DAY_MILLIS / 24;
    public static final long WEEK_MILLIS = DAY_MILLIS * 7;
    public static final long MONTH_MILLIS = DAY_MILLIS * 30;

    public static String toTime(long timestamp) {
        return toTime(new Date(timestamp), null);
    }

    public static String toTime(long timestamp, String patten) {
        return toTime(new Date(timestamp), patten);
    }

    /**
     * A null or empty pattern falls back to the DATE_FORMATE_ALL layout, and a null date falls
     * back to the current time.
     */
    public static String toTime(Date date, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        synchronized (dateFormate) {
            dateFormate.applyPattern(pattern);
            if (date == null) {
                date = new Date();
            }
            return dateFormate.format(date);
        }
    }


    //时间 Date转化为Calendar
    public static Calendar DateToCalendar(Date date, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        synchronized (dateFormate) {
            dateFormate.applyPattern(pattern);
            if (date == null) {
                date = new Date();
            }
            dateFormate.format(date);//将时间格式化
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);//将Date类转换为Calendar

        return calendar;
    }

    /**
     * 时间 转化为 time ago,例如一个时间200ms,那么在现在应该表达为多少分钟前，多少小时前等
     *
     * @param ctx
     * @param timestamp
     * @return
     */
    public static String getTimeAgo(Context ctx, long timestamp) {
        // The elapsed time is split into whole days, the hours left within the day and the minutes
        // left within the hour. For 5,400 s that is 0 days and 1 hour, so the hours branch returns
        // 1. More than 7 days returns a fixed one-week text. A timestamp in the future gives
        // negative values and lands in the seconds branch.
        long sub_time = (System.currentTimeMillis() - timestamp) / 1000;
        long sub_day = sub_time / (24 * 3600);
        long sub_hours = (sub_time % (24 * 3600)) / 3600;
        long sub_minutes = (sub_time % 3600) / 60;

        if (sub_day >= 1) {
            if (sub_day > 7) {
                return "1 周 前";
            } else {
                return sub_day + " 天" + "前";
            }
        } else if (sub_hours > 0) {
            return sub_hours + " 小时 " + "前";
        } else if (sub_minutes > 0) {
            if (sub_minutes == 0) {
                sub_minutes = 1;
            }
            return sub_minutes + " 分钟 " + "前";
        } else {
            return sub_time + " 秒 " + "前";
        }
    }

    /**
     * minus days
     *
     * @param origin
     * @param dayCount
     * @return
     */
    public static Calendar minusDay(Calendar origin, int dayCount) {
        // Works on a copy of the origin's millis, so origin is untouched. Setting DAY_OF_YEAR
        // outside the year relies on Calendar's default lenient mode: day 3 minus 5 is day -2,
        // which normalizes into the last days of the previous year.
        int currentDay = origin.get(Calendar.DAY_OF_YEAR);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(origin.getTimeInMillis());
        now.set(Calendar.DAY_OF_YEAR, currentDay - dayCount);
        return now;
    }

    /**
     * add days
     *
     * @param origin
     * @param dayCount
     * @return
     */
    public static Calendar addDay(Calendar origin, int dayCount) {
        int currentDay = origin.get(Calendar.DAY_OF_YEAR);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(origin.getTimeInMillis());
        now.set(Calendar.DAY_OF_YEAR, currentDay + dayCount);
        return now;
    }


    /**
     * minus weeks
     *
     * @param origin
     * @param weekCount
     * @return
     */
    public static Calendar minusWeek(Calendar origin, int weekCount) {
        // Unlike the day helpers, this uses add, which crosses year boundaries directly; origin is
        // copied first and left unchanged.
        int currentWeek = origin.get(Calendar.WEEK_OF_YEAR);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(origin.getTimeInMillis());
        now.add(Calendar.WEEK_OF_YEAR, -weekCount);
        return now;
    }

    /**
     * add weeks
     *
     * @param origin
     * @param weekCount
     * @return
     */
    public static Calendar addWeek(Calendar origin, int weekCount) {
        int currentWeek = origin.get(Calendar.WEEK_OF_YEAR);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(origin.getTimeInMillis());
        now.add(Calendar.WEEK_OF_YEAR, weekCount);
        return now;
    }

    /**
     * Returns the first of the target month. Because now starts from getInstance, the time of day
     * is the current one. A negative month borrows from the year: January (0) minus 1 gives -1, so
     * the year becomes year + 0 - 1 and the month 12 + (-1) = 11, which is December of the
     * previous year.
     */
    public static Calendar minusMonth(Calendar origin, int monthCount) {
        int year = origin.get(Calendar.YEAR);
        int month = origin.get(Calendar.MONTH) - monthCount;
        Calendar now = Calendar.getInstance();

        if (month < 0) {
            now.set(year + (month / 12) - 1, 12 + month % 12, 1);
        } else {
            now.set(year, month, 1);
        }
        return now;
    }

    /**
     * Months past 11 carry into the year: November (10) plus 3 is 13, which gives year + 1 and
     * month 1, February.
     */
    public static Calendar addMonth(Calendar origin, int monthCount) {
        int year = origin.get(Calendar.YEAR);
        int month = origin.get(Calendar.MONTH) + monthCount;
        Calendar now = Calendar.getInstance();

        if (month > 11) {
            now.set(year + month / 12, month % 12, 1);
        } else {
            now.set(year, month, 1);
        }
        return now;
    }

    /**
     * Steps back by days so the result lands in the previous month. Before the 15th it moves back
     * 20 days, and from the 15th on it moves back 35 days. For example, the 10th goes back to late
     * in the previous month, and the 20th goes back to about its middle.
     */
    public static Calendar minusMonth(Calendar origin) {
        int currentDay = origin.get(Calendar.DAY_OF_YEAR);
        int currentDayOfMonth = origin.get(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();

        if (currentDayOfMonth < 15) {
            now.setTimeInMillis(origin.getTimeInMillis());
            now.set(Calendar.DAY_OF_YEAR, currentDay - 20);
        } else {
            now.setTimeInMillis(origin.getTimeInMillis());
            now.set(Calendar.DAY_OF_YEAR, currentDay - 35);
        }

        return now;
    }


    /**
     * add month
     *
     * @param origin
     * @return
     */
    public static Calendar addMonth(Calendar origin) {
        // Mirror of minusMonth(Calendar): before the 15th it moves 35 days ahead, and from the
        // 15th on it moves 20 days ahead. So the 1st lands early in the next month, and the 31st
        // lands around its 20th.
        int currentDay = origin.get(Calendar.DAY_OF_YEAR);
        int currentDayOfMonth = origin.get(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();
        if (currentDayOfMonth < 15) {
            now.setTimeInMillis(origin.getTimeInMillis());
            now.set(Calendar.DAY_OF_YEAR, currentDay + 35);
        } else {
            now.setTimeInMillis(origin.getTimeInMillis());
            now.set(Calendar.DAY_OF_YEAR, currentDay + 20);
        }
        return now;
    }

    /**
     * minus year
     *
     * @param origin
     * @return
     */
    public static Calendar minusYear(Calendar origin) {
        return minusYear(origin, 1);
    }


    /**
     * add year
     *
     * @param origin
     * @return
     */
    public static Calendar addYear(Calendar origin) {
        return addYear(origin, 1);
    }

    /**
     * minus years
     *
     * @param origin
     * @return
     */
    public static Calendar minusYear(Calendar origin, int yearCount) {
        // The result is January 1 of the shifted year with the current time of day; origin's month
        // and day are dropped.
        int year = origin.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance();
        now.set(year - yearCount, Calendar.JANUARY, 1);
        return now;
    }

    /**
     * add years
     *
     * @param origin
     * @return
     */
    public static Calendar addYear(Calendar origin, int yearCount) {
        int year = origin.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance();
        now.set(year + yearCount, Calendar.JANUARY, 1);
        return now;
    }

    /**
     * compare two day
     *
     * @param e1
     * @param e2
     * @return day
     */
    public static int compareDays(Calendar e1, Calendar e2) {
        // Positive when e2 is later. Across years it adds the length of every whole year from the
        // smaller year up to, but not including, the larger one, using the Gregorian leap rule,
        // then adds the day-of-year difference. Example: e1 on day 360 of a 365-day year and e2 on
        // day 5 of the next year give 365 + (5 - 360) = 10.
        int day1 = e1.get(Calendar.DAY_OF_YEAR);
        int day2 = e2.get(Calendar.DAY_OF_YEAR);
        int year1 = e1.get(Calendar.YEAR);
        int year2 = e2.get(Calendar.YEAR);

        if (year1 != year2)  //不同年
        {
            int days = 0;
            for (int i = year1 < year2 ? year1 : year2; i < (year1 < year2 ? year2 : year1); i++) {
                if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
                    days += 366;
                } else {
                    days += 365;
                }
            }
            // When e1 is in the later year, the year total is negated: the same two dates swapped
            // give -365 + (360 - 5) = -10.
            if (year1 > year2) {
                return -days + (day2 - day1);
            } else {
                return days + (day2 - day1);
            }
        } else  //同一年
        {
            return day2 - day1;
        }
    }

    /**
     * compare two month
     *
     * @param e1
     * @param e2
     * @return month
     */
    public static int compareMonth(Calendar e1, Calendar e2) {
        // Counts calendar months from e1 to e2 and ignores days: November (10) of one year to
        // February (1) of the next is (1 - 10) + 12 = 3. The same-year branch equals this formula
        // with a year difference of zero.
        int month1 = e1.get(Calendar.MONTH);
        int month2 = e2.get(Calendar.MONTH);
        int year1 = e1.get(Calendar.YEAR);
        int year2 = e2.get(Calendar.YEAR);

        if (year1 != year2)  //不同年
        {
            return (month2 - month1) + (year2 - year1) * 12;
        } else  //同一年
        {
            return month2 - month1;
        }
    }

    /**
     * compare two year
     *
     * @param e1
     * @param e2
     * @return year
     */
    public static int compareYear(Calendar e1, Calendar e2) {
        int year1 = e1.get(Calendar.YEAR);
        int year2 = e2.get(Calendar.YEAR);


        return year2 - year1;
    }

    /**
     * On a parse failure the trace is printed, and the returned Calendar keeps the current time it
     * was created with.
     */
    public static Calendar StringToCalendar(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date1 = formatter.parse(date);
            calendar.setTime(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static Calendar StringToCalendarForCalendar(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date1 = formatter.parse(date);
            calendar.setTime(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static Calendar StringToCalendar02(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date1 = formatter.parse(date);
            calendar.setTime(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * A null format falls back to the MM/dd/yyyy parser.
     */
    public static Calendar StringToCalendar(String date, String format) {
        if (format == null) {
            return StringToCalendar(date);
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        try {
            Date date1 = formatter.parse(date);
            calendar.setTime(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Only hour and minute come from the string; every other field comes from the parser's
     * defaults, not from today's date.
     */
    public static Calendar StringToTimeCalendar(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date1 = formatter.parse(date);
            calendar.setTime(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 判断第一个时间是否对于第二个大于一天
     *
     * @param time
     * @param firstTime
     * @return
     */
    public boolean compareDate(long time, String firstTime) {
        // firstTime must have at least 11 characters. Its first 11 (the date and a separator, as
        // in the yyyy/MM/dd HH:mm:ss layout) are kept and midnight is appended, so time is
        // measured from the start of that day. The millisecond gap becomes fractional days: 36
        // hours after that midnight gives 1.5, so the result is true. A parse failure returns
        // false.
        String s = firstTime.substring(0, 11);
        s += "00:00:00";
        LogUtils.d("DDPush", s);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date date2 = formatter.parse(s);
            double day = (time - date2.getTime()) / 24.0 / 60.0 / 60.0 / 1000.0;
            System.out.println("day  " + day);
            if (day >= 1)//表示大于等于一天
            {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public long getDateToLong() {
        long time = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            // Parses a fixed literal with the pattern above; if parsing fails, time stays 0.
            Date date2 = formatter.parse("2015/08/20 00:00:00");
            time = date2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Builds a 17-digit timestamp for a four-digit year: the year, then month (Calendar.MONTH is
     * zero-based, hence + 1), day, hour, minute and second, each padded to two digits, then
     * milliseconds padded to three.
     */
    public static String getDateToMillisecond() {
        Calendar c = Calendar.getInstance();
        return "" + c.get(Calendar.YEAR) +
                getTwoNum(c.get(Calendar.MONTH) + 1) + getTwoNum(c.get(Calendar.DAY_OF_MONTH)) + "" +
                getTwoNum(c.get(Calendar.HOUR_OF_DAY))
                + getTwoNum(c.get(Calendar.MINUTE)) + getTwoNum(c.get(Calendar.SECOND))
                + getThreeNum(c.get(Calendar.MILLISECOND));
    }

    public String getDateToMillisecond1() {
        Calendar c = Calendar.getInstance();
        return "" + c.get(Calendar.YEAR) +
                getTwoNum1(c.get(Calendar.MONTH) + 1) + getTwoNum1(c.get(Calendar.DAY_OF_MONTH)) + "" +
                getTwoNum1(c.get(Calendar.HOUR_OF_DAY))
                + getTwoNum1(c.get(Calendar.MINUTE)) + getTwoNum1(c.get(Calendar.SECOND))
                + getThreeNum(c.get(Calendar.MILLISECOND));
    }

    /**
     * Pads 0 to 9 with a leading zero, so 5 becomes 05; other values are left as they are.
     */
    private static String getTwoNum(int value) {
        String dt = value + "";
        if (value <= 9 && value >= 0) {
            dt = "0" + value;
        }
        return dt;
    }

    private static String getTwoNum1(int value) {
        String dt = value + "";
        if (value <= 9 && value >= 0) {
            dt = "0" + value;
        }
        return dt;
    }

    /**
     * Pads 0 to 99 to three digits: 7 becomes 007 and 42 becomes 042; larger values are left as
     * they are.
     */
    private static String getThreeNum(int value) {
        String dt = value + "";
        if (value <= 9 && value >= 0) {
            dt = "00" + value;
        } else if (value <= 99 && value >= 10) {
            dt = "0" + value;
        }
        return dt;
    }

    /**
     * 返回当前的年份
     */
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 返回当前的月份
     */
    public static int getCurrentMonth() {
        return (Calendar.getInstance().get(Calendar.MONTH)) + 1;
    }

    /**
     * 返回当前的天
     */
    public static int getCurrentDay() {
        // Calendar.DATE is the day of the month, from 1 to 31.
        return Calendar.getInstance().get(Calendar.DATE);
    }

    /**
     * 判断时分 前者是否大于后者
     * 返回true 大于
     * 返回false 小于
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean compareHHmm(String time1, String time2) {

        // True only when time1 is strictly later; equal times and unparsable strings both give
        // false.
        DateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date date1 = sdf.parse(time1);
            Date date2 = sdf.parse(time2);

            if (date1.getTime() > date2.getTime()) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取当前系统时间
     *
     * @return
     */
    public static String getCurrentTime() {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * string转换成日历
     *
     * @param date yyyy-MM-dd格式
     * @return
     */
    public static Calendar calendarConver(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date1 = formatter.parse(date);
            calendar.setTime(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }


    /**
     * 求当前月份的天数
     *
     * @param calendar
     * @return
     */
    public static int getMonthLastDay(Calendar calendar) {
        // Works on a clone so the caller's Calendar does not move. roll on DATE wraps within the
        // month without changing month or year, so day 1 rolled back by one becomes the month's
        // last day, for example 29 for February of a leap year.
        calendar = (Calendar) calendar.clone();
        calendar.set(Calendar.DATE, 1);//把日期设置为当月第一天
        calendar.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }
}
