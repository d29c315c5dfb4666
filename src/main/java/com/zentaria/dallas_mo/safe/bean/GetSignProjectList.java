/*
 * Response bean that adds two lists to CommonResult: sign-year groups of project items in list,
 * and a flat list of project items in list2, exposed through plain getters and setters.
 */
package com.zentaria.dallas_mo.safe.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

public class GetSignProjectList  extends CommonResult {

    private List<NoSignProject> list;
    private List<ProjectItem> list2;


    public List<NoSignProject> getList() {
        return list;
    }

    public void setList(List<NoSignProject> list) {
        this.list = list;
    }

    public List<ProjectItem> getList2() {
        return list2;
    }

    public void setList2(List<ProjectItem> list2) {
        this.list2 = list2;
    }
}
