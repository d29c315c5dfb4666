/*
 * Carries an attendance-calendar result. On top of what CommonResult provides, it holds one
 * bottom-display string, a list of per-day entries and a second list of icon entries. Every member
 * is plain get/set state with no logic, so any parsing or checking of these values is left to the
 * code that fills or reads them.
 */
package com.zentaria.dallas_mo.main.home;

import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 考勤日历
 */
public class CalendarBaseSp2 extends CommonResult {
    private String bottomShow;
    /**
     * Per-day entries. The setter stores the given list reference as it is, and the field has no
     * default, so getList returns null until setList is called.
     */
    private List<CalendarBaseDay> list;
    /**
     * Icon entries, kept apart from the per-day list and likewise null until setList2 is called.
     */
    private List<CalendarBaseDayImage> list2;


    public String getBottomShow() {
        return bottomShow;
    }

    public void setBottomShow(String bottomShow) {
        this.bottomShow = bottomShow;
    }

    public List<CalendarBaseDay> getList() {
        return list;
    }

    public void setList(List<CalendarBaseDay> list) {
        this.list = list;
    }

    public List<CalendarBaseDayImage> getList2() {
        return list2;
    }

    public void setList2(List<CalendarBaseDayImage> list2) {
        this.list2 = list2;
    }





    /**
     * One day of the calendar. Every value except isDay is a String, including the flag-like
     * isOvertime, isMissingClock and isTimeOff, so readers compare text rather than booleans.
     */
    public static class CalendarBaseDay implements Serializable{
        private String workDate;
        private String dateTypeId;

        private String weekByYear;
       private String weekByMonth;
       /**
        * Public field with no accessor. It starts true and is read or written directly, unlike the
        * other members.
        */
       public  boolean isDay =true;
       private String isOvertime;
       private String isMissingClock;
       private String isTimeOff;
       /**
        * These capitalised fields are assigned in their setters without this., which works because
        * the lower-case parameter names do not shadow them.
        */
       private String AttendeeActive;
       private String AttendeeColor;
       private String ActiveColor;



        public String getWorkDate() {
            return workDate;
        }

        public void setWorkDate(String workDate) {
            this.workDate = workDate;
        }

        public String getDateTypeId() {
            return dateTypeId;
        }

        public void setDateTypeId(String dateTypeId) {
            this.dateTypeId = dateTypeId;
        }

        public String getWeekByYear() {
            return weekByYear;
        }

        public void setWeekByYear(String weekByYear) {
            this.weekByYear = weekByYear;
        }

        public String getWeekByMonth() {
            return weekByMonth;
        }

        public void setWeekByMonth(String weekByMonth) {
            this.weekByMonth = weekByMonth;
        }

        public String getIsOvertime() {
            return isOvertime;
        }

        public void setIsOvertime(String isOvertime) {
            this.isOvertime = isOvertime;
        }

        public String getIsMissingClock() {
            return isMissingClock;
        }

        public void setIsMissingClock(String isMissingClock) {
            this.isMissingClock = isMissingClock;
        }

        public String getIsTimeOff() {
            return isTimeOff;
        }

        public void setIsTimeOff(String isTimeOff) {
            this.isTimeOff = isTimeOff;
        }

        public String getAttendeeActive() {
            return AttendeeActive;
        }

        public void setAttendeeActive(String attendeeActive) {
            AttendeeActive = attendeeActive;
        }

        public String getAttendeeColor() {
            return AttendeeColor;
        }

        public void setAttendeeColor(String attendeeColor) {
            AttendeeColor = attendeeColor;
        }

        public String getActiveColor() {
            return ActiveColor;
        }

        public void setActiveColor(String activeColor) {
            ActiveColor = activeColor;
        }
    }
    /**
     * One icon entry. Type, name and image are kept as text, and their format is not checked here.
     */
    public static class CalendarBaseDayImage implements Serializable{
        private String IconType;
        private String IconName;
        private String IconImg;

        public String getIconType() {
            return IconType;
        }

        public void setIconType(String iconType) {
            IconType = iconType;
        }

        public String getIconName() {
            return IconName;
        }

        public void setIconName(String iconName) {
            IconName = iconName;
        }

        public String getIconImg() {
            return IconImg;
        }

        public void setIconImg(String iconImg) {
            IconImg = iconImg;
        }
    }
}
