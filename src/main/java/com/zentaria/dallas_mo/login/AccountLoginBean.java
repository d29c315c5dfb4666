/*
 * Extends CommonResult with the sign-in reply's extra fields, kept as strings and lists exactly as
 * received. The caller compares Type and IsFaceCheck with the texts "1" and "Y" named in the class
 * comment. The nested Account holds one account's employee number, user name, a Datajson string
 * and an id. Nothing is checked here, so any field missing from the reply stays null.
 */
package com.zentaria.dallas_mo.login;

import com.zentaria.dallas_core.bean.CommonResult;
import java.util.List;

/**
 * Reply of APPFrame-AccountLoginPhoneSpv3-IWX: the account signed in (list), its site and photo, and what the app must do next (Type 1 = change the password, IsFaceCheck Y = face check).
 */
public class AccountLoginBean extends CommonResult {
    private String Site;
    private String FaceTips;
    /**
     * Text, so "1" asks for a password change; any other value or null does not.
     */
    private String Type;
    private String Tips;
    /**
     * Only the text "Y" asks for the face check, so "y" or null does not.
     */
    private String IsFaceCheck;
    private String Photo;
    /**
     * Accounts the sign-in returned; null when the reply has no list.
     */
    private List<Account> list;
    /**
     * Typed as List<Object>, so its elements carry no fixed type.
     */
    private List<Object> list3;

    public String getSite() {
        return Site;
    }

    public void setSite(String site) {
        this.Site = site;
    }

    public String getFaceTips() {
        return FaceTips;
    }

    public void setFaceTips(String faceTips) {
        this.FaceTips = faceTips;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        this.Tips = tips;
    }

    public String getIsFaceCheck() {
        return IsFaceCheck;
    }

    public void setIsFaceCheck(String isFaceCheck) {
        this.IsFaceCheck = isFaceCheck;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        this.Photo = photo;
    }

    public List<Account> getList() {
        return list;
    }

    public void setList(List<Account> list) {
        this.list = list;
    }

    public List<Object> getList3() {
        return list3;
    }

    public void setList3(List<Object> list3) {
        this.list3 = list3;
    }

    /**
     * One signed-in account. Its fields keep capitalised names, and the setters take lower-case
     * parameters but assign to those fields.
     */
    public static class Account {
        private String EmpNo;
        private String UserName;
        private String Datajson;
        private String AccountId;

        public String getEmpNo() {
            return EmpNo;
        }

        public void setEmpNo(String empNo) {
            this.EmpNo = empNo;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            this.UserName = userName;
        }

        public String getDatajson() {
            return Datajson;
        }

        public void setDatajson(String datajson) {
            this.Datajson = datajson;
        }

        public String getAccountId() {
            return AccountId;
        }

        public void setAccountId(String accountId) {
            this.AccountId = accountId;
        }
    }
}
