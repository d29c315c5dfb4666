/*
 * Tab data on top of MenuBean, adding the icon shown while the tab is selected next to the
 * inherited normal icon, names and target class.
 */
package com.zentaria.dallas_core.fragments.bottom;

import com.zentaria.dallas_core.bean.MenuBean;

/**
 * 设置底图上每个图标对应的标题
 */

public final class BottomTabBean extends MenuBean {
    private String checkIcon;
    private String CheckIconImg;

    public String getCheckIcon() {
        return checkIcon;
    }

    /**
     * Returns an empty string rather than null when no checked icon is set.
     */
    public String getCheckIconImg() {
        return CheckIconImg == null ? "" : CheckIconImg;
    }

    public void setCheckIconImg(String checkIconImg) {
        CheckIconImg = checkIconImg;
    }

    public void setCheckIcon(String checkIcon) {
        this.checkIcon = checkIcon;
    }

    public BottomTabBean() {
    }

    @Override
    public String toString() {
        return "{" +
                "\"checkIcon\":\"" + checkIcon + '\"' +
                ", \"CheckIconImg\":\"" + CheckIconImg + '\"' +
                ", \"IconImg\":\"" + IconImg + '\"' +
                ",\"menuId\":\"" + menuId + '\"' +
                ", \"menuName\":\"" + menuName + '\"' +
                ", \"MenuNameTamil\":\"" + MenuNameTamil + '\"' +
                ", \"MenuNameKanada\":\"" + MenuNameKanada + '\"' +
                ", \"icon\":\"" + icon + '\"' +
                ", \"linkType\":\"" + linkType + '\"' +
                ", \"webUrl\":\"" + webUrl + '\"' +
                ", \"androidClass\":\"" + androidClass + '\"' +
                '}';
    }
}
