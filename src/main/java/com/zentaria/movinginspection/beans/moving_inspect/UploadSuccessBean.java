/*
 * Exposes four independent id Strings through getters alone, with no setters at either level.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

/**
 * Reply of a form upload: the new record ids under data.
 */
public class UploadSuccessBean {

    /**
     * Null until filled, so check it before reading any id.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Nothing here links the four ids, so any of them may be null on its own.
         */
        private String id;
        private String checkEventId;
        private String reportEventId;
        private String sjId;

        public String getId() {
            return id;
        }

        public String getCheckEventId() {
            return checkEventId;
        }

        public String getReportEventId() {
            return reportEventId;
        }

        public String getSjId() {
            return sjId;
        }
    }
}
