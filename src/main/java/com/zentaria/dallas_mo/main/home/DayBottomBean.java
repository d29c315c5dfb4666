/*
 * Stores the six text fields of one button as plain strings, with no parsing or checks. The fields
 * do not depend on each other, so any of them may stay null when the reply leaves it out. Every
 * getter returns its field unchanged.
 */
package com.zentaria.dallas_mo.main.home;

import java.io.Serializable;

/**
 * One button under a day's detail: PageType 1 opens AndroidClass, else WebUrl (BtnType 1 adds the day).
 */
public class DayBottomBean implements Serializable {
    private String BtnName;
    private String IconImg;
    /**
     * Held as a string, not a number, so a check for a code such as 1 must compare text.
     */
    private String PageType;
    private String AndroidClass;
    private String WebUrl;
    /**
     * Also text; nothing here ties its value to PageType or WebUrl.
     */
    private String BtnType;

    public String getBtnName() {
        return BtnName;
    }

    public void setBtnName(String btnName) {
        this.BtnName = btnName;
    }

    public String getIconImg() {
        return IconImg;
    }

    public void setIconImg(String iconImg) {
        this.IconImg = iconImg;
    }

    public String getPageType() {
        return PageType;
    }

    public void setPageType(String pageType) {
        this.PageType = pageType;
    }

    public String getAndroidClass() {
        return AndroidClass;
    }

    public void setAndroidClass(String androidClass) {
        this.AndroidClass = androidClass;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        this.WebUrl = webUrl;
    }

    public String getBtnType() {
        return BtnType;
    }

    public void setBtnType(String btnType) {
        this.BtnType = btnType;
    }
}
