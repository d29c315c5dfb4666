/*
 * Plain Serializable holder of ten protected String fields, each with a getter and setter. It
 * checks nothing, so any field may be null, and nothing ties linkType to which of androidClass or
 * webUrl is filled. No serialVersionUID is declared, so adding, removing or retyping a field
 * changes the serialized form, and copies serialized before the change no longer read back.
 */
package com.zentaria.dallas_core.bean;

import java.io.Serializable;

/**
 * One menu entry of the server's menus (tabs, workstation, home modules): names in English, Tamil
 * and Kannada, icon file names, and where it leads (linkType 1 = androidClass, 2 = webUrl).
 */
public class MenuBean implements Serializable {

    protected String IconImg;
    protected String menuId;
    protected String menuName;
    protected String MenuNameTamil;
    protected String MenuNameKanada;
    protected String icon;
    /**
     * A string, so compare it with "1" or "2" as text; a value such as " 1" or "01" matches
     * neither.
     */
    protected String linkType;
    protected String webUrl;
    /**
     * Held as text; nothing here checks that it names a class that exists.
     */
    protected String androidClass;
    protected String menuProperty;

    public String getIconImg() {
        return IconImg;
    }

    public void setIconImg(String iconImg) {
        this.IconImg = iconImg;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuNameTamil() {
        return MenuNameTamil;
    }

    public void setMenuNameTamil(String menuNameTamil) {
        this.MenuNameTamil = menuNameTamil;
    }

    public String getMenuNameKanada() {
        return MenuNameKanada;
    }

    public void setMenuNameKanada(String menuNameKanada) {
        this.MenuNameKanada = menuNameKanada;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getAndroidClass() {
        return androidClass;
    }

    public void setAndroidClass(String androidClass) {
        this.androidClass = androidClass;
    }

    public String getMenuProperty() {
        return menuProperty;
    }

    public void setMenuProperty(String menuProperty) {
        this.menuProperty = menuProperty;
    }
}
