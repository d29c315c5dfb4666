package com.zentaria.dallas_mo.safe.bean;

/**
 * One factory tab of SafeFrg: its id ("1" FXCN, "2" FXBL) and its shown name.
 */
public class FactoryItemBean {

    private String factoryID;
    private String factoryName;

    public FactoryItemBean(String factoryID, String factoryName) {
        this.factoryID = factoryID;
        this.factoryName = factoryName;
    }

    public String getFactoryID() {
        return factoryID;
    }

    public String getFactoryName() {
        return factoryName;
    }
}
