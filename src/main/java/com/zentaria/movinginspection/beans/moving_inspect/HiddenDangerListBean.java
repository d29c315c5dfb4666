/*
 * Holds a list of DataBean entries whose string fields are read through getters only; the boolean
 * tag alone has a setter, so it is the one field callers can change through this class.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * Reference descriptions of hazards, each with its reference text, hazard type and level; tag marks the one chosen in the dialog.
 */
public class HiddenDangerListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String remark;
        private String content;
        private String hiddenType;
        private String hiddenTypeName;
        private String hiddenLevel;
        private String hiddenLevelDesc;
        /**
         * tag defaults to false, so every entry starts unmarked; setTag changes one entry and does
         * not clear tag on the others, so keeping a single marked entry is up to the caller.
         */
        private boolean tag;

        public String getId() {
            return id;
        }

        public String getRemark() {
            return remark;
        }

        public String getContent() {
            return content;
        }

        public String getHiddenType() {
            return hiddenType;
        }

        public String getHiddenTypeName() {
            return hiddenTypeName;
        }

        public String getHiddenLevel() {
            return hiddenLevel;
        }

        public String getHiddenLevelDesc() {
            return hiddenLevelDesc;
        }

        public boolean isTag() {
            return tag;
        }

        public void setTag(boolean tag) {
            this.tag = tag;
        }
    }
}
