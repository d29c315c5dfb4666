/*
 * Holds one stored record with the header fields of MaterialAuditOldBean except the admin and Url
 * fields, plus a list of ListBean rows, each pairing 地点 with 人数. Every value is read through a
 * getter; eventId is the only one with a setter.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * A stored diner-count draft.
 */
public class RestaurantNumOldBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * Changing eventId through setEventId does not touch id or any other field.
         */
        private String eventId;
        /**
         * Codes and names are separate strings, plantCode with plantName and likewise for canteen,
         * contractor, mealtype and window; nothing here keeps each pair consistent.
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
        private String windowCode;
        private String windowName;
        private String remark;
        /**
         * list has no setter and stays null unless filled by other means, so callers must check
         * for null before iterating.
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

        public String getWindowCode() {
            return windowCode;
        }

        public String getWindowName() {
            return windowName;
        }

        public String getRemark() {
            return remark;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Read-only counterpart of RestaurantNumBean: the same 地点 and 人数 strings, but no selected
         * flag and no declared constructor, so instances come from the default no-argument
         * constructor.
         */
        public static class ListBean {

            private String 地点;
            private String 人数;

            public String get地点() {
                return 地点;
            }

            public String get人数() {
                return 人数;
            }
        }
    }
}
