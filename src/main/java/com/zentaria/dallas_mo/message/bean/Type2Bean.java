/*
 * Holds four public string fields. The constructor takes name first and head second, the reverse
 * of the field order.
 */
package com.zentaria.dallas_mo.message.bean;

public class Type2Bean {
    public String head;
    public String name;
    public String sub;
    public String id;

    public Type2Bean(String name, String head, String sub, String id) {
        this.name=name;
        this.head=head;
        this.sub=sub;
        this.id=id;
    }
}
