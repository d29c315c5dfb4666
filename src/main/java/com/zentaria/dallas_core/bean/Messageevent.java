/*
 * Event object with a required str and an optional message, left null by the one-argument
 * constructor.
 */
package com.zentaria.dallas_core.bean;

/***
 * @attention eventbus 管道类
 */
public class Messageevent {
    public String str, message;

    public Messageevent(String str) {
        this.str = str;
    }

    public Messageevent(String str, String message) {
        this.str = str;
        this.message = message;
    }
}
