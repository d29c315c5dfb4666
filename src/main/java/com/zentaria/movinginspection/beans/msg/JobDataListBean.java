/*
 * Carries two independent lists of the same staff row type, data and list, each with its own
 * getter and setter; nothing copies one into the other, so a reader must pick the list the source
 * filled. Each row holds plain Strings with setters throughout.
 */
package com.zentaria.movinginspection.beans.msg;

import java.util.List;

/**
 * Staff of an exceptional post assignment.
 */
public class JobDataListBean {

    /**
     * Either list may be null while the other is set.
     */
    private List<DataBean> data;
    private List<DataBean> list;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getList() {
        return list;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    public static class DataBean {

        /**
         * empNo/empName and personempno/personempname are two separate number-and-name pairs; the
         * class does not map one onto the other.
         */
        private String empNo;
        private String empName;
        private String personempno;
        private String personempname;
        /**
         * stationName, stationType and expResult are free Strings; no values are checked here.
         */
        private String stationName;
        private String stationType;
        private String expResult;

        public String getEmpNo() {
            return empNo;
        }

        public void setEmpNo(String empNo) {
            this.empNo = empNo;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getPersonempno() {
            return personempno;
        }

        public void setPersonempno(String personempno) {
            this.personempno = personempno;
        }

        public String getPersonempname() {
            return personempname;
        }

        public void setPersonempname(String personempname) {
            this.personempname = personempname;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getStationType() {
            return stationType;
        }

        public void setStationType(String stationType) {
            this.stationType = stationType;
        }

        public String getExpResult() {
            return expResult;
        }

        public void setExpResult(String expResult) {
            this.expResult = expResult;
        }
    }
}
