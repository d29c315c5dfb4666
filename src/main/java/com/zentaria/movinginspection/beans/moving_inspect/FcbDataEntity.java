/*
 * Mutable holder for a summary response: the outer object wraps a DataBean that keeps three count
 * strings and three lists, yddList, wqrList and listAll, all typed with the same row class
 * YddListBean. Each row describes one employee's placement and several status strings. Accessors
 * store and return values as given, without validation or copying.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * Bed clearing counts and lists (supervised, unconfirmed, all).
 */
public class FcbDataEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * toatl, wqrNum and yddNum are strings, so they must be parsed before any sum or
         * comparison; none is derived from a list size here, so a count can differ from the length
         * of its list.
         */
        private String toatl;
        private String wqrNum;
        private String yddNum;
        /**
         * All three lists share YddListBean, so one row object can sit in more than one list at
         * once, and a change made through one list is then seen through the others.
         */
        private List<YddListBean> yddList;
        private List<YddListBean> wqrList;
        /**
         * listAll is its own field, not built from yddList and wqrList; it holds only what
         * setListAll is given.
         */
        private List<YddListBean> listAll;

        public String getToatl() {
            return toatl;
        }

        public void setToatl(String toatl) {
            this.toatl = toatl;
        }

        public String getWqrNum() {
            return wqrNum;
        }

        public void setWqrNum(String wqrNum) {
            this.wqrNum = wqrNum;
        }

        public String getYddNum() {
            return yddNum;
        }

        public void setYddNum(String yddNum) {
            this.yddNum = yddNum;
        }

        public List<YddListBean> getYddList() {
            return yddList;
        }

        public void setYddList(List<YddListBean> yddList) {
            this.yddList = yddList;
        }

        public List<YddListBean> getWqrList() {
            return wqrList;
        }

        public void setWqrList(List<YddListBean> wqrList) {
            this.wqrList = wqrList;
        }

        public List<YddListBean> getListAll() {
            return listAll;
        }

        public void setListAll(List<YddListBean> listAll) {
            this.listAll = listAll;
        }

        /**
         * One row, used by all three lists; every field is a string that stays null until its
         * setter runs.
         */
        public static class YddListBean {

            private String id;
            private String empNo;
            private String empName;
            private String group1;
            private String apartment;
            /**
             * Location is split across apartment, buildingStr, roomNumber and seatNumber; unlike
             * the row in DutyConfirmChartEntity there is no building field.
             */
            private String buildingStr;
            private String roomNumber;
            private String seatNumber;
            /**
             * checkOutFlag, ifout14Time and ifoutLongTime are strings, so any flag or time test
             * must parse them or compare them as text.
             */
            private String checkOutFlag;
            private String ifout14Time;
            private String ifoutLongTime;
            /**
             * Only searchResultsStr is held here, without a searchResults field, unlike
             * GetDataByIdEntity.DataBean, which keeps both.
             */
            private String searchResultsStr;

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

            public String getApartment() {
                return apartment;
            }

            public void setApartment(String apartment) {
                this.apartment = apartment;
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

            public String getCheckOutFlag() {
                return checkOutFlag;
            }

            public void setCheckOutFlag(String checkOutFlag) {
                this.checkOutFlag = checkOutFlag;
            }

            public String getIfout14Time() {
                return ifout14Time;
            }

            public void setIfout14Time(String ifout14Time) {
                this.ifout14Time = ifout14Time;
            }

            public String getIfoutLongTime() {
                return ifoutLongTime;
            }

            public void setIfoutLongTime(String ifoutLongTime) {
                this.ifoutLongTime = ifoutLongTime;
            }

            public String getSearchResultsStr() {
                return searchResultsStr;
            }

            public void setSearchResultsStr(String searchResultsStr) {
                this.searchResultsStr = searchResultsStr;
            }
        }
    }
}
