/*
 * Models a two-level area cascade: each DataBean names an area and holds ChildBean entries, and
 * each child holds only an area name. Both levels are plain holders with no lookup or checks.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

/**
 * Staging area cascade.
 */
public class StagingInfoSelectedBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String area;
        /**
         * Null until setChild is called. Children carry no id, so they can be told apart only by
         * their area text.
         */
        private List<ChildBean> child;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean {

            private String area;

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }
        }
    }
}
