/*
 * Holds the parsed result of an update check: status text, an update flag and a list of version
 * entries. Each entry has a download URL, a version name, a version code and release notes in a
 * default text and two further language variants. UpdateDialogView reads only the first entry and
 * treats updateFlag "2" as a forced update. Both classes are Serializable, so they can be placed
 * in an Intent or Bundle.
 */
package com.zentaria.dallas_mo.checkupdate;

import java.io.Serializable;
import java.util.List;

public class VersionInfo implements Serializable {

    private String isOk;
    private String msg;
    /**
     * 2 强制更新
     */
    private String updateFlag;
    /**
     * The dialog shows only index 0 and changes nothing when this list is empty.
     */
    private List<VersionInfoItem> list;

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public List<VersionInfoItem> getList() {
        return list;
    }

    public void setList(List<VersionInfoItem> list) {
        this.list = list;
    }

    /**
     * One available release; every field is a String, including the version code.
     */
    public static class VersionInfoItem implements Serializable {

        private String AndroidVersionDescTamil;
        private String AndroidVersionDescKanada;
        private String androidUpdateUrl;
        private String androidVer;
        private String androidVersionCode;
        private String androidVersionDesc;

        /**
         * Shown when the language setting is 2; when it is empty the dialog falls back to
         * androidVersionDesc.
         */
        public String getAndroidVersionDescKanada() {
            return AndroidVersionDescKanada;
        }

        public void setAndroidVersionDescKanada(String androidVersionDescKanada) {
            this.AndroidVersionDescKanada = androidVersionDescKanada;
        }

        /**
         * Shown when the language setting is 1; when it is empty the dialog falls back to
         * androidVersionDesc.
         */
        public String getAndroidVersionDescTamil() {
            return AndroidVersionDescTamil;
        }

        public void setAndroidVersionDescTamil(String androidVersionDescTamil) {
            this.AndroidVersionDescTamil = androidVersionDescTamil;
        }

        public String getAndroidVer() {
            return androidVer;
        }

        public void setAndroidVer(String androidVer) {
            this.androidVer = androidVer;
        }

        /**
         * Opened by the dialog's confirm button and read by the download thread, where an empty
         * value is reported as a download error.
         */
        public String getAndroidUpdateUrl() {
            return androidUpdateUrl;
        }

        public void setAndroidUpdateUrl(String androidUpdateUrl) {
            this.androidUpdateUrl = androidUpdateUrl;
        }

        public String getAndroidVersionCode() {
            return androidVersionCode;
        }

        public void setAndroidVersionCode(String androidVersionCode) {
            this.androidVersionCode = androidVersionCode;
        }

        public String getAndroidVersionDesc() {
            return androidVersionDesc;
        }

        public void setAndroidVersionDesc(String androidVersionDesc) {
            this.androidVersionDesc = androidVersionDesc;
        }
    }
}
