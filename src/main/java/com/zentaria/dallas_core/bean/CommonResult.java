package com.zentaria.dallas_core.bean;

import java.io.Serializable;

/**
 * The common head of the gateway's replies: IsOK ("1" = success), Msg, and the optional Pro1 and Imgs.
 * Reply beans extend it; it is also handed between threads in a Bundle, hence Serializable.
 */
public class CommonResult implements Serializable {
    private String IsOK;
    private String Msg;
    private String Pro1;
    private String Imgs;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getPro1() {
        return Pro1;
    }

    public void setPro1(String pro1) {
        Pro1 = pro1;
    }

    public String getImgs() {
        return Imgs;
    }

    public void setImgs(String imgs) {
        Imgs = imgs;
    }
}
