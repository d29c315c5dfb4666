package com.zentaria.connectpush;

/**
 * The push gateway's reply head: IsOk "1" means the request was accepted.
 */
public class CommonResult {
    private String IsOk;
    private String Msg;

    public String getIsOk() {
        return IsOk;
    }

    public void setIsOk(String isOk) {
        IsOk = isOk;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
