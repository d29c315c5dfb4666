/*
 * Serializable wrapper around one list of HomeFirstItem values; HomeFirstItem is not imported, so
 * it resolves from this package.
 */
package com.zentaria.dallas_mo.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageResult implements Serializable {


    private List<HomeFirstItem> homeFirstItems;

    public List<HomeFirstItem> getHomeFirstItems() {
        return homeFirstItems;
    }

    public void setHomeFirstItems(List<HomeFirstItem> homeFirstItems) {
        this.homeFirstItems = homeFirstItems;
    }
}
