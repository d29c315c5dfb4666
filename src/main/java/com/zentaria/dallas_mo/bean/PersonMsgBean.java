package com.zentaria.dallas_mo.bean;

/**
 * One row of the attendance summary on the home page: a label and its current value.
 */
public class PersonMsgBean {
    private String title;
    private String state;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public PersonMsgBean(String title, String state) {
        this.title = title;
        this.state = state;
    }
}
