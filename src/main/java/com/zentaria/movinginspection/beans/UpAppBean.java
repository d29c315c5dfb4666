/*
 * Carries a status code, a status message and a list of DataBean entries. Each entry describes an
 * Android release by upload flag, upload URL, version name, version code, description and title,
 * all as text.
 */
package com.zentaria.movinginspection.beans;

import java.util.List;

public class UpAppBean {
    private String StatusCode;
    private String StatusMsg;
    private List<DataBean> data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getStatusMsg() {
        return StatusMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String androidUploadFlag;
        private String androidUploadUrl;
        private String androidVersionName;
        private String androidVersio;
        private String androidVersionDesc;
        private String androidVersionTitle;

        /**
         * The getter names drop the android prefix of the fields they read.
         */
        public String getUploadFlag() {
            return androidUploadFlag;
        }

        public String getUploadUrl() {
            return androidUploadUrl;
        }

        /**
         * Returns the field androidVersio as text. Comparing versions numerically requires the
         * caller to parse it, and parsing fails on a non-numeric value.
         */
        public String getVersionCode() {
            return androidVersio;
        }

        public String getVersionDesc() {
            return androidVersionDesc;
        }

        public String getVersionName() {
            return androidVersionName;
        }

        public String getVersionTitle() {
            return androidVersionTitle;
        }
    }
}
