/*
 * Holds a reply's status, message and task list exactly as given. IsOk is text, so success is
 * judged by comparing strings. This class does not extend CommonResult; it keeps its own IsOk and
 * Msg.
 */
package com.zentaria.dallas_mo.main.notice;

import java.util.List;

/**
 * Reply of AppMessageManage-GetStationDetails: the tasks of one station.
 */
public class NoticeDetailBean {
    private String IsOk;
    private String Msg;
    private List<NoticeDetailItemBean> list;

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

    public List<NoticeDetailItemBean> getList() {
        return list;
    }

    public void setList(List<NoticeDetailItemBean> list) {
        this.list = list;
    }
}
