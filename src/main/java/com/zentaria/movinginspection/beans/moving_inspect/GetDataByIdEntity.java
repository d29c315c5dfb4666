/*
 * Mutable holder for one record fetched on its own: the outer object wraps a DataBean with
 * identity and location strings, a searchResults value next to its searchResultsStr, a remark, and
 * an ifout list of IfoutBean pairs. Every accessor stores or returns the value unchanged.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * One bed-clearing record with its result choices.
 */
public class GetDataByIdEntity {

    /**
     * getData returns null until setData has been called.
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
        /**
         * Location is held through apartmentStr and buildingStr only, with no apartment or
         * building field.
         */
        private String apartmentStr;
        private String buildingStr;
        private String roomNumber;
        private String seatNumber;
        /**
         * searchResults and searchResultsStr have separate setters; updating one leaves the other
         * as it was, so both must be set together to stay consistent.
         */
        private String searchResults;
        private String searchResultsStr;
        /**
         * remark is free text; nothing here limits its length or rejects null.
         */
        private String remark;
        /**
         * ifout is kept by reference and stays null until setIfout runs, so code that iterates it
         * must check for null.
         */
        private List<IfoutBean> ifout;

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

        public String getSearchResults() {
            return searchResults;
        }

        public void setSearchResults(String searchResults) {
            this.searchResults = searchResults;
        }

        public String getSearchResultsStr() {
            return searchResultsStr;
        }

        public void setSearchResultsStr(String searchResultsStr) {
            this.searchResultsStr = searchResultsStr;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<IfoutBean> getIfout() {
            return ifout;
        }

        public void setIfout(List<IfoutBean> ifout) {
            this.ifout = ifout;
        }

        /**
         * A pair of strings, ifout and ifoutStr, with no equals or hashCode of its own, so two
         * pairs with the same strings compare as different objects.
         */
        public static class IfoutBean {

            private String ifout;
            private String ifoutStr;

            public String getIfout() {
                return ifout;
            }

            public void setIfout(String ifout) {
                this.ifout = ifout;
            }

            public String getIfoutStr() {
                return ifoutStr;
            }

            public void setIfoutStr(String ifoutStr) {
                this.ifoutStr = ifoutStr;
            }
        }
    }
}
