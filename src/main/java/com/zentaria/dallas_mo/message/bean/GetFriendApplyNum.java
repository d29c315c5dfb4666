/*
 * Holds DialogType, ServerIP and Num strings on top of CommonResult. Num is kept as text, so
 * callers must parse it and deal with null or non-numeric values themselves.
 */
package com.zentaria.dallas_mo.message.bean;

import com.zentaria.dallas_core.bean.CommonResult;

public class GetFriendApplyNum extends CommonResult {

    private String DialogType;
    private String ServerIP;
    private String Num;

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

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }
}
