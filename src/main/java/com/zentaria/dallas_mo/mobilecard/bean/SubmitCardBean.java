/*
 * Holds a reply of four strings: IsOK, Msg, the dialog type and the server address. Getters return
 * fields as stored, null when unset. Nothing here interprets IsOK, so callers compare it against
 * the values the server sends.
 */
package com.zentaria.dallas_mo.mobilecard.bean;

import java.io.Serializable;

public class SubmitCardBean implements Serializable {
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
