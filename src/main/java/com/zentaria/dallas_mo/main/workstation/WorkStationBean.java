/*
 * Holds the reply status, the message, the nested first-level groups and a flat list of entries.
 * The beans nest from WSFirstItemBean to WSSecondItemBean to WSThirdItemBean. list2 holds
 * WSThirdItemBean entries flat, and each one names its parent through ParentId.
 */
package com.zentaria.dallas_mo.main.workstation;

import java.util.List;

/**
 * Reply of APPFrame-GetWorkspaceMenuSpv3-IWX: the level 1 groups (with their level 2 groups) and all entries (list2).
 */
public class WorkStationBean {
    /**
     * Status as text, compared as a string.
     */
    private String IsOk;
    private String Msg;
    private List<WSFirstItemBean> list;
    private List<WSThirdItemBean> list2;

    public String getIsOk() {
        return IsOk;
    }

    public void setIsOk(String isOk) {
        this.IsOk = isOk;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public List<WSFirstItemBean> getList() {
        return list;
    }

    public void setList(List<WSFirstItemBean> list) {
        this.list = list;
    }

    public List<WSThirdItemBean> getList2() {
        return list2;
    }

    public void setList2(List<WSThirdItemBean> list2) {
        this.list2 = list2;
    }
}
