/*
 * Holds a status response: four String status fields plus a list of ListBean entries with eight
 * String values each. The outer class and each entry expose plain getters and setters over their
 * own fields and share no state. Only ListBean implements Serializable, and only its fields start
 * as empty strings; the outer fields start as null.
 */
package com.zentaria.movinginspection.beans.query;

import java.io.Serializable;
import java.util.List;

public class EHSPapersBean {

    /**
     * IsOK is text, not a boolean, so callers must compare its content rather than test it as a
     * flag.
     */
    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    private List<ListBean> List;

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

    public List<ListBean> getList() {
        return List;
    }

    /**
     * Stores the given list reference as it is, so passing null makes getList return null.
     */
    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Serializable lets entries be written with Java serialization, which works because every
     * field is a String.
     */
    public static class ListBean implements Serializable {
        /**
         * Each field starts as an empty string, so a field never set reads as "" rather than null
         * and string calls on it do not throw. A setter given null still stores null.
         */
        private String CertType = "";
        private String CertName = "";
        private String CertNo = "";
        private String ValidTime = "";
        private String CheckDate = "";
        private String AlertDate = "";
        private String CertStatus = "";
        private String CertContent = "";

        public String getCertType() {
            return CertType;
        }

        public void setCertType(String CertType) {
            this.CertType = CertType;
        }

        public String getCertName() {
            return CertName;
        }

        public void setCertName(String CertName) {
            this.CertName = CertName;
        }

        public String getCertNo() {
            return CertNo;
        }

        public void setCertNo(String CertNo) {
            this.CertNo = CertNo;
        }

        public String getValidTime() {
            return ValidTime;
        }

        public void setValidTime(String ValidTime) {
            this.ValidTime = ValidTime;
        }

        public String getCheckDate() {
            return CheckDate;
        }

        public void setCheckDate(String CheckDate) {
            this.CheckDate = CheckDate;
        }

        public String getAlertDate() {
            return AlertDate;
        }

        public void setAlertDate(String AlertDate) {
            this.AlertDate = AlertDate;
        }

        public String getCertStatus() {
            return CertStatus;
        }

        public void setCertStatus(String CertStatus) {
            this.CertStatus = CertStatus;
        }

        public String getCertContent() {
            return CertContent;
        }

        public void setCertContent(String CertContent) {
            this.CertContent = CertContent;
        }
    }
}
