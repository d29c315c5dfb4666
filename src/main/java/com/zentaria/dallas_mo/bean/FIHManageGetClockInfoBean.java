package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;
import java.util.List;

/**
 * Reply of FIHManage-GetClockInfo: today's clock result; the first entry is shown.
 */
public class FIHManageGetClockInfoBean extends CommonResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String Attendanceresult;

        public String getAttendanceresult() {
            return Attendanceresult;
        }

        public void setAttendanceresult(String attendanceresult) {
            this.Attendanceresult = attendanceresult;
        }
    }
}
