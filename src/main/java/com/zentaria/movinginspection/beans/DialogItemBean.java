/*
 * Wraps a list of code and codeTypeName pairs for a picker. getData() returns the list itself, not
 * a copy, so changes made through it are seen by every holder of this object.
 */
package com.zentaria.movinginspection.beans;

import java.util.List;

/**
 * Picker items (code and label).
 */
public class DialogItemBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both fields are plain Strings with no checks, and either may be null.
         */
        private String code;
        private String codeTypeName;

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
