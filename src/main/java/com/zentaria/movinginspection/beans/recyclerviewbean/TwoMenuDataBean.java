/*
 * Second-level menu data: a titled section holding a list of entries, each either a header with
 * icon and color text or an item wrapping a MainIconItemBean. An entry's isHeader reports its kind
 * from the isHead flag that its constructor sets.
 */
package com.zentaria.movinginspection.beans.recyclerviewbean;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * ２级菜单的数据源
 */
public class TwoMenuDataBean {

    /**
     * Starts as an empty string, so getTitleName is non-null unless setTitleName is given null.
     */
    private String titleName = "";
    /**
     * Starts as an empty list and has no setter; entries are added by changing the list that
     * getItem returns.
     */
    private List<ItemBean> item = new ArrayList<>();


    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public List<ItemBean> getItem() {
        return item;
    }


    public static class ItemBean extends JSectionEntity {
        //标题图标
        private String titleIcon = "";
        //标题颜色
        private String titleTextColor = "";


        //标记是否是头部							  (必须要设置)
        private boolean isHead = false;
        private String headStr;

        /**
         * Item constructor: isHead stays false, headStr null, and titleIcon and titleTextColor
         * keep their empty-string defaults.
         */
        public ItemBean(MainIconItemBean movinginspectitembean) {
            this.movinginspectitembean = movinginspectitembean;
        }

        /**
         * Header constructor: the wrapped MainIconItemBean stays null, so it must not be
         * dereferenced for headers; passing false for isHead yields an item with no payload.
         */
        public ItemBean(boolean isHead, String headStr, String titleIcon, String titleTextColor) {

            this.titleIcon = titleIcon;
            this.titleTextColor = titleTextColor;
            this.isHead = isHead;
            this.headStr = headStr;
        }

        public MainIconItemBean getMovinginspectitembean() {
            return movinginspectitembean;
        }

        public void setMovinginspectitembean(MainIconItemBean movinginspectitembean) {
            this.movinginspectitembean = movinginspectitembean;
        }

        private MainIconItemBean movinginspectitembean;

        public boolean isHead() {
            return isHead;
        }

        public void setHead(boolean head) {
            isHead = head;
        }

        public String getHeadStr() {
            return headStr;
        }

        public void setHeadStr(String headStr) {
            this.headStr = headStr;
        }

        public String getTitleIcon() {
            return titleIcon;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        /**
         * Driven by isHead, so calling setHead after construction switches how the list treats
         * this entry.
         */
        @Override
        public boolean isHeader() {
            return isHead;
        }

    }
}
