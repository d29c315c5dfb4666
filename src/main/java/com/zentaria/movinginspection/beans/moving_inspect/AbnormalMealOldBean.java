/*
 * Holds one stored record under data, with many paired fields in which a code sits beside its
 * display name, as for plant, canteen, contractor, meal type, and exception category and source.
 * The class offers only getters, apart from setEventId, and has no setter for data. Outside code
 * can therefore read a record but can change only its eventId. The fields can only be filled by
 * means that write private fields directly, such as reflection.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

/**
 * A stored canteen meal exception draft.
 */
public class AbnormalMealOldBean {

    /**
     * No setter and no constructor assigns this field, so it stays null unless written directly.
     * Check it before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * The only field with a setter, so a caller can attach or replace the event id on a record
         * after reading it.
         */
        private String eventId;
        private String plantCode;
        private String plantName;
        private String createBy;
        private String checkedBy;
        private String checkedTime;
        private String canteenCode;
        private String canteenName;
        private String contractorCode;
        private String contractorName;
        private String mealtypeCode;
        private String mealtypeName;
        private String exceptCateCode;
        private String exceptCateName;
        private String exceptFromCode;
        private String exceptFromName;
        private String exceptDetail;
        private String urgentStep;
        private String improveStep;
        private String improveResult;
        private String contractorAdmin;
        /**
         * Pairs with contractorAdmin. Both are plain Strings, and nothing here checks that one is
         * set whenever the other is.
         */
        private String contractorAdminUrl;
        private String checkedAdmin;
        private String checkedAdminUrl;
        /**
         * Like every other field here, a String with no default, so it reads null when absent.
         */
        private String remark;

        public String getId() {
            return id;
        }

        public String getEventId() {
            return eventId;
        }

        /**
         * Overwrites any eventId already present, and passing null clears it.
         */
        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getPlantCode() {
            return plantCode;
        }

        public String getPlantName() {
            return plantName;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCheckedBy() {
            return checkedBy;
        }

        public String getCheckedTime() {
            return checkedTime;
        }

        public String getCanteenCode() {
            return canteenCode;
        }

        public String getCanteenName() {
            return canteenName;
        }

        public String getContractorCode() {
            return contractorCode;
        }

        public String getContractorName() {
            return contractorName;
        }

        public String getMealtypeCode() {
            return mealtypeCode;
        }

        public String getMealtypeName() {
            return mealtypeName;
        }

        public String getExceptCateCode() {
            return exceptCateCode;
        }

        public String getExceptCateName() {
            return exceptCateName;
        }

        public String getExceptFromCode() {
            return exceptFromCode;
        }

        public String getExceptFromName() {
            return exceptFromName;
        }

        public String getExceptDetail() {
            return exceptDetail;
        }

        public String getUrgentStep() {
            return urgentStep;
        }

        public String getImproveStep() {
            return improveStep;
        }

        public String getImproveResult() {
            return improveResult;
        }

        public String getContractorAdmin() {
            return contractorAdmin;
        }

        public String getContractorAdminUrl() {
            return contractorAdminUrl;
        }

        public String getCheckedAdmin() {
            return checkedAdmin;
        }

        public String getCheckedAdminUrl() {
            return checkedAdminUrl;
        }

        public String getRemark() {
            return remark;
        }
    }
}
