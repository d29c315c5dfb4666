/*
 * Describes a two-level tree for the bed check. data holds a list of areas, each with a code, a
 * codeName and a child list of floors with the same code and name shape. Every level has getters
 * and setters, so the tree can be built in code as well as read.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * Dormitory areas and their floors for the bed check.
 */
public class DailyCheckEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set. The getter returns this list itself, so edits made through it change
         * this object.
         */
        private List<AreaAndBuildBean> areaAndBuild;

        public List<AreaAndBuildBean> getAreaAndBuild() {
            return areaAndBuild;
        }

        public void setAreaAndBuild(List<AreaAndBuildBean> areaAndBuild) {
            this.areaAndBuild = areaAndBuild;
        }

        public static class AreaAndBuildBean {

            private String code;
            private String codeName;
            /**
             * These are the leaves of the tree. ChildBean has no child list of its own, so the
             * depth is fixed at two levels.
             */
            private List<ChildBean> child;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCodeName() {
                return codeName;
            }

            public void setCodeName(String codeName) {
                this.codeName = codeName;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }

            public static class ChildBean {

                private String code;
                private String codeName;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getCodeName() {
                    return codeName;
                }

                public void setCodeName(String codeName) {
                    this.codeName = codeName;
                }
            }
        }
    }
}
