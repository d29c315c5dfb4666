/*
 * Nests entries two deep: each DataBean carries a code, a name and a child list of ChildBean
 * entries, and each ChildBean holds a code and a codeTypeName.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * Two-level exception types of the comprehensive patrol.
 */
public class DialogExceptionTypeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        private String name;
        /**
         * No field in either class has a setter, so nothing here assigns child; until it is filled
         * by other means it stays null rather than empty.
         */
        private List<ChildBean> child;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {

            private String code;
            private String codeTypeName;

            public String getCode() {
                return code;
            }

            public String getCodeTypeName() {
                return codeTypeName;
            }
        }
    }
}
