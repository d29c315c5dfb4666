/*
 * Holds one person record as text fields plus an integer no. The values are read and written
 * through getters and setters whose names differ from the fields they touch.
 */
package com.zentaria.movinginspection.beans;

public class PeopleBean {

    private int no;
    private String perCate;
    private String perCateName;
    private String cardType;
    private String cardTypeName;
    private String cardNo;
    private String perName;
    private String companyName;

    /**
     * Each accessor maps onto a differently named field: 人员类别ID and 人员类别Text use perCate and
     * perCateName, 证件类型ID and 证件类型Text use cardType and cardTypeName, 人员Emp uses cardNo, 人员Name
     * uses perName and 单位信息Text uses companyName.
     */
    public String get人员类别ID() {
        return perCate;
    }

    public String get人员类别Text() {
        return perCateName;
    }

    public String get证件类型ID() {
        return cardType;
    }

    public String get证件类型Text() {
        return cardTypeName;
    }

    public String get人员Emp() {
        return cardNo;
    }

    public String get人员Name() {
        return perName;
    }

    public String get单位信息Text() {
        return companyName;
    }

    public void set人员类别ID(String perCate) {
        this.perCate = perCate;
    }

    public void set人员类别Text(String perCateName) {
        this.perCateName = perCateName;
    }

    public void set证件类型ID(String cardType) {
        this.cardType = cardType;
    }

    public void set证件类型Text(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public void set人员Emp(String cardNo) {
        this.cardNo = cardNo;
    }

    public void set人员Name(String perName) {
        this.perName = perName;
    }

    public void set单位信息Text(String companyName) {
        this.companyName = companyName;
    }



    /**
     * no is an int, so it holds 0 until setNo is called.
     */
    public void setNo(int no) {
        this.no = no;
    }
}
