/*
 * Combines an area tree, a list of ifout choices and three count strings under data. The tree
 * matches the other area and building beans, except that each child also carries an ifout code and
 * its text, the same pair IfoutListBean uses for the choice list. The counts toatl, wqrNum and
 * yddNum are Strings, so any arithmetic on them needs parsing first, and the caller must handle
 * null or non-numeric text.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * Choices and counts of bed clearing.
 */
public class ClearBedSelectEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The getters return these lists themselves, not copies, so changes made through them
         * affect this object.
         */
        private List<AreaAndBuildBean> areaAndBuild;
        private List<IfoutListBean> ifoutList;
        /**
         * A count kept as a String. Integer.parseInt throws on null or non-numeric text, so
         * callers must guard any conversion. For example, "12" parses to 12, but null throws.
         */
        private String toatl;
        private String wqrNum;
        private String yddNum;

        public List<AreaAndBuildBean> getAreaAndBuild() {
            return areaAndBuild;
        }

        public void setAreaAndBuild(List<AreaAndBuildBean> areaAndBuild) {
            this.areaAndBuild = areaAndBuild;
        }

        public List<IfoutListBean> getIfoutList() {
            return ifoutList;
        }

        public void setIfoutList(List<IfoutListBean> ifoutList) {
            this.ifoutList = ifoutList;
        }

        public String getToatl() {
            return toatl;
        }

        public void setToatl(String toatl) {
            this.toatl = toatl;
        }

        public String getWqrNum() {
            return wqrNum;
        }

        public void setWqrNum(String wqrNum) {
            this.wqrNum = wqrNum;
        }

        public String getYddNum() {
            return yddNum;
        }

        public void setYddNum(String yddNum) {
            this.yddNum = yddNum;
        }

        public static class AreaAndBuildBean {

            private String code;
            private String codeName;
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
                /**
                 * Stored per child, so one child's ifout can differ from a sibling's. ifoutStr
                 * holds its stored text and is not derived here.
                 */
                private String ifout;
                private String ifoutStr;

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

                public String getIfout() {
                    return ifout;
                }

                public void setIfout(String ifout) {
                    this.ifout = ifout;
                }

                public String getIfoutStr() {
                    return ifoutStr;
                }

                public void setIfoutStr(String ifoutStr) {
                    this.ifoutStr = ifoutStr;
                }
            }
        }

        /**
         * The same ifout and ifoutStr pair as on ChildBean, but standing alone as the list of
         * choices rather than tied to a tree node.
         */
        public static class IfoutListBean {

            private String ifout;
            private String ifoutStr;

            public String getIfout() {
                return ifout;
            }

            public void setIfout(String ifout) {
                this.ifout = ifout;
            }

            public String getIfoutStr() {
                return ifoutStr;
            }

            public void setIfoutStr(String ifoutStr) {
                this.ifoutStr = ifoutStr;
            }
        }
    }
}
