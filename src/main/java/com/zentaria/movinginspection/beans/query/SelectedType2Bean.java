/*
 * Holds a list of DataBean code entries, each with four String fields and an optional list of
 * ChildBean entries carrying the same four fields. The only setter in this file is for the outer
 * list, so entries are filled by direct field writes. An entry whose child list was never filled
 * returns null from getChild.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

public class SelectedType2Bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String code;
        private String codeTypeName;
        private String codeTypeDesc;
        private String codeTypeGroup;
        private List<ChildBean> child;

        public String getCode() {
            return code;
        }

        public String getCodeTypeName() {
            return codeTypeName;
        }

        public String getCodeTypeDesc() {
            return codeTypeDesc;
        }

        public String getCodeTypeGroup() {
            return codeTypeGroup;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * ChildBean repeats the parent's four fields but has no child list of its own, so nesting
         * stops at two levels.
         */
        public static class ChildBean {

            private String code;
            private String codeTypeName;
            private String codeTypeDesc;
            private String codeTypeGroup;

            public String getCode() {
                return code;
            }

            public String getCodeTypeName() {
                return codeTypeName;
            }

            public String getCodeTypeDesc() {
                return codeTypeDesc;
            }

            public String getCodeTypeGroup() {
                return codeTypeGroup;
            }
        }
    }
}
