/*
 * Extends the shared CommonResult reply with a list of Missing entries, each naming one product
 * through unexistProduct.
 */
package com.zentaria.dallas_mo.safe.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

/**
 * Training check result; when it fails, list names the products without training.
 */
public class ChcekTrainingOrNotBean extends CommonResult {

    private List<Missing> list;

    public List<Missing> getList() {
        return list;
    }

    public void setList(List<Missing> list) {
        this.list = list;
    }

    /**
     * One entry for each product that has no training.
     */
    public static class Missing {
        private String unexistProduct;

        public String getUnexistProduct() {
            return unexistProduct;
        }

        public void setUnexistProduct(String unexistProduct) {
            this.unexistProduct = unexistProduct;
        }
    }
}
