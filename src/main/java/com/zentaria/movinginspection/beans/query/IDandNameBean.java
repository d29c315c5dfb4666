/*
 * A mutable id, name and value item that may carry a list of ChildBean items, with a boolean tag
 * at each level. Each constructor sets only the fields it takes and leaves the rest at their
 * initial values, and each setter replaces exactly one field. The parent keeps the child list by
 * reference and otherwise shares no state with it.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

public class IDandNameBean {
    /**
     * Strings start empty, the child list starts null and tag starts false. For example, new
     * IDandNameBean("7", "A") gives getValue() as "", getChildBean() as null and isTag() as false.
     */
    private String mId = "";
    private String mName = "";
    private String mValue = "";
    private List<ChildBean> mChildBean = null;
    private boolean tag = false;

    public IDandNameBean() {
    }

    public IDandNameBean(String id, String name) {
        this.mId = id;
        this.mName = name;
    }

    public IDandNameBean(String id, String name, String value) {
        this.mId = id;
        this.mName = name;
        this.mValue = value;
    }

    /**
     * Keeps the given list reference, so later changes to that list show through getChildBean.
     * Passing null is allowed and matches the default.
     */
    public IDandNameBean(String id, String name, List<ChildBean> listChildBean) {
        this.mId = id;
        this.mName = name;
        this.mChildBean = listChildBean;
    }

    public IDandNameBean(String id, String name, boolean tag) {
        this.mId = id;
        this.mName = name;
        this.tag = tag;
    }

    public List<ChildBean> getChildBean() {
        return mChildBean;
    }

    public void setChildBean(List<ChildBean> childBean) {
        this.mChildBean = childBean;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    /**
     * No ChildBean constructor takes tag, so tag stays false until setTag is called.
     */
    public static class ChildBean {
        private String Id = "";
        private String Name = "";
        private String Value = "";
        private boolean tag = false;

        public ChildBean() {
        }

        public ChildBean(String id, String name) {
            this.Id = id;
            this.Name = name;
        }

        public ChildBean(String id, String name, String value) {
            this.Id = id;
            this.Name = name;
            this.Value = value;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            this.Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            this.Value = value;
        }

        public boolean isTag() {
            return tag;
        }

        public void setTag(boolean tag) {
            this.tag = tag;
        }
    }
}
