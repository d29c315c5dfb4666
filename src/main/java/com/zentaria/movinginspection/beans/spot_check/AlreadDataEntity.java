/*
 * Wraps one record in a single data field whose nested DataBean holds 41 values: three ints and
 * the rest strings. Callers reach the record through getData and replace it through setData, and
 * the wrapper keeps no other state and checks nothing. DataBean only stores values and never
 * validates or converts them. Paired values such as handleStatus and handleStatusStr, or
 * monitorTypeId and monitorTypeIdStr, sit in separate fields, so setting one never updates the
 * other. Several fields have a getter but no setter here, so no method of this class ever assigns
 * them.
 */
package com.zentaria.movinginspection.beans.spot_check;

public class AlreadDataEntity {

    /**
     * Null until setData is called. getData returns this same instance, so edits made through the
     * returned DataBean are seen by every later getData call.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole record reference, and passing null makes getData return null again.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean needs no enclosing AlreadDataEntity and can be created and
     * passed around on its own.
     */
    public static class DataBean {

        private String abnormalDescribe;
        private String abnormalItem;
        private String abnormalItemId;
        private String abnormalLevel;
        private String abnormalType;
        private String abnormalTypeId;
        private String abnormalTypeIdStr;
        private String captainId;
        private String cardIp;
        private String cardTypeId;
        private String cardTypeIdStr;
        private String checkDate;
        private String checkReplace;
        private String checkTypeId;
        private String checker;
        private String checkerDept;
        private String checkerName;
        private String checkerNo;
        private String detailReplace;
        private String deviceCode;
        /**
         * Held as an int, so a value never set reads as 0 and cannot be told apart from an
         * explicit 0. The door and monitor beans keep a field of the same name as a String.
         */
        private int deviceType;
        private String facArea;
        private String handleStatus;
        private String handleStatusStr;
        private String id;
        /**
         * An int defaulting to 0 when never assigned. SafetyDoorSpotCheckBean holds a field of the
         * same name as a String, where an absent value is null instead.
         */
        private int isException;
        private String macAddress;
        private String mcAbnormalTypeIdStr;
        private String monitorId;
        private String monitorTypeId;
        private String monitorTypeIdStr;
        private String processingRecommendations;
        private String reviewTime;
        /**
         * Kept as text, so comparing or sorting by it goes by character order, not number order:
         * "10" sorts before "9".
         */
        private String rownum;
        private String serious;
        private String seriousLevel;
        private String seriousLevelStr;
        private String updateUser;
        private String updateUserDept;
        private String updateUserNo;
        /**
         * An int that defaults to 0. The card, door and monitor beans hold whetherAbnormal as a
         * String, so copying across needs a parse, and Integer.parseInt throws
         * NumberFormatException on non-numeric text.
         */
        private int whetherAbnormal;

        public String getCardIp() {
            return cardIp;
        }

        public void setCardIp(String cardIp) {
            this.cardIp = cardIp;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public String getAbnormalType() {
            return abnormalType;
        }

        public void setAbnormalType(String abnormalType) {
            this.abnormalType = abnormalType;
        }

        /**
         * From here on, abnormalItem, abnormalItemId, cardTypeIdStr, isException, checkerName,
         * seriousLevelStr, checker, checkDate, checkReplace, checkTypeId, deviceCode,
         * abnormalTypeId, abnormalTypeIdStr, mcAbnormalTypeIdStr and abnormalDescribe have only
         * getters. They keep their defaults (null, or 0 for the int) unless set by means outside
         * these methods.
         */
        public String getAbnormalItem() {
            return abnormalItem;
        }

        public String getAbnormalItemId() {
            return abnormalItemId;
        }

        public String getCardTypeId() {
            return cardTypeId;
        }

        /**
         * Changes only the id. cardTypeIdStr has no setter, so after this call the two can
         * disagree.
         */
        public void setCardTypeId(String cardTypeId) {
            this.cardTypeId = cardTypeId;
        }

        public String getCardTypeIdStr() {
            return cardTypeIdStr;
        }


        public int getIsException() {
            return isException;
        }


        public String getCheckerName() {
            return checkerName;
        }

        public String getSeriousLevelStr() {
            return seriousLevelStr;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChecker() {
            return checker;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public String getCheckReplace() {
            return checkReplace;
        }


        public String getDetailReplace() {
            return detailReplace;
        }

        /**
         * detailReplace can be set here, while the related checkReplace has no setter and only
         * reads back what it already holds.
         */
        public void setDetailReplace(String detailReplace) {
            this.detailReplace = detailReplace;
        }

        public String getCheckTypeId() {
            return checkTypeId;
        }

        public String getDeviceCode() {
            return deviceCode;
        }


        public String getAbnormalTypeId() {
            return abnormalTypeId;
        }

        public String getAbnormalTypeIdStr() {
            return abnormalTypeIdStr;
        }

        public String getMcAbnormalTypeIdStr() {
            return mcAbnormalTypeIdStr;
        }

        public String getAbnormalDescribe() {
            return abnormalDescribe;
        }


        public String getAbnormalLevel() {
            return abnormalLevel;
        }

        public void setAbnormalLevel(String abnormalLevel) {
            this.abnormalLevel = abnormalLevel;
        }

        public String getHandleStatus() {
            return handleStatus;
        }

        /**
         * Does not refresh handleStatusStr. To keep the stored code and text in step, a caller
         * must call setHandleStatusStr as well.
         */
        public void setHandleStatus(String handleStatus) {
            this.handleStatus = handleStatus;
        }

        public String getHandleStatusStr() {
            return handleStatusStr;
        }

        public void setHandleStatusStr(String handleStatusStr) {
            this.handleStatusStr = handleStatusStr;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public String getMonitorTypeId() {
            return monitorTypeId;
        }

        /**
         * Leaves monitorTypeIdStr untouched, so the id and its text must be set separately to stay
         * consistent.
         */
        public void setMonitorTypeId(String monitorTypeId) {
            this.monitorTypeId = monitorTypeId;
        }

        public String getMonitorTypeIdStr() {
            return monitorTypeIdStr;
        }

        public void setMonitorTypeIdStr(String monitorTypeIdStr) {
            this.monitorTypeIdStr = monitorTypeIdStr;
        }

        public String getMonitorId() {
            return monitorId;
        }

        public void setMonitorId(String monitorId) {
            this.monitorId = monitorId;
        }

        public String getCaptainId() {
            return captainId;
        }

        public void setCaptainId(String captainId) {
            this.captainId = captainId;
        }

        public int getWhetherAbnormal() {
            return whetherAbnormal;
        }

        /**
         * Any int is accepted and no range is enforced, so values other than 0 and 1 are stored as
         * given.
         */
        public void setWhetherAbnormal(int whetherAbnormal) {
            this.whetherAbnormal = whetherAbnormal;
        }

        public String getFacArea() {
            return facArea;
        }

        public void setFacArea(String facArea) {
            this.facArea = facArea;
        }

        public String getRownum() {
            return rownum;
        }

        public void setRownum(String rownum) {
            this.rownum = rownum;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getUpdateUserNo() {
            return updateUserNo;
        }

        public void setUpdateUserNo(String updateUserNo) {
            this.updateUserNo = updateUserNo;
        }

        public String getUpdateUserDept() {
            return updateUserDept;
        }

        public void setUpdateUserDept(String updateUserDept) {
            this.updateUserDept = updateUserDept;
        }

        public String getCheckerNo() {
            return checkerNo;
        }

        public void setCheckerNo(String checkerNo) {
            this.checkerNo = checkerNo;
        }

        public String getCheckerDept() {
            return checkerDept;
        }

        public void setCheckerDept(String checkerDept) {
            this.checkerDept = checkerDept;
        }

        public String getReviewTime() {
            return reviewTime;
        }

        /**
         * Stored as raw text with no parsing, so its format is whatever the caller supplies;
         * checkDate works the same way.
         */
        public void setReviewTime(String reviewTime) {
            this.reviewTime = reviewTime;
        }

        public String getProcessingRecommendations() {
            return processingRecommendations;
        }

        public void setProcessingRecommendations(String processingRecommendations) {
            this.processingRecommendations = processingRecommendations;
        }

        public String getSeriousLevel() {
            return seriousLevel;
        }

        /**
         * seriousLevel, seriousLevelStr and serious are three separate fields. This setter changes
         * only the first, and seriousLevelStr has no setter at all.
         */
        public void setSeriousLevel(String seriousLevel) {
            this.seriousLevel = seriousLevel;
        }

        public String getSerious() {
            return serious;
        }

        public void setSerious(String serious) {
            this.serious = serious;
        }
    }
}
