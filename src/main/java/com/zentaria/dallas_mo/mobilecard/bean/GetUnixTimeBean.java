package com.zentaria.dallas_mo.mobilecard.bean;

/**
 * Reply of MobileCard-GetUnixTime: the server clock in seconds since 1970 (UTC).
 */
public class GetUnixTimeBean {
    private String IsOK;
    private String UnixTime;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getUnixTime() {
        return UnixTime;
    }

    public void setUnixTime(String UnixTime) {
        this.UnixTime = UnixTime;
    }
}
