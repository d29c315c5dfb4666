/*
 * Holds a list of area rows, each an id, area, code and codeTypeName, all plain Strings with
 * setters, so rows can be built in code as well as read.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

/**
 * Areas of the contact and hazard queries.
 */
public class AddressBean2 {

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
         * id and code are separate fields; nothing here requires them to match.
         */
        private String id;
        private String area;
        private String code;
        private String codeTypeName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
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
    }
}
