/*
 * Adds one String Param, null until set, to everything inherited from MenuBean.
 */
package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.MenuBean;

public class GridViewItemInfo extends MenuBean {
    private String Param;

    public String getParam() {
        return Param;
    }

    public void setParam(String param) {
        Param = param;
    }
}
