/*
 * Adds a list of ShoeQueryResultDetail records to the fields inherited from CommonResult, read and
 * written through getShoeQueryResultList and setShoeQueryResultList.
 */
package com.zentaria.dallas_mo.shoe.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

public class ShoeQueryResult extends CommonResult{
    private List<ShoeQueryResultDetail> List;

    public List<ShoeQueryResultDetail> getShoeQueryResultList() {
        return List;
    }

    public void setShoeQueryResultList(List<ShoeQueryResultDetail> list) {
        List = list;
    }
}
