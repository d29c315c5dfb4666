/*
 * Response bean that adds three string values to the common result fields: a dialog type, a server
 * IP and a code. It only stores and returns them.
 */
package com.zentaria.dallas_mo.faceid.bean;

import com.zentaria.dallas_core.bean.CommonResult;

public class FaceRecognition extends CommonResult {

    private String DialogType;
    private String ServerIP;
    private String Code;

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

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
