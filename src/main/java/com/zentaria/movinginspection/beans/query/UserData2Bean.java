/*
 * Wraps a single contact record in a data property. The outer class can be read and replaced,
 * while the nested record has a getter for each of its fields and a setter only for empNo.
 */
package com.zentaria.movinginspection.beans.query;

/**
 * 联络人信息
 */
public class UserData2Bean {

    /**
     * Null until setData runs or the field is populated some other way, so getData callers must
     * handle a missing record.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All fields are private Strings, and apart from empNo none can be assigned through this
     * class's own methods.
     */
    public static class DataBean {

        private String bu;
        private String boss1;
        private String boss2;
        private String boss3;
        private String captainId;
        private String chu;
        private String chuBuKeZu;
        private String classType;
        private String companyName;  //公司名称
        private String contact;
        private String empNo;
        private String illegalId;
        private String jinengchu;
        private String ke;
        private String zu;

        public String getBu() {
            return bu;
        }

        public String getCaptainId() {
            return captainId;
        }

        public String getChu() {
            return chu;
        }

        public String getChuBuKeZu() {
            return chuBuKeZu;
        }

        public String getClassType() {
            return classType;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getContact() {
            return contact;
        }

        public String getIllegalId() {
            return illegalId;
        }

        public String getKe() {
            return ke;
        }

        public String getZu() {
            return zu;
        }

        /**
         * empNo is the one field outside code can overwrite after the record exists; the rest are
         * read-only to callers.
         */
        public void setEmpNo(String empNo) {
            this.empNo = empNo;
        }

        public String getJinengchu() {
            return jinengchu;
        }

        public String getEmpNo() {
            return empNo;
        }

        public String getBoss1() {
            return boss1;
        }

        public String getBoss2() {
            return boss2;
        }

        public String getBoss3() {
            return boss3;
        }

    }
}
