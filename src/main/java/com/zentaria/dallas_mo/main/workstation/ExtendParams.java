/*
 * Serializable bean of six string fields with plain getters and setters; only the support flag is
 * normalized on read, while the rest return exactly what was set, null included.
 */
package com.zentaria.dallas_mo.main.workstation;

import java.io.Serializable;

public class ExtendParams implements Serializable {
    private String FormType;
    private String FormCodes;
    private String FormDetailApi;
    private String IsEngine;
    private String IsAllowAll;
    private String IsSupport;

    public String getFormType() {
        return FormType;
    }

    public void setFormType(String formType) {
        FormType = formType;
    }

    public String getFormCodes() {
        return FormCodes;
    }

    public void setFormCodes(String formCodes) {
        FormCodes = formCodes;
    }

    public String getFormDetailApi() {
        return FormDetailApi;
    }

    public void setFormDetailApi(String formDetailApi) {
        FormDetailApi = formDetailApi;
    }

    public String getIsEngine() {
        return IsEngine;
    }

    public void setIsEngine(String isEngine) {
        IsEngine = isEngine;
    }

    public String getIsAllowAll() {
        return IsAllowAll;
    }

    public void setIsAllowAll(String isAllowAll) {
        IsAllowAll = isAllowAll;
    }

    public String getIsSupport() {
        // Callers can compare the result without a null check, because an unset value reads as an
        // empty string; the field itself still holds null.
        return IsSupport == null ? "" : IsSupport;
    }

    public void setIsSupport(String isSupport) {
        IsSupport = isSupport;
    }
}
