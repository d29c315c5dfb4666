/*
 * Mutable holder for one record's detail: the outer object wraps a DataBean with identity,
 * location and status fields, plus two option lists of HealthResultListBean and IsBedListBean
 * pairs. The status fields use the same pairing, healthResult with healthResultStr and isBed with
 * isBedStr, so a chosen option can be copied into the record field for field. Every accessor
 * stores and returns its value as given, with no validation and no copying.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * One absence-care record with its picker choices.
 */
public class DutyConfirmDetialEntity {

    /**
     * null until setData runs; getData returns it unchanged.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String empNo;
        private String empName;
        private String group1;
        private String hwt;
        /**
         * Location is held through apartmentStr and buildingStr only; unlike the row in
         * DutyConfirmChartEntity there is no apartment or building field.
         */
        private String apartmentStr;
        private String buildingStr;
        private String roomNumber;
        private String seatNumber;
        /**
         * healthResult and healthResultStr are set separately; when applying an option, both
         * setters must be called, or the pair can disagree.
         */
        private String healthResult;
        private String healthResultStr;
        /**
         * isBed is a String, not a boolean, so its values are whatever strings the options carry,
         * and it must be compared with equals rather than ==.
         */
        private String isBed;
        private String isBedStr;
        /**
         * remark is free text with no length or null check here.
         */
        private String remark;
        /**
         * Both option lists are kept by reference and stay null until set, so code that loops over
         * them should check for null first.
         */
        private List<HealthResultListBean> healthResultList;
        private List<IsBedListBean> isBedList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEmpNo() {
            return empNo;
        }

        public void setEmpNo(String empNo) {
            this.empNo = empNo;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getGroup1() {
            return group1;
        }

        public void setGroup1(String group1) {
            this.group1 = group1;
        }

        public String getHwt() {
            return hwt;
        }

        public void setHwt(String hwt) {
            this.hwt = hwt;
        }

        public String getApartmentStr() {
            return apartmentStr;
        }

        public void setApartmentStr(String apartmentStr) {
            this.apartmentStr = apartmentStr;
        }

        public String getBuildingStr() {
            return buildingStr;
        }

        public void setBuildingStr(String buildingStr) {
            this.buildingStr = buildingStr;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }

        public String getSeatNumber() {
            return seatNumber;
        }

        public void setSeatNumber(String seatNumber) {
            this.seatNumber = seatNumber;
        }

        public String getHealthResult() {
            return healthResult;
        }

        public void setHealthResult(String healthResult) {
            this.healthResult = healthResult;
        }

        public String getHealthResultStr() {
            return healthResultStr;
        }

        public void setHealthResultStr(String healthResultStr) {
            this.healthResultStr = healthResultStr;
        }

        public String getIsBed() {
            return isBed;
        }

        public void setIsBed(String isBed) {
            this.isBed = isBed;
        }

        public String getIsBedStr() {
            return isBedStr;
        }

        public void setIsBedStr(String isBedStr) {
            this.isBedStr = isBedStr;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<HealthResultListBean> getHealthResultList() {
            return healthResultList;
        }

        public void setHealthResultList(List<HealthResultListBean> healthResultList) {
            this.healthResultList = healthResultList;
        }

        public List<IsBedListBean> getIsBedList() {
            return isBedList;
        }

        public void setIsBedList(List<IsBedListBean> isBedList) {
            this.isBedList = isBedList;
        }

        /**
         * Pairs a healthResult with a healthResultStr, mirroring the two DataBean fields of the
         * same names.
         */
        public static class HealthResultListBean {

            private String healthResult;
            private String healthResultStr;

            public String getHealthResult() {
                return healthResult;
            }

            public void setHealthResult(String healthResult) {
                this.healthResult = healthResult;
            }

            public String getHealthResultStr() {
                return healthResultStr;
            }

            public void setHealthResultStr(String healthResultStr) {
                this.healthResultStr = healthResultStr;
            }
        }

        /**
         * Same pairing for isBed and isBedStr; neither option class overrides equals, so two
         * options holding equal strings are still different objects to equals.
         */
        public static class IsBedListBean {

            private String isBed;
            private String isBedStr;

            public String getIsBed() {
                return isBed;
            }

            public void setIsBed(String isBed) {
                this.isBed = isBed;
            }

            public String getIsBedStr() {
                return isBedStr;
            }

            public void setIsBedStr(String isBedStr) {
                this.isBedStr = isBedStr;
            }
        }
    }
}
