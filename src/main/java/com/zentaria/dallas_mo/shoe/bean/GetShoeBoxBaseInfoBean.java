/*
 * Holds one shoe-box base-info response: a status string, a message and a list of per-box records.
 * Each record is a flat set of string fields with plain getters and setters. Both the outer bean
 * and its nested record type implement Serializable, so the whole response, list included, can go
 * through Java serialization. Nothing here validates or converts values; what the fields contain
 * is up to whoever fills them.
 */
package com.zentaria.dallas_mo.shoe.bean;

import java.io.Serializable;
import java.util.List;

public class GetShoeBoxBaseInfoBean implements Serializable {

    /**
     * The status is kept as text, and nothing in this class checks or interprets its value.
     */
    private String isOK;
    private String msg;
    /**
     * Null until setList is called, and getList returns this same list reference, so changes a
     * caller makes to it show up in the bean.
     */
    private List<ListDTO> list;

    public String getIsOK() {
        return isOK;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * One box record. It must be Serializable itself, because serializing the outer bean also
     * writes every element of its list, and a non-serializable element would make that fail with
     * NotSerializableException.
     */
    public static class ListDTO implements Serializable {

        /**
         * Every field is held as a String, including ones that read like numbers or dates such as
         * boxFloor, cntDisobey and useStartDt, so any parsing or formatting is left to callers.
         */
        private String boxArea;
        private String boxCode;
        private String originBoxCode;
        private String boxFloor;
        private String boxColumn;
        private String lockType;
        private String buName;
        private String useStartDt;
        private String useEndDt;
        private String boxRemark;
        private String toolStatus;
        private String shoeBoxWay;
        private String shoeBoxMap;
        private String boxRow;
        private String boxNo;
        private String cntDisobey;
        private String boxStatus;
        private String Genger;

        /**
         * This is the only getter in ListDTO that replaces null: it returns "" when the value was
         * never set or was set to null, so callers can concatenate or compare it without a null
         * check. Every other getter here returns null in that case.
         */
        public String getGenger() {
            if(Genger == null){
                return "";
            }else {
                return Genger;
            }
        }

        public void setGenger(String genger) {
            Genger = genger;
        }

        public String getBoxArea() {
            return boxArea;
        }

        public void setBoxArea(String boxArea) {
            this.boxArea = boxArea;
        }

        public String getBoxStatus() {
            return boxStatus;
        }

        public void setBoxStatus(String boxStatus) {
            this.boxStatus = boxStatus;
        }

        public String getBoxCode() {
            return boxCode;
        }

        public void setBoxCode(String boxCode) {
            this.boxCode = boxCode;
        }

        public String getOriginBoxCode() {
            return originBoxCode;
        }

        public void setOriginBoxCode(String originBoxCode) {
            this.originBoxCode = originBoxCode;
        }

        public String getBoxFloor() {
            return boxFloor;
        }

        public void setBoxFloor(String boxFloor) {
            this.boxFloor = boxFloor;
        }

        public String getBoxColumn() {
            return boxColumn;
        }

        public void setBoxColumn(String boxColumn) {
            this.boxColumn = boxColumn;
        }

        public String getLockType() {
            return lockType;
        }

        public void setLockType(String lockType) {
            this.lockType = lockType;
        }

        public String getBuName() {
            return buName;
        }

        public void setBuName(String buName) {
            this.buName = buName;
        }

        public String getUseStartDt() {
            return useStartDt;
        }

        public void setUseStartDt(String useStartDt) {
            this.useStartDt = useStartDt;
        }

        public String getUseEndDt() {
            return useEndDt;
        }

        public void setUseEndDt(String useEndDt) {
            this.useEndDt = useEndDt;
        }

        public String getBoxRemark() {
            return boxRemark;
        }

        public void setBoxRemark(String boxRemark) {
            this.boxRemark = boxRemark;
        }

        public String getToolStatus() {
            return toolStatus;
        }

        public void setToolStatus(String toolStatus) {
            this.toolStatus = toolStatus;
        }

        public String getShoeBoxWay() {
            return shoeBoxWay;
        }

        public void setShoeBoxWay(String shoeBoxWay) {
            this.shoeBoxWay = shoeBoxWay;
        }

        public String getShoeBoxMap() {
            return shoeBoxMap;
        }

        public void setShoeBoxMap(String shoeBoxMap) {
            this.shoeBoxMap = shoeBoxMap;
        }

        public String getBoxRow() {
            return boxRow;
        }

        public void setBoxRow(String boxRow) {
            this.boxRow = boxRow;
        }

        public String getBoxNo() {
            return boxNo;
        }

        public void setBoxNo(String boxNo) {
            this.boxNo = boxNo;
        }

        public String getCntDisobey() {
            return cntDisobey;
        }

        public void setCntDisobey(String cntDisobey) {
            this.cntDisobey = cntDisobey;
        }
    }
}
