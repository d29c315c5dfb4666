package com.zentaria.dallas_mo.main.notice;

import com.zentaria.dallas_core.bean.CommonResult;
import java.util.List;

/**
 * Reply of APPFrame-GetPushListSpv2-IWX: one page of notices and the count of unread ones.
 */
public class NoticeBean extends CommonResult {
    private String UnReadNum;
    private List<NoticeItemBean> list;

    public String getUnReadNum() {
        return UnReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.UnReadNum = unReadNum;
    }

    public List<NoticeItemBean> getList() {
        return list;
    }

    public void setList(List<NoticeItemBean> list) {
        this.list = list;
    }
}
