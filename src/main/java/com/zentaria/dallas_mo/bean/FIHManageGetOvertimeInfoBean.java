package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;
import java.util.List;

/**
 * Reply of FIHManage-GetOvertimeInfo: the overtime hours taken; the first entry is shown.
 */
public class FIHManageGetOvertimeInfoBean extends CommonResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String Hourstaken;

        public String getHourstaken() {
            return Hourstaken;
        }

        public void setHourstaken(String hourstaken) {
            this.Hourstaken = hourstaken;
        }
    }
}
