/*
 * Holds one stored record: the outer object wraps a DataBean with identifiers, people and time
 * strings, type and item choices, a severity, a deadline, handling details and a nested
 * HiddenCompanyBean. Every field is read-only through getters except eventId, which alone has a
 * setter, so eventId is the only value a caller can change through these classes.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

/**
 * A stored hazard audit draft with the responsible company.
 */
public class HiddenDangerSaveAreaDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * setEventId changes eventId alone; id has no setter and cannot be changed through this
         * class.
         */
        private String eventId;
        private String auditor;
        private String createEdit;
        private String createTime;
        private String auditReplace;
        private String detailReplace;
        /**
         * Several values come in pairs of a plain field and a Str field: hiddenTypeId with
         * hiddenTypeIdStr, hiddenItemId with hiddenItemIdStr, seriousLevel with seriousLevelStr,
         * and dealWithSituation with dealWithSituationStr. Each part is stored separately, and
         * nothing here checks that the two parts of a pair agree.
         */
        private String hiddenTypeId;
        private String hiddenTypeIdStr;
        private String hiddenItemId;
        private String hiddenItemIdStr;
        private String hiddenDescribe;
        private String seriousLevel;
        private String seriousLevelStr;
        /**
         * handleDeadline and createTime are plain strings, so date arithmetic or ordering needs
         * parsing first; comparing them as text gives the right order only if both use one
         * fixed-width format.
         */
        private String handleDeadline;
        private String dealWithSituation;
        private String dealWithSituationStr;
        private String treatmentMeasures;
        private String remark;
        /**
         * hiddenCompany is null when no company object is present, so chained calls on
         * getHiddenCompany need a null check.
         */
        private HiddenCompanyBean hiddenCompany;

        public String getId() {
            return id;
        }

        public String getEventId() {
            return eventId;
        }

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

        public String getHiddenTypeId() {
            return hiddenTypeId;
        }

        public String getHiddenTypeIdStr() {
            return hiddenTypeIdStr;
        }

        public String getHiddenItemId() {
            return hiddenItemId;
        }

        public String getHiddenItemIdStr() {
            return hiddenItemIdStr;
        }

        public String getHiddenDescribe() {
            return hiddenDescribe;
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

        public String getTreatmentMeasures() {
            return treatmentMeasures;
        }

        public String getRemark() {
            return remark;
        }

        public HiddenCompanyBean getHiddenCompany() {
            return hiddenCompany;
        }

        /**
         * Read-only group of strings: cardType with its cardTypeStr, certificatesCode,
         * confirmPerson, and three person-and-department pairs named dutyClass, dutyMin and
         * dutyDes.
         */
        public static class HiddenCompanyBean {

            private String cardType;
            private String cardTypeStr;
            private String certificatesCode;
            private String confirmPerson;
            private String dutyClassMan;
            private String dutyClassDep;
            private String dutyMinMan;
            private String dutyMinDep;
            private String dutyDesMan;
            private String dutyDesDep;

            public String getCardType() {
                return cardType;
            }

            public String getCardTypeStr() {
                return cardTypeStr;
            }

            public String getCertificatesCode() {
                return certificatesCode;
            }

            public String getConfirmPerson() {
                return confirmPerson;
            }

            public String getDutyClassMan() {
                return dutyClassMan;
            }

            public String getDutyClassDep() {
                return dutyClassDep;
            }

            public String getDutyMinMan() {
                return dutyMinMan;
            }

            public String getDutyMinDep() {
                return dutyMinDep;
            }

            public String getDutyDesMan() {
                return dutyDesMan;
            }

            public String getDutyDesDep() {
                return dutyDesDep;
            }
        }
    }
}
