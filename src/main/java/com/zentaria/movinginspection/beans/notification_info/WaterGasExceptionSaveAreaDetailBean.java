/*
 * Holds one detail record inside a single-object wrapper. The outer class carries one DataBean,
 * which has its own text fields plus a list of ListBean entries. Every value is a String,
 * including the date, deadline and count fields, so nothing here parses, checks or formats them
 * and callers must convert them. Each member is a plain getter or setter over one private field,
 * so the objects share no state and need no call order. Any field never set reads as null.
 */
package com.zentaria.movinginspection.beans.notification_info;

import java.util.List;

public class WaterGasExceptionSaveAreaDetailBean {

    /**
     * Null until setData is called or the field is written directly, so callers of getData must
     * check for null before reading any DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as it is, so later changes made to that DataBean through another
     * reference also show up here.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No field has an initializer, so every String and the list start as null, and nothing in this
     * class checks that they are filled.
     */
    public static class DataBean {

        private String id;
        private String reporter;
        private String reportDate;
        private String eventId;
        private String reporterEmpNo;
        private String reportReplace;
        private String detailReplace;
        /**
         * anomalyTypeId and anomalyTypeIdStr are separate fields. Setting one leaves the other
         * unchanged, so code that updates one must also update its partner to keep them
         * consistent.
         */
        private String anomalyTypeId;
        private String anomalyTypeIdStr;
        /**
         * littleTypeId and littleType follow the same pattern: two independent fields that this
         * class never keeps in step.
         */
        private String littleTypeId;
        private String littleType;
        private String typeDescribe;
        private String seriousExplain;
        /**
         * handleDeadline is kept as text, so comparing it with other dates needs the caller to
         * parse it. A plain string compare orders correctly only if both sides use the same
         * fixed-width format.
         */
        private String handleDeadline;
        /**
         * dealWithSituation and dealWithSituationStr are independent, so a setter call on one does
         * not refresh the other.
         */
        private String dealWithSituation;
        private String dealWithSituationStr;
        /**
         * seriousLevel and serious are two separate fields, and nothing here derives one from the
         * other.
         */
        private String seriousLevel;
        private String serious;
        /**
         * Null unless set. A null list and an empty list are different states, and callers may
         * need to treat them alike.
         */
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReporter() {
            return reporter;
        }

        public void setReporter(String reporter) {
            this.reporter = reporter;
        }

        public String getReportDate() {
            return reportDate;
        }

        public void setReportDate(String reportDate) {
            this.reportDate = reportDate;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getReporterEmpNo() {
            return reporterEmpNo;
        }

        public void setReporterEmpNo(String reporterEmpNo) {
            this.reporterEmpNo = reporterEmpNo;
        }

        public String getReportReplace() {
            return reportReplace;
        }

        public void setReportReplace(String reportReplace) {
            this.reportReplace = reportReplace;
        }

        public String getDetailReplace() {
            return detailReplace;
        }

        public void setDetailReplace(String detailReplace) {
            this.detailReplace = detailReplace;
        }

        public String getAnomalyTypeId() {
            return anomalyTypeId;
        }

        public void setAnomalyTypeId(String anomalyTypeId) {
            this.anomalyTypeId = anomalyTypeId;
        }

        public String getAnomalyTypeIdStr() {
            return anomalyTypeIdStr;
        }

        public void setAnomalyTypeIdStr(String anomalyTypeIdStr) {
            this.anomalyTypeIdStr = anomalyTypeIdStr;
        }

        public String getLittleTypeId() {
            return littleTypeId;
        }

        public void setLittleTypeId(String littleTypeId) {
            this.littleTypeId = littleTypeId;
        }

        public String getLittleType() {
            return littleType;
        }

        public void setLittleType(String littleType) {
            this.littleType = littleType;
        }

        public String getTypeDescribe() {
            return typeDescribe;
        }

        public void setTypeDescribe(String typeDescribe) {
            this.typeDescribe = typeDescribe;
        }

        public String getSeriousExplain() {
            return seriousExplain;
        }

        public void setSeriousExplain(String seriousExplain) {
            this.seriousExplain = seriousExplain;
        }

        public String getHandleDeadline() {
            return handleDeadline;
        }

        public void setHandleDeadline(String handleDeadline) {
            this.handleDeadline = handleDeadline;
        }

        public String getDealWithSituation() {
            return dealWithSituation;
        }

        public void setDealWithSituation(String dealWithSituation) {
            this.dealWithSituation = dealWithSituation;
        }

        public String getDealWithSituationStr() {
            return dealWithSituationStr;
        }

        public void setDealWithSituationStr(String dealWithSituationStr) {
            this.dealWithSituationStr = dealWithSituationStr;
        }

        public String getSeriousLevel() {
            return seriousLevel;
        }

        public void setSeriousLevel(String seriousLevel) {
            this.seriousLevel = seriousLevel;
        }

        public String getSerious() {
            return serious;
        }

        public void setSerious(String serious) {
            this.serious = serious;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list reference, so passing null clears the list.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list. Every field starts as null and changes only through its setter.
         */
        public static class ListBean {

            private String illegalId;
            private String captainId;
            private String companyName;
            private String contact;
            /**
             * certificatesType and certificatesTypeStr are stored independently, so setting one
             * does not change the other.
             */
            private String certificatesType;
            private String certificatesTypeStr;
            private String certificatesCode;
            private String goodsName;
            private String goodsType;
            private String goodsCode;
            /**
             * goodsCount is a String, so a value such as "12" needs Integer.parseInt from the
             * caller, which throws NumberFormatException on empty or non-numeric text.
             */
            private String goodsCount;

            public String getIllegalId() {
                return illegalId;
            }

            public void setIllegalId(String illegalId) {
                this.illegalId = illegalId;
            }

            public String getCaptainId() {
                return captainId;
            }

            public void setCaptainId(String captainId) {
                this.captainId = captainId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getCertificatesType() {
                return certificatesType;
            }

            public void setCertificatesType(String certificatesType) {
                this.certificatesType = certificatesType;
            }

            public String getCertificatesTypeStr() {
                return certificatesTypeStr;
            }

            public void setCertificatesTypeStr(String certificatesTypeStr) {
                this.certificatesTypeStr = certificatesTypeStr;
            }

            public String getCertificatesCode() {
                return certificatesCode;
            }

            public void setCertificatesCode(String certificatesCode) {
                this.certificatesCode = certificatesCode;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public String getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(String goodsCount) {
                this.goodsCount = goodsCount;
            }
        }
    }
}
