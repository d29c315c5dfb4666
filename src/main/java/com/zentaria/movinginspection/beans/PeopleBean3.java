/*
 * Holds one person-and-goods record as eleven text fields. Each field has a getter and a setter
 * whose names differ from the field name. All values, counts included, are strings, and nothing
 * here validates or parses them.
 */
package com.zentaria.movinginspection.beans;

public class PeopleBean3 {

    private String captainId;
    private String certificatesCode;
    private String certificatesName;
    private String certificatesType;
    private String companyName;
    private String contact;
    private String goodsCode;
    private String goodsCount;
    private String goodsName;
    private String goodsType;
    private String illegalId;

    /**
     * 责任主管 reads and writes the field captainId.
     */
    public String get责任主管() {
        return captainId;
    }

    public void set责任主管(String captainId) {
        this.captainId = captainId;
    }

    /**
     * 证件号 maps to certificatesCode, while 证件类型 maps to certificatesName and 证件类型ID maps to
     * certificatesType.
     */
    public String get证件号() {
        return certificatesCode;
    }

    public void set证件号(String certificatesCode) {
        this.certificatesCode = certificatesCode;
    }

    public String get证件类型() {
        return certificatesName;
    }

    public void set证件类型(String certificatesName) {
        this.certificatesName = certificatesName;
    }

    public String get证件类型ID() {
        return certificatesType;
    }

    public void set证件类型ID(String certificatesType) {
        this.certificatesType = certificatesType;
    }

    public String get单位信息() {
        return companyName;
    }

    public void set单位信息(String companyName) {
        this.companyName = companyName;
    }

    public String get联系方式() {
        return contact;
    }

    public void set联系方式(String contact) {
        this.contact = contact;
    }

    /**
     * 放行单号, 物品数量, 物品名称 and 物品型号 map to goodsCode, goodsCount, goodsName and goodsType in that
     * order. goodsCount is text, so a caller that needs a number must parse it.
     */
    public String get放行单号() {
        return goodsCode;
    }

    public void set放行单号(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String get物品数量() {
        return goodsCount;
    }

    public void set物品数量(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String get物品名称() {
        return goodsName;
    }

    public void set物品名称(String goodsName) {
        this.goodsName = goodsName;
    }

    public String get物品型号() {
        return goodsType;
    }

    public void set物品型号(String goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * 姓名 reads and writes the field illegalId.
     */
    public String get姓名() {
        return illegalId;
    }

    public void set姓名(String illegalId) {
        this.illegalId = illegalId;
    }
}
