/*
 * Holds two choice lists under data: a floor tree and a flat list of work types. The tree has
 * exactly three levels, FloorVosBean, ChildBeanX and ChildBean, since only the first two carry a
 * child list; every node is an id and name pair with setters, so the tree can also be built in
 * code.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

/**
 * Choices of the post scheduling query: floors (three levels) and work types.
 */
public class AGPGSelectedBean {

    /**
     * Null until filled; both lists are reached through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A third-level name is read as
         * getFloorVos().get(i).getChild().get(j).getChild().get(k).getName(); any list on that
         * path may be null.
         */
        private List<FloorVosBean> floorVos;
        /**
         * May be null independently of floorVos.
         */
        private List<WorkTypesBean> workTypes;

        public List<FloorVosBean> getFloorVos() {
            return floorVos;
        }

        public void setFloorVos(List<FloorVosBean> floorVos) {
            this.floorVos = floorVos;
        }

        public List<WorkTypesBean> getWorkTypes() {
            return workTypes;
        }

        public void setWorkTypes(List<WorkTypesBean> workTypes) {
            this.workTypes = workTypes;
        }

        public static class FloorVosBean {

            private String id;
            private String name;
            /**
             * May be null, which ends the path at this level.
             */
            private List<ChildBeanX> child;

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

            public List<ChildBeanX> getChild() {
                return child;
            }

            public void setChild(List<ChildBeanX> child) {
                this.child = child;
            }

            /**
             * Middle level; its own child list holds the leaves.
             */
            public static class ChildBeanX {

                private String id;
                private String name;
                /**
                 * May be null; a ChildBean has no child list, so the tree stops there.
                 */
                private List<ChildBean> child;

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

                public List<ChildBean> getChild() {
                    return child;
                }

                public void setChild(List<ChildBean> child) {
                    this.child = child;
                }

                /**
                 * Leaf node with only id and name.
                 */
                public static class ChildBean {

                    private String id;
                    private String name;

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
                }
            }
        }

        /**
         * Flat list entries with id and name and no children, separate from the floor tree.
         */
        public static class WorkTypesBean {

            private String id;
            private String name;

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
        }
    }
}
