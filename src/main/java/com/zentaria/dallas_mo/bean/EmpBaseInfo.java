/*
 * Extends CommonResult with a list of employee records. Each EmpInfo holds identity, department,
 * shift, supervisor, schedule and file path values as Strings. Setters assign exactly what they
 * are given and getters return it unchanged, so an unset field is null and no value is parsed or
 * validated.
 */
package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class EmpBaseInfo extends CommonResult {

    /**
     * The field has no access modifier, so code in the same package can read or replace the list
     * without the accessors; it is null until set.
     */
    List<EmpInfo> list;

    public List<EmpInfo> getList() {
        return list;
    }

    public void setList(List<EmpInfo> list) {
        this.list = list;
    }

    /**
     * Declared Serializable, so every field must remain serializable; all current fields are
     * Strings.
     */
    public static class EmpInfo implements Serializable{
        private String EmpId;
        private String BadgeNo;
        private String FullName;
        private String DeptCode;
        private String ShiftCode;
        private String PositionCode;
        private String SupervisorName;
        /**
         * Schedule start and end times are kept as text; nothing here parses them or checks that
         * the start comes before the end.
         */
        private String ScheduleStartTime;
        private String ScheduleEndTime;
        private String OrgId;
        /**
         * SupervisorFlag is a string, not a boolean, so its meaning depends on how callers compare
         * it.
         */
        private String SupervisorFlag;
        /**
         * FilePath is stored as given, with no check that it exists or is well formed.
         */
        private String FilePath;

        public String getEmpId() {
            return EmpId;
        }

        public void setEmpId(String empId) {
            EmpId = empId;
        }

        public String getBadgeNo() {
            return BadgeNo;
        }

        public void setBadgeNo(String badgeNo) {
            BadgeNo = badgeNo;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String fullName) {
            FullName = fullName;
        }

        public String getDeptCode() {
            return DeptCode;
        }

        public void setDeptCode(String deptCode) {
            DeptCode = deptCode;
        }

        public String getShiftCode() {
            return ShiftCode;
        }

        public void setShiftCode(String shiftCode) {
            ShiftCode = shiftCode;
        }

        public String getPositionCode() {
            return PositionCode;
        }

        public void setPositionCode(String positionCode) {
            PositionCode = positionCode;
        }

        public String getSupervisorName() {
            return SupervisorName;
        }

        public void setSupervisorName(String supervisorName) {
            SupervisorName = supervisorName;
        }

        public String getScheduleStartTime() {
            return ScheduleStartTime;
        }

        public void setScheduleStartTime(String scheduleStartTime) {
            ScheduleStartTime = scheduleStartTime;
        }

        public String getScheduleEndTime() {
            return ScheduleEndTime;
        }

        public void setScheduleEndTime(String scheduleEndTime) {
            ScheduleEndTime = scheduleEndTime;
        }

        public String getOrgId() {
            return OrgId;
        }

        public void setOrgId(String orgId) {
            OrgId = orgId;
        }

        public String getSupervisorFlag() {
            return SupervisorFlag;
        }

        public void setSupervisorFlag(String supervisorFlag) {
            SupervisorFlag = supervisorFlag;
        }

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String filePath) {
            FilePath = filePath;
        }
    }
}
