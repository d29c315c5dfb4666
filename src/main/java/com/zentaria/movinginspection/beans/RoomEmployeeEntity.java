/*
 * Wraps a list of DataBean rows, each holding twelve text fields. The rows are exposed through
 * getters only.
 */
package com.zentaria.movinginspection.beans;

import java.util.List;

public class RoomEmployeeEntity {

    /**
     * Has no default, so getData returns null until setData is called or the field is filled from
     * outside the class; callers need a null check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Has no setters and no initialisers, so every getter returns null unless the fields are
     * populated from outside the class.
     */
    public static class DataBean {
        private String bedInfo;
        private String createDate;
        private String fbed;
        private String fbuilding;
        private String fdistric;
        private String fdormdistric;
        private String occupyFalg;

        /**
         * This getter sits among the field declarations. The position has no effect on behaviour.
         */
        public String getOccupyFalg() { return occupyFalg; }

        private String femployeeno;
        private String ffarecode;
        private String findate;
        private String fname;
        private String froom;

        public String getBedInfo() {
            return bedInfo;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getFbed() {
            return fbed;
        }

        public String getFbuilding() {
            return fbuilding;
        }

        public String getFdistric() {
            return fdistric;
        }

        public String getFdormdistric() {
            return fdormdistric;
        }

        public String getFemployeeno() {
            return femployeeno;
        }

        public String getFfarecode() {
            return ffarecode;
        }

        public String getFindate() {
            return findate;
        }

        public String getFname() {
            return fname;
        }

        public String getFroom() {
            return froom;
        }
    }
}
