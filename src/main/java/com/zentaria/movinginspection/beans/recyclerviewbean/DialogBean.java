package com.zentaria.movinginspection.beans.recyclerviewbean;

/**
 * Text of a confirm dialog.
 */
public class DialogBean {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
