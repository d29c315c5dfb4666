package com.zentaria.dallas_mo.main.workstation;

import com.zentaria.dallas_core.bean.MenuBean;
import java.util.List;
import java.util.ArrayList;

/**
 * A level 1 group of the workstation menu: its level 2 groups, or, when it has none, its own entries.
 */
public class WSFirstItemBean extends MenuBean {
    private List<WSSecondItemBean> list;
    private List<WSThirdItemBean> wsThirdItemBeans = new ArrayList<>();

    public List<WSSecondItemBean> getList() {
        return list;
    }

    public void setList(List<WSSecondItemBean> list) {
        this.list = list;
    }

    public List<WSThirdItemBean> getWsThirdItemBeans() {
        return wsThirdItemBeans;
    }

    public void setWsThirdItemBeans(List<WSThirdItemBean> wsThirdItemBeans) {
        this.wsThirdItemBeans = wsThirdItemBeans;
    }
}
