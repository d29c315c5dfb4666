/*
 * Stores one work-section item as seven plain strings. ClickFlag and BtnType are compared as text.
 * Nothing here ties WebUrl to a particular ClickFlag, so fields that an item's kind does not use
 * simply stay null.
 */
package com.zentaria.dallas_mo.main.home;

import java.io.Serializable;

/**
 * One figure or button of the contract work section. ClickFlag R sends BtnType as feedback, W opens WebUrl.
 */
public class WorkItemBean implements Serializable {
    private String Key;
    private String Val;
    /**
     * Icon reference as text; this bean does no loading.
     */
    private String Icon;
    private String BtnName;
    private String BtnType;
    /**
     * A single text code. A null or unexpected value is kept as given and not rejected.
     */
    private String ClickFlag;
    private String WebUrl;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public String getVal() {
        return Val;
    }

    public void setVal(String val) {
        this.Val = val;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        this.Icon = icon;
    }

    public String getBtnName() {
        return BtnName;
    }

    public void setBtnName(String btnName) {
        this.BtnName = btnName;
    }

    public String getBtnType() {
        return BtnType;
    }

    public void setBtnType(String btnType) {
        this.BtnType = btnType;
    }

    public String getClickFlag() {
        return ClickFlag;
    }

    public void setClickFlag(String clickFlag) {
        this.ClickFlag = clickFlag;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        this.WebUrl = webUrl;
    }
}
