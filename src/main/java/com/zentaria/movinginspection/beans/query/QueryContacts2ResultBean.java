/*
 * Holds a list of telephone rows located by area, building, floor name and location, all plain
 * Strings with setters.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

/**
 * Gate-post telephones of an area.
 */
public class QueryContacts2ResultBean {

    /**
     * May be null; check before iterating.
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
         * The four place fields are flat, not nested, so grouping rows by area or building means
         * comparing strings.
         */
        private String area;
        private String build;
        /**
         * floorName is a String, so floors compared through it order as text, not as numbers.
         */
        private String floorName;
        private String location;
        /**
         * Stored as text without format checks, so it keeps leading zeros and separators as given.
         */
        private String telephone;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBuild() {
            return build;
        }

        public void setBuild(String build) {
            this.build = build;
        }

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
