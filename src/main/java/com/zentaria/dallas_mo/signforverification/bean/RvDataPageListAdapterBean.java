/*
 * Models a paged list response: total form count, page size, a button endpoint, dialog and server
 * values, and key/value rows, on top of the CommonResult fields. Its rows use the nested ListBean
 * declared below, not the top-level ListBean of the same package, so the two row types are not
 * interchangeable.
 */
package com.zentaria.dallas_mo.signforverification.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

//简单的列表实体类信息

public class RvDataPageListAdapterBean extends CommonResult {

    /**
     * FormCnt : 表單總數
     */

    private String FormCnt;
    /**
     * Page size and form count are strings as received; convert them before paging arithmetic.
     */
    private String PageSize;
    private String BtnApi;
    /**
     * Inside this class, the simple name ListBean refers to the nested class below, because a
     * member type shadows the same-named top-level class in the package.
     */
    private List<ListBean> List;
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

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String PageSize) {
        this.PageSize = PageSize;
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

    /**
     * A private-field copy of the row shape without the hide flag or constructors, so instances
     * are created empty and filled through setters.
     */
    public static class ListBean implements Serializable {

        private String Key;
        private String Val;
        private String ModuleNum;
        private String ValColor;
        private String KeyType;
        /**
         * Defaults to "0" until a setter or the parser supplies another value.
         */
        private String isItmeColor = "0";

        public String getKey() {
            return Key;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }

        public String getVal() {
            return Val;
        }

        public void setVal(String Val) {
            this.Val = Val;
        }

        public String getModuleNum() {
            return ModuleNum;
        }

        public void setModuleNum(String ModuleNum) {
            this.ModuleNum = ModuleNum;
        }

        public String getValColor() {
            return ValColor;
        }

        public void setValColor(String ValColor) {
            this.ValColor = ValColor;
        }

        public String getKeyType() {
            return KeyType;
        }

        public void setKeyType(String KeyType) {
            this.KeyType = KeyType;
        }


        public String getIsItmeColor() {
            return isItmeColor;
        }

        public void setIsItmeColor(String isItmeColor) {
            this.isItmeColor = isItmeColor;
        }
    }
}
