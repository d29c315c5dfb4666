/*
 * Serializable status reply carrying a VersionCode and a Url alongside IsOK and Msg.
 */
package com.zentaria.dallas_mo.bean;

import java.io.Serializable;

public class VersionMenuIcon implements Serializable {

    private String IsOK;
    private String Msg;
    /**
     * VersionCode is text, so comparing two codes as strings orders "10" before "9"; numeric
     * comparison needs parsing.
     */
    private String VersionCode;
    private String Url;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String VersionCode) {
        this.VersionCode = VersionCode;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
