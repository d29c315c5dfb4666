/*
 * Holds four string fields, IsOK, Msg, DialogType and ServerIP, behind plain getters and setters
 * with no checks, so every value stays null until its setter runs.
 */
package com.zentaria.dallas_mo.parkingprocess.bean;

public class ApplyParkingSlotBean {

    /**
     * IsOK is a string, not a boolean, so callers compare its text rather than test it directly.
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
