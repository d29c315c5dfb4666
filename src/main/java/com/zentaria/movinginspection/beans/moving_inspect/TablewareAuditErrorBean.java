package com.zentaria.movinginspection.beans.moving_inspect;

/**
 * One exception row of the tableware audit: a category and how many pieces failed. It is sent
 * in the upload list and comes back in the draft as TablewareAuditOldBean.DataBean.ListBean, so
 * the field names match that bean.
 */
public class TablewareAuditErrorBean {

    private String 异常类别Code;
    private String 异常类别Name;
    private String 数量;
    private boolean selected;

    public TablewareAuditErrorBean(String 异常类别Code, String 异常类别Name, String 数量) {
        this.异常类别Code = 异常类别Code;
        this.异常类别Name = 异常类别Name;
        this.数量 = 数量;
    }

    public String get异常类别Code() {
        return 异常类别Code;
    }

    public String get异常类别Name() {
        return 异常类别Name;
    }

    public String get异常数量() {
        return 数量;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
