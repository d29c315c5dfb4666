/*
 * Stores one notice's text fields, a numeric PageType and its content lines. PageType is an int,
 * unlike the type codes in the other beans, so it defaults to 0 when never set and is compared as
 * a number. ReadFlag and DetailFlag stay strings and are compared as text.
 */
package com.zentaria.dallas_mo.main.notice;

import java.io.Serializable;
import java.util.List;

/**
 * One pushed notice of the notice list. PageType 2 opens WebUrl; ReadFlag is Y once read.
 */
public class NoticeItemBean implements Serializable {
    private String Id;
    private String Title;
    /**
     * Alternate title text. It does not fall back to Title, so it can be null while Title is set.
     */
    private String TitleTamil;
    private String PushTime;
    private String DetailFlag;
    /**
     * Text flag; a null value is kept as given.
     */
    private String ReadFlag;
    /**
     * A primitive int, so a missing value reads as 0, not null.
     */
    private int PageType;
    private String WebUrl;
    /**
     * Starts null. Each NoticeContentItemBean in it returns "" for a null Value or ColorLength.
     */
    private List<NoticeContentItemBean> noticeContentItemBeans;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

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

    public String getPushTime() {
        return PushTime;
    }

    public void setPushTime(String pushTime) {
        this.PushTime = pushTime;
    }

    public String getDetailFlag() {
        return DetailFlag;
    }

    public void setDetailFlag(String detailFlag) {
        this.DetailFlag = detailFlag;
    }

    public String getReadFlag() {
        return ReadFlag;
    }

    public void setReadFlag(String readFlag) {
        this.ReadFlag = readFlag;
    }

    public int getPageType() {
        return PageType;
    }

    public void setPageType(int pageType) {
        this.PageType = pageType;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        this.WebUrl = webUrl;
    }

    public List<NoticeContentItemBean> getNoticeContentItemBeans() {
        return noticeContentItemBeans;
    }

    public void setNoticeContentItemBeans(List<NoticeContentItemBean> noticeContentItemBeans) {
        this.noticeContentItemBeans = noticeContentItemBeans;
    }
}
