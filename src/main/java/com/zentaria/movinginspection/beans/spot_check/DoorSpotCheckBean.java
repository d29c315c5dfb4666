/*
 * Carries one door check record in a data field whose nested DataBean holds 22 string values.
 * Every DataBean member is a getter except setEventId, so eventId is the only value a caller can
 * change through this class. The field declarations are split into two groups around the id and
 * eventId accessors, which Java treats the same as a single block. Values never assigned read as
 * null.
 */
package com.zentaria.movinginspection.beans.spot_check;

public class DoorSpotCheckBean {

    /**
     * Null until setData is called, and replaced wholesale by each later call.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String abnormalDescribe;
        private String abnormalTypeId;
        private String captainId;
        private String checkDate;
        private String checkReplace;
        private String checkTypeId;
        private String checker;
        /**
         * Read-only through this class; no member here assigns it.
         */
        private String checkerEmpNo;
        private String checkerName;
        private String detailReplace;
        private String deviceCode;
        /**
         * Text here, while AlreadDataEntity keeps deviceType as an int. Moving the value across
         * needs a parse, which throws NumberFormatException on non-numeric text.
         */
        private String deviceType;
        private String eventId;
        private String handleStatus;
        private String handleStatusStr;
        private String id;

        public String getId() {
            return id;
        }

        /**
         * Sole DataBean setter. It overwrites any earlier eventId and accepts null.
         */
        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getEventId() {
            return eventId;
        }

        /**
         * These fields come after methods in the source, but position does not affect
         * initialization: each starts null when a DataBean is created.
         */
        private String mcAbnormalTypeIdStr;
        private String monitorId;
        private String monitorTypeId;
        private String serious;
        private String seriousLevel;
        private String whetherAbnormal;

        public String getAbnormalDescribe() {
            return abnormalDescribe;
        }

        public String getAbnormalTypeId() {
            return abnormalTypeId;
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

        public String getDetailReplace() {
            return detailReplace;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getDeviceType() {
            return deviceType;
        }


        public String getHandleStatus() {
            return handleStatus;
        }

        public String getHandleStatusStr() {
            return handleStatusStr;
        }

        public String getMcAbnormalTypeIdStr() {
            return mcAbnormalTypeIdStr;
        }

        public String getMonitorId() {
            return monitorId;
        }

        public String getMonitorTypeId() {
            return monitorTypeId;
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
