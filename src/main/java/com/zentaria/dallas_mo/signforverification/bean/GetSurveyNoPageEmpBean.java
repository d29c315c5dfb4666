/*
 * Carries a survey-list response that is not paged: the form total, a button endpoint and a list
 * of key/value rows, on top of the CommonResult fields. Rows use the top-level ListBean type of
 * this package, and all values are kept as strings.
 */
package com.zentaria.dallas_mo.signforverification.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

public class GetSurveyNoPageEmpBean extends CommonResult {
    /**
     * FormCnt : 表單總數
     */

    private String FormCnt;
    private String BtnApi;
    /**
     * The field is named List, but in type position List still means java.util.List; ListBean here
     * resolves to the package's top-level ListBean.
     */
    private List<ListBean> List;
    //    是否需要彈窗
    private String DialogType;
    private String ServerIP;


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

    public String getFormCnt() {
        return FormCnt;
    }

    public void setFormCnt(String FormCnt) {
        this.FormCnt = FormCnt;
    }

    public String getBtnApi() {
        return BtnApi;
    }

    public void setBtnApi(String BtnApi) {
        this.BtnApi = BtnApi;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

}
