/*
 * Holds one key/value pair of text. Both fields are kept exactly as given, so a getter returns
 * null until its setter has been called.
 */
package com.zentaria.dallas_mo.main.home;

import java.io.Serializable;

/**
 * One line of the contract attendance section.
 */
public class AttendenceListBean implements Serializable {
    private String Key;
    private String Val;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public String getVal() {
        return Val;
    }

    public void setVal(String val) {
        this.Val = val;
    }
}
