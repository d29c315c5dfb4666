/*
 * Holds a reply with the same IsOK, Msg, DialogType and ServerIP strings as SubmitCardBean, plus a
 * list of app entries. Each entry has an Id, a display name and a package name. Getters return
 * fields as stored, so an absent list comes back null rather than empty.
 */
package com.zentaria.dallas_mo.mobilecard.bean;

import java.io.Serializable;
import java.util.List;

public class VirtualAppBean implements Serializable {
    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    private List<ListBean> List;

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

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String dialogType) {
        DialogType = dialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String serverIP) {
        ServerIP = serverIP;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    /**
     * No equals or hashCode override, so entries sharing an Id or package stay distinct in
     * collections unless they are the same object.
     */
    public static class ListBean implements Serializable {
        private int Id;
        private String AppName;
        private String AppPackage;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getAppName() {
            return AppName;
        }

        public void setAppName(String appName) {
            AppName = appName;
        }

        public String getAppPackage() {
            return AppPackage;
        }

        public void setAppPackage(String appPackage) {
            AppPackage = appPackage;
        }
    }
}
