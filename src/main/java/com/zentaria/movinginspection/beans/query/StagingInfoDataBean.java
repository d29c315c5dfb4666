/*
 * Carries a list of staging-area rows, each with a name, a code and three size figures. The outer
 * class only wraps the list with a getter and a setter, and each row is a plain holder.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

/**
 * Staging areas with their size in m2.
 */
public class StagingInfoDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String area;
        private String areaCode;
        /**
         * areaTotal, used and remain are Strings with no arithmetic between them, so remain is
         * whatever was set. It is not worked out as areaTotal minus used.
         */
        private String areaTotal;
        private String used;
        private String remain;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaTotal() {
            return areaTotal;
        }

        public void setAreaTotal(String areaTotal) {
            this.areaTotal = areaTotal;
        }

        public String getUsed() {
            return used;
        }

        public void setUsed(String used) {
            this.used = used;
        }

        public String getRemain() {
            return remain;
        }

        public void setRemain(String remain) {
            this.remain = remain;
        }
    }
}
