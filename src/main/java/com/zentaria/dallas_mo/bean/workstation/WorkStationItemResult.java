/*
 * A CommonResult that adds one list of WorkStaticonItem entries; the list is null until setList
 * stores the caller's reference.
 */
package com.zentaria.dallas_mo.bean.workstation;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

public class WorkStationItemResult extends CommonResult {
    private List<WorkStaticonItem> list;

    public List<WorkStaticonItem> getList() {
        return list;
    }

    public void setList(List<WorkStaticonItem> list) {
        this.list = list;
    }
}
