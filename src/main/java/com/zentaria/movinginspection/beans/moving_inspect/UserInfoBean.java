/*
 * Holds a user's plant code, id and name under data; every field has a setter, so the object can
 * be built in code as well as read.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

/**
 * The plant of a user.
 */
public class UserInfoBean {

    /**
     * Null until setData runs or it is filled, so check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String pcode;
        private String plantId;
        private String plantName;

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public String getPlantId() {
            return plantId;
        }

        public void setPlantId(String plantId) {
            this.plantId = plantId;
        }

        public String getPlantName() {
            return plantName;
        }

        public void setPlantName(String plantName) {
            this.plantName = plantName;
        }
    }
}
