/*
 * Wraps the returned job list with the common status fields; JobOpenDetailFrg reads only the first
 * entry.
 */
package com.zentaria.dallas_mo.jobopening.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

public class JobResult extends CommonResult {

    private List<JobBean> list;

    public List<JobBean> getList() {
        return list;
    }

    public void setList(List<JobBean> list) {
        this.list = list;
    }

}
