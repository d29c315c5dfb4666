/*
 * Carries a list of entries, each holding four separate seal code strings; only getters exist, so
 * nothing in the class fills or changes them.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * Last seal codes recorded at a location, newest first.
 */
public class SealInspectionBean {

    /**
     * Null when never filled, so check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Four fixed slots, each read by its own getter.
         */
        private String sealCode1;
        private String sealCode2;
        private String sealCode3;
        private String sealCode4;

        public String getSealCode1() {
            return sealCode1;
        }

        public String getSealCode2() {
            return sealCode2;
        }

        public String getSealCode3() {
            return sealCode3;
        }

        public String getSealCode4() {
            return sealCode4;
        }
    }
}
