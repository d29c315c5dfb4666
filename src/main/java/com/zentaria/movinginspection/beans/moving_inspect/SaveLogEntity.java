/*
 * Holds one saved record's id one level deep, under data, with setters at both levels.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

/**
 * The saved bed-check record.
 */
public class SaveLogEntity {

    /**
     * Null until setData runs, so check it before calling getId.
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
