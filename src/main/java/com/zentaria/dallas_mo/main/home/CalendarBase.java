package com.zentaria.dallas_mo.main.home;

import com.zentaria.dallas_core.bean.CommonResult;
import java.util.List;

/**
 * Reply of AppFulltimeHomepage-GetFulltimeCalendar: the days of the week shown (list) and the badges that mark overtime, missed clock and time off (list2). Same entries as CalendarBaseSp2.
 */
public class CalendarBase extends CommonResult {
    private List<CalendarBaseDay> list;
    private List<CalendarBaseDayFlag> list2;

    public List<CalendarBaseDay> getList() {
        return list;
    }

    public void setList(List<CalendarBaseDay> list) {
        this.list = list;
    }

    public List<CalendarBaseDayFlag> getList2() {
        return list2;
    }

    public void setList2(List<CalendarBaseDayFlag> list2) {
        this.list2 = list2;
    }

    public static class CalendarBaseDay extends CalendarBaseSp2.CalendarBaseDay {
    }

    public static class CalendarBaseDayFlag extends CalendarBaseSp2.CalendarBaseDayImage {
    }
}
