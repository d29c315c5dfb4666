package com.zentaria.dallas_mo.main.home;

import com.zentaria.dallas_core.bean.CommonResult;
import java.util.List;

/**
 * Reply of the work-section Func of the contract home page (and of the feedback).
 */
public class WorkBean extends CommonResult {
    private List<WorkListBean> list;

    public List<WorkListBean> getList() {
        return list;
    }

    public void setList(List<WorkListBean> list) {
        this.list = list;
    }
}
