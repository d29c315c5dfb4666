/*
 * Carries the same four string fields as the other status holders in this package, IsOK, Msg,
 * DialogType and ServerIP, each stored and returned as given without validation.
 */
package com.zentaria.dallas_mo.parkingprocess.bean;

public class ApplyParkingSlotSpv2Bean {

    /**
     * Unset fields stay null, so readers must handle null before comparing their text.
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
