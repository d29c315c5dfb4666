/*
 * Models a stored tableware audit as a data holder of flat String fields plus a list of exception
 * rows. Fields are read through getters only, except eventId, which has a setter so a caller can
 * change the event while the loaded id and counts stay as they were.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * A stored tableware audit draft.
 */
public class TablewareAuditOldBean {

    /**
     * Null until filled; check it before reaching any DataBean getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String eventId;
        /**
         * Site, canteen, contractor, meal type and tableware each come as a code and name pair
         * kept in two separate fields.
         */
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
        private String tablewareCode;
        private String tablewareName;
        /**
         * checkedNums, okNums and okRate are Strings; okRate is stored, not computed here from the
         * two counts, so parse all three before any arithmetic.
         */
        private String checkedNums;
        private String okNums;
        private String okRate;
        /**
         * Stored as given; no rule in this class ties it to okRate.
         */
        private String checkedResult;
        private String contractorAdmin;
        /**
         * contractorAdminUrl and checkedAdminUrl sit beside their name fields with no check on
         * their form.
         */
        private String contractorAdminUrl;
        private String checkedAdmin;
        private String checkedAdminUrl;
        /**
         * May be null; each row is one ListBean.
         */
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public String getEventId() {
            return eventId;
        }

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

        public String getTablewareCode() {
            return tablewareCode;
        }

        public String getTablewareName() {
            return tablewareName;
        }

        public String getCheckedNums() {
            return checkedNums;
        }

        public String getOkNums() {
            return okNums;
        }

        public String getOkRate() {
            return okRate;
        }

        public String getCheckedResult() {
            return checkedResult;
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

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Same three field names as TablewareAuditErrorBean, but its count getter is get数量 where
         * TablewareAuditErrorBean uses get异常数量, so code copying rows between the two must call
         * each by its own name.
         */
        public static class ListBean {

            private String 异常类别Code;
            private String 异常类别Name;
            private String 数量;

            public String get异常类别Code() {
                return 异常类别Code;
            }

            public String get异常类别Name() {
                return 异常类别Name;
            }

            public String get数量() {
                return 数量;
            }
        }
    }
}
