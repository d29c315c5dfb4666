/*
 * Holds one stored record under data. In it, several coded fields travel with their display text,
 * and a nested TestCompanyBean carries a card type pair, a certificate code, a name and two duty
 * fields. Outside code gets read access only: every field has a getter, eventId is the only one
 * with a setter, and data has no setter at all. Values can therefore only arrive by writing
 * private fields directly, such as through reflection.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

/**
 * A stored anti-theft test draft. Each id field has its display text in the matching ...Str field.
 */
public class AgainstTheftSaveAreaDetailBean {

    /**
     * Nothing in this class assigns this field, so it is null unless written directly. Check it
     * before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String eventId;
        private String tester;
        private String createEdit;
        private String createTime;
        private String testReplace;
        private String detailReplace;
        private String testTypeId;
        private String testTypeIdStr;
        private String testItemId;
        private String testItemIdStr;
        private String testMonitorCode;
        private String testDescribe;
        private String testResult;
        /**
         * Like the other ...Str fields, this is stored, not derived from testResult. The two agree
         * only if they were written together.
         */
        private String testResultStr;
        private String defeatReason;
        private String monitorReplace;
        private String dealWithSituation;
        private String dealWithSituationStr;
        private String testGoods;
        private String seriousLevel;
        private String seriousLevelStr;
        /**
         * Null unless written, so guard getTestCompany() before reading its members.
         */
        private TestCompanyBean testCompany;

        public String getId() {
            return id;
        }

        public String getEventId() {
            return eventId;
        }

        /**
         * The record's only mutator. It replaces any existing eventId, and null clears it.
         */
        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getTester() {
            return tester;
        }

        public String getCreateEdit() {
            return createEdit;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTestReplace() {
            return testReplace;
        }

        public String getDetailReplace() {
            return detailReplace;
        }

        public String getTestTypeId() {
            return testTypeId;
        }

        public String getTestTypeIdStr() {
            return testTypeIdStr;
        }

        public String getTestItemId() {
            return testItemId;
        }

        public String getTestItemIdStr() {
            return testItemIdStr;
        }

        public String getTestMonitorCode() {
            return testMonitorCode;
        }

        public String getTestDescribe() {
            return testDescribe;
        }

        public String getTestResult() {
            return testResult;
        }

        public String getTestResultStr() {
            return testResultStr;
        }

        public String getDefeatReason() {
            return defeatReason;
        }

        public String getMonitorReplace() {
            return monitorReplace;
        }

        public String getDealWithSituation() {
            return dealWithSituation;
        }

        public String getDealWithSituationStr() {
            return dealWithSituationStr;
        }

        public String getTestGoods() {
            return testGoods;
        }

        public String getSeriousLevel() {
            return seriousLevel;
        }

        public String getSeriousLevelStr() {
            return seriousLevelStr;
        }

        public TestCompanyBean getTestCompany() {
            return testCompany;
        }

        /**
         * Read-only like its parent: six String fields with getters and no setters or constructor
         * arguments.
         */
        public static class TestCompanyBean {

            private String cardType;
            /**
             * The stored display text for cardType, following the same Str pairing as the outer
             * record.
             */
            private String cardTypeStr;
            private String certificatesCode;
            private String name;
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

            public String getName() {
                return name;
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
