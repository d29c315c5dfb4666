/*
 * Holds the reply to the change-password request. ModifyPasswordFragment fills it with
 * JSON.parseObject from the decrypted response, then reads IsOK and Msg to pick success or
 * failure. The overridden getters and setters store into this class's own fields.
 */
package com.zentaria.dallas_mo.main.mine;

import com.zentaria.dallas_core.bean.CommonResult;

public class ChangePasswordBean extends CommonResult{

    /**
     * ModifyPasswordFragment treats only the value "1" as success.
     */
    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;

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

    public void setDialogType(String dialogType) {
        DialogType = dialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String serverIP) {
        ServerIP = serverIP;
    }
}
