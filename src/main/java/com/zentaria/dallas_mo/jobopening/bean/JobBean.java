/*
 * Serializable bean for one job opening, with every value held as a string. JobOpenDetailFrg reads
 * it to fill its detail screen. Several fields are joined into display lines there. Two groups,
 * the require group and the actual group, are styled by character ranges computed from the lengths
 * of their parts.
 */
package com.zentaria.dallas_mo.jobopening.bean;

import java.io.Serializable;

public class JobBean implements Serializable {

    private String Id;
    /**
     * TitleCode is shown as the job title on the detail screen.
     */
    private String TitleCode;
    /**
     * ProjectCode, DeptCode and ShiftType each become a tag, which is made visible only when its
     * value is non-empty.
     */
    private String ProjectCode;
    private String DeptCode;
    private String ShiftType;
    /**
     * Require, RequireStr and RequireInfo form the two-line require text: Require then RequireStr
     * on the first line, and RequireInfo on the second. Require and RequireStr must be non-null
     * there, because their lengths give the span bounds.
     */
    private String Require;
    private String RequireStr;
    /**
     * Actural, ActuralStr and ActuralInfo are joined in the same layout for the actual text, where
     * only Actural is enlarged and all of the text is grey.
     */
    private String Actural;
    private String ActuralStr;
    private String RequireInfo;
    private String ActuralInfo;
    /**
     * RemainingDay is shown as it is, without parsing.
     */
    private String RemainingDay;
    /**
     * RegularPay and OtPay are shown wrapped in braces and joined by "、", e.g. "{15、22}".
     */
    private String RegularPay;
    private String OtPay;
    /**
     * HourMakeupPay and OtMakeupPay form the salary line, joined by "、" with no braces.
     */
    private String HourMakeupPay;
    private String OtMakeupPay;
    /**
     * Each title and body pair here is set straight into its own pair of text views.
     */
    private String TequirementsTitle;
    private String Tequirements;
    private String JobDescriptionTitle;
    private String JobDescriptions;
    private String IsApply;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitleCode() {
        return TitleCode;
    }

    public void setTitleCode(String titleCode) {
        TitleCode = titleCode;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public String getDeptCode() {
        return DeptCode;
    }

    public void setDeptCode(String deptCode) {
        DeptCode = deptCode;
    }

    public String getShiftType() {
        return ShiftType;
    }

    public void setShiftType(String shiftType) {
        ShiftType = shiftType;
    }

    public String getRequire() {
        return Require;
    }

    public void setRequire(String require) {
        Require = require;
    }

    public String getRequireStr() {
        return RequireStr;
    }

    public void setRequireStr(String requireStr) {
        RequireStr = requireStr;
    }

    public String getActural() {
        return Actural;
    }

    public void setActural(String actural) {
        Actural = actural;
    }

    public String getActuralStr() {
        return ActuralStr;
    }

    public void setActuralStr(String acturalStr) {
        ActuralStr = acturalStr;
    }

    public String getRequireInfo() {
        return RequireInfo;
    }

    public void setRequireInfo(String requireInfo) {
        RequireInfo = requireInfo;
    }

    public String getActuralInfo() {
        return ActuralInfo;
    }

    public void setActuralInfo(String acturalInfo) {
        ActuralInfo = acturalInfo;
    }

    public String getRemainingDay() {
        return RemainingDay;
    }

    public void setRemainingDay(String remainingDay) {
        RemainingDay = remainingDay;
    }

    public String getHourMakeupPay() {
        return HourMakeupPay;
    }

    public void setHourMakeupPay(String hourMakeupPay) {
        HourMakeupPay = hourMakeupPay;
    }

    public String getOtMakeupPay() {
        return OtMakeupPay;
    }

    public void setOtMakeupPay(String otMakeupPay) {
        OtMakeupPay = otMakeupPay;
    }

    public String getRegularPay() {
        return RegularPay;
    }

    public void setRegularPay(String regularPay) {
        RegularPay = regularPay;
    }

    public String getOtPay() {
        return OtPay;
    }

    public void setOtPay(String otPay) {
        OtPay = otPay;
    }

    public String getTequirementsTitle() {
        return TequirementsTitle;
    }

    public void setTequirementsTitle(String tequirementsTitle) {
        TequirementsTitle = tequirementsTitle;
    }

    public String getTequirements() {
        return Tequirements;
    }

    public void setTequirements(String tequirements) {
        Tequirements = tequirements;
    }

    public String getJobDescriptionTitle() {
        return JobDescriptionTitle;
    }

    public void setJobDescriptionTitle(String jobDescriptionTitle) {
        JobDescriptionTitle = jobDescriptionTitle;
    }

    public String getJobDescriptions() {
        return JobDescriptions;
    }

    public void setJobDescriptions(String jobDescriptions) {
        JobDescriptions = jobDescriptions;
    }

    public String getIsApply() {
        return IsApply;
    }

    public void setIsApply(String isApply) {
        IsApply = isApply;
    }
}
