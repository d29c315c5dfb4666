/*
 * Holds a list of records under data. The outer class can read and replace the list, and each
 * nested record is a flat set of String fields exposed through getters only. Many fields come in
 * code and name pairs, such as canteenCode with canteenName, each stored as an independent value.
 */
package com.zentaria.movinginspection.beans.recyclerviewbean;

import java.util.List;

public class TemporaryStorageBean {

    /**
     * Null until setData is called or the field is filled some other way; a null list and an empty
     * list are different states for callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * No setters and no constructor with arguments, so an instance's values can be changed only
     * reflectively.
     */
    public static class DataBean {

        private String id;
        /**
         * owner and ownerStr are separate fields; neither is computed from the other here.
         */
        private String owner;
        private String ownerStr;
        private String replace;
        private String deviceMonitorBaseInfoId;
        private String illegalCategory;
        private String illegalType;
        /**
         * createTime, uploadDt and handleDeadline are plain Strings, so comparing them as times
         * needs parsing; string order matches time order only when every value uses the same
         * fixed-width format.
         */
        private String createTime;
        /**
         * From here most fields pair a code with a name (canteen, contractor, mealtype, tableware,
         * window, exceptCate, vendor); each half is stored independently, so nothing in this class
         * keeps a code and its name consistent.
         */
        private String canteenCode;
        private String canteenName;
        private String checkedBy;
        private String contractorCode;
        private String contractorName;
        private String mealtypeCode;
        private String mealtypeName;
        private String tablewareCode;
        private String tablewareName;
        private String windowCode;
        private String windowName;
        private String exceptCateCode;
        private String exceptCateName;
        private String carNumber;
        /**
         * scrapCate and scrapCateName drop the Code suffix the other pairs use, so the
         * prefix-plus-Code pattern does not hold for this pair.
         */
        private String scrapCate;
        private String scrapCateName;
        /**
         * timeNode and timenodeName differ in the case of n; under exact name matching a key such
         * as timenode would fill neither.
         */
        private String timeNode;
        private String timenodeName;
        private String uploadBy;
        private String uploadStation;
        private String vendorCode;
        private String vendorName;
        private String uploadDt;
        private String handleDeadline;

        public String getId() {
            return id;
        }

        public String getOwnerStr() {
            return ownerStr;
        }

        public String getReplace() {
            return replace;
        }

        public String getHandleDeadline() {
            return handleDeadline;
        }

        public String getIllegalCategory() {
            return illegalCategory;
        }

        public String getOwner() {
            return owner;
        }

        public String getIllegalType() {
            return illegalType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeviceMonitorBaseInfoId() {
            return deviceMonitorBaseInfoId;
        }

        public String getCanteenCode() {
            return canteenCode;
        }

        public String getCanteenName() {
            return canteenName;
        }

        public String getCheckedBy() {
            return checkedBy;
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

        public String getWindowCode() {
            return windowCode;
        }

        public String getWindowName() {
            return windowName;
        }

        public String getExceptCateCode() {
            return exceptCateCode;
        }

        public String getExceptCateName() {
            return exceptCateName;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getScrapCate() {
            return scrapCate;
        }

        public String getScrapCateName() {
            return scrapCateName;
        }

        public String getTimeNode() {
            return timeNode;
        }

        public String getTimenodeName() {
            return timenodeName;
        }

        public String getUploadBy() {
            return uploadBy;
        }

        public String getUploadStation() {
            return uploadStation;
        }

        public String getVendorCode() {
            return vendorCode;
        }

        public String getVendorName() {
            return vendorName;
        }

        public String getUploadDt() {
            return uploadDt;
        }
    }
}
