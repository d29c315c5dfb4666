/*
 * Holds a list of room entries, each with the place fields apartment, building and froom, an int
 * patrolNum and a roomEmpty string. The outer object only wraps the list. Callers read getData()
 * and walk the DataBean entries, which are plain fields with no checks or derived values.
 */
package com.zentaria.movinginspection.beans;

import java.util.List;

/**
 * Rooms of a floor with this month's bed checks.
 */
public class CheckRoomNumberEntity {

    /**
     * Null until setData is called or the field is filled, so callers should check it before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String apartment;
        private String building;
        private String froom;
        /**
         * A primitive int, so it reads 0 when never set, unlike the String fields, which stay
         * null.
         */
        private int patrolNum;
        private String roomEmpty;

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

        public String getFroom() {
            return froom;
        }

        public void setFroom(String froom) {
            this.froom = froom;
        }

        public int getPatrolNum() {
            return patrolNum;
        }

        public void setPatrolNum(int patrolNum) {
            this.patrolNum = patrolNum;
        }

        public String getRoomEmpty() {
            return roomEmpty;
        }

        public void setRoomEmpty(String roomEmpty) {
            this.roomEmpty = roomEmpty;
        }
    }
}
