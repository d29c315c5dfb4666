/*
 * Holds the sign-in answer as six String fields: a status, a message, and the signed-in user's
 * account id, number, name and photo. The field names start with capitals, so any mapper that
 * binds by field name needs keys in exactly that case.
 */
package com.zentaria.movinginspection.beans.gsonbean;

/**
 * Answer of the sign-in Func; IsOK "1" means signed in.
 */
public class LoginBean {

    /**
     * A String, not a boolean, so a null or unexpected value counts as neither true nor false
     * until the caller compares it.
     */
    private String IsOK;
    private String Msg;
    private String AccountId;
    private String EmpNo;
    private String UserName;
    private String Photo;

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

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String AccountId) {
        this.AccountId = AccountId;
    }

    public String getEmpNo() {
        return EmpNo;
    }

    public void setEmpNo(String EmpNo) {
        this.EmpNo = EmpNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }
}
