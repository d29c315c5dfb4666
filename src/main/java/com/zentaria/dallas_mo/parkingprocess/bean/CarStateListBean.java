/*
 * Wraps the four status strings and a list of ListBean items, each carrying a single CarState
 * string; fields stay null until their setters run.
 */
package com.zentaria.dallas_mo.parkingprocess.bean;

public class CarStateListBean {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    /**
     * The list is stored by reference, so changes made to it after setList are visible through
     * getList.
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
         * Each item holds only this one string, so a list of these is a flat list of state values.
         */
        private String CarState;

        public String getCarState() {
            return CarState;
        }

        public void setCarState(String CarState) {
            this.CarState = CarState;
        }
    }
}
