package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.bean.MenuBean;
import java.util.List;

/**
 * Reply of APPFrame-GetHomeModuleInfo: the module images of a type 7 home section, each a menu entry.
 */
public class GetHomeModuleInfoBean extends CommonResult {
    private List<MenuBean> list;

    public List<MenuBean> getList() {
        return list;
    }

    public void setList(List<MenuBean> list) {
        this.list = list;
    }
}
