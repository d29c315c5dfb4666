package com.zentaria.dallas_mo.login;

import com.zentaria.dallas_core.bean.CommonResult;

/**
 * Reply of the verification-code Funcs of the forgotten-password steps: the mail address the code went to.
 */
public class ForgetPwdRandomCode extends CommonResult {
    private String Emailid;

    public String getEmailid() {
        return Emailid;
    }

    public void setEmailid(String emailid) {
        this.Emailid = emailid;
    }
}
