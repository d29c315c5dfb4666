package com.zentaria.movinginspection.beans.moving_inspect;

/**
 * One row of the diner count: a place and its number of diners.
 */
public class RestaurantNumBean {

    private String 地点;
    private String 人数;
    private boolean selected;

    public RestaurantNumBean(String 地点, String 人数) {
        this.地点 = 地点;
        this.人数 = 人数;
    }

    public String get地点() {
        return 地点;
    }

    public String get人数() {
        return 人数;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
