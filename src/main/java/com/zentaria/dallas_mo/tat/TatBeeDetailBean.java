/*
 * Data holder with an OK flag, a message and a list of Detail entries; each Detail carries ids,
 * colour strings and three like groups of time, date, title and employee name for the receive,
 * process and finish stages, plus a list of NoticeDetailContentBean lines. Every value is a string
 * and nothing here parses or checks them. Each setter's parameter has the same name as its field,
 * so each assignment needs this to reach the field.
 */
package com.zentaria.dallas_mo.tat;

import com.zentaria.dallas_mo.main.notice.NoticeDetailContentBean;

import java.util.List;

/**
 * Reply of the zone and station task lists: one Detail per task, with its stage times and its
 * content lines.
 */
public class TatBeeDetailBean {

    /**
     * IsOK is a string, not a boolean, so callers compare its text themselves.
     */
    private String IsOK;
    private String Msg;
    /**
     * The field is named List, like the java.util.List type; Java tells them apart by position,
     * reading the name as the type where a type is expected and as the field in an expression.
     */
    private List<Detail> List;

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

    public List<Detail> getList() {
        return List;
    }

    /**
     * Parameter List shadows the field, so this.List names the field and bare List the parameter.
     */
    public void setList(List<Detail> List) {
        this.List = List;
    }

    /**
     * One task; the plain ids come first, then the three stage groups, then the content lines.
     */
    public static class Detail {
        private String Id;
        private String Wo;
        private String RefNo;
        /**
         * BackColor and TimeColor are colour values held as text and left to the view to turn into
         * colours.
         */
        private String BackColor;
        private String CurStationTime;
        private String TimeColor;
        private String TaskType;
        private String RecEmpNo;
        /**
         * ProcessHours is a string, so adding or comparing hours needs parsing first.
         */
        private String ProcessHours;
        private String ProcessDesc;
        /**
         * Receive stage as four separate strings; the process and finish groups below keep the
         * same shape, so a view can treat the three stages alike.
         */
        private String ReceiveTime;
        private String ReceiveDate;
        private String ReceiveTitle;
        private String ReceiveEmpName;
        /**
         * Process stage: time, date, title and employee name.
         */
        private String ProcessTime;
        private String ProcessDate;
        private String ProcessTitle;
        private String ProcessEmpName;
        /**
         * Finish stage: time, date, title and employee name.
         */
        private String FinishTime;
        private String FinishDate;
        private String FinishTitle;
        private String FinishEmpName;
        /**
         * Content lines of the task, null until setList is called.
         */
        private List<NoticeDetailContentBean> List;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getWo() {
            return Wo;
        }

        public void setWo(String Wo) {
            this.Wo = Wo;
        }

        public String getRefNo() {
            return RefNo;
        }

        public void setRefNo(String RefNo) {
            this.RefNo = RefNo;
        }

        public String getBackColor() {
            return BackColor;
        }

        public void setBackColor(String BackColor) {
            this.BackColor = BackColor;
        }

        public String getCurStationTime() {
            return CurStationTime;
        }

        public void setCurStationTime(String CurStationTime) {
            this.CurStationTime = CurStationTime;
        }

        public String getTimeColor() {
            return TimeColor;
        }

        public void setTimeColor(String TimeColor) {
            this.TimeColor = TimeColor;
        }

        public String getTaskType() {
            return TaskType;
        }

        public void setTaskType(String TaskType) {
            this.TaskType = TaskType;
        }

        public String getRecEmpNo() {
            return RecEmpNo;
        }

        public void setRecEmpNo(String RecEmpNo) {
            this.RecEmpNo = RecEmpNo;
        }

        public String getProcessHours() {
            return ProcessHours;
        }

        public void setProcessHours(String ProcessHours) {
            this.ProcessHours = ProcessHours;
        }

        public String getProcessDesc() {
            return ProcessDesc;
        }

        public void setProcessDesc(String ProcessDesc) {
            this.ProcessDesc = ProcessDesc;
        }

        public String getReceiveTime() {
            return ReceiveTime;
        }

        public void setReceiveTime(String ReceiveTime) {
            this.ReceiveTime = ReceiveTime;
        }

        public String getReceiveDate() {
            return ReceiveDate;
        }

        public void setReceiveDate(String ReceiveDate) {
            this.ReceiveDate = ReceiveDate;
        }

        public String getReceiveTitle() {
            return ReceiveTitle;
        }

        public void setReceiveTitle(String ReceiveTitle) {
            this.ReceiveTitle = ReceiveTitle;
        }

        public String getReceiveEmpName() {
            return ReceiveEmpName;
        }

        public void setReceiveEmpName(String ReceiveEmpName) {
            this.ReceiveEmpName = ReceiveEmpName;
        }

        public String getProcessTime() {
            return ProcessTime;
        }

        public void setProcessTime(String ProcessTime) {
            this.ProcessTime = ProcessTime;
        }

        public String getProcessDate() {
            return ProcessDate;
        }

        public void setProcessDate(String ProcessDate) {
            this.ProcessDate = ProcessDate;
        }

        public String getProcessTitle() {
            return ProcessTitle;
        }

        public void setProcessTitle(String ProcessTitle) {
            this.ProcessTitle = ProcessTitle;
        }

        public String getProcessEmpName() {
            return ProcessEmpName;
        }

        public void setProcessEmpName(String ProcessEmpName) {
            this.ProcessEmpName = ProcessEmpName;
        }

        public String getFinishTime() {
            return FinishTime;
        }

        public void setFinishTime(String FinishTime) {
            this.FinishTime = FinishTime;
        }

        public String getFinishDate() {
            return FinishDate;
        }

        public void setFinishDate(String FinishDate) {
            this.FinishDate = FinishDate;
        }

        public String getFinishTitle() {
            return FinishTitle;
        }

        public void setFinishTitle(String FinishTitle) {
            this.FinishTitle = FinishTitle;
        }

        public String getFinishEmpName() {
            return FinishEmpName;
        }

        public void setFinishEmpName(String FinishEmpName) {
            this.FinishEmpName = FinishEmpName;
        }

        public List<NoticeDetailContentBean> getList() {
            return List;
        }

        public void setList(List<NoticeDetailContentBean> List) {
            this.List = List;
        }
    }
}
