/*
 * Carries one card check record in a data field whose nested DataBean holds 20 string values.
 * Apart from setData on the wrapper and setEventId on DataBean, every member is a getter. So
 * eventId is the only DataBean value this class lets a caller change. Every other value stays as
 * it was put there by other means, or null.
 */
package com.zentaria.movinginspection.beans.spot_check;

public class CardSpotCheckBean {

    /**
     * Null until setData runs. Callers should check for null before reading any DataBean value
     * through getData.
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
        private String abnormalTypeIdStr;
        private String cardIp;
        private String cardTypeId;
        /**
         * Independent of cardTypeId. Nothing here derives one from the other, so they can
         * disagree.
         */
        private String cardTypeIdStr;
        private String checkDate;
        private String checkReplace;
        private String checkTypeId;
        private String checker;
        private String checkerName;
        private String detailReplace;
        /**
         * The only DataBean field with a setter, so it is the one value that can be stamped onto
         * an existing record through this class.
         */
        private String eventId;
        private String handleStatus;
        private String handleStatusStr;
        private String id;
        private String macAddress;
        private String serious;
        private String seriousLevel;
        /**
         * A String here, unlike the int in AlreadDataEntity. An absent value reads as null rather
         * than 0, so callers comparing it must guard against null.
         */
        private String whetherAbnormal;

        public String getId() {
            return id;
        }

        /**
         * Overwrites any eventId already held, and accepts null or empty text without complaint.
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

        public String getAbnormalTypeId() {
            return abnormalTypeId;
        }

        public String getAbnormalTypeIdStr() {
            return abnormalTypeIdStr;
        }

        public String getCardIp() {
            return cardIp;
        }

        public String getCardTypeId() {
            return cardTypeId;
        }

        public String getCardTypeIdStr() {
            return cardTypeIdStr;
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

        public String getDetailReplace() {
            return detailReplace;
        }

        public String getHandleStatus() {
            return handleStatus;
        }

        public String getHandleStatusStr() {
            return handleStatusStr;
        }

        public String getMacAddress() {
            return macAddress;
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
