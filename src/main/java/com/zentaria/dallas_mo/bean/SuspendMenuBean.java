/*
 * Holds one menu entry as plain strings with no checks. Unlike SuspendBean, which lists these
 * entries, it carries no result fields of its own.
 */
package com.zentaria.dallas_mo.bean;

/**
 * One entry of a floating menu: name (English, Tamil), icon and where it leads.
 */
public class SuspendMenuBean {
    private String MenuId;
    private String MenuName;
    /**
     * Kept beside MenuName, and nothing here picks between the two, so the caller chooses which
     * one to show.
     */
    private String MenuNameTamil;
    private String IconName;
    /**
     * MenuType, WebURL and AndroidClassName together say where the entry leads, and the bean does
     * not check that the one a type needs is filled.
     */
    private String MenuType;
    private String WebURL;
    private String AndroidClassName;

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        this.MenuId = menuId;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        this.MenuName = menuName;
    }

    public String getMenuNameTamil() {
        return MenuNameTamil;
    }

    public void setMenuNameTamil(String menuNameTamil) {
        this.MenuNameTamil = menuNameTamil;
    }

    public String getIconName() {
        return IconName;
    }

    public void setIconName(String iconName) {
        this.IconName = iconName;
    }

    public String getMenuType() {
        return MenuType;
    }

    public void setMenuType(String menuType) {
        this.MenuType = menuType;
    }

    public String getWebURL() {
        return WebURL;
    }

    public void setWebURL(String webURL) {
        this.WebURL = webURL;
    }

    public String getAndroidClassName() {
        return AndroidClassName;
    }

    public void setAndroidClassName(String androidClassName) {
        this.AndroidClassName = androidClassName;
    }
}
