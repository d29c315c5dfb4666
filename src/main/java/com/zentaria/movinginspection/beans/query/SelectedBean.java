/*
 * A three-level tree of id and name pairs with public fields and no getters. SelectedBean holds an
 * optional list of TwoBean, and each TwoBean holds an optional list of ThreeBean. Constructors
 * take id before name even though the fields are assigned name first. The two-argument
 * constructors leave the child list null, which marks a node with no next level.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

public class SelectedBean {
    public String mName = "";
    public String mId = "";
    public List<TwoBean> mTwoBeanList = null;

    public SelectedBean(String id, String name) {
        this.mName = name;
        this.mId = id;
    }

    /**
     * Stores the given list by reference, so the caller and this node share it.
     */
    public SelectedBean(String id, String name, List<TwoBean> twoBeanList) {
        this.mName = name;
        this.mId = id;
        this.mTwoBeanList = twoBeanList;
    }

    public static class TwoBean {
        public String mId = "";
        public String mName = "";
        public List<ThreeBean> mThreeBeanList = null;

        public TwoBean(String id, String name) {
            this.mId = id;
            this.mName = name;
        }

        public TwoBean(String id, String name, List<ThreeBean> threeBeanList) {
            this.mId = id;
            this.mName = name;
            this.mThreeBeanList = threeBeanList;
        }

        public static class ThreeBean {
            public String mId = "";
            public String mName = "";

            public ThreeBean(String id, String name) {
                this.mId = id;
                this.mName = name;
            }
        }
    }


}
