package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;
import java.util.List;

/**
 * Reply of FIHManage-GetTimeoffInfo: the leave hours; the first entry is shown.
 */
public class FIHManageGetTimeoffInfoBean extends CommonResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String LeaveHour;

        public String getLeaveHour() {
            return LeaveHour;
        }

        public void setLeaveHour(String leaveHour) {
            this.LeaveHour = leaveHour;
        }
    }
}
