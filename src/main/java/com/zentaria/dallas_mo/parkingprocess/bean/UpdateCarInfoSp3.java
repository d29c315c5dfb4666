/*
 * Mirrors the four-field status shape of the other result holders, IsOK, Msg, DialogType and
 * ServerIP, and its accessors only read and write the fields with no checks.
 */
package com.zentaria.dallas_mo.parkingprocess.bean;

public class UpdateCarInfoSp3 {

    private String IsOK;
    private String Msg;
    private String DialogType;
    /**
     * ServerIP is stored as plain text, with no format check on what is set.
     */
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
