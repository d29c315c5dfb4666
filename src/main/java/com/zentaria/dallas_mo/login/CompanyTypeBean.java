/*
 * Holds a decoded server result that, besides the fields inherited from CommonResult, carries a
 * list of company-type entries. Each entry is a Serializable holder of three string fields with
 * plain getters and setters.
 */
package com.zentaria.dallas_mo.login;

import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class CompanyTypeBean  extends CommonResult {

    private List<CompanyType> list;

    public List<CompanyType> getList() {
        return list;
    }

    public void setList(List<CompanyType> list) {
        this.list = list;
    }

    /**
     * Because it is Serializable, an entry can be placed in a Bundle or Intent extra.
     */
    public static class CompanyType implements Serializable{
        private String Id;
        private String CodeDesc1;
        private String EeidFlag;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getCodeDesc1() {
            return CodeDesc1;
        }

        public void setCodeDesc1(String codeDesc1) {
            CodeDesc1 = codeDesc1;
        }

        public String getEeidFlag() {
            return EeidFlag;
        }

        public void setEeidFlag(String eeidFlag) {
            EeidFlag = eeidFlag;
        }
    }

}
