/*
 * Holds a list of Signed entries, each carrying only a product name, on top of CommonResult; there
 * is no logic beyond getters and setters.
 */
package com.zentaria.dallas_mo.safe.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

/**
 * Products the employee has already signed for one type and site.
 */
public class CheckApplyPeopleBean extends CommonResult {

    /**
     * Null until setList is called; getList returns the stored list itself.
     */
    private List<Signed> list;

    public List<Signed> getList() {
        return list;
    }

    public void setList(List<Signed> list) {
        this.list = list;
    }

    public static class Signed {
        private String productName;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
