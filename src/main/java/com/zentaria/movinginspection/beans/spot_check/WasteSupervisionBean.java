/*
 * Carries one record in a data field whose nested DataBean holds 21 string values. The wrapper has
 * only getData, so data stays null unless assigned by means outside this class. Inside DataBean,
 * setEventId is the only setter and every other member is a getter. Values are never parsed, so
 * dates, counts and codes are all read back as raw text.
 */
package com.zentaria.movinginspection.beans.spot_check;

public class WasteSupervisionBean {

    /**
     * No setter for this field exists in the class, so a new instance returns null from getData.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as a String, so any arithmetic on it needs a parse first, and that parse throws on
         * non-numeric text.
         */
        private String boardNums;
        private String carNumber;
        private String createBy;
        private String createDt;
        private String dutyMonitor;
        private String eventId;

        public String getEventId() {
            return eventId;
        }

        /**
         * Sole DataBean setter. It overwrites any earlier eventId and accepts null.
         */
        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        private String id;
        private String plantCode;
        private String plantName;
        private String remark;
        private String scrapCate;
        /**
         * Separate from scrapCate, with nothing here deriving one from the other, so the code and
         * its name can disagree.
         */
        private String scrapCateName;
        private String stationDetail;
        private String status;
        private String timeNode;
        /**
         * Spelled with a lowercase n, unlike timeNode above, and its getter getTimenodeName
         * follows the same spelling.
         */
        private String timenodeName;
        private String uploadBy;
        private String uploadDt;
        private String uploadStation;
        private String vendorCode;
        private String vendorName;

        public String getId() {
            return id;
        }

        public String getBoardNums() {
            return boardNums;
        }


        public String getCarNumber() {
            return carNumber;
        }


        public String getCreateBy() {
            return createBy;
        }


        public String getCreateDt() {
            return createDt;
        }

        public String getDutyMonitor() {
            return dutyMonitor;
        }

        public String getPlantCode() {
            return plantCode;
        }

        public String getPlantName() {
            return plantName;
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

        /**
         * Raw text like createDt, with no format enforced, so comparing dates by string only works
         * if every value shares one fixed-width layout.
         */
        public String getUploadDt() {
            return uploadDt;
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

        public String getStatus() {
            return status;
        }

        public String getStationDetail() {
            return stationDetail;
        }

        public String getRemark() {
            return remark;
        }
    }
}
