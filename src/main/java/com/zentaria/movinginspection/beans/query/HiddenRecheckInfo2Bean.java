/*
 * Wraps one DataBean record holding nine String fields and a list of MailAnnexBean attachments.
 * Only the outer wrapper has a setter. DataBean and MailAnnexBean have getters alone, so their
 * fields are filled only by code that writes private fields directly, such as a field-based
 * reflection mapper. Every field, including the attachment list, starts as null.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

public class HiddenRecheckInfo2Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String addBy;
        private String answerEmpname;
        private String answerEmpno;
        private String answerPhone;
        private String answerState;
        private String lastEditTime;
        private String operType;
        private String reviseEmpname;
        private String reviseEmpno;
        /**
         * Null when no attachment data was filled, while an empty list means it was filled with no
         * entries, so callers should check for null before iterating.
         */
        private List<MailAnnexBean> mailAnnex;

        public String getAddBy() {
            return addBy;
        }

        public String getAnswerEmpname() {
            return answerEmpname;
        }

        public String getAnswerEmpno() {
            return answerEmpno;
        }

        public String getAnswerPhone() {
            return answerPhone;
        }

        public String getAnswerState() {
            return answerState;
        }

        public String getLastEditTime() {
            return lastEditTime;
        }

        public String getOperType() {
            return operType;
        }

        /**
         * The getters are in a different order from the fields, which has no effect because each
         * getter reads only its own field.
         */
        public String getReviseEmpno() {
            return reviseEmpno;
        }

        public String getReviseEmpname() {
            return reviseEmpname;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this record.
         */
        public List<MailAnnexBean> getMailAnnex() {
            return mailAnnex;
        }

        /**
         * Each attachment holds eight String values. annexPath, subPath and imageUrl are kept
         * separately, and nothing here joins them into one location.
         */
        public static class MailAnnexBean {
            private String id;
            private String annexName;
            private String annexPath;
            private String annexType;
            private String createDt;
            private String subPath;
            private String eventId;
            private String imageUrl;
            public String getId() {
                return id;
            }

            public String getAnnexName() {
                return annexName;
            }

            public String getAnnexPath() {
                return annexPath;
            }

            public String getAnnexType() {
                return annexType;
            }

            public String getCreateDt() {
                return createDt;
            }

            public String getSubPath() {
                return subPath;
            }

            public String getEventId() {
                return eventId;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
