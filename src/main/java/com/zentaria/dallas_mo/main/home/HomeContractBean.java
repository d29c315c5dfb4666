/*
 * Wraps the list of section entries from one home page reply. Each entry pairs a Type string with
 * the Func string for that section and a success flag.
 */
package com.zentaria.dallas_mo.main.home;

import com.zentaria.dallas_core.bean.CommonResult;
import java.util.List;

/**
 * Reply of AppFrame-GetPhoneHomepageSpv2: the sections of the contract home page, each loaded by its own Func (Type 3 = work, 4 = attendance).
 */
public class HomeContractBean extends CommonResult {
    private List<HomeContractItemBean> list;

    public List<HomeContractItemBean> getList() {
        return list;
    }

    public void setList(List<HomeContractItemBean> list) {
        this.list = list;
    }

    /**
     * Nested row bean with only text fields and one primitive flag. Unlike the other row beans in
     * this document, it does not implement Serializable.
     */
    public static class HomeContractItemBean {
        /**
         * Section code kept as text, so codes are compared as strings.
         */
        private String Type;
        private String Func;
        /**
         * A primitive boolean, so it reads false until setSuccess is called.
         */
        private boolean success;

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            this.Type = type;
        }

        public String getFunc() {
            return Func;
        }

        public void setFunc(String func) {
            this.Func = func;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
