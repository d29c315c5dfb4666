/*
 * Mirrors the door detail bean: a DataBean of text fields on one report's type, severity, deadline
 * and handling, with a list of ListBean entries holding company, certificate, contact and goods
 * values. Compared with DoorOutOfSaveAreaDetailBean, its DataBean has no seriousExplain field,
 * while its ListBean has the same eleven fields. Values are only stored and returned; nothing
 * validates them or keeps paired id and text fields in step. getData and getList return null until
 * their setters run.
 */
package com.zentaria.movinginspection.beans.notification_info;

import java.util.List;

public class MeterialFindSaveAreaDetailBean {

    /**
     * The only outer field, null on a new instance, so callers must check it before reading any
     * detail.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it is built without an outer instance. It is a distinct type from the door
     * bean's DataBean even though their shared fields match, so conversion means copying each one.
     */
    public static class DataBean {

        /**
         * All fields are Strings that start as null; identifiers such as eventId and id are not
         * checked against each other.
         */
        private String eventId;
        private String id;
        private String reporter;
        private String reporterEmpNo;
        private String reportDate;
        private String reportReplace;
        private String detailReplace;
        /**
         * anomalyTypeId and anomalyTypeIdStr are set independently; updating the id without the
         * text leaves them out of step.
         */
        private String anomalyTypeId;
        private String anomalyTypeIdStr;
        private String littleTypeId;
        private String littleType;
        /**
         * handleDeadline is text; no date format is parsed or checked here.
         */
        private String handleDeadline;
        /**
         * dealWithSituation and dealWithSituationStr, like seriousLevel and serious, are separate
         * pairs with no link.
         */
        private String dealWithSituation;
        private String dealWithSituationStr;
        private String seriousLevel;
        private String serious;
        private String typeDescribe;
        /**
         * Null until setList runs; callers must handle null as well as an empty list.
         */
        private List<ListBean> list;

        public String getAnomalyTypeId() {
            return anomalyTypeId;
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

        public void setAnomalyTypeId(String anomalyTypeId) {
            this.anomalyTypeId = anomalyTypeId;
        }

        public String getAnomalyTypeIdStr() {
            return anomalyTypeIdStr;
        }

        public void setAnomalyTypeIdStr(String anomalyTypeIdStr) {
            this.anomalyTypeIdStr = anomalyTypeIdStr;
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

        public String getDetailReplace() {
            return detailReplace;
        }

        public void setDetailReplace(String detailReplace) {
            this.detailReplace = detailReplace;
        }

        public String getHandleDeadline() {
            return handleDeadline;
        }

        public void setHandleDeadline(String handleDeadline) {
            this.handleDeadline = handleDeadline;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLittleType() {
            return littleType;
        }

        public void setLittleType(String littleType) {
            this.littleType = littleType;
        }

        public String getLittleTypeId() {
            return littleTypeId;
        }

        public void setLittleTypeId(String littleTypeId) {
            this.littleTypeId = littleTypeId;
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

        public String getReporter() {
            return reporter;
        }

        public void setReporter(String reporter) {
            this.reporter = reporter;
        }

        public String getSerious() {
            return serious;
        }

        public void setSerious(String serious) {
            this.serious = serious;
        }

        public String getSeriousLevel() {
            return seriousLevel;
        }

        public void setSeriousLevel(String seriousLevel) {
            this.seriousLevel = seriousLevel;
        }

        public String getTypeDescribe() {
            return typeDescribe;
        }

        public void setTypeDescribe(String typeDescribe) {
            this.typeDescribe = typeDescribe;
        }

        /**
         * Returns the stored reference, not a copy, so changes through it alter this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list as is, so later changes by the caller show here; passing null
         * clears it.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One element per list entry, with the same fields as the door bean's ListBean but no
         * shared type, so neither can be passed where the other is expected.
         */
        public static class ListBean {

            /**
             * captainId has no link to companyName or contact; any mix of null and set fields is
             * accepted.
             */
            private String captainId;
            private String companyName;
            /**
             * certificatesType and certificatesTypeStr are independent; nothing derives the text
             * from the type.
             */
            private String certificatesType;
            private String certificatesTypeStr;
            private String certificatesCode;
            private String illegalId;
            private String contact;
            /**
             * goodsName, goodsType and goodsCode are separate Strings, and none is looked up from
             * another.
             */
            private String goodsName;
            private String goodsType;
            private String goodsCode;
            /**
             * goodsCount is text; a total over the list needs each value parsed, with null or
             * non-numeric entries handled by the caller.
             */
            private String goodsCount;

            public String getCaptainId() {
                return captainId;
            }

            public void setCaptainId(String captainId) {
                this.captainId = captainId;
            }

            public String getCertificatesCode() {
                return certificatesCode;
            }

            public void setCertificatesCode(String certificatesCode) {
                this.certificatesCode = certificatesCode;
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

            public String getIllegalId() {
                return illegalId;
            }

            public void setIllegalId(String illegalId) {
                this.illegalId = illegalId;
            }
        }
    }
}
