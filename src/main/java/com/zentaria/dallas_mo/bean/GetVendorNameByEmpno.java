package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;

/**
 * Reply of H5-GetVendorNameByEmpno: the vendor of the signed-in employee.
 */
public class GetVendorNameByEmpno extends CommonResult {
    private String VendorCode;

    public String getVendorCode() {
        return VendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.VendorCode = vendorCode;
    }
}
