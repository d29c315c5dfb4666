/*
 * Wraps a list of employee rows, each holding an employee number, a name and a unit name as
 * Strings. It has no logic beyond getters and setters.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

/**
 * Employees found by name.
 */
public class UsersListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All three fields are Strings, so empNo is never parsed as a number and keeps any leading
         * zeros.
         */
        private String empNo;
        private String empname;
        private String buName;

        public String getEmpNo() {
            return empNo;
        }

        public void setEmpNo(String empNo) {
            this.empNo = empNo;
        }

        public String getEmpname() {
            return empname;
        }

        public void setEmpname(String empname) {
            this.empname = empname;
        }

        public String getBuName() {
            return buName;
        }

        public void setBuName(String buName) {
            this.buName = buName;
        }
    }
}
