/*
 * Holds one cell of the popup calendar grid: isDay false marks a blank padding cell, isNowDay
 * marks the highlighted day, and workDate holds the day-of-month number as text.
 */
package com.zentaria.dallas_mo.main.home;

public class CalendarDay {
    public boolean isNowDay=true;
    public  boolean isDay =true;
    private String workDate;

    public boolean isNowDay() {
        return isNowDay;
    }

    public void setNowDay(boolean nowDay) {
        isNowDay = nowDay;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public boolean isDay() {
        return isDay;
    }

    public void setDay(boolean day) {
        isDay = day;
    }
}
