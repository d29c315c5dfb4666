package com.zentaria.dallas_mo.parkingprocess.cardataswitchview;

import java.util.List;

/**
 * One group of the make/model picker: the group's initial on the left and its names on the right.
 */
public class SortBean {
    public int bigSortId;
    public String bigSortName;
    public List<ListBean> list;

    public static class ListBean {
        public int smallSortId;
        public String smallSortName;
    }
}
