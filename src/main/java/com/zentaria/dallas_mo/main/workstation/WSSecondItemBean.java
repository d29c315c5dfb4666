package com.zentaria.dallas_mo.main.workstation;

import com.zentaria.dallas_core.bean.MenuBean;
import java.util.List;
import java.util.ArrayList;

/**
 * A level 2 group of the workstation menu; its entries are attached from the reply's list2.
 */
public class WSSecondItemBean extends MenuBean {
    private List<WSThirdItemBean> list = new ArrayList<>();

    public List<WSThirdItemBean> getList() {
        return list;
    }

    public void setList(List<WSThirdItemBean> list) {
        this.list = list;
    }
}
