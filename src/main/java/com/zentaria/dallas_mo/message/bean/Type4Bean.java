package com.zentaria.dallas_mo.message.bean;

/**
 * A numbered node of the deeper tree levels.
 */
public class Type4Bean {
    public int num;

    public Type4Bean(int num) {
        this.num = num;
    }
}
