package com.zentaria.dallas_mo.main.notice;

import java.io.Serializable;

/**
 * One line of a notice: title (English, Tamil), value, the part of the value to colour ("start,length") and its colour; open tells whether the row is expanded.
 */
public class NoticeContentItemBean implements Serializable {
    private String Title;
    private String TitleTamil;
    private String Value;
    private String ColorLength;
    private String Color;
    private boolean open;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getTitleTamil() {
        return TitleTamil;
    }

    public void setTitleTamil(String titleTamil) {
        this.TitleTamil = titleTamil;
    }

    public String getValue() {
        return Value == null ? "" : Value;
    }

    public void setValue(String value) {
        this.Value = value;
    }

    public String getColorLength() {
        return ColorLength == null ? "" : ColorLength;
    }

    public void setColorLength(String colorLength) {
        this.ColorLength = colorLength;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        this.Color = color;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
