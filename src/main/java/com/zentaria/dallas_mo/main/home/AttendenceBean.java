package com.zentaria.dallas_mo.main.home;

import com.zentaria.dallas_core.bean.CommonResult;
import java.util.List;

/**
 * Reply of the attendance-section Func of the contract home page: its title and lines.
 */
public class AttendenceBean extends CommonResult {
    private String Title;
    private List<AttendenceListBean> list;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public List<AttendenceListBean> getList() {
        return list;
    }

    public void setList(List<AttendenceListBean> list) {
        this.list = list;
    }
}
