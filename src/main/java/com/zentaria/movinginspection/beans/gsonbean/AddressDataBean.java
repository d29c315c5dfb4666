/*
 * Models a fixed three-level tree. The root has an id, a name and ChildBean children, each
 * ChildBean has ChildBean2 children, and ChildBean2 is a leaf with no child list. The types fix
 * the depth, so a fourth level cannot be held without a new class.
 */
package com.zentaria.movinginspection.beans.gsonbean;

import java.util.List;

/**
 * A three-level place tree.
 */
public class AddressDataBean {

    private String id;
    private String name;
    /**
     * Null when the root has no children set, and the getter returns this list itself.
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

    public static class ChildBean {

        private String id;
        private String name;
        private List<ChildBean2> child;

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

        public List<ChildBean2> getChild() {
            return child;
        }

        public void setChild(List<ChildBean2> child) {
            this.child = child;
        }

        public static class ChildBean2 {

            private String id;
            private String name;

            /**
             * This is the only constructor and it takes both values, so ChildBean2 has no
             * no-argument constructor, unlike the two outer levels.
             */
            public ChildBean2(String id, String name) {
                this.id = id;
                this.name = name;
            }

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
