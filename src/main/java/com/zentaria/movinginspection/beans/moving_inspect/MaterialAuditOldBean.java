/*
 * Holds one stored record: the outer object wraps a DataBean with an id, an eventId, code and name
 * pairs for plant, canteen, contractor, meal type and window, the people involved, a remark and a
 * list of ListBean rows. Every field is read-only through getters except eventId, the only field
 * with a setter.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * A stored main-ingredient audit draft.
 */
public class MaterialAuditOldBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * eventId and id are distinct fields; changing eventId leaves id untouched.
         */
        private String eventId;
        /**
         * Each place or category is held as a Code and Name pair, plantCode with plantName and so
         * on; the two parts are stored separately, and nothing here checks that they match.
         */
        private String plantCode;
        private String plantName;
        private String createBy;
        private String checkedBy;
        /**
         * checkedTime is a plain string, so ordering or date arithmetic needs parsing first.
         */
        private String checkedTime;
        private String canteenCode;
        private String canteenName;
        private String contractorCode;
        private String contractorName;
        private String mealtypeCode;
        private String mealtypeName;
        private String windowCode;
        private String windowName;
        /**
         * contractorAdmin and checkedAdmin each come with a Url field; these are plain strings,
         * and no URL format is checked here.
         */
        private String contractorAdmin;
        private String contractorAdminUrl;
        private String checkedAdmin;
        private String checkedAdminUrl;
        private String remark;
        /**
         * list has no setter and stays null unless filled by other means, so callers must check
         * for null before looping.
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

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Read-only counterpart of MaterAuditItemBean: the same nine Chinese-named string fields,
         * but with no setters and no selected flag.
         */
        public static class ListBean {

            private String 菜名;
            private String 售价;
            private String BOM主料;
            private String BOM配料;
            private String 实际主料;
            private String 实际配料;
            private String 份数;
            private String 达标率;
            private String 稽核结果;

            public String get菜名() {
                return 菜名;
            }

            public String get售价() {
                return 售价;
            }

            public String getBOM主料() {
                return BOM主料;
            }

            public String getBOM配料() {
                return BOM配料;
            }

            public String get实际主料() {
                return 实际主料;
            }

            public String get实际配料() {
                return 实际配料;
            }

            public String get份数() {
                return 份数;
            }

            public String get达标率() {
                return 达标率;
            }

            public String get稽核结果() {
                return 稽核结果;
            }
        }
    }
}
