/*
 * Holds the four status strings and a list of ListBean records, each describing one employee
 * through ten strings: id, name, department, shift and position codes, supervisor name, schedule
 * start and end times, shift type and OrgId. Every accessor is a plain read or write with no
 * parsing, so times and codes stay text and unset fields stay null.
 */
package com.zentaria.dallas_mo.parkingprocess.bean;

public class EmpBaseInfoBean {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    /**
     * setList keeps the given list itself, not a copy, so callers that modify it afterwards change
     * what this bean returns.
     */
    private java.util.List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public java.util.List<ListBean> getList() {
        return List;
    }

    public void setList(java.util.List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean {

        /**
         * EmpId is kept as a string, so leading zeros or letters in an id survive unchanged.
         */
        private String EmpId;
        private String FullName;
        private String DeptCode;
        private String ShiftCode;
        private String PositionCode;
        private String SupervisorName;
        /**
         * Schedule times are strings, so any comparison of start against end must parse them
         * first; nothing here checks that start comes before end.
         */
        private String ScheduleStartTime;
        private String ScheduleEndTime;
        private String ShiftType;
        /**
         * OrgId's accessors are declared ahead of the others but work the same way.
         */
        private String OrgId;

        public String getOrgId() {
            return OrgId;
        }

        /**
         * The parameter name differs from the field only in the case of its first letter, so this
         * bare assignment sets the field.
         */
        public void setOrgId(String orgId) {
            OrgId = orgId;
        }

        public String getEmpId() {
            return EmpId;
        }

        public void setEmpId(String EmpId) {
            this.EmpId = EmpId;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public String getDeptCode() {
            return DeptCode;
        }

        public void setDeptCode(String DeptCode) {
            this.DeptCode = DeptCode;
        }

        public String getShiftCode() {
            return ShiftCode;
        }

        public void setShiftCode(String ShiftCode) {
            this.ShiftCode = ShiftCode;
        }

        public String getPositionCode() {
            return PositionCode;
        }

        public void setPositionCode(String PositionCode) {
            this.PositionCode = PositionCode;
        }

        public String getSupervisorName() {
            return SupervisorName;
        }

        public void setSupervisorName(String SupervisorName) {
            this.SupervisorName = SupervisorName;
        }

        public String getScheduleStartTime() {
            return ScheduleStartTime;
        }

        public void setScheduleStartTime(String ScheduleStartTime) {
            this.ScheduleStartTime = ScheduleStartTime;
        }

        public String getScheduleEndTime() {
            return ScheduleEndTime;
        }

        public void setScheduleEndTime(String ScheduleEndTime) {
            this.ScheduleEndTime = ScheduleEndTime;
        }

        public String getShiftType() {
            return ShiftType;
        }

        public void setShiftType(String ShiftType) {
            this.ShiftType = ShiftType;
        }
    }
}
