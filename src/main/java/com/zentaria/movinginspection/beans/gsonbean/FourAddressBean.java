/*
 * Wraps a flat list of name strings for one level with no ids attached, so entries can only be
 * matched by their text.
 */
package com.zentaria.movinginspection.beans.gsonbean;

import java.util.List;

/**
 * Place names of one level.
 */
public class FourAddressBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
