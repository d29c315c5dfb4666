/*
 * Describes a menu as a three-level tree. The top level holds a status flag, a message and a list
 * of ListBean entries; each ListBean holds its own list of ListBeans, and each ListBeans holds a
 * list of ListBeanss leaves. Every nested field starts as an empty string or an empty list, so
 * getters on nested entries return no null unless a null is stored from outside the class. The
 * top-level List has no default and can be null. Values are read through getters only, except the
 * leaf's Validation.
 */
package com.zentaria.movinginspection.beans;

import java.util.ArrayList;
import java.util.List;

public class GetMenuBean {

    private String IsOK;
    private String Msg;
    /**
     * Has no initialiser, unlike the nested lists, so callers must check for null before
     * iterating.
     */
    private List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public List<ListBean> getList() {
        return List;
    }

    public static class ListBean {

        private String Icon = "";
        private String Url = "";
        private String ClassNameAndroid = "";
        private String Name = "";
        private String Parameter = "";
        private String EngIconName = "";
        private List<ListBeans> List = new ArrayList<>();

        public String getName() {
            return Name;
        }

        public String getClassNameAndroid() {
            return ClassNameAndroid;
        }

        /**
         * Returns the field EngIconName; there is no field called EngName.
         */
        public String getEngName() {
            return EngIconName;
        }

        public String getIcon() {
            return Icon;
        }

        public String getUrl() {
            return Url;
        }

        public List<ListBeans> getList() {
            return List;
        }

        public String getParameter() {
            return Parameter;
        }

        public static class ListBeans {

            private String Name = "";
            private String Icon = "";
            private String Url = "";
            private String TextColor = "";
            /**
             * Starts empty, so a ListBeans without children yields an empty list rather than null.
             */
            private List<ListBeanss> List = new ArrayList<>();

            public String getUrl() {
                return Url;
            }

            public String getIcon() {
                return Icon;
            }

            public String getName() {
                return Name;
            }

            public String getTextColor() {
                return TextColor;
            }

            public List<ListBeanss> getList() {
                return List;
            }

            public static class ListBeanss {
                private String Icon = "";
                private String Name = "";
                private String TextColor = "";
                private String ClassNameAndroid = "";
                private String Parameter = "";
                private String Validation = "";

                public String getIcon() {
                    return Icon;
                }

                public String getName() {
                    return Name;
                }

                public String getTextColor() {
                    return TextColor;
                }

                public String getClassNameAndroid() {
                    return ClassNameAndroid;
                }

                public String getParameter() {
                    return Parameter;
                }

                public String getValidation() {
                    return Validation;
                }

                /**
                 * This is the only setter anywhere in the tree, so Validation is the one value
                 * callers can change after the object is built.
                 */
                public void setValidation(String validation) {
                    Validation = validation;
                }
            }
        }
    }
}
