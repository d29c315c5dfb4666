/*
 * One key/value display row with a module number, colour, key type, hide flag and item-colour
 * marker. It can be built empty, so setters or direct field access can fill it, or all at once
 * through the six-argument constructor. Most fields are public and mutable, and only IsItmeColor
 * is private.
 */
package com.zentaria.dallas_mo.signforverification.bean;

import java.io.Serializable;

public class ListBean implements Serializable {

    public String Key;
    public String Val;
    public String ModuleNum;
    public String ValColor;
    public String KeyType;
    /**
     * Starts false; the constructors do not set it, so only setHide or direct assignment changes
     * it.
     */
    public boolean isHide = false;
    /**
     * Defaults to "0" when the no-argument constructor is used; the six-argument constructor
     * replaces it with its last argument, even when that argument is null.
     */
    private String IsItmeColor = "0";

    /**
     * Lets deserializers and callers create an empty row and fill it afterwards.
     */
    public ListBean() {

    }

    public ListBean(String key, String val, String moduleNum, String valColor, String keyType, String isItmeColor) {

        Key = key;
        Val = val;
        ModuleNum = moduleNum;

        ValColor = valColor;
        KeyType = keyType;

        IsItmeColor = isItmeColor;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getVal() {
        return Val;
    }

    public void setVal(String Val) {
        this.Val = Val;
    }

    public String getModuleNum() {
        return ModuleNum;
    }

    public void setModuleNum(String ModuleNum) {
        this.ModuleNum = ModuleNum;
    }

    public String getValColor() {
        return ValColor;
    }

    public void setValColor(String ValColor) {
        this.ValColor = ValColor;
    }

    public String getKeyType() {
        return KeyType;
    }

    public void setKeyType(String KeyType) {
        this.KeyType = KeyType;
    }

    public String getIsItmeColor() {
        return IsItmeColor;
    }

    public void setIsItmeColor(String IsItmeColor) {
        this.IsItmeColor = IsItmeColor;
    }
}
