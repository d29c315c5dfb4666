/*
 * Holds one form-type entry that describes which form codes exist and which endpoints serve their
 * detail and signing data. It is a plain serializable bean whose fields are filled through
 * setters, typically by fastjson, and read through getters. Two getters return an empty string in
 * place of null, while the rest pass null through unchanged.
 */
package com.zentaria.dallas_mo.signforverification.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FormCodesApi implements Serializable {

    private String IsSupport;
    private String formCodes;
    private String formDetailApi;
    /**
     * fastjson also fills this field when the incoming JSON uses the key "FormType" or "Type"
     * instead of "formType".
     */
    @JSONField(alternateNames = {"FormType", "Type"})
    private String formType;
    private String title;
    private String isAllowAll;
    private String formSignApi;

    /**
     * A missing value comes back as "" rather than null, so callers can compare or concatenate
     * without a null check; getFormSignApi behaves the same way, but the other getters do not.
     */
    public String getIsSupport() {
        return IsSupport == null ? "" : IsSupport;
    }

    public void setIsSupport(String IsSupport) {
        this.IsSupport = IsSupport;
    }

    public String getFormSignApi() {
        return formSignApi == null ? "" : formSignApi;
    }

    public void setFormSignApi(String formSignApi) {
        this.formSignApi = formSignApi;
    }

    public String getFormCodes() {
        return formCodes;
    }

    public void setFormCodes(String formCodes) {
        this.formCodes = formCodes;
    }

    public String getFormDetailApi() {
        return formDetailApi;
    }

    public void setFormDetailApi(String formDetailApi) {
        this.formDetailApi = formDetailApi;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsAllowAll() {
        return isAllowAll;
    }

    public void setIsAllowAll(String isAllowAll) {
        this.isAllowAll = isAllowAll;
    }
}
