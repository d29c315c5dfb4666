/*
 * Wraps a list of WSThirdItemBean entries on top of CommonResult, with a plain getter and setter
 * and no other logic.
 */
package com.zentaria.dallas_mo.safe.bean;

import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_mo.main.workstation.WSThirdItemBean;

import java.util.List;

/**
 * Menu of one factory: the items SafeFrg lists.
 */
public class WorkBenchBean extends CommonResult {

    private List<WSThirdItemBean> list;

    public List<WSThirdItemBean> getList() {
        return list;
    }

    public void setList(List<WSThirdItemBean> list) {
        this.list = list;
    }
}
