/*
 * Holds one person record of identity fields and four duty-role values, all as text. Each value
 * has a getter and a setter, and their names differ from the field names.
 */
package com.zentaria.movinginspection.beans;

public class PeopleBean2 {

    private String cardType;
    private String cardTypeStr;
    private String certificatesCode;
    private String illegalName;
    private String dutyOrganization;
    private String dutyMonitor;
    private String dutyGroupLeader;
    private String checkMonitor;
    private String dutyLeader;

    /**
     * 证件类型ID and 证件类型Text map to cardType and cardTypeStr, 人员Emp maps to certificatesCode, 人员Name
     * maps to illegalName and 单位信息Text maps to dutyOrganization. These accessor names match those
     * in PeopleBean, but the fields behind them differ.
     */
    public String get证件类型ID() {
        return cardType;
    }

    public String get证件类型Text() {
        return cardTypeStr;
    }

    public String get人员Emp() {
        return certificatesCode;
    }

    public String get人员Name() {
        return illegalName;
    }

    public String get单位信息Text() {
        return dutyOrganization;
    }

    /**
     * The four role accessors map to fields as follows: 责任班长 to dutyMonitor, 责任组长 to
     * dutyGroupLeader, 安检班长 to checkMonitor and 责任主管 to dutyLeader.
     */
    public String get责任班长() {
        return dutyMonitor;
    }

    public String get责任组长() {
        return dutyGroupLeader;
    }

    public String get安检班长() {
        return checkMonitor;
    }

    public String get责任主管() {
        return dutyLeader;
    }



    public void set责任主管(String dutyLeader) {
        this.dutyLeader = dutyLeader;
    }

    public void set安检班长(String checkMonitor) {
        this.checkMonitor = checkMonitor;
    }

    public void set责任组长(String dutyGroupLeader) {
        this.dutyGroupLeader = dutyGroupLeader;
    }

    public void set责任班长(String dutyMonitor) {
        this.dutyMonitor = dutyMonitor;
    }

    public void set证件类型ID(String cardType) {
        this.cardType = cardType;
    }

    public void set证件类型Text(String cardTypeStr) {
        this.cardTypeStr = cardTypeStr;
    }

    public void set人员Emp(String certificatesCode) {
        this.certificatesCode = certificatesCode;
    }

    public void set人员Name(String illegalName) {
        this.illegalName = illegalName;
    }

    public void set单位信息Text(String dutyOrganization) {
        this.dutyOrganization = dutyOrganization;
    }

}
