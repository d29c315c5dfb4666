/*
 * Holds one person record with the same fields as PeopleBean3 apart from the goods fields, and
 * adds a second certificate-type pair. All nine values are text, each with a getter and a setter.
 */
package com.zentaria.movinginspection.beans;

public class PeopleBean4 {

    private String captainId;
    private String certificatesCode;
    private String certificatesName;
    private String certificatesType;
    private String companyName;
    private String contact;
    private String illegalId;
    private String cardTypeName;
    private String cardType;


    /**
     * 责任主管 maps to captainId, as in PeopleBean3.
     */
    public String get责任主管() {
        return captainId;
    }

    public void set责任主管(String captainId) {
        this.captainId = captainId;
    }

    public String get证件号() {
        return certificatesCode;
    }

    public void set证件号(String certificatesCode) {
        this.certificatesCode = certificatesCode;
    }

    /**
     * Two independent type pairs exist. 证件类型 and 证件类型ID map to certificatesName and
     * certificatesType, while 证件类型2 and 证件类型ID2 map to cardTypeName and cardType. Setting one pair
     * leaves the other unchanged.
     */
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

    public String get证件类型2() {
        return cardTypeName;
    }

    public void set证件类型2(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String get证件类型ID2() {
        return cardType;
    }

    public void set证件类型ID2(String cardType) {
        this.cardType = cardType;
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
     * 姓名 reads and writes illegalId, which is the same mapping PeopleBean3 uses.
     */
    public String get姓名() {
        return illegalId;
    }

    public void set姓名(String illegalId) {
        this.illegalId = illegalId;
    }
}
