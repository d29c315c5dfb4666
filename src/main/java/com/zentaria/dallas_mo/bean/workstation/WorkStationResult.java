/*
 * Extends CommonResult with a cutOff string and a list of WorkStationTitleItem groups, each
 * holding its own list of entries; both fields stay null until set.
 */
package com.zentaria.dallas_mo.bean.workstation;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

/**
 * 功能：	返回工作站信息
 */
public class WorkStationResult extends CommonResult {
    private String cutOff;

    public String getCutOff() {
        return cutOff;
    }

    public void setCutOff(String cutOff) {
        this.cutOff = cutOff;
    }

    private List<WorkStationTitleItem> list;

    public List<WorkStationTitleItem> getList() {
        return list;
    }

    public void setList(List<WorkStationTitleItem> list) {
        this.list = list;
    }

}
