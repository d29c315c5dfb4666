/*
 * Mutable row of nine string fields with Chinese identifiers, plus a boolean selected flag; every
 * field has a getter and a setter that store and return the value unchanged.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

/**
 * One audited dish of the main-ingredient audit.
 */
public class MaterAuditItemBean {

    /**
     * The string fields match those of MaterialAuditOldBean.DataBean.ListBean name for name, so a
     * stored row can be copied here field by field, though neither class has a method that does
     * it.
     */
    private String 菜名;
    private String 售价;
    private String BOM主料;
    private String BOM配料;
    private String 实际主料;
    private String 实际配料;
    private String 份数;
    /**
     * 达标率 is held as a string, so any numeric use must parse it first.
     */
    private String 达标率;
    private String 稽核结果;
    /**
     * selected defaults to false and is the only non-string field.
     */
    private boolean selected;

    public String get菜名() {
        return 菜名;
    }

    public void set菜名(String 菜名) {
        this.菜名 = 菜名;
    }

    public String get售价() {
        return 售价;
    }

    public void set售价(String 售价) {
        this.售价 = 售价;
    }

    public String getBOM主料() {
        return BOM主料;
    }

    public void setBOM主料(String BOM主料) {
        this.BOM主料 = BOM主料;
    }

    public String getBOM配料() {
        return BOM配料;
    }

    public void setBOM配料(String BOM配料) {
        this.BOM配料 = BOM配料;
    }

    public String get实际主料() {
        return 实际主料;
    }

    public void set实际主料(String 实际主料) {
        this.实际主料 = 实际主料;
    }

    public String get实际配料() {
        return 实际配料;
    }

    public void set实际配料(String 实际配料) {
        this.实际配料 = 实际配料;
    }

    public String get份数() {
        return 份数;
    }

    public void set份数(String 份数) {
        this.份数 = 份数;
    }

    public String get达标率() {
        return 达标率;
    }

    public void set达标率(String 达标率) {
        this.达标率 = 达标率;
    }

    public String get稽核结果() {
        return 稽核结果;
    }

    public void set稽核结果(String 稽核结果) {
        this.稽核结果 = 稽核结果;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
