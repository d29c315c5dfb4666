/*
 * Carries one monitor check record in a data field whose nested DataBean holds 23 string values.
 * The wrapper has only getData and no setter, so data stays null unless assigned by means outside
 * this class. Inside DataBean, fields and accessors are interleaved, and setEventId is the only
 * setter. Every other value reads back as it arrived, or as null.
 */
package com.zentaria.movinginspection.beans.spot_check;

public class MonitorSpotCheckBean {

    /**
     * No setter exists for this field in the class, so a new instance returns null from getData.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }


    public static class DataBean {

        private String abnormalDescribe;
        private String abnormalTypeId;
        private String abnormalTypeIdStr;
        private String captainId;
        private String checkDate;
        private String checkReplace;

        /**
         * Reads eventId even though the field is declared further down. Java resolves instance
         * fields anywhere in the class body.
         */
        public String getEventId() {
            return eventId;
        }

        /**
         * The only way this class offers to change a DataBean value. Any previous eventId is lost.
         */
        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        private String checkTypeId;
        private String checker;
        private String checkerEmpNo;
        private String checkerName;
        private String detailReplace;
        private String deviceCode;

        public String getDetailReplace() {
            return detailReplace;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        /**
         * A String, unlike the int deviceType in AlreadDataEntity, so no numeric default applies
         * and unset reads as null.
         */
        private String deviceType;

        public String getDeviceType() {
            return deviceType;
        }

        private String eventId;
        private String handleStatus;
        private String handleStatusStr;
        private String id;

        public String getId() {
            return id;
        }

        private String monitorId;
        private String monitorTypeId;
        /**
         * Stored apart from monitorTypeId, with no code here linking the two, so they can
         * disagree.
         */
        private String monitorTypeIdStr;
        private String serious;
        private String seriousLevel;
        /**
         * Text rather than a number, so a caller testing it must compare strings and handle null.
         */
        private String whetherAbnormal;

        public String getAbnormalDescribe() {
            return abnormalDescribe;
        }

        public String getAbnormalTypeId() {
            return abnormalTypeId;
        }

        public String getAbnormalTypeIdStr() {
            return abnormalTypeIdStr;
        }

        public String getCaptainId() {
            return captainId;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public String getCheckReplace() {
            return checkReplace;
        }

        public String getCheckTypeId() {
            return checkTypeId;
        }

        public String getChecker() {
            return checker;
        }

        public String getCheckerEmpNo() {
            return checkerEmpNo;
        }

        public String getCheckerName() {
            return checkerName;
        }

        public String getHandleStatus() {
            return handleStatus;
        }

        public String getHandleStatusStr() {
            return handleStatusStr;
        }

        public String getMonitorId() {
            return monitorId;
        }

        public String getMonitorTypeId() {
            return monitorTypeId;
        }

        public String getMonitorTypeIdStr() {
            return monitorTypeIdStr;
        }

        public String getSerious() {
            return serious;
        }

        public String getSeriousLevel() {
            return seriousLevel;
        }

        public String getWhetherAbnormal() {
            return whetherAbnormal;
        }
    }
}
