package com.zentaria.dallas_mo.bean;

/**
 * An emoji of the feedback form: its picture and the text token that stands for it, e.g. "[smile]".
 */
public class Emoji {
    private int resid;
    private String text;

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
