/*
 * Tracks one Android View within a section: its section type and index, entry and exit timestamps,
 * a show duration, and isShow and isDismiss flags. toString delegates to getString, which renders
 * the section type, index, inTime and outTime as one quoted, comma-separated line.
 */
package com.zentaria.dallas_mo.bean;

import android.view.View;

import java.text.SimpleDateFormat;

public class ViewBean {
    private View view;
    /**
     * inTime and outTime are handed to SimpleDateFormat as epoch milliseconds, so their default of
     * 0 formats as the epoch instant in the device's default time zone.
     */
    private long inTime;
    private long outTime;
    private long showTime;
    private String sectionType;
    private String index;
    private boolean isShow;
    private boolean isDismiss;

    public ViewBean(View view, String sectionType, String index) {
        this.view = view;
        this.sectionType = sectionType;
        this.index = index;
    }

    /**
     * Clears only the two flags; the view, section, index and all three times keep their values.
     */
    public void setDefault(){
        this.isShow = false;
        this.isDismiss = false;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isDismiss() {
        return isDismiss;
    }

    public void setDismiss(boolean dismiss) {
        isDismiss = dismiss;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    @Override
    public String toString() {
        return getString();
    }

    public String getString() {
        StringBuilder builder = new StringBuilder();
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
        builder.append("\"");
        builder.append(sectionType);
        builder.append(",");
        builder.append(index);
        builder.append(",");
        // The long is formatted as a Number of epoch milliseconds. For example, sectionType "A",
        // index "3" and both times 0 give "A,3,19700101000000.000,19700101000000.000" in quotes
        // under UTC. A null sectionType or index appears as the text null.
        builder.append(format.format(inTime));
        builder.append(",");
        builder.append(format.format(outTime));
        builder.append("\"");
        return builder.toString();
    }
}
