/*
 * Mutable record for one person row: category, card type and number, name, company, staff and
 * person numbers, plus display names for category and card type and an int no. The seven-argument
 * constructor fills the raw values, while perCateName, cardTypeName and no are set only through
 * their setters.
 */
package com.zentaria.movinginspection.beans.recyclerviewbean;

public class PersonListBean {

    /**
     * perCate and perCateName are stored separately; this class never derives one from the other.
     */
    private String perCate;

    private String perCateName;

    /**
     * 证件类别
     */
    private String cardType;

    /**
     * 证件类别英文缩写
     */
    private String cardTypeName;

    /**
     * 证件号码
     */
    private String cardNo;

    /**
     * 人员名称
     */
    private String perName;

    /**
     * 公司名称
     */
    private String companyName;

    /**
     * 员工编号
     */
    private String s_user_no;

    /**
     * 人员编号
     */
    private String perNo;

    /**
     * Primitive int, so it reads 0 when never set rather than null.
     */
    private int no;

    /**
     * Leaves every String null and no at 0, so all values must come from setters.
     */
    public PersonListBean() {
    }

    /**
     * Arguments run perCate, cardType, cardNo, perName, companyName, s_user_no, perNo; all are
     * Strings, so two swapped arguments still compile and silently land in the wrong fields.
     */
    public PersonListBean(String perCate, String cardType, String cardNo, String perName, String companyName, String s_user_no, String perNo) {
        this.perCate = perCate;
        this.cardType = cardType;
        this.cardNo = cardNo;
        this.perName = perName;
        this.companyName = companyName;
        this.s_user_no = s_user_no;
        this.perNo = perNo;
    }

    public String getPerCate() {
        return perCate;
    }

    public void setPerCate(String perCate) {
        this.perCate = perCate;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }


    public String getPerName() {
        return perName;
    }

    public void setPerName(String perName) {
        this.perName = perName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }


    public String getS_user_no() {
        return s_user_no;
    }

    public void setS_user_no(String s_user_no) {
        this.s_user_no = s_user_no;
    }

    public String getPerNo() {
        return perNo;
    }

    public void setPerNo(String perNo) {
        this.perNo = perNo;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getPerCateName() {
        return perCateName;
    }

    public void setPerCateName(String perCateName) {
        this.perCateName = perCateName;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }
}
