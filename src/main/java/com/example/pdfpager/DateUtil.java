/*
 * Formats, parses and shifts java.util.Date and Calendar values, and converts between a
 * "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" form and local "yyyy-MM-dd HH:mm:ss.SSS" or "yyyy/MM/dd HH:mm:ss"
 * strings. The fixed-pattern helpers share the static SimpleDateFormat fields below. The
 * pattern-taking helpers either clone datetimeFormat or re-pattern the public dateFormate field,
 * so a pattern set by toTime stays on dateFormate until the next call. Calendar-based helpers go
 * through calendar(), whose weeks start on Monday. The ISO helpers call toTime, parseDatetime and
 * getCurrentTime for their parsing and fallback values.
 */
package com.example.pdfpager;

import android.os.Build;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * 格式化日期
     * 格式yyyy - MM - dd HH: mm: ss
     */
    public static final String DATE_FORMATE_ALL = "yyyy-MM-dd HH:mm:ss";

    /**
     * 格式化日期
     * 格式yyyy/MM/dd HH:mm:ss
     */
    public static final String DATE_FORMATE_APP = "yyyy/MM/dd HH:mm:ss";
    /**
     * 时间戳
     * 格式yyyyMMddHHmmss
     */
    public static final String DATE_Life = "yyyyMMddHHmmss";
    /**
     * 毫秒
     */
    public static final String DATE_FORMAT_MATILLISECOND= "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Shared formatter for "yyyy-MM-dd HH:mm:ss". formatDatetime(Date) and currentDatetime use it
     * directly, and the two pattern-taking methods clone it first so this instance keeps its
     * pattern.
     */
    private static final SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    private static final SimpleDateFormat datetimeFormat1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Millisecond formatter; besides formatting, parseDatetime(String) parses with it and the
     * pre-API-26 branch of ISO08601ToString formats its result with it.
     */
    private static final SimpleDateFormat datetimeFormatMatillisecond = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Public and mutable: toTime calls applyPattern on it each time, so its pattern is whatever
     * the last toTime call set, not the one from SimpleDateFormat.getInstance().
     */
    public static SimpleDateFormat dateFormate = (SimpleDateFormat) SimpleDateFormat.getInstance();

    /**
     * Current time in the slash form "yyyy/MM/dd HH:mm:ss", from datetimeFormat1.
     */
    public static String currentDatetime1() {
        return datetimeFormat1.format(now());
    }

    /**
     * 格式化显示当前日期时间
     *
     */
    public static String currentDatetime() {
        return datetimeFormat.format(now());
    }

    public static String currentDatetimeMS() {
        return datetimeFormatMatillisecond.format(now());
    }

    /**
     * 格式化显示指定日期时间
     * 格式yyyy-MM-dd HH:mm:ss
     *
     */
    public static String formatDatetime(Date datetime) {
        return datetimeFormat.format(datetime);
    }

    public static String formatDatetimeMS(Date datetime) {
        return datetimeFormatMatillisecond.format(datetime);
    }

    /**
     * 格式化显示指定日期时间
     *
     * @param datetime
     *            日期时间
     * @param pattern
     *            格式
     */
    public static String formatDatetime(Date datetime, String pattern) {
        // Cloning leaves datetimeFormat on "yyyy-MM-dd HH:mm:ss" for formatDatetime(Date) and
        // currentDatetime; the clone keeps the shared formatter's other settings and only its
        // pattern changes.
        SimpleDateFormat formatterPatterned = (SimpleDateFormat) datetimeFormat
                .clone();
        formatterPatterned.applyPattern(pattern);
        return formatterPatterned.format(datetime);
    }


    /**
     * 格式化显示当前日期
     *
     */
    public static String currentDate() {
        return dateFormat.format(now());
    }
    /**
     * 格式化显示指定日期
     *
     */
    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     * 格式化显示当前时间
     *
     */
    public static String currentTime() {
        return timeFormat.format(now());
    }

    /**
     * 格式化显示指定日期时间
     *
     */
    public static String formatTime(Date date) {
        return timeFormat.format(date);
    }



    public static Date now() {
        return new Date();
    }


    /**
     * Each calendar-derived helper below builds a fresh instance here, so every call reflects the
     * current time. dayOfWeek() still returns the Calendar constants (SUNDAY is 1, MONDAY is 2),
     * because setFirstDayOfWeek changes week boundaries, not those values.
     */
    public static Calendar calendar() {
        // Calendar.getInstance() 默认周日开始为一星期的开始
        Calendar calendar = GregorianCalendar.getInstance(Locale.CHINESE);
        // 改成周一开始
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar;
    }

    /**
     * 当前时间毫秒
     */
    public static long millis() {
        return System.currentTimeMillis();
    }


    public static int month() {
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1 and the result runs from 1 to
        // 12.
        return calendar().get(Calendar.MONTH) + 1;
    }


    public static int year() {
        return calendar().get(Calendar.YEAR);
    }


    public static int dayOfMonth() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }


    public static int dayOfWeek() {
        return calendar().get(Calendar.DAY_OF_WEEK);
    }


    public static int dayOfYear() {
        return calendar().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 是否在这一之前
     *

     */
    public static boolean isBefore(Date date1, Date date2) {
        return date1.before(date2);
    }

    /**
     * 是否在这一之后
     *

     */
    public static boolean isAfter(Date date1, Date date2) {
        return date1.after(date2);
    }
    /**
     * 两日期时间是否相等
     *

     */
    public static boolean isEqual(Date date1, Date date2) {
        // Equality here means the same millisecond value; a null in either argument throws
        // NullPointerException.
        return date1.compareTo(date2) == 0 ? true : false;
    }

    /**
     * 判断测试日期是否在起始日期和结束日期之间
     *
     * @param begin
     *            起始日期
     * @param end
     *            结束日期
     * @param testDate
     *            测试日期
     * @return 测试日期在起始日期和结束日期之间返回true，否则返回false
     */
    public static boolean between(Date begin, Date end, Date testDate) {
        // Both ends are exclusive: a testDate equal to begin or end returns false. A begin later
        // than end makes every test false.
        return begin.before(testDate) && end.after(testDate);
    }

    /**
     * 返回当月最后一天
     */
    public static Date lastDayOfMonth() {
        Calendar calendar = calendar();
        // The day is set to 1 before the month is advanced, so a current day such as 31 cannot
        // overflow a shorter next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Moving to the first instant of next month and then setting MILLISECOND to -1 relies on
        // lenient Calendar rollover. In April this gives May 1 00:00:00.000 minus 1 ms, i.e. April
        // 30 23:59:59.999. In December, MONTH 12 rolls into January of the next year the same way.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        calendar.set(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    /**
     * 返回当前月的第一天
     */
    public static Date firstDayOfMonth() {
        // Midnight at the start of day 1 of the current month, in the default time zone.
        Calendar calendar = calendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 星期
     *
     * @param day
     *            如Calendar.FRIDAY
     */
    private static Date weekDay(int day) {
        // Setting DAY_OF_WEEK moves within the current week as defined by calendar(). With Monday
        // as the first day, sunday() yields the Sunday after the current Monday, not the one
        // before. The time of day is kept from now.
        Calendar calendar = calendar();
        calendar.set(Calendar.DAY_OF_WEEK, day);
        return calendar.getTime();
    }


    public static Date friday() {
        return weekDay(Calendar.FRIDAY);
    }


    public static Date saturday() {
        return weekDay(Calendar.SATURDAY);
    }

    /**
     * 周天
     */
    public static Date sunday() {
        return weekDay(Calendar.SUNDAY);
    }

    /**
     * 解析"yyyy-MM-dd HH:mm:ss.SSS"日期格式
     *
     * @param datetime
     *            要解析的字符串
     */
    public static Date parseDatetime(String datetime) throws ParseException {
        // A string lacking the ".SSS" part fails here with ParseException; parseDatetime(String,
        // String) takes other patterns.
        return datetimeFormatMatillisecond.parse(datetime);
    }


    /**
     * DateFormat.parse(String) need not consume the whole text, so only the leading "yyyy-MM-dd"
     * is read and any trailing time is ignored, giving midnight.
     */
    public static Date parseDate(String date) throws ParseException {
        return dateFormat.parse(date);
    }

    /**
     * 解析"HH:mm:ss"时间格式
     *
     * @param time
     *            要解析的字符串
     */
    public static Date parseTime(String time) throws ParseException {
        return timeFormat.parse(time);
    }

    /**
     * 解析日期时间
     *
     * @param datetime
     *            要解析的字符串
     * @param pattern
     *            模板
     */
    public static Date parseDatetime(String datetime, String pattern)
            throws ParseException {
        // Same cloning as formatDatetime(Date, String), so the shared formatter's pattern is left
        // untouched.
        SimpleDateFormat formatterPatterned = (SimpleDateFormat) datetimeFormat
                .clone();
        formatterPatterned.applyPattern(pattern);
        return formatterPatterned.parse(datetime);
    }


    /**
     * Subtracting from DATE relies on lenient rollover. The 3rd minus 5 days is DATE -2, which
     * lands on the 26th of a preceding 28-day month (1 is the 1st, 0 the 28th, -1 the 27th, -2 the
     * 26th). A negative intervalDays moves forward, and the time of day is kept.
     */
    public static Date getDateBefore(Date date, int intervalDays) {
        Date returnDate = null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DATE, c.get(Calendar.DATE) - intervalDays);
        returnDate = c.getTime();
        return returnDate;
    }


    /**
     * The string is parsed with the given pattern first, so a ParseException from parseDatetime
     * propagates; time fields absent from the pattern come out as midnight before the day shift.
     */
    public static Date getDateBefore(String date, String pattern,
                                     int intervalDays) throws ParseException {
        Date returnDate = null;
        Date toDate = parseDatetime(date, pattern);
        Calendar c = Calendar.getInstance();
        c.setTime(toDate);
        c.set(Calendar.DATE, c.get(Calendar.DATE) - intervalDays);
        returnDate = c.getTime();
        return returnDate;
    }

    /**
     * Only the first ten characters are treated as a "yyyy-MM-dd" date; they are shifted back
     * intervalDays and written back with String.replace, leaving the rest intact. For a string
     * starting on the 3rd of March in a non-leap year and 5 days, the prefix becomes the 26th of
     * February and the "T…Z" tail is unchanged. Input shorter than ten characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String getDateBeforeForUTC(String date, int intervalDays) throws ParseException {
        String str = date.substring(0,10);
        String result = "";

        Date d = getDateBefore(str,"yyyy-MM-dd",intervalDays);

        // Formatting through toTime also leaves the shared dateFormate set to "yyyy-MM-dd".
        String time = toTime(d, "yyyy-MM-dd");
        result = date.replace(str, time);


        return  result;
    }


    /**
     * Mirror of getDateBefore(Date, int): adding to DATE rolls over leniently, so the 30th of a
     * 30-day month plus 3 gives the 3rd of the next month.
     */
    public static Date getDateAfter(Date date, int intervalDays) {
        Date returnDate = null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DATE, c.get(Calendar.DATE) + intervalDays);
        returnDate = c.getTime();
        return returnDate;
    }

    //比较时间1点是否在时间2前
    public static boolean compare(String leftTime, String rigtTime) {
        // A new formatter is made on each call. Only a strictly earlier left time gives true, so
        // equal times give false. If either string fails to parse, the trace is printed and true
        // is returned, because flag starts as true.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MATILLISECOND);
        boolean flag = true;
        try {
            Date date1 = sdf.parse(leftTime);
            Date date2 = sdf.parse(rigtTime);
            if (date1.before(date2)) {
                flag = true;
            }else{
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    //字符串转时间戳
    /**
     *
     * time String
     * @return long
     */
    public static long getDateToLong(String time){
        // The string is read in the default time zone and turned into epoch milliseconds; on
        // ParseException the result is 0.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MATILLISECOND);

        long l = 0;
        try {
            l = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return l;
    }


    /**
     * long型转字符串时间
     * long time 123456
     * DATE_FORMAT_DATE_TIME  yyyy-MM-dd HH:mm:ss
     * 返回 2013-08-28 12:24:56
     */
    public static String toTime(long time, String pattern) {
        return toTime(new Date(time), pattern);
    }


    /**
     * An empty or null pattern falls back to DATE_FORMATE_ALL, and a null date becomes the current
     * time. applyPattern changes the shared public dateFormate, so the pattern persists after this
     * call.
     */
    public static String toTime(Date date, String pattern) {
        if(TextUtils.isEmpty(pattern)){
            pattern = DATE_FORMATE_ALL;
        }
        dateFormate.applyPattern(pattern);
        if(date == null){
            date = new Date();
        }

        return dateFormate.format(date);
    }

    /**
     * Shifts DAY_OF_YEAR back 20 days when the day of month is below 15 (-35 + 15), otherwise back
     * 35 days (-20 - 15). The 10th of March (day 69 in a non-leap year) gives day 49, the 18th of
     * February. Lenient rollover carries results below 1 into the previous year. The input
     * calendar is left as is, since the work is done on a new instance set through
     * setTimeInMillis.
     */
    public static Calendar minusMonth(Calendar myCalendar) {
        int dayOfYear = myCalendar.get(Calendar.DAY_OF_YEAR);
        int dayOfMonth = myCalendar.get(Calendar.DAY_OF_MONTH);
        Calendar cl = Calendar.getInstance();
        if (dayOfMonth < 15) {
            cl.setTimeInMillis(myCalendar.getTimeInMillis());
            dayOfYear = dayOfYear - 35 + 15;
            cl.set(Calendar.DAY_OF_YEAR, dayOfYear);
        } else {
            cl.setTimeInMillis(myCalendar.getTimeInMillis());
            dayOfYear = dayOfYear - 20 - 15;
            cl.set(Calendar.DAY_OF_YEAR, dayOfYear);
        }
        return cl;
    }

    /**
     * Forward counterpart of minusMonth: +35 days when the day of month is below 15, otherwise
     * +20. The 10th of January (day 10) becomes day 45, the 14th of February. Values past the
     * year's last day roll into the next year.
     */
    public static Calendar addMonth(Calendar myCalendar) {
        int dayOfYear = myCalendar.get(Calendar.DAY_OF_YEAR);
        int dayOfMonth = myCalendar.get(Calendar.DAY_OF_MONTH);

        Calendar cl = Calendar.getInstance();

        if (dayOfMonth < 15) {
            cl.setTimeInMillis(myCalendar.getTimeInMillis());
            dayOfYear = dayOfYear + 20 + 15;
            cl.set(Calendar.DAY_OF_YEAR, dayOfYear);
        } else {
            cl.setTimeInMillis(myCalendar.getTimeInMillis());
            dayOfYear = dayOfYear + 35 - 15;
            cl.set(Calendar.DAY_OF_YEAR, dayOfYear);
        }
        return cl;
    }


    public  static  String getISO8601Timestamp(){
        // Current instant in UTC with the 'Z' added as a literal by the pattern; a per-call
        // formatter keeps setTimeZone away from the shared fields.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");//根据时间格式化要求而定  如：yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'
        df.setTimeZone(tz);
        String nowAsISO = df.format(new Date());
        return  nowAsISO;
    }

    public  static  String getISO8601TimestampOftime(String time) throws ParseException {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");//根据时间格式化要求而定  如：yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'
        df.setTimeZone(tz);
        // The input is read in the device's default zone through a clone of datetimeFormat and
        // printed in UTC. With a UTC+8 default, "… 08:00:00.000" becomes "…T00:00:00.000Z".
        Date date = parseDatetime(time,DATE_FORMAT_MATILLISECOND);
        String nowAsISO = df.format(date);

        return  nowAsISO;
    }

    public static String ISO08601ToString(String ISOStr)
    {
        String timeStr  = "";
        // Null or empty input skips parsing and returns the current local time in the millisecond
        // pattern.
        if(TextUtils.isEmpty(ISOStr) == false) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The 'Z' is matched as a literal, so LocalDateTime holds the UTC wall clock.
                    // Reading it at +8 and printing it at +16 in timeToStr nets +8 hours:
                    // "…T00:00:00.123Z" gives "… 08:00:00.123" whatever the device zone.
                    LocalDateTime ldt = LocalDateTime.parse(ISOStr, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                    Long i = ldt.toInstant(ZoneOffset.of("+8")).toEpochMilli();
                    return timeToStr(i,ISOStr);
                } else {
                    // Below API 26 the string is parsed as GMT, since "GMT00:00" is not a
                    // recognised zone ID and TimeZone falls back to GMT. It is then formatted in
                    // the default zone, so this branch converts to the device's zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
                    Date d = sdf.parse(ISOStr);
                    timeStr = datetimeFormatMatillisecond.format(d);
                    // The length check keeps substring(20) inside the 23-character result. It
                    // copies the input's three millisecond digits (offsets 20 to 22 in both forms)
                    // over the formatted ones when they differ.
                    if(timeStr.length() > 22 && !TextUtils.equals(ISOStr.substring(20, 23), timeStr.substring(20))){
                        timeStr = timeStr.replace(timeStr.substring(20), ISOStr.substring(20, 23)) ;
                    }
                }
            } catch (ParseException e) {
                // Reached only from the pre-API-26 branch, leaving timeStr empty. The API 26
                // branch reports bad input with DateTimeParseException, which is unchecked and not
                // taken by this catch.
                e.printStackTrace();
            }
        }else{
            timeStr = getCurrentTime(DATE_FORMAT_MATILLISECOND);
        }
        return  timeStr;
    }
    /**
     * timeStamp/1000 drops the milliseconds, which the check below restores from ISOStr.
     * ZoneOffset.ofHours(16) is allowed because offsets may reach ±18 hours. Below API 26 the
     * result is an empty string.
     */
    public static String timeToStr(long timeStamp,String ISOStr)
    {
        String timeStr  = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime ldt = LocalDateTime.ofEpochSecond(timeStamp/1000, 0,  ZoneOffset.ofHours(16));
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DateUtil.DATE_FORMAT_MATILLISECOND);
            timeStr =  ldt.format(formatter);
            if(timeStr.length() > 22 && !TextUtils.equals(ISOStr.substring(20, 23), timeStr.substring(20))){
                timeStr = timeStr.replace(timeStr.substring(20), ISOStr.substring(20, 23)) ;
            }
        }
        return  timeStr;
    }

    /**
     * Same conversion as ISO08601ToString, but to "yyyy/MM/dd HH:mm:ss". That result is 19
     * characters, so the millisecond step never runs and no milliseconds appear. Empty input still
     * returns the hyphenated millisecond form from getCurrentTime.
     */
    public static String ISO08601ToString2(String ISOStr)
    {
        String timeStr  = "";
        if(TextUtils.isEmpty(ISOStr) == false) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LocalDateTime ldt = LocalDateTime.parse(ISOStr, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                    Long i = ldt.toInstant(ZoneOffset.of("+8")).toEpochMilli();
                    return timeToStr2(i,ISOStr);
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
                    Date d = sdf.parse(ISOStr);
                    timeStr = datetimeFormat1.format(d);
                    if(timeStr.length() > 22 && !TextUtils.equals(ISOStr.substring(20, 23), timeStr.substring(20))){
                        timeStr = timeStr.replace(timeStr.substring(20), ISOStr.substring(20, 23)) ;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            timeStr = getCurrentTime(DATE_FORMAT_MATILLISECOND);
        }
        return  timeStr;
    }

    /**
     * Like timeToStr but with the slash pattern, the same +16 offset and an empty result below API
     * 26.
     */
    public static String timeToStr2(long timeStamp,String ISOStr)
    {
        String timeStr  = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime ldt = LocalDateTime.ofEpochSecond(timeStamp / 1000, 0, ZoneOffset.ofHours(16));
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DateUtil.DATE_FORMATE_APP);
            timeStr = ldt.format(formatter);
            if (timeStr.length() > 22 && !TextUtils.equals(ISOStr.substring(20, 23), timeStr.substring(20))) {
                timeStr = timeStr.replace(timeStr.substring(20), ISOStr.substring(20, 23));
            }
        }
        return  timeStr;
    }

    /**
     * 将UTC时间转换成本地时间
     * @param utc
     * @return
     */
    public static String getUtc2Local(String utc){
        // The input must carry an ISO 8601 offset for the XXX pattern letter; a string that fails
        // to parse comes back unchanged from utc2Local.
        return utc2Local(utc,"yyyy-MM-dd'T'HH:mm:ss.SSSXXX","yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * Parsing with a ParsePosition returns null on failure instead of throwing ParseException, so
     * callers get a null Date; text after the seconds is ignored.
     */
    public static Date str2DateLong(String text){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date dateTime = simpleDateFormat.parse(text,pos);
        return dateTime;
    }

    /**
     * 将UTC时间转换成本地时间
     * @param utcTime	UTC时间
     * @param utcTimePatten	UTC时间格式
     * @param localTimePatten	本地时间格式
     * @return
     */
    public static String utc2Local(String utcTime, String utcTimePatten, String localTimePatten) {
        // The UTC zone is the default for the parse. A parse failure returns utcTime as given, and
        // the output uses the device's default zone at call time.
        SimpleDateFormat utcFormater = new SimpleDateFormat(utcTimePatten);
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utcFormater.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return utcTime;
        }
        SimpleDateFormat localFormater = new SimpleDateFormat(localTimePatten);
        localFormater.setTimeZone(TimeZone.getDefault());
        String localTime = localFormater.format(gpsUTCDate.getTime());
        return localTime;
    }


    /**
     * format must be a valid SimpleDateFormat pattern; an invalid one makes the constructor throw
     * IllegalArgumentException.
     */
    public static String getCurrentTime(String format){
        Date time=new Date(System.currentTimeMillis());
        SimpleDateFormat formatter   =   new SimpleDateFormat(format);
        String    currentTime    =    formatter.format(time);
        return currentTime;
    }


    /**
     * Formats the given epoch milliseconds, not the current time, and only as "yyyy/MM/dd".
     */
    public static String getCurrentTime(long timestamp){
        Date time=new Date(timestamp);
        SimpleDateFormat formatter   =   new SimpleDateFormat("yyyy/MM/dd");
        String    currentTime    =    formatter.format(time);
        return currentTime;
    }

}
