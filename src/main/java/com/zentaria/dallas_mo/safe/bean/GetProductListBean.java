/*
 * Plain holder: a list of Product entries, each with a name and a start and end date, on top of
 * CommonResult; nothing here parses or checks the dates.
 */
package com.zentaria.dallas_mo.safe.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

/**
 * Products that can be signed at the site, each with its validity dates.
 */
public class GetProductListBean extends CommonResult {

    /**
     * Null until setList runs; the getter returns the stored list itself, so changes to it are
     * seen by every holder of this bean.
     */
    private List<Product> list;

    public List<Product> getList() {
        return list;
    }

    public void setList(List<Product> list) {
        this.list = list;
    }

    public static class Product {
        private String productName;
        /**
         * Both dates stay as raw strings, so any comparison or formatting happens in the caller.
         */
        private String startDate;
        private String endDate;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
