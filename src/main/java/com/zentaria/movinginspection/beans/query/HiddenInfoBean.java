/*
 * Carries a list of DataBean records, each a flat set of thirty-three String fields with read-only
 * getters. The outer class has a getter and setter for the list. DataBean has no setters and only
 * the default constructor, so its fields are filled only by code that writes private fields
 * directly. Values are kept exactly as received: dates, money and states stay as text, and no
 * field is checked or converted here.
 */
package com.zentaria.movinginspection.beans.query;

import java.io.Serializable;
import java.util.List;

public class HiddenInfoBean {

    /**
     * Null until setData runs or the field is written directly. getData returns this reference,
     * not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable lets a record pass through Java serialization, which works because every field
     * is a String. The outer class does not implement it.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String hiddenReviseDetailId;
        private String hiddenDangerNumber;
        private String nowDate;
        private String hiddenAddress;
        private String hiddenSpecificAddress;
        private String syChu;
        private String buDept;
        private String area;
        private String zrPersionKeLevel;
        private String sceneConfirmer;
        private String sceneConfirmerEmpNo;
        private String inspenctor;
        private String inspenctorEmpNo;
        /**
         * inspectClasstype and inspectClasstypeName have no link in this class, and neither do
         * hiddenType and hiddenTypeName below. Each getter returns only its own value.
         */
        private String inspectClasstype;
        private String inspectClasstypeName;
        private String hiddenType;
        private String hiddenTypeName;
        private String hiddenLevelStr;
        private String hiddenDepict;
        private String reviseAsk;
        private String reference;
        /**
         * inspectDate, reviseDate and reviewDate are plain text, so any ordering or deadline check
         * must parse them first.
         */
        private String inspectDate;
        private String reviseDate;
        private String reviewDate;
        /**
         * fineMoney is text, so arithmetic needs a parse such as new BigDecimal(fineMoney), which
         * throws on null, empty or non-numeric text.
         */
        private String fineMoney;
        private String reviseState;
        /**
         * These related fields use different casing (answerEmpNo, answerEmpname), and their
         * getters copy that casing, so a property-name-based mapper sees each name exactly as
         * written.
         */
        private String answerEmpNo;
        private String answerEmpname;
        private String answerEmptel;
        private String reviseEmpNo;
        private String reviseEmpName;
        private String remark;

        public String getId() {
            return id;
        }

        public String getHiddenReviseDetailId() {
            return hiddenReviseDetailId;
        }

        public String getHiddenDangerNumber() {
            return hiddenDangerNumber;
        }

        public String getNowDate() {
            return nowDate;
        }

        public String getHiddenAddress() {
            return hiddenAddress;
        }

        public String getHiddenSpecificAddress() {
            return hiddenSpecificAddress;
        }

        public String getSyChu() {
            return syChu;
        }

        public String getBuDept() {
            return buDept;
        }

        public String getArea() {
            return area;
        }

        public String getZrPersionKeLevel() {
            return zrPersionKeLevel;
        }

        public String getSceneConfirmer() {
            return sceneConfirmer;
        }

        public String getSceneConfirmerEmpNo() {
            return sceneConfirmerEmpNo;
        }

        public String getInspenctor() {
            return inspenctor;
        }

        public String getInspenctorEmpNo() {
            return inspenctorEmpNo;
        }

        public String getInspectClasstype() {
            return inspectClasstype;
        }

        public String getInspectClasstypeName() {
            return inspectClasstypeName;
        }

        public String getHiddenType() {
            return hiddenType;
        }

        public String getHiddenTypeName() {
            return hiddenTypeName;
        }

        public String getHiddenLevelStr() {
            return hiddenLevelStr;
        }

        public String getHiddenDepict() {
            return hiddenDepict;
        }

        public String getReviseAsk() {
            return reviseAsk;
        }

        public String getReference() {
            return reference;
        }

        public String getInspectDate() {
            return inspectDate;
        }

        public String getReviseDate() {
            return reviseDate;
        }

        public String getReviewDate() {
            return reviewDate;
        }

        public String getFineMoney() {
            return fineMoney;
        }

        public String getReviseState() {
            return reviseState;
        }

        public String getAnswerEmpNo() {
            return answerEmpNo;
        }

        public String getAnswerEmpname() {
            return answerEmpname;
        }

        public String getAnswerEmptel() {
            return answerEmptel;
        }

        public String getReviseEmpNo() {
            return reviseEmpNo;
        }

        public String getReviseEmpName() {
            return reviseEmpName;
        }

        public String getRemark() {
            return remark;
        }
    }
}
