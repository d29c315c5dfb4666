/*
 * Serializable bean of six string fields describing a request: a function, request type, URL, an
 * API id and two keys. It has plain accessors with no validation, defaults or derived values, so
 * every getter returns exactly what its setter last stored, null included.
 */
package com.zentaria.dallas_mo.main.workstation;

import java.io.Serializable;

public class FormDetailSignApi implements Serializable {
    private String func;
    private String requestType;
    private String requestUrl;
    private String apiId;
    private String userKey;
    private String aesKey;

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getAesKey() {
        return aesKey;
    }

    /**
     * Stored as given, so a null or empty key passes through unchanged to whatever reads it.
     */
    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }
}
