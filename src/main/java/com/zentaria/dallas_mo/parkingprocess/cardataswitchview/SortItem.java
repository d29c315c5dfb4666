package com.zentaria.dallas_mo.parkingprocess.cardataswitchview;

/**
 * One row of the right-hand grid: a group header (viewType 0, position = its group's index) or a
 * name (viewType 1, position -1).
 */
public class SortItem {
    public int viewType;
    public int id;
    public String name;
    public int position = -1;
}
