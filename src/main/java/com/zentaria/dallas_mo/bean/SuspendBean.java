/*
 * Holds one floating button's settings as read from a reply. Because it extends CommonResult, the
 * reply's shared result fields come with it, along with its own strings and the list of menu
 * entries. Each accessor reads or writes one field with no checks or defaults, so anything the
 * reply leaves out stays null, list included.
 */
package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;
import java.util.List;

/**
 * A floating button of a screen: whether and how it shows, where it leads, and its menu.
 */
public class SuspendBean extends CommonResult {
    private String IconName;
    /**
     * This is a string, not a boolean, and the class gives its values no meaning, so callers must
     * compare text.
     */
    private String IsShow;
    private String Name;
    private String LinkType;
    private String AndroidClassName;
    private String LinkUrl;
    private String ShowType;
    private String MenuId;
    /**
     * The accessors keep the lowercase a right after get and set, so renaming this field or those
     * methods can change the property name a bean mapper derives.
     */
    private String aDImg;
    private String aDUrl;
    private List<SuspendMenuBean> list;

    public String getIconName() {
        return IconName;
    }

    public void setIconName(String iconName) {
        this.IconName = iconName;
    }

    public String getIsShow() {
        return IsShow;
    }

    public void setIsShow(String isShow) {
        this.IsShow = isShow;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getLinkType() {
        return LinkType;
    }

    public void setLinkType(String linkType) {
        this.LinkType = linkType;
    }

    public String getAndroidClassName() {
        return AndroidClassName;
    }

    public void setAndroidClassName(String androidClassName) {
        this.AndroidClassName = androidClassName;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.LinkUrl = linkUrl;
    }

    public String getShowType() {
        return ShowType;
    }

    public void setShowType(String showType) {
        this.ShowType = showType;
    }

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        this.MenuId = menuId;
    }

    public String getaDImg() {
        return aDImg;
    }

    public void setaDImg(String aDImg) {
        this.aDImg = aDImg;
    }

    public String getaDUrl() {
        return aDUrl;
    }

    public void setaDUrl(String aDUrl) {
        this.aDUrl = aDUrl;
    }

    public List<SuspendMenuBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up here.
     */
    public void setList(List<SuspendMenuBean> list) {
        this.list = list;
    }
}
