/*
 * Mutable holder for a counts-and-rows response: the outer object wraps one DataBean, which keeps
 * three count strings and a list of ListBean rows, each describing one employee and where they are
 * placed. Every field has a getter and a setter that store and return the value unchanged, with no
 * validation and no copying.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * Absence care counts and list.
 */
public class DutyConfirmChartEntity {

    /**
     * data is null until setData is called, so callers of getData must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The counts are strings, not numbers, so any arithmetic or comparison must parse them
         * first; nothing here checks that toatl matches n_num plus y_num or the size of list.
         */
        private String toatl;
        private String n_num;
        private String y_num;
        /**
         * setList keeps the given reference itself, so later changes to the caller's list show
         * through getList, and a null list stays null.
         */
        private List<ListBean> list;

        public String getToatl() {
            return toatl;
        }

        public void setToatl(String toatl) {
            this.toatl = toatl;
        }

        public String getN_num() {
            return n_num;
        }

        public void setN_num(String n_num) {
            this.n_num = n_num;
        }

        public String getY_num() {
            return y_num;
        }

        public void setY_num(String y_num) {
            this.y_num = y_num;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the list; every field is a string and stays null until its setter is called.
         */
        public static class ListBean {

            /**
             * Nothing here enforces a unique id across rows, so duplicate ids are kept as given.
             */
            private String id;
            private String empNo;
            private String empName;
            private String group1;
            /**
             * apartment, building and buildingStr have independent setters, so setting building
             * does not update buildingStr, or the reverse.
             */
            private String apartment;
            private String building;
            private String buildingStr;
            private String roomNumber;
            private String seatNumber;
            private String hwt;
            private String item;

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

            public String getBuilding() {
                return building;
            }

            public void setBuilding(String building) {
                this.building = building;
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

            public String getHwt() {
                return hwt;
            }

            public void setHwt(String hwt) {
                this.hwt = hwt;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }
        }
    }
}
