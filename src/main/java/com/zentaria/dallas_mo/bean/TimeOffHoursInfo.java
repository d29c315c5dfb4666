/*
 * Extends CommonResult with overall available and taken hours plus a list of per-category
 * HoursInfo rows. All hour values are Strings, so nothing here parses them or checks that the rows
 * add up to the totals.
 */
package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

public class TimeOffHoursInfo extends CommonResult {
    /**
     * This total is a separate field from each row's AvailableHours; updating one does not update
     * the other.
     */
    private String AvailableHours;
    private String TakenHours;
    private List<HoursInfo> list;

    public String getAvailableHours() {
        return AvailableHours;
    }

    public void setAvailableHours(String availableHours) {
        AvailableHours = availableHours;
    }

    public String getTakenHours() {
        return TakenHours;
    }

    public void setTakenHours(String takenHours) {
        TakenHours = takenHours;
    }

    public List<HoursInfo> getList() {
        return list;
    }

    public void setList(List<HoursInfo> list) {
        this.list = list;
    }

    /**
     * Each row holds its own taken, available, total and can-leave hours for one Category. Because
     * no value is derived here, TtlHours need not equal HoursTaken plus AvailableHours.
     */
    public static class HoursInfo {

        private String Category;
        private String HoursTaken;
        private String AvailableHours;
        private String TtlHours;
        private String CanLeaveHours;
        /**
         * HaveFh is a string flag, not a boolean, so callers compare its text.
         */
        private String HaveFh;

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public String getHoursTaken() {
            return HoursTaken;
        }

        public void setHoursTaken(String hoursTaken) {
            HoursTaken = hoursTaken;
        }

        public String getAvailableHours() {
            return AvailableHours;
        }

        public void setAvailableHours(String availableHours) {
            AvailableHours = availableHours;
        }

        public String getTtlHours() {
            return TtlHours;
        }

        public void setTtlHours(String ttlHours) {
            TtlHours = ttlHours;
        }

        public String getCanLeaveHours() {
            return CanLeaveHours;
        }

        public void setCanLeaveHours(String canLeaveHours) {
            CanLeaveHours = canLeaveHours;
        }

        public String getHaveFh() {
            return HaveFh;
        }

        public void setHaveFh(String haveFh) {
            HaveFh = haveFh;
        }
    }
}
