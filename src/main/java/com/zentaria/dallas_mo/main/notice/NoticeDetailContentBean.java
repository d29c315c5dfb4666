package com.zentaria.dallas_mo.main.notice;

import java.io.Serializable;

/**
 * One line of a task detail: title, value, the part of the value to colour ("start,length") and its colour.
 */
public class NoticeDetailContentBean implements Serializable {
    private String Title;
    private String Value;
    private String ColorLength;
    private String Color;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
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
}
