/*
 * Groups count rows by name: each Bean names a group and holds ItemBean rows, each of one bu value
 * with two counts.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.ArrayList;
import java.util.List;

/**
 * Door permissions counted per area and BU.
 */
public class DoorCompetenceCountBean {

    /**
     * Starts as an empty list, so getList is non-null until setList passes null.
     */
    private List<Bean> list = new ArrayList<>();

    public List<Bean> getList() {
        return list;
    }

    public void setList(List<Bean> list) {
        this.list = list;
    }

    public static class Bean {

        private String name;
        /**
         * Not initialized, so it stays null until setItem runs.
         */
        private List<ItemBean> item;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }
    }

    /**
     * Declared at the top level of the class, not inside Bean, so it can be created on its own.
     */
    public static class ItemBean {

        private String bu;
        /**
         * Both counts are Strings; for unDisable "3" and disable "2", summing to 5 needs parsing
         * each first.
         */
        private String unDisable;
        private String disable;

        public String getBu() {
            return bu;
        }

        public void setBu(String bu) {
            this.bu = bu;
        }

        public String getUnDisable() {
            return unDisable;
        }

        public void setUnDisable(String unDisable) {
            this.unDisable = unDisable;
        }

        public String getDisable() {
            return disable;
        }

        public void setDisable(String disable) {
            this.disable = disable;
        }
    }
}
