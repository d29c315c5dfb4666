/*
 * Holds one record as a DataBean of many text fields covering an anomaly item, its type and
 * severity, its handling and review, who reported and updated it, its location by park, plant,
 * section, area and item, and several event identifiers. It also holds a list of ListBean entries
 * with company, certificate, card and contact values. Unlike the other detail beans, it has two
 * int fields, delFlag and uploadTempFlag, and its ListBean carries its own id, reportEventId and
 * delFlag. Access runs through getData and then getList, both null until set, and no field is
 * checked or derived from another.
 */
package com.zentaria.movinginspection.beans.notification_info;

import java.util.List;

public class EmpoyeeExceptionDetailBean {

    /**
     * Null on a new instance and returned unchanged by getData, so chained calls such as
     * getData().getList() need a null check at each step.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested type, so it can be built without an enclosing EmpoyeeExceptionDetailBean;
     * despite the shared name, it is a different type from the DataBean of the other detail beans.
     */
    public static class DataBean {

        /**
         * anomalyItemId and anomalyItem are independent fields; changing one does not update the
         * other.
         */
        private String anomalyItemId;
        private String anomalyItem;
        private String typeDescribe;
        private String littleTypeId;
        private String littleType;
        private String seriousExplain;
        /**
         * seriousLevel and serious, and dealWithSituation with dealWithSituationStr below, are
         * separate pairs with nothing keeping them in step.
         */
        private String seriousLevel;
        private String serious;
        /**
         * The deadline and every time field in this class are plain text; no format is parsed or
         * enforced, so comparisons need the caller to parse them.
         */
        private String handleDeadline;
        private String dealWithSituationStr;
        private String dealWithSituation;
        private String owner;
        private String createUser;
        private String createTime;
        /**
         * updateUser, updaterDept and updaterName are three independent fields, and setting one
         * does not fill the others; the same holds for reporter, reporterDept and reporterName.
         */
        private String updateUser;
        private String updaterDept;
        private String updaterName;
        private String updateTime;
        /**
         * An int, so an unset delFlag reads as 0 rather than null, and a caller cannot tell an
         * explicit 0 from a missing value.
         */
        private int delFlag;
        private String processingRecommendations;
        private String reviewTime;
        private String reviewDeal;
        private String reviewImage;
        /**
         * Record id, one of several identifiers here alongside eventId, eventNumber and eventCode;
         * they are separate Strings and none is derived from another.
         */
        private String id;
        private String reporter;
        private String reporterDept;
        private String reportDate;
        private String reportReplace;
        private String detailReplace;
        /**
         * Also an int that defaults to 0, so absence and an explicit 0 look the same through
         * getUploadTempFlag.
         */
        private int uploadTempFlag;
        private String eventNumber;
        private String eventCode;
        /**
         * sumCount is text, and nothing here compares it with the size of list, so the two can
         * differ.
         */
        private String sumCount;
        /**
         * file, like reviewImage, is kept as a single String, and this class does not interpret
         * its content.
         */
        private String file;
        private String park;
        private String plant;
        private String section;
        private String area;
        /**
         * park, plant, section, area and item are five separate location fields with no hierarchy
         * enforced; any combination, including all null, is accepted.
         */
        private String item;
        private String eventId;
        private String illegalEmployee;
        /**
         * groupNum, like sumCount, is text and is never parsed here.
         */
        private String groupNum;
        /**
         * Null until setList runs; the reference is stored and returned as is, so the bean shares
         * the list with whoever passed it in.
         */
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReporter() {
            return reporter;
        }

        public void setReporter(String reporter) {
            this.reporter = reporter;
        }

        public String getReporterName() {
            return reporterName;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setReporterName(String reporterName) {
            this.reporterName = reporterName;
        }

        /**
         * Declared among the accessors rather than with the other fields, and it starts as null
         * like them; instance fields are usable from any method regardless of where they are
         * declared.
         */
        private String reporterName;

        public String getReporterDept() {
            return reporterDept;
        }

        public void setReporterDept(String reporterDept) {
            this.reporterDept = reporterDept;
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

        public String getDetailReplace() {
            return detailReplace;
        }

        public void setDetailReplace(String detailReplace) {
            this.detailReplace = detailReplace;
        }

        public String getAnomalyItemId() {
            return anomalyItemId;
        }

        public void setAnomalyItemId(String anomalyItemId) {
            this.anomalyItemId = anomalyItemId;
        }

        public String getAnomalyItem() {
            return anomalyItem;
        }

        public void setAnomalyItem(String anomalyItem) {
            this.anomalyItem = anomalyItem;
        }

        public String getTypeDescribe() {
            return typeDescribe;
        }

        public void setTypeDescribe(String typeDescribe) {
            this.typeDescribe = typeDescribe;
        }

        public String getLittleTypeId() {
            return littleTypeId;
        }

        public void setLittleTypeId(String littleTypeId) {
            this.littleTypeId = littleTypeId;
        }

        public String getLittleType() {
            return littleType;
        }

        public void setLittleType(String littleType) {
            this.littleType = littleType;
        }

        public String getSeriousExplain() {
            return seriousExplain;
        }

        public void setSeriousExplain(String seriousExplain) {
            this.seriousExplain = seriousExplain;
        }

        public String getSeriousLevel() {
            return seriousLevel;
        }

        public void setSeriousLevel(String seriousLevel) {
            this.seriousLevel = seriousLevel;
        }

        public String getSerious() {
            return serious;
        }

        public void setSerious(String serious) {
            this.serious = serious;
        }

        public String getHandleDeadline() {
            return handleDeadline;
        }

        public void setHandleDeadline(String handleDeadline) {
            this.handleDeadline = handleDeadline;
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

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getUpdaterDept() {
            return updaterDept;
        }

        public void setUpdaterDept(String updaterDept) {
            this.updaterDept = updaterDept;
        }

        public String getUpdaterName() {
            return updaterName;
        }

        public void setUpdaterName(String updaterName) {
            this.updaterName = updaterName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Returns the primitive, so there is no null case to handle, unlike the String getters.
         */
        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getProcessingRecommendations() {
            return processingRecommendations;
        }

        public void setProcessingRecommendations(String processingRecommendations) {
            this.processingRecommendations = processingRecommendations;
        }

        public String getReviewTime() {
            return reviewTime;
        }

        public void setReviewTime(String reviewTime) {
            this.reviewTime = reviewTime;
        }

        public String getReviewDeal() {
            return reviewDeal;
        }

        public void setReviewDeal(String reviewDeal) {
            this.reviewDeal = reviewDeal;
        }

        public String getReviewImage() {
            return reviewImage;
        }

        public void setReviewImage(String reviewImage) {
            this.reviewImage = reviewImage;
        }

        public int getUploadTempFlag() {
            return uploadTempFlag;
        }

        public void setUploadTempFlag(int uploadTempFlag) {
            this.uploadTempFlag = uploadTempFlag;
        }

        public String getEventCategoryType() {
            return eventCategoryType;
        }

        public void setEventCategoryType(String eventCategoryType) {
            this.eventCategoryType = eventCategoryType;
        }

        public String getEventCategoryName() {
            return eventCategoryName;
        }

        public void setEventCategoryName(String eventCategoryName) {
            this.eventCategoryName = eventCategoryName;
        }

        /**
         * eventCategoryType and eventCategoryName sit after their accessors, which is legal for
         * instance fields; both start null and are set independently.
         */
        private String eventCategoryType;
        private String eventCategoryName;

        public String getEventNumber() {
            return eventNumber;
        }

        public void setEventNumber(String eventNumber) {
            this.eventNumber = eventNumber;
        }

        public String getPark() {
            return park;
        }

        public void setPark(String park) {
            this.park = park;
        }

        public String getPlant() {
            return plant;
        }

        public void setPlant(String plant) {
            this.plant = plant;
        }

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getSumCount() {
            return sumCount;
        }

        public void setSumCount(String sumCount) {
            this.sumCount = sumCount;
        }

        public String getIllegalEmployee() {
            return illegalEmployee;
        }

        public void setIllegalEmployee(String illegalEmployee) {
            this.illegalEmployee = illegalEmployee;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(String groupNum) {
            this.groupNum = groupNum;
        }

        public String getEventCode() {
            return eventCode;
        }

        public void setEventCode(String eventCode) {
            this.eventCode = eventCode;
        }

        /**
         * Returns the stored list itself, so edits through it change this bean's contents.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the given reference; passing null makes getList return null again rather than an
         * empty list.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Per-entry type. Unlike the ListBean of the other two beans, it uses cardType,
         * cardTypeName and certificatesName and adds id, reportEventId and delFlag, so code
         * copying between them must map fields by hand.
         */
        public static class ListBean {

            private String certificatesName;
            /**
             * reportEventId is a plain String; nothing checks it against eventId or id on the
             * DataBean, and the entry holds no reference back to it.
             */
            private String reportEventId;
            private String companyName;
            private String certificatesCode;
            /**
             * Per-entry int flag, 0 when unset, independent of the DataBean's own delFlag.
             */
            private int delFlag;
            /**
             * The entry's own id, distinct from the DataBean id; nothing here prevents two entries
             * from sharing an id.
             */
            private String id;
            /**
             * cardType and cardTypeName are set separately and can disagree.
             */
            private String cardType;
            private String illegalId;
            private String contact;
            private String cardTypeName;
            private String captainId;

            public String getCertificatesName() {
                return certificatesName;
            }

            public void setCertificatesName(String certificatesName) {
                this.certificatesName = certificatesName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCertificatesCode() {
                return certificatesCode;
            }

            public void setCertificatesCode(String certificatesCode) {
                this.certificatesCode = certificatesCode;
            }

            public String getIllegalId() {
                return illegalId;
            }

            public void setIllegalId(String illegalId) {
                this.illegalId = illegalId;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getCaptainId() {
                return captainId;
            }

            public void setCaptainId(String captainId) {
                this.captainId = captainId;
            }

            public String getReportEventId() {
                return reportEventId;
            }

            public void setReportEventId(String reportEventId) {
                this.reportEventId = reportEventId;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public String getCardType() {
                return cardType;
            }

            public void setCardType(String cardType) {
                this.cardType = cardType;
            }

            public String getCardTypeName() {
                // Returns only the stored name; it is not looked up from cardType.
                return cardTypeName;
            }

            public void setCardTypeName(String cardTypeName) {
                this.cardTypeName = cardTypeName;
            }
        }
    }
}
