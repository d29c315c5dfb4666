/*
 * Holds a site, a load flag and a list of bottom-tab entries, on top of the shared CommonResult
 * fields; it is Serializable so it can be stored or passed between components.
 */
package com.zentaria.dallas_mo.main;

import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.bottom.BottomTabBean;

import java.io.Serializable;
import java.util.List;

public class TabBarBean extends CommonResult implements Serializable {
    private String Site;
    private String IsLoad;

    List<BottomTabBean> list;

    public String getSite() {
        return Site;
    }

    public void setSite(String site) {
        Site = site;
    }

    public String getIsLoad() {
        // Returns "" instead of null, so callers can call equals on the result without a null
        // check.
        return IsLoad == null ? "" : IsLoad;
    }

    public void setIsLoad(String isLoad) {
        IsLoad = isLoad;
    }

    public List<BottomTabBean> getList() {
        return list;
    }

    public void setList(List<BottomTabBean> list) {
        this.list = list;
    }
}
