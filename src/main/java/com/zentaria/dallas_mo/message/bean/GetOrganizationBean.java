/*
 * Holds an organization response: status and message, DialogType, ServerIP, a default department
 * code, and two lists. List holds id and name pairs, and List2 holds person rows. As in
 * GetAddFriendApply, the IsOK and Msg accessors override CommonResult's and work on this class's
 * own fields. Both lists stay null until set, and their getters return the stored list itself. The
 * six person fields of List2Bean are the same ones that OrganizationBean.ListBean and
 * OrganizationXBean.ListBeanX take in their constructors.
 */
package com.zentaria.dallas_mo.message.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

public class GetOrganizationBean extends CommonResult {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    /**
     * A plain string; nothing here checks that it matches an Id in List.
     */
    private String DefaultDeptCode;
    private List<ListBean> List;
    /**
     * Stays null if the response leaves it out, so callers must check for null before iterating
     * over it.
     */
    private List<List2Bean> List2;

    @Override
    public String getIsOK() {
        return IsOK;
    }

    @Override
    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    @Override
    public String getMsg() {
        return Msg;
    }

    @Override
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

    public String getDefaultDeptCode() {
        return DefaultDeptCode;
    }

    public void setDefaultDeptCode(String DefaultDeptCode) {
        this.DefaultDeptCode = DefaultDeptCode;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public List<List2Bean> getList2() {
        return List2;
    }

    public void setList2(List<List2Bean> List2) {
        this.List2 = List2;
    }

    /**
     * One id and name pair; both stay null until set.
     */
    public static class ListBean {

        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }

    /**
     * One person row, which carries its own SubDept and TitleCode strings next to the employee
     * fields.
     */
    public static class List2Bean {

        private String Sub;
        private String SubDept;
        private String TitleCode;
        private String EmpId;
        private String FullName;
        private String PhotoPath;

        public String getSub() {
            return Sub;
        }

        public void setSub(String Sub) {
            this.Sub = Sub;
        }

        public String getSubDept() {
            return SubDept;
        }

        public void setSubDept(String SubDept) {
            this.SubDept = SubDept;
        }

        public String getTitleCode() {
            return TitleCode;
        }

        public void setTitleCode(String TitleCode) {
            this.TitleCode = TitleCode;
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
