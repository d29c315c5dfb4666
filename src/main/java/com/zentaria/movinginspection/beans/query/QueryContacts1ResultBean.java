/*
 * Holds a list of contact rows, each a group name, name, position and telephone, all plain Strings
 * with setters.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

/**
 * Backbone contacts of an area.
 */
public class QueryContacts1ResultBean {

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
         * Each row carries its own groupName, so rows of one group are linked only by equal
         * strings, not by nesting.
         */
        private String groupName;
        private String name;
        private String position;
        /**
         * Stored as text with no format check, so leading zeros or separators survive as given.
         */
        private String telephone;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
