/*
 * Serializable holder for four string values, each read and written through its own getter and
 * setter pair; values are stored exactly as given, with no validation, so null or empty strings
 * pass through unchanged.
 */
package com.zentaria.dallas_mo.custom.bean;

import java.io.Serializable;

public class DesignateBean implements Serializable {

    private String isOK;
    private String available;
    private String servicename;
    private String prompt;

    public String getIsOK() {
        return isOK;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
