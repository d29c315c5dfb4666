/*
 * Bundles a button endpoint with a list of top-level ListBean rows as one CommonResult, for
 * showing a single unpaged page.
 */
package com.zentaria.dallas_mo.signforverification.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

public class RvDataPageListSinglePageBean extends CommonResult {

    private String BtnApi;
    private List<ListBean> List;

    /**
     * This is the only constructor, so both values must be supplied when the object is created;
     * the list is stored as passed, without copying.
     */
    public RvDataPageListSinglePageBean(String btnApi, List<ListBean> list) {
        BtnApi = btnApi;
        List = list;
    }


    public String getBtnApi() {
        return BtnApi;
    }

    public void setBtnApi(String BtnApi) {
        this.BtnApi = BtnApi;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }
}
