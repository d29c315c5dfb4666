/*
 * Holds the query details of one shoe box as a Serializable record made only of String fields. Two
 * getters, getBoxNmu and getCntdisobey, return "" in place of null. Every other getter returns
 * null when its field was never set, so callers have to handle the two groups differently.
 */
package com.zentaria.dallas_mo.shoe.bean;

import java.io.Serializable;

public class ShoeQueryResultDetail implements Serializable {
    /**
     * With an explicit id, deserialization compares this value rather than a hash computed from
     * the class shape. Adding or removing fields then does not by itself reject data written by an
     * earlier build, as long as the id stays 1L.
     */
    private static final long serialVersionUID = 1L;
    private String boxNmu;
    private String cntdisobey;
    private String shoeAddress;
    private String shoeState;
    private String shoeNumber;
    private String shoeOldNumber;
    private String shoeFloorNumber;
    private String shoeRowsNumber;
    private String shoeLockType;
    private String shoeDepartment;
    private String shoeKeyBorrow;
    private String shoeStartDays;
    private String shoeEndDays;
    private String shoeBoxMap;
    private String shoeBoxWay;

    /**
     * Returns "" instead of null. For example, a freshly constructed instance gives "" here, while
     * getShoeAddress on the same instance gives null.
     */
    public String getBoxNmu() {
        if (boxNmu!=null){
            return boxNmu;
        }else {
            return "";
        }
    }

    public void setBoxNmu(String boxNmu) {
        this.boxNmu = boxNmu;
    }

    /**
     * Same null-to-"" rule as getBoxNmu. If a caller needs to tell "not set" from an empty value,
     * it has to track that itself, because both come out as "".
     */
    public String getCntdisobey() {
        if (cntdisobey!=null){
            return cntdisobey;
        }else {
            return "";
        }
    }

    public void setCntdisobey(String cntdisobey) {
        this.cntdisobey = cntdisobey;
    }

    /**
     * From here on, getters return the raw field, so an unset value comes back as null.
     */
    public String getShoeAddress() {
        return shoeAddress;
    }

    public void setShoeAddress(String shoeAddress) {
        this.shoeAddress = shoeAddress;
    }

    public String getShoeState() {
        return shoeState;
    }

    public void setShoeState(String shoeState) {
        this.shoeState = shoeState;
    }

    public String getShoeNumber() {
        return shoeNumber;
    }

    public void setShoeNumber(String shoeNumber) {
        this.shoeNumber = shoeNumber;
    }

    public String getShoeOldNumber() {
        return shoeOldNumber;
    }

    public void setShoeOldNumber(String shoeOldNumber) {
        this.shoeOldNumber = shoeOldNumber;
    }

    public String getShoeFloorNumber() {
        return shoeFloorNumber;
    }

    public void setShoeFloorNumber(String shoeFloorNumber) {
        this.shoeFloorNumber = shoeFloorNumber;
    }

    public String getShoeRowsNumber() {
        return shoeRowsNumber;
    }

    public void setShoeRowsNumber(String shoeRowsNumber) {
        this.shoeRowsNumber = shoeRowsNumber;
    }

    public String getShoeLockType() {
        return shoeLockType;
    }

    public void setShoeLockType(String shoeLockType) {
        this.shoeLockType = shoeLockType;
    }

    public String getShoeDepartment() {
        return shoeDepartment;
    }

    public void setShoeDepartment(String shoeDepartment) {
        this.shoeDepartment = shoeDepartment;
    }

    public String getShoeKeyBorrow() {
        return shoeKeyBorrow;
    }

    public void setShoeKeyBorrow(String shoeKeyBorrow) {
        this.shoeKeyBorrow = shoeKeyBorrow;
    }

    public String getShoeStartDays() {
        return shoeStartDays;
    }

    public void setShoeStartDays(String shoeStartDays) {
        this.shoeStartDays = shoeStartDays;
    }

    public String getShoeEndDays() {
        return shoeEndDays;
    }

    public void setShoeEndDays(String shoeEndDays) {
        this.shoeEndDays = shoeEndDays;
    }

    public String getShoeBoxMap() {
        return shoeBoxMap;
    }

    public void setShoeBoxMap(String shoeBoxMap) {
        this.shoeBoxMap = shoeBoxMap;
    }

    public String getShoeBoxWay() {
        return shoeBoxWay;
    }

    public void setShoeBoxWay(String shoeBoxWay) {
        this.shoeBoxWay = shoeBoxWay;
    }
}
