/*
 * Holds one query filter choice: an id and a name, plus a list of DataBean entries that are flat
 * records of String fields. Every member is a plain field with a getter and a setter. Nothing in
 * the class checks, converts or derives a value, so any field or list that was never set stays
 * null.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

/**
 * Filter choices of the queries.
 */
public class SelectedTypeBean {

    private String id;
    private String name;
    /**
     * getData returns the same list reference that setData stored, so a change made through either
     * one is seen by both.
     */
    private List<DataBean> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be built without an outer instance. All ten fields are
     * Strings, xcDate included, so no date or number parsing happens here.
     */
    public static class DataBean {

        private String id;
        private String code;
        private String codeTypeName;
        private String name;
        private String area;
        private String eventType;
        /**
         * situation0 to situation2 are three independent String slots. No index or shared logic
         * ties them together.
         */
        private String situation0;
        private String situation1;
        private String situation2;
        private String xcDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCodeTypeName() {
            return codeTypeName;
        }

        public void setCodeTypeName(String codeTypeName) {
            this.codeTypeName = codeTypeName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getEventType() {
            return eventType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public String getSituation0() {
            return situation0;
        }

        public void setSituation0(String situation0) {
            this.situation0 = situation0;
        }

        public String getSituation1() {
            return situation1;
        }

        public void setSituation1(String situation1) {
            this.situation1 = situation1;
        }

        public String getSituation2() {
            return situation2;
        }

        public void setSituation2(String situation2) {
            this.situation2 = situation2;
        }

        public String getXcDate() {
            return xcDate;
        }

        public void setXcDate(String xcDate) {
            this.xcDate = xcDate;
        }
    }
}
