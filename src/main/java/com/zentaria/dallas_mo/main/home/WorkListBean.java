/*
 * Holds one work section as its title text, its value text and its list of item beans. The list is
 * not created here, so it is null until set.
 */
package com.zentaria.dallas_mo.main.home;

import java.io.Serializable;
import java.util.List;

/**
 * The contract work section of a day: its title and value, and its items.
 */
public class WorkListBean implements Serializable {
    private String Title;
    /**
     * Text, not a number, so it is shown as received.
     */
    private String TitleValue;
    private List<WorkItemBean> list;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getTitleValue() {
        return TitleValue;
    }

    public void setTitleValue(String titleValue) {
        this.TitleValue = titleValue;
    }

    public List<WorkItemBean> getList() {
        return list;
    }

    public void setList(List<WorkItemBean> list) {
        this.list = list;
    }
}
