/*
 * Carries one detail line as seven strings with no parsing. Each index field keeps its
 * "start,length" pair as raw text, so whoever reads it must split it and check that it fits inside
 * the title or status.
 */
package com.zentaria.dallas_mo.main.home;

import java.io.Serializable;

/**
 * One line of a day's detail: title and status, each with the part to colour ("start,length") and its colour; IsBold 1 draws them bold.
 */
public class DayDetailListBean implements Serializable {
    private String Title;
    /**
     * Raw range text for Title. It is null when the reply leaves it out, and nothing here checks
     * it against Title's length.
     */
    private String TitleIndex;
    private String TitleColor;
    private String Status;
    /**
     * Raw range text for Status, unchecked in the same way; StaColor applies only to that range.
     */
    private String StaIndex;
    private String StaColor;
    /**
     * A string, not a boolean, so a test for bold must compare text.
     */
    private String IsBold;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getTitleIndex() {
        return TitleIndex;
    }

    public void setTitleIndex(String titleIndex) {
        this.TitleIndex = titleIndex;
    }

    public String getTitleColor() {
        return TitleColor;
    }

    public void setTitleColor(String titleColor) {
        this.TitleColor = titleColor;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getStaIndex() {
        return StaIndex;
    }

    public void setStaIndex(String staIndex) {
        this.StaIndex = staIndex;
    }

    public String getStaColor() {
        return StaColor;
    }

    public void setStaColor(String staColor) {
        this.StaColor = staColor;
    }

    public String getIsBold() {
        return IsBold;
    }

    public void setIsBold(String isBold) {
        this.IsBold = isBold;
    }
}
