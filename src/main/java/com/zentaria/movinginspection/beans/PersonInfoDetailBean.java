/*
 * Wraps a single DataBean that holds captainId, illegalId, companyName, chuBuKeZu, bu, chu, ke and
 * zu as text.
 */
package com.zentaria.movinginspection.beans;

public class PersonInfoDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * These four fields start as empty strings, so their getters return "" rather than null
         * when nothing was stored. bu, chu, ke and zu have no initialiser and return null in that
         * case.
         */
        private String captainId = "";
        private String illegalId = "";
        private String companyName = "";
        private String chuBuKeZu = "";
        private String bu ;
        private String chu ;
        private String ke ;
        private String zu ;


        public String getCaptainId() {
            return captainId;
        }

        public void setCaptainId(String captainId) {
            this.captainId = captainId;
        }

        public String getIllegalId() {
            return illegalId;
        }

        public void setIllegalId(String illegalId) {
            this.illegalId = illegalId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        /**
         * bu, chu, ke, zu and chuBuKeZu have getters only, so nothing in this class can change
         * them after construction.
         */
        public String getBu() { return bu; }

        public String getChu() { return chu; }

        public String getChuBuKeZu() { return chuBuKeZu; }

        public String getKe() { return ke; }

        public String getZu() { return zu; }
    }

}
