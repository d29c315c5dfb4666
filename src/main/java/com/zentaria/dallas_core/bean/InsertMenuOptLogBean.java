package com.zentaria.dallas_core.bean;

/**
 * The reply to a menu click log: LogOut "Y" means the account was signed in elsewhere.
 */
public class InsertMenuOptLogBean extends CommonResult {

    private String LogOut;

    public String getLogOut() {
        return LogOut;
    }

    public void setLogOut(String logOut) {
        LogOut = logOut;
    }
}
