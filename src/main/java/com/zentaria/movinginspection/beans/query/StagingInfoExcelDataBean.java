/*
 * Holds a list of rows under a single data property. The outer class has a getter and setter for
 * the list, while each nested row is all Strings with getters only.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

public class StagingInfoExcelDataBean {

    /**
     * Null until setData is called or the field is filled some other way, so callers iterating
     * getData must handle null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is a String, including useTime and areaTotal, so any numeric or date parsing is
     * left to whoever reads these values.
     */
    public static class DataBean {

        private String areaCode;
        private String areaTotal;
        private String dept;
        private String email;
        private String empName;
        private String materialType;
        private String officeTel;
        private String rn;
        private String useTime;
        private String used;

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaTotal() {
            return areaTotal;
        }

        public String getDept() {
            return dept;
        }

        public String getEmail() {
            return email;
        }

        public String getEmpName() {
            return empName;
        }

        public String getMaterialType() {
            return materialType;
        }

        public String getOfficeTel() {
            return officeTel;
        }

        public String getRn() {
            return rn;
        }

        public String getUseTime() {
            return useTime;
        }

        public String getUsed() {
            return used;
        }
    }
}
