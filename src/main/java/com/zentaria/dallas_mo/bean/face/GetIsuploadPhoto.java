/*
 * Serializable holder of four strings, IsOK, Msg, IsUpload and EmpType, with plain getters and
 * setters. It does not extend CommonResult, so it carries its own status and message fields;
 * nothing here parses or checks their values, and unset fields stay null.
 */
package com.zentaria.dallas_mo.bean.face;

import java.io.Serializable;

public class GetIsuploadPhoto implements Serializable{

    private String IsOK;
    private String Msg;
    private String IsUpload;
    private String EmpType;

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

    public String getIsUpload() {
        return IsUpload;
    }

    public void setIsUpload(String IsUpload) {
        this.IsUpload = IsUpload;
    }

    public String getEmpType() {
        return EmpType;
    }

    public void setEmpType(String EmpType) {
        this.EmpType = EmpType;
    }
}
