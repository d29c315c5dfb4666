/*
 * Holds a list of result rows of plain String fields with setters; any field left unset stays
 * null, so readers check the ones they use. EventTypeBean.DataBean repeats eight of these fields
 * by name but is a separate type, so rows are copied field by field.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

/**
 * Rows of a patrol or safety-event query.
 */
public class QueryResultBean {

    /**
     * May be null; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id is separate from code; nothing here ties a row's id to its code.
         */
        private String id;
        private String code;
        private String codeTypeName;
        private String name;
        /**
         * eventName and name are distinct fields, so a row may fill one and leave the other null.
         */
        private String eventName;
        private String eventType;
        /**
         * abnomalCate and seriousLevel are plain Strings; no mapping to ErrorTypeBean or
         * MajorErrorBean codes happens here.
         */
        private String abnomalCate;
        private String seriousLevel;
        /**
         * Three fixed situation slots, not a list, each with its own accessors.
         */
        private String situation0;
        private String situation1;
        private String situation2;
        /**
         * xcDate, xcPeople and xcPlace are free text, with no date parsing or format check here.
         */
        private String xcDate;
        private String xcPeople;
        private String xcPlace;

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

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public String getEventType() {
            return eventType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public String getAbnomalCate() {
            return abnomalCate;
        }

        public void setAbnomalCate(String abnomalCate) {
            this.abnomalCate = abnomalCate;
        }

        public String getSeriousLevel() {
            return seriousLevel;
        }

        public void setSeriousLevel(String seriousLevel) {
            this.seriousLevel = seriousLevel;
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

        public String getXcPeople() {
            return xcPeople;
        }

        public void setXcPeople(String xcPeople) {
            this.xcPeople = xcPeople;
        }

        public String getXcPlace() {
            return xcPlace;
        }

        public void setXcPlace(String xcPlace) {
            this.xcPlace = xcPlace;
        }
    }
}
