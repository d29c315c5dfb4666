/*
 * Plain holder for the same four reply fields as ChangePasswordBean, without extending
 * CommonResult. Each getter returns what its setter last stored, and null before any set.
 */
package com.zentaria.dallas_mo.main.mine;

public class UpbaoxiaoPicBean {

    /**
     * Same key names as the change-password reply, so one JSON shape fits both classes.
     */
    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;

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

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }
}
