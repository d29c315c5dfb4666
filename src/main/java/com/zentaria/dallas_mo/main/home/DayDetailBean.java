package com.zentaria.dallas_mo.main.home;

import com.zentaria.dallas_core.bean.CommonResult;
import java.util.List;

/**
 * Reply of AppFulltimeHomepage-GetFulltimeDetail: the groups of one day (list) and its buttons (list2).
 */
public class DayDetailBean extends CommonResult {
    private List<DayDetailItemBean> list;
    private List<DayBottomBean> list2;

    public List<DayDetailItemBean> getList() {
        return list;
    }

    public void setList(List<DayDetailItemBean> list) {
        this.list = list;
    }

    public List<DayBottomBean> getList2() {
        return list2;
    }

    public void setList2(List<DayBottomBean> list2) {
        this.list2 = list2;
    }
}
