/*
 * Carries one safety door check record in a data field whose nested DataBean holds 30 string
 * values. setData on the wrapper and setEventId on DataBean are the only setters, so eventId is
 * the one record value this class can change. Every other value reads back as it arrived, or as
 * null. No conversion or validation happens anywhere in the class.
 */
package com.zentaria.movinginspection.beans.spot_check;

public class SafetyDoorSpotCheckBean {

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
        private String abnormalItem;
        private String abnormalItemId;
        private String abnormalLevel;
        /**
         * Separate from abnormalLevel, with nothing here deriving one from the other, so the level
         * and its name can disagree.
         */
        private String abnormalLevelName;
        private String abnormalType;
        private String abnormalTypeId;
        private String captainId;
        private String checkDate;
        private String checkReplace;
        private String checkTypeId;
        private String checker;
        private String checkerName;
        /**
         * Kept as raw text with no parsing, so its format is whatever was stored; checkDate works
         * the same way.
         */
        private String createTime;
        private String detailReplace;
        private String deviceSecurityBaseInfoId;
        private String eventCategoryType;
        /**
         * eventCategoryType, eventCode and eventId are three independent fields, and only eventId
         * has a setter.
         */
        private String eventCode;
        private String eventId;
        private String groupNum;
        private String handleStatus;
        private String handleStatusStr;
        private String id;
        /**
         * A String here, unlike the int isException in AlreadDataEntity, so an absent value reads
         * as null rather than 0.
         */
        private String isException;
        private String monitorId;
        private String plant;
        private String section;
        private String serious;
        private String seriousLevel;
        /**
         * Text, so a caller testing it must compare strings and allow for null.
         */
        private String uploadTempFlag;

        public String getId() {
            return id;
        }

        /**
         * Overwrites any eventId already held and accepts null. No other DataBean field can be
         * changed through this class.
         */
        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getEventId() {
            return eventId;
        }

        public String getAbnormalDescribe() {
            return abnormalDescribe;
        }

        public String getAbnormalItem() {
            return abnormalItem;
        }

        public String getAbnormalItemId() {
            return abnormalItemId;
        }

        public String getAbnormalLevel() {
            return abnormalLevel;
        }

        public String getAbnormalLevelName() {
            return abnormalLevelName;
        }

        public String getAbnormalType() {
            return abnormalType;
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

        public String getCheckerName() {
            return checkerName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDetailReplace() {
            return detailReplace;
        }

        public String getDeviceSecurityBaseInfoId() {
            return deviceSecurityBaseInfoId;
        }

        public String getEventCategoryType() {
            return eventCategoryType;
        }

        public String getEventCode() {
            return eventCode;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public String getHandleStatus() {
            return handleStatus;
        }

        public String getHandleStatusStr() {
            return handleStatusStr;
        }

        public String getIsException() {
            return isException;
        }

        public String getMonitorId() {
            return monitorId;
        }

        public String getPlant() {
            return plant;
        }

        public String getSection() {
            return section;
        }

        public String getSerious() {
            return serious;
        }

        public String getSeriousLevel() {
            return seriousLevel;
        }

        public String getUploadTempFlag() {
            return uploadTempFlag;
        }
    }
}
