/*
 * Wraps one DataBean record of thirteen String fields, each with a plain getter and setter.
 * illegalCategory, illegalType and illegalDescribe each have a separate Name counterpart. The
 * class never derives one side of a pair from the other, so whoever fills the record must set
 * both. Every field starts as null, and nothing is checked or converted.
 */
package com.zentaria.movinginspection.beans.query;

public class QueryResultInfoBean {

    /**
     * Null until setData is called. getData hands back the same DataBean, so edits made through it
     * change this wrapper's record.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String baseId;
        /**
         * eventTime is text, so ordering or comparing events needs the caller to parse it.
         */
        private String eventTime;
        private String replace;
        private String detailReplace;
        private String illegalCategory;
        private String illegalType;
        private String illegalDescribe;
        /**
         * dealWithSituation and dealResult are two separate fields with no link in this class.
         */
        private String dealWithSituation;
        private String dealResult;

        /**
         * Setting illegalCategory does not update illegalCategoryName, and the same holds both
         * ways for all three pairs. Leaving one side stale gives a record whose code and name
         * disagree.
         */
        private String illegalCategoryName;
        private String illegalTypeName;
        private String illegalDescribeName;

        public String getIllegalCategoryName() {
            return illegalCategoryName;
        }

        public void setIllegalCategoryName(String illegalCategoryName) {
            this.illegalCategoryName = illegalCategoryName;
        }

        public String getIllegalTypeName() {
            return illegalTypeName;
        }

        public void setIllegalTypeName(String illegalTypeName) {
            this.illegalTypeName = illegalTypeName;
        }

        public String getIllegalDescribeName() {
            return illegalDescribeName;
        }

        public void setIllegalDescribeName(String illegalDescribeName) {
            this.illegalDescribeName = illegalDescribeName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBaseId() {
            return baseId;
        }

        public void setBaseId(String baseId) {
            this.baseId = baseId;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        /**
         * getReplace and getDetailReplace return independent fields, and neither is built from the
         * other.
         */
        public String getReplace() {
            return replace;
        }

        public void setReplace(String replace) {
            this.replace = replace;
        }

        public String getDetailReplace() {
            return detailReplace;
        }

        public void setDetailReplace(String detailReplace) {
            this.detailReplace = detailReplace;
        }

        public String getIllegalCategory() {
            return illegalCategory;
        }

        public void setIllegalCategory(String illegalCategory) {
            this.illegalCategory = illegalCategory;
        }

        public String getIllegalType() {
            return illegalType;
        }

        public void setIllegalType(String illegalType) {
            this.illegalType = illegalType;
        }

        public String getIllegalDescribe() {
            return illegalDescribe;
        }

        public void setIllegalDescribe(String illegalDescribe) {
            this.illegalDescribe = illegalDescribe;
        }

        public String getDealWithSituation() {
            return dealWithSituation;
        }

        public void setDealWithSituation(String dealWithSituation) {
            this.dealWithSituation = dealWithSituation;
        }

        public String getDealResult() {
            return dealResult;
        }

        public void setDealResult(String dealResult) {
            this.dealResult = dealResult;
        }
    }
}
