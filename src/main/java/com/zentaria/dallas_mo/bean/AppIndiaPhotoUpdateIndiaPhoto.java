/*
 * Serializable status reply that carries one photo value alongside IsOK, Msg, DialogType and
 * ServerIP, all stored as plain Strings with no checks.
 */
package com.zentaria.dallas_mo.bean;

import java.io.Serializable;

public class AppIndiaPhotoUpdateIndiaPhoto implements Serializable{

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    /**
     * This is a String, not the Photo bean of the same package; an unset value reads back as null.
     */
    private String Photo;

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

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }
}
