/*
 * Holds a two-level tree: each DataBean is a code and name with a list of ChildBean leaves, which
 * have no child list, so depth never goes past two. Same shape as MajorErrorBean, but the types
 * are separate and cannot be passed for each other.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

/**
 * Exception categories with their children.
 */
public class ErrorTypeBean {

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

        private String code;
        private String codeTypeName;
        /**
         * May be null independently of the parent's code and name.
         */
        private List<ChildBean> child;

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

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean {

            /**
             * Same two fields as the parent, minus the child list.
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
}
