/*
 * Extends CommonResult with a flat set of String values describing what to do after a scan. It
 * holds a type, a web URL, an Android class, an identity, a parameter, and three further values
 * named Msoundsuccess, Mscanagain and Mmsg. Each getter returns exactly what its setter stored,
 * with no parsing or defaults, so unset values are null.
 */
package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;

public class ScanQrcodeResult extends CommonResult {
    private String AndroidClass;
    private String Identity;
    /**
     * Type is free text; nothing here limits it to known values or ties it to whether Weburl or
     * AndroidClass is set.
     */
    private String Type;
    private String Weburl;

    private String Param;
    private String Msoundsuccess;
    private String Mscanagain;
    private String Mmsg;


    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getWeburl() {
        return Weburl;
    }

    public void setWeburl(String weburl) {
        Weburl = weburl;
    }

    public String getAndroidClass() {
        return AndroidClass;
    }

    public void setAndroidClass(String androidClass) {
        AndroidClass = androidClass;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String identity) {
        Identity = identity;
    }

    public String getParam() {
        return Param;
    }

    public void setParam(String param) {
        Param = param;
    }

    public String getMsoundsuccess() {
        return Msoundsuccess;
    }

    public void setMsoundsuccess(String msoundsuccess) {
        Msoundsuccess = msoundsuccess;
    }

    public String getMmsg() {
        return Mmsg;
    }

    public void setMmsg(String mmsg) {
        Mmsg = mmsg;
    }

    public String getMscanagain() {
        return Mscanagain;
    }

    public void setMscanagain(String mscanagain) {
        Mscanagain = mscanagain;
    }
}
