/*
 * Models a stored station audit as one data holder of flat String fields plus a list of per-person
 * rows. Values are only read back through getters, except eventId, whose setter lets a caller
 * replace the event on a loaded draft while every other field keeps its loaded value.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * A stored station audit draft with its people list.
 */
public class StationAuditSaveAreaDetailBean {

    /**
     * Null until filled; every getter below is reached through it, so check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * No setter, so the draft id stays as loaded even after setEventId changes the event.
         */
        private String id;
        private String eventId;
        private String auditor;
        private String createEdit;
        /**
         * Held as a plain String; no date parsing or format check happens here.
         */
        private String createTime;
        private String auditReplace;
        private String detailReplace;
        /**
         * Each code field here has a matching Str field (illegalTypeId, littleTypeId,
         * seriousLevel, dealWithSituation); the pairs are stored separately and nothing here keeps
         * one in step with the other.
         */
        private String illegalTypeId;
        private String illegalTypeIdStr;
        private String littleTypeId;
        private String littleTypeIdStr;
        private String illegalDept;
        private String npi;
        private String illegalDescribe;
        private String seriousLevel;
        private String seriousLevelStr;
        /**
         * Like createTime, a raw String, so ordering deadlines needs parsing first.
         */
        private String handleDeadline;
        private String dealWithSituation;
        private String dealWithSituationStr;
        /**
         * May be null; each element is one ListBean row, read in list order.
         */
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public String getEventId() {
            return eventId;
        }

        /**
         * The only setter in DataBean, so eventId is the one field a caller can change after
         * loading.
         */
        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getAuditor() {
            return auditor;
        }

        public String getCreateEdit() {
            return createEdit;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAuditReplace() {
            return auditReplace;
        }

        public String getDetailReplace() {
            return detailReplace;
        }

        public String getIllegalTypeId() {
            return illegalTypeId;
        }

        public String getIllegalTypeIdStr() {
            return illegalTypeIdStr;
        }

        public String getLittleTypeId() {
            return littleTypeId;
        }

        public String getLittleTypeIdStr() {
            return littleTypeIdStr;
        }

        public String getIllegalDept() {
            return illegalDept;
        }

        public String getNpi() {
            return npi;
        }

        public String getIllegalDescribe() {
            return illegalDescribe;
        }

        public String getSeriousLevel() {
            return seriousLevel;
        }

        public String getSeriousLevelStr() {
            return seriousLevelStr;
        }

        public String getHandleDeadline() {
            return handleDeadline;
        }

        public String getDealWithSituation() {
            return dealWithSituation;
        }

        public String getDealWithSituationStr() {
            return dealWithSituationStr;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One person row, read-only like its parent; cardType and cardTypeStr are a stored pair
         * with no link kept between them.
         */
        public static class ListBean {

            private String cardType;
            private String cardTypeStr;
            private String certificatesCode;
            private String illegalName;
            private String dutyOrganization;
            /**
             * dutyMonitor, dutyGroupLeader, checkMonitor and dutyLeader are separate Strings with
             * no fallback between their getters, so any one may be null on its own.
             */
            private String dutyMonitor;
            private String dutyGroupLeader;
            private String checkMonitor;
            private String dutyLeader;

            public String getCardType() {
                return cardType;
            }

            public String getCardTypeStr() {
                return cardTypeStr;
            }

            public String getCertificatesCode() {
                return certificatesCode;
            }

            public String getIllegalName() {
                return illegalName;
            }

            public String getDutyOrganization() {
                return dutyOrganization;
            }

            public String getDutyMonitor() {
                return dutyMonitor;
            }

            public String getDutyGroupLeader() {
                return dutyGroupLeader;
            }

            public String getCheckMonitor() {
                return checkMonitor;
            }

            public String getDutyLeader() {
                return dutyLeader;
            }
        }
    }
}
