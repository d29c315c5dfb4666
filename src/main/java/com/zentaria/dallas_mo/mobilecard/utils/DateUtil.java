/*
 * Date and time helpers that turn millisecond values or Dates into strings using the pattern
 * constants. They also parse strings back into Calendars, shift Calendars by days, months or
 * years, and measure the gap between two Calendars. They build relative "time ago" labels and
 * current-date strings as well. toTime and DateToCalendar share the static dateFormate and
 * re-apply their own pattern on each call, so that instance keeps whatever pattern was used last.
 * The string parsers catch ParseException and return a Calendar holding the current moment instead
 * of failing.
 */
package com.zentaria.dallas_mo.mobilecard.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

	/**
	 * Shared formatter reused by toTime and DateToCalendar; each call overwrites its pattern
	 * before formatting, so code that reads this field directly sees the last pattern applied.
	 */
	public static SimpleDateFormat dateFormate = (SimpleDateFormat) SimpleDateFormat.getInstance();
	public static final String DATE_FORMATE_ALL = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMATE_HMS = "HH:mm:ss";
	public static final String DATE_FORMATE_HISTORY = "MM-dd";
	public static final String DATE_FORMATE = "yyyy/MM/dd HH:mm:ss";
	public static final String DATE_FORMATE_DATA = "yyyy-MM-dd";
	public static final String DATE_FORMATE_MINIT = "yyyy/MM/dd HH:mm";

	public static final String DATE_FORMATE_YEAR_TO_DAY = "yyyy年MM月dd日";

	public static final String DATE_FORMATE_RATE = "yyyy/MM/dd";
	public static final String DATE_DEFAULT_FORMATE = "yyyy/MM/dd";
	public static final String DATE_DEFAULT_FORMATE_POINT = "yyyy.MM.dd";
	public static final String DATE_FORMATE_HOUR_MINUTE = "HH:mm";
	public static final String DATE_FORMATE_DAY_HOUR_MINUTE = "MM/dd HH:mm";
	public static final String DATE_FORMATE_YEAR_MONTH = "yyyyMM";
	public static final String DATE_FORMATE_YEAR_MONTH_2 = "yyyy/MM";
	public static final String DATE_Life = "yyyyMMddHHmmss";
	public static final String DATE_FORMATE_YEAR = "yyyy";
	public static final String DATE_FORMATE_TRANSACTION = "dd/MM/yyyy, HH:mm";

	public static final long HOURS_MILLIS = 60 * 60 * 1000;
	public static final long DAY_MILLIS = 24 * HOURS_MILLIS;
	public static final long HALF_DAY_MILLIS = 12 * HOURS_MILLIS;
	public static final long WEEK_MILLIS = 7 * DateUtil.DAY_MILLIS;
	/**
	 * A month is approximated as a fixed 30 days, i.e. 2,592,000,000 ms, not a calendar month.
	 */
	public static final long MONTH_MILLIS = 30 * DAY_MILLIS;

	/**
	 * Passing a null pattern makes the overload below fall back to DATE_FORMATE_ALL.
	 */
	public static String toTime(long time) {
		return toTime(new Date(time),null);
	}

	public static String toTime(long time, String formate) {
		return toTime(new Date(time), formate);
	}

	public static String toTime(Date date, String formate) {
		// A null or empty pattern becomes "yyyy-MM-dd HH:mm:ss", and a null date formats the
		// current moment instead of throwing.
		if (TextUtils.isEmpty(formate)) {
			formate = DATE_FORMATE_ALL;
		}
		dateFormate.applyPattern(formate);
		if (date == null) {
			date = new Date();
		}
		return dateFormate.format(date);
	}

	public static String toTimeByZone(long milliseconds, String zone) {
		String formate = DATE_FORMATE_ALL;
		return toTimeByZone(milliseconds, zone, formate);
	}

	public static String toTimeByZone(long milliseconds, String zone, String formate) {

		// The constructor pattern is replaced by applyPattern further down, so only the time zone
		// set here affects the output.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
		TimeZone myTimeZone = null;
		if (!TextUtils.isEmpty(zone)) {
			// The zone string is appended after "GMT+", so "8" yields GMT+8; an ID TimeZone does
			// not understand resolves to GMT, and a null or empty zone uses Asia/Shanghai.
			myTimeZone = TimeZone.getTimeZone("GMT+" + zone);
		} else {
			myTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
		}
		formatter.setTimeZone(myTimeZone);
		formatter.applyPattern(formate);
		return formatter.format(new Date(milliseconds));
	}

	/**
	 * 时间格式转换2
	 * 
	 * @param date
	 * @param oldFormate
	 * @param newFormate
	 * @return
	 */
	public static String formateToFormate(String date, String oldFormate, String newFormate) {
		SimpleDateFormat old = new SimpleDateFormat(oldFormate);
		Date dates = null;
		try {
			// On a parse failure the input string is returned unchanged; otherwise it is
			// re-formatted, e.g. "2015-08-20" from "yyyy-MM-dd" to "yyyy/MM/dd" gives
			// "2015/08/20".
			dates = old.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
		return DateUtil.toTime(dates, newFormate);
	}

	public static Calendar DateToCalendar(Date date, String formate) {
		if(TextUtils.isEmpty(formate))
			formate = DateUtil.DATE_FORMATE_ALL;
		dateFormate.applyPattern(formate);
		if(date==null)
			date=new Date();
		// The formatted string is discarded; the returned Calendar depends only on the date, and
		// the lasting effect is the new pattern left on the shared formatter.
		dateFormate.format(date);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date);
		return cal2;
	}

	/**
	 * m is an epoch time in ms; 5,400 s ago gives d=0, h=1 and the hour label. More than 7 days
	 * yields the fixed week label, while exactly 7 still yields "7 天前". A future m makes every
	 * unit negative, so it falls through to a negative seconds count.
	 */
	public static String getTimeAgo(Context context, long m) {

		long day = 24 * 60 * 60;
		long hour = day / 24;
		long minute = hour / 60;
		long mseconds = (System.currentTimeMillis() - m) / 1000;

		long d = mseconds / day;
		long h = mseconds % day / hour;
		long mi = mseconds % hour / minute;

		if (d >= 1)
			return d > 7 ? "1 周 前" : d + " 天前";
		if (h > 0)
			return h + " 小时 前";
		if (mi > 0)
			return (mi == 0 ? 1 : mi) + " 分钟 前";
		return mseconds + " 秒 前";

	}

	/**
	 * The time is copied from srcCal so the source is not changed, and the lenient Calendar rolls
	 * an out-of-range day-of-year into the adjacent year: Jan 3 minus 5 sets day -2, which becomes
	 * Dec 29 of the prior year.
	 */
	public static Calendar minusDay(Calendar srcCal, int day) {
		int srcDay = srcCal.get(Calendar.DAY_OF_YEAR);
		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(srcCal.getTimeInMillis());
		cal.set(Calendar.DAY_OF_YEAR, srcDay - day);
		return cal;
	}

	public static Calendar addDay(Calendar srcCal, int day) {
		int srcDay = srcCal.get(Calendar.DAY_OF_YEAR);
		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(srcCal.getTimeInMillis());
		cal.set(Calendar.DAY_OF_YEAR, srcDay + day);
		return cal;
	}

	/**
	 * The result is the first day of the target month, with the time of day taken from now, not
	 * from srcCal. March (2) minus 5 gives -3, so the year is one earlier and the month is 9
	 * (October). January minus 12 gives -12, so year-2 and month 12, which lenient rolling turns
	 * into January of year-1.
	 */
	public static Calendar minusMonth(Calendar srcCal, int month) {
		int srcYear = srcCal.get(Calendar.YEAR);
		int srcMonth = srcCal.get(Calendar.MONTH) - month;
		final Calendar cal = Calendar.getInstance();
		if (srcMonth < 0) {
			cal.set(srcYear + (srcMonth / 12) - 1, (srcMonth % 12) + 12, 1);
		} else {
			cal.set(srcYear, srcMonth, 1);
		}
		return cal;
	}

	/**
	 * November (10) plus 3 gives 13, so the year is incremented and month 1 (February) is set, day
	 * 1.
	 */
	public static Calendar addMonth(Calendar srcCal, int month) {
		int srcYear = srcCal.get(Calendar.YEAR);
		int srcMonth = srcCal.get(Calendar.MONTH) + month;
		final Calendar cal = Calendar.getInstance();
		if (srcMonth > 11) {
			cal.set(srcYear + (srcMonth / 12), srcMonth % 12, 1);
		} else {
			cal.set(srcYear, srcMonth, 1);
		}
		return cal;
	}

	/**
	 * Steps back 20 days before the 15th and 35 days from the 15th on, landing in the previous
	 * month: Jan 14 becomes Dec 25, and Aug 31 becomes Jul 27.
	 */
	public static Calendar minusMonth(Calendar srcCal) {
		int srcDay = srcCal.get(Calendar.DAY_OF_YEAR);
		int date = srcCal.get(Calendar.DATE);

		final Calendar cal = Calendar.getInstance();
		if (date < 15) {
			cal.setTimeInMillis(srcCal.getTimeInMillis());
			cal.set(Calendar.DAY_OF_YEAR, srcDay - 20);
		} else {
			cal.setTimeInMillis(srcCal.getTimeInMillis());
			cal.set(Calendar.DAY_OF_YEAR, srcDay - 35);
		}
		return cal;
	}

	/**
	 * Steps forward 35 days before the 15th and 20 days from the 15th on: Jan 1 becomes Feb 5, and
	 * Jan 31 becomes Feb 20.
	 */
	public static Calendar addMonth(Calendar srcCal) {
		int srcDay = srcCal.get(Calendar.DAY_OF_YEAR);
		int date = srcCal.get(Calendar.DATE);

		final Calendar cal = Calendar.getInstance();
		if (date < 15) {
			cal.setTimeInMillis(srcCal.getTimeInMillis());
			cal.set(Calendar.DAY_OF_YEAR, srcDay + 35);
		} else {
			cal.setTimeInMillis(srcCal.getTimeInMillis());
			cal.set(Calendar.DAY_OF_YEAR, srcDay + 20);
		}
		return cal;
	}

	public static Calendar minusYear(Calendar srcCal) {
		return minusYear(srcCal, 1);
	}

	public static Calendar addYear(Calendar srcCal) {
		return addYear(srcCal, 1);
	}

	/**
	 * The result is January 1 of the shifted year, carrying the current time of day; month and day
	 * of srcCal are dropped.
	 */
	public static Calendar minusYear(Calendar srcCal, int year) {
		int srcYear = srcCal.get(Calendar.YEAR);
		final Calendar cal = Calendar.getInstance();
		cal.set(srcYear - year, Calendar.JANUARY, 1);
		return cal;
	}

	public static Calendar addYear(Calendar srcCal, int year) {
		int srcYear = srcCal.get(Calendar.YEAR);
		final Calendar cal = Calendar.getInstance();
		cal.set(srcYear + year, Calendar.JANUARY, 1);
		return cal;
	}

	/**
	 * Adds the length of every full year from the earlier year up to, but not including, the later
	 * one, using the Gregorian leap rule. It then adds the day-of-year difference. Dec 31 2019 to
	 * Jan 1 2020 gives 365 + (1 - 365) = 1, and the reverse order gives -1.
	 */
	public static int compareDays(Calendar src, Calendar dst) {
		int srcDay = src.get(Calendar.DAY_OF_YEAR);
		int dstDay = dst.get(Calendar.DAY_OF_YEAR);
		int srcYear = src.get(Calendar.YEAR);
		int dstYear = dst.get(Calendar.YEAR);
		if (srcYear != dstYear) {
			int days = 0;
			for (int i = (srcYear < dstYear ? srcYear : dstYear); i < (srcYear < dstYear ? dstYear
					: srcYear); i++) {
				if ((i % 4 == 0 && i % 100 != 0) || i % 400 == 0) {
					days += 366;
				} else {
					days += 365;
				}
			}
			if (srcYear > dstYear) {
				return -days + (dstDay - srcDay);
			} else {
				return days + (dstDay - srcDay);
			}
		} else {
			return dstDay - srcDay;
		}
	}

	/**
	 * Positive when dst is later: Nov 2019 (10) to Feb 2020 (1) gives 1 - 10 + 12 = 3.
	 */
	public static int compareMonth(Calendar src, Calendar dst) {
		int srcMonth = src.get(Calendar.MONTH);
		int dstMonth = dst.get(Calendar.MONTH);
		int srcYear = src.get(Calendar.YEAR);
		int dstYear = dst.get(Calendar.YEAR);
		if (srcYear == dstYear) {
			return dstMonth - srcMonth;
		} else {
			return dstMonth - srcMonth + (dstYear - srcYear) * 12;
		}
	}

	public static int compareYear(Calendar src, Calendar dst) {
		int srcYear = src.get(Calendar.YEAR);
		int dstYear = dst.get(Calendar.YEAR);
		return dstYear - srcYear;
	}

	/**
	 * A successful parse gives local midnight of that date; on failure the Calendar still holds
	 * the current moment.
	 */
	public static Calendar StringToCalendar(String time) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		Date date = null;
		Calendar cal = Calendar.getInstance();
		try {
			date = format.parse(time);
			cal.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}

	public static Calendar StringToCalendarForCalendar(String time) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		Calendar cal = Calendar.getInstance();
		try {
			date = format.parse(time);
			cal.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}

	/**
	 * Parsing "yyyyMM" yields the first day of that month at midnight.
	 */
	public static Calendar StringToCalendar02(String time) {

		SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
		Date date = null;
		Calendar cal = Calendar.getInstance();
		try {
			date = format.parse(time);
			cal.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}

	/**
	 * Only null delegates to the "yyyy/MM/dd" parser; any other pattern is used as given.
	 */
	public static Calendar StringToCalendar(String time, String formate) {

		if (formate == null) {
			return StringToCalendar(time);
		}
		SimpleDateFormat format = new SimpleDateFormat(formate);
		Date date = null;
		Calendar cal = Calendar.getInstance();
		try {
			date = format.parse(time);
			cal.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}

	/**
	 * The parsed time falls on Jan 1 1970, not today, so only hour and minute are meaningful.
	 */
	public static Calendar StringToTimeCalendar(String time) {

		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date date = null;
		Calendar cal = Calendar.getInstance();
		try {
			date = format.parse(time);
			cal.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}

	/**
	 * The first 11 characters, e.g. "2015/08/20 " with its trailing space, are kept and midnight
	 * is appended. The method is true when ldt is at least 24 hours after that midnight; ldt at
	 * midnight Aug 21 gives day 1.0 and true. A string shorter than 11 characters makes substring
	 * throw.
	 */
	public boolean compareDate(long ldt, String string) {
		String date = string;

		String d2 = date.substring(0, 11) + "00:00:00";

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			long longDate = simpleDateFormat.parse(d2).getTime();
			double day = (ldt - longDate) / 24.0 / 60.0 / 60.0 / 1000.0;
			System.out.println("day  " + day);

			if (day >= 1) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Zero means no earlier time and always passes. Otherwise elapsed milliseconds are divided by
	 * 60,000 before comparing, so 90 minutes gives 90.
	 */
	public static boolean  compareDateToMinute(long prelong, long Minute) {
		long currentLong = System.currentTimeMillis();
		if (prelong == 0) {
			return true;
		}

		double interval = (currentLong - prelong) / 60.0 / 1000;

		// The comparison is fractional, so 4.5 elapsed minutes against Minute 5 is false; a
		// prelong in the future gives a negative interval and false for any positive Minute.
		if (interval < Minute) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The fixed date is parsed in the device's default time zone, so the returned millis differ
	 * between zones.
	 */
	public long getDateToLong() {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		long longDate = 0l;
		String d2 = "2015/08/20 00:00:00";
		try {
			longDate = simpleDateFormat.parse(d2).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return longDate;
	}

	/**
	 * Builds a 17-digit yyyyMMddHHmmssSSS stamp from the current time, e.g. 2015-08-20
	 * 09:05:03.007 gives "20150820090503007".
	 */
	public String getDateToMillisecond() {

		Calendar cal = Calendar.getInstance();
		// 提取年
		int year = cal.get(Calendar.YEAR);
		// 提取月 int 从0开始，date转换函数月份必须+1
		int month = cal.get(Calendar.MONTH) + 1;
		// 提取日
		int date = cal.get(Calendar.DATE);
		// 提取时
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		// 提取分
		int minute = cal.get(Calendar.MINUTE);
		// 提取秒
		int second = cal.get(Calendar.SECOND);

		int millisecond = cal.get(Calendar.MILLISECOND);

		// The year is not padded; getTwoNum1 pads 0 to 9 with one zero and getThreeNum pads to
		// three digits.
		String str = year + getTwoNum1(month) + getTwoNum1(date) + getTwoNum1(hour) + getTwoNum1(minute) + getTwoNum1(second) + getThreeNum(millisecond);

		return str;
	}

	/**
	 * Produces the same stamp as getDateToMillisecond.
	 */
	public String getDateToMillisecond1() {

		Calendar cal = Calendar.getInstance();
		// 提取年
		int year = cal.get(Calendar.YEAR);
		// 提取月 int 从0开始，date转换函数月份必须+1
		int month = cal.get(Calendar.MONTH) + 1;
		// 提取日
		int date = cal.get(Calendar.DATE);
		// 提取时
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		// 提取分
		int minute = cal.get(Calendar.MINUTE);
		// 提取秒
		int second = cal.get(Calendar.SECOND);

		int millisecond = cal.get(Calendar.MILLISECOND);

		String str = year + getTwoNum1(month) + getTwoNum1(date) + getTwoNum1(hour) + getTwoNum1(minute) + getTwoNum1(second) + getThreeNum(millisecond);

		return str;
	}

	// 获取当前时间
	public static String getNowDay() {
		// Time.month is zero-based, hence the +1; the result looks like "2015/08/20".
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		int month = t.month + 1;
		int day = t.monthDay;

		String nowDate = thanTen(year) + "/" + thanTen(month) + "/" + thanTen(day);

		return nowDate;
	}

	/**
	 * Pads values below 10 to two characters, e.g. 8 gives "08"; 10 and above are returned as
	 * plain digits.
	 */
	public static String thanTen(int value) {

		if (value < 10) {
			return "0" + value;
		} else {
			return "" + value;
		}

	}

	private String getTwoNum(int number) {

		if (number >= 1 && number <= 9) {
			return "0" + number;
		} else {
			return "" + number;
		}

	}

	private String getTwoNum1(int number) {

		if (number >= 0 && number <= 9) {
			return "0" + number;
		} else {
			return "" + number;
		}

	}

	/**
	 * 7 gives "007" and 42 gives "042"; values of 100 and above pass through unchanged.
	 */
	private String getThreeNum(int number) {

		if (number >= 0 && number <= 9) {
			return "00" + number;
		} else if (number >= 10 && number <= 99) {
			return "0" + number;
		} else {
			return "" + number;
		}

	}

	// 获得当前年
	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	// 获取当前月
	public static int getCurrentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	// 获取当前日
	public static int getCurrentDay() {

		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	// 比较时分分(当前时间是否大于关班时间)
	public static boolean compareHHmm(String currentTime, String offTime) {

		// Both values parse onto the same 1970 date, so only clock times are compared. The
		// comparison is strict, so equal times return false, and a parse failure also returns
		// false.
		DateFormat sdf = new SimpleDateFormat("HH:mm");
		Date date1;
		try {
			date1 = sdf.parse(currentTime);
			Date date2 = sdf.parse(offTime);
			if (date1.getTime() > date2.getTime()) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return false;

	}

	public static String getCurrentTime() {
		Date date = new Date(System.currentTimeMillis());
		// The pattern has no year, so the result is only month, day and time.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
		String resultTime = sdf.format(date);
		return resultTime;
	}

	public static String getCurrentTime(String formate) {
		Date date = new Date(System.currentTimeMillis());
		// A new formatter is built per call, leaving the shared dateFormate untouched.
		SimpleDateFormat sdf = new SimpleDateFormat(formate);
		String resultTime = sdf.format(date);
		return resultTime;
	}

	public static long millis() {
		return System.currentTimeMillis();
	}

}
