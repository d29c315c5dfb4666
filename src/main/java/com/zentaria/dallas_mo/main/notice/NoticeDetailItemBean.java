/*
 * Holds one task as flat strings plus its list of content lines. The task's history is spread over
 * three parallel groups of time, date, title and employee name: one group each for receiving,
 * processing and finishing. Only the three time getters turn a missing value into an empty string.
 * Every other getter returns null when its field was not set, so callers can test time text for
 * emptiness without a null check but must guard the rest.
 */
package com.zentaria.dallas_mo.main.notice;

import java.io.Serializable;
import java.util.List;

/**
 * One TAT task of a station: its lines, its type (1 = to process, 2 = to finish by RecEmpNo) and the receive, process and finish steps done so far.
 */
public class NoticeDetailItemBean implements Serializable {
    private String Id;
    private String RefNo;
    /**
     * Colour kept as unparsed text.
     */
    private String BackColor;
    /**
     * A text code, so compare it as a string.
     */
    private String TaskType;
    /**
     * Employee number as text; nothing here compares it with the signed-in user.
     */
    private String RecEmpNo;
    /**
     * Hours as text, not parsed, so a value that is not a number is kept as is.
     */
    private String ProcessHours;
    private String ProcessDesc;
    private String ReceiveTime;
    private String ReceiveDate;
    private String ReceiveTitle;
    private String ReceiveEmpName;
    private String ProcessTime;
    private String ProcessDate;
    private String ProcessTitle;
    private String ProcessEmpName;
    private String FinishTime;
    private String FinishDate;
    private String FinishTitle;
    private String FinishEmpName;
    /**
     * Content lines. Their own Value and ColorLength getters also turn null into empty strings.
     */
    private List<NoticeDetailContentBean> list;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        this.RefNo = refNo;
    }

    public String getBackColor() {
        return BackColor;
    }

    public void setBackColor(String backColor) {
        this.BackColor = backColor;
    }

    public String getTaskType() {
        return TaskType;
    }

    public void setTaskType(String taskType) {
        this.TaskType = taskType;
    }

    public String getRecEmpNo() {
        return RecEmpNo;
    }

    public void setRecEmpNo(String recEmpNo) {
        this.RecEmpNo = recEmpNo;
    }

    public String getProcessHours() {
        return ProcessHours;
    }

    public void setProcessHours(String processHours) {
        this.ProcessHours = processHours;
    }

    public String getProcessDesc() {
        return ProcessDesc;
    }

    public void setProcessDesc(String processDesc) {
        this.ProcessDesc = processDesc;
    }

    /**
     * Example: after setReceiveTime(null), this returns "" rather than null. getReceiveDate has no
     * such guard.
     */
    public String getReceiveTime() {
        return ReceiveTime == null ? "" : ReceiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.ReceiveTime = receiveTime;
    }

    public String getReceiveDate() {
        return ReceiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.ReceiveDate = receiveDate;
    }

    public String getReceiveTitle() {
        return ReceiveTitle;
    }

    public void setReceiveTitle(String receiveTitle) {
        this.ReceiveTitle = receiveTitle;
    }

    public String getReceiveEmpName() {
        return ReceiveEmpName;
    }

    public void setReceiveEmpName(String receiveEmpName) {
        this.ReceiveEmpName = receiveEmpName;
    }

    public String getProcessTime() {
        // Uses the same empty-string guard as the receive time; getProcessDate does not.
        return ProcessTime == null ? "" : ProcessTime;
    }

    public void setProcessTime(String processTime) {
        this.ProcessTime = processTime;
    }

    public String getProcessDate() {
        return ProcessDate;
    }

    public void setProcessDate(String processDate) {
        this.ProcessDate = processDate;
    }

    public String getProcessTitle() {
        return ProcessTitle;
    }

    public void setProcessTitle(String processTitle) {
        this.ProcessTitle = processTitle;
    }

    public String getProcessEmpName() {
        return ProcessEmpName;
    }

    public void setProcessEmpName(String processEmpName) {
        this.ProcessEmpName = processEmpName;
    }

    public String getFinishTime() {
        // Uses the same guard again. Each field is set on its own, so an empty finish time can sit
        // beside a set finish date.
        return FinishTime == null ? "" : FinishTime;
    }

    public void setFinishTime(String finishTime) {
        this.FinishTime = finishTime;
    }

    public String getFinishDate() {
        return FinishDate;
    }

    public void setFinishDate(String finishDate) {
        this.FinishDate = finishDate;
    }

    public String getFinishTitle() {
        return FinishTitle;
    }

    public void setFinishTitle(String finishTitle) {
        this.FinishTitle = finishTitle;
    }

    public String getFinishEmpName() {
        return FinishEmpName;
    }

    public void setFinishEmpName(String finishEmpName) {
        this.FinishEmpName = finishEmpName;
    }

    public List<NoticeDetailContentBean> getList() {
        return list;
    }

    public void setList(List<NoticeDetailContentBean> list) {
        this.list = list;
    }
}
