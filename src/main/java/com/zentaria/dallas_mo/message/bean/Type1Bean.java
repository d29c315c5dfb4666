package com.zentaria.dallas_mo.message.bean;

/**
 * A level-one node of the address book tree: a sub-department.
 */
public class Type1Bean {
    public String name;

    public Type1Bean(String name) {
        this.name = name;
    }
}
