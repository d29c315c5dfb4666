/*
 * Wraps a list of room rows. Each row has a floor, an froomnum string and an femployeenum count,
 * all read and written through plain accessors with no checks.
 */
package com.zentaria.movinginspection.beans.spot_check;

import java.util.List;

public class RoomEntity {

    /**
     * Null until setData runs. The list passed in is stored by reference, so later changes the
     * caller makes to that list show up here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so a row that never had it set reports 0.
         */
        private int femployeenum;
        private String floor;
        private String froomnum;

        public int getFemployeenum() {
            return femployeenum;
        }

        public void setFemployeenum(int femployeenum) {
            this.femployeenum = femployeenum;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getFroomnum() {
            return froomnum;
        }

        public void setFroomnum(String froomnum) {
            this.froomnum = froomnum;
        }
    }
}
