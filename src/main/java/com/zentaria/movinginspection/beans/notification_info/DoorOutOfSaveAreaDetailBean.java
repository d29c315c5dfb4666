/*
 * Carries one record as a DataBean of text fields that describe a report, its type, its severity
 * and its handling, plus a list of ListBean entries that hold company, certificate, contact and
 * goods values. Callers reach everything through getData, then getList on the DataBean, and both
 * return null until the matching setter runs. No method validates, converts or links fields, so
 * numeric-looking and paired values are only as consistent as whatever filled them. The nested
 * classes are static, so each can be built on its own with its implicit no-argument constructor.
 */
package com.zentaria.movinginspection.beans.notification_info;

import java.util.List;

public class DoorOutOfSaveAreaDetailBean {

    /**
     * The outer class's only field; it is null on a new instance, so getData needs a null check
     * before chaining.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested type, so it needs no enclosing DoorOutOfSaveAreaDetailBean instance to be
     * created or filled. It shares its simple name with the DataBean in the other beans, so code
     * using several of them must qualify it.
     */
    public static class DataBean {

        /**
         * Every field here is a String and starts as null; nothing derives one field from another.
         */
        private String eventId;
        private String id;
        private String reporter;
        private String reporterEmpNo;
        private String reportDate;
        private String reportReplace;
        private String detailReplace;
        /**
         * anomalyTypeId and anomalyTypeIdStr are independent fields: setting one leaves the other
         * untouched, so code that changes the id must also set the text if both are shown.
         */
        private String anomalyTypeId;
        private String anomalyTypeIdStr;
        private String littleTypeId;
        private String littleType;
        private String typeDescribe;
        private String seriousExplain;
        /**
         * handleDeadline is a String; no date parsing or comparison happens here, so any ordering
         * or overdue check needs the caller to parse a format this class does not fix.
         */
        private String handleDeadline;
        /**
         * Likewise, dealWithSituation and dealWithSituationStr, and seriousLevel and serious
         * below, are set separately and can disagree.
         */
        private String dealWithSituation;
        private String dealWithSituationStr;
        private String seriousLevel;
        private String serious;
        /**
         * Null until setList runs; an empty list and a null list are different states, and callers
         * iterating it must handle both.
         */
        private List<ListBean> list;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReporter() {
            return reporter;
        }

        public String getReporterEmpNo() {
            return reporterEmpNo;
        }

        public void setReporterEmpNo(String reporterEmpNo) {
            this.reporterEmpNo = reporterEmpNo;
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
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list reference as given, so later changes by the caller show through
         * getList; passing null clears it.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry per list element. It has the same field set as the ListBean in
         * MeterialFindSaveAreaDetailBean but is a separate type, so values must be copied field by
         * field between them.
         */
        public static class ListBean {

            private String captainId;
            private String companyName;
            /**
             * certificatesType and certificatesTypeStr are stored separately with no link, as with
             * the pairs on DataBean.
             */
            private String certificatesType;
            private String certificatesTypeStr;
            private String certificatesCode;
            private String illegalId;
            private String contact;
            private String goodsName;
            private String goodsType;
            private String goodsCode;
            /**
             * goodsCount is text, not a number; summing counts across the list means parsing each
             * entry and deciding how to treat null or malformed values.
             */
            private String goodsCount;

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

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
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

            public String getIllegalId() {
                return illegalId;
            }

            public void setIllegalId(String illegalId) {
                this.illegalId = illegalId;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getCaptainId() {
                return captainId;
            }

            public void setCaptainId(String captainId) {
                this.captainId = captainId;
            }
        }
    }
}
