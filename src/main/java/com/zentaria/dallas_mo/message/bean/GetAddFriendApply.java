/*
 * Holds the result of a request that returns a status, a message, DialogType and ServerIP strings,
 * and a list of person entries. getIsOK, setIsOK, getMsg and setMsg override CommonResult's
 * accessors and work on this class's own fields, so code holding a CommonResult reference reads
 * the values stored here.
 */
package com.zentaria.dallas_mo.message.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

public class GetAddFriendApply extends CommonResult {


    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;

    @Override
    public String getIsOK() {
        return IsOK;
    }

    @Override
    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    @Override
    public String getMsg() {
        return Msg;
    }

    @Override
    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String dialogType) {
        DialogType = dialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String serverIP) {
        ServerIP = serverIP;
    }
    /**
     * Stays null until setList runs; getList returns the stored list itself, not a copy, so
     * changes a caller makes to it show up here.
     */
    private List<ListBean> List;

    public List<GetAddFriendApply.ListBean> getList() {
        return List;
    }

    public void setList(List<GetAddFriendApply.ListBean> list) {
        this.List = list;
    }

    /**
     * One person entry with department code, employee id, full name and photo path. Each is a
     * plain string set with no checking, and each stays null until its setter runs.
     */
    public static class ListBean {
        private String DeptCode;
        private String EmpId;
        private String FullName;
        private String PhotoPath;

        public String getDeptCode() {
            return DeptCode;
        }

        public void setDeptCode(String DeptCode) {
            this.DeptCode = DeptCode;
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

        public String getPhotoPath() {
            return PhotoPath;
        }

        public void setPhotoPath(String PhotoPath) {
            this.PhotoPath = PhotoPath;
        }
    }

}
