/*
 * Holds a list of DataBean entries, each with an id, a name and a signList of SignListBean entries
 * carrying xcSite, nowSign and color strings, all read through getters only.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.io.Serializable;
import java.util.List;

/**
 * Patrol routes of a group, each with its sign-in points.
 */
public class InpectLineBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * DataBean and SignListBean implement Serializable, so a DataBean can be serialized together
     * with its signList, provided the List it holds is itself serializable; the outer class does
     * not implement it.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private List<SignListBean> signList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SignListBean> getSignList() {
            return signList;
        }

        public static class SignListBean implements Serializable {

            private String xcSite;
            private String nowSign;
            private String color;

            public String getXcSite() {
                return xcSite;
            }

            public String getNowSign() {
                return nowSign;
            }

            public String getColor() {
                return color;
            }
        }
    }
}
