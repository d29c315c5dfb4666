/*
 * Holds one score-detail row built by the caller. It stores an id, a type name, a goal value, an
 * actual value that starts as the text 0, and reporter entries whose type comes from
 * GetTdkSorceDetailBean's innermost list.
 */
package com.zentaria.dallas_mo.ratingsystem.bean;

import java.io.Serializable;
import java.util.List;

public class TDKScoreDetailList implements Serializable {
    private String id;
    private  String typeName;
    private  String goalValue;
    /**
     * This starts as the text 0 rather than null, so a row made by either constructor reads zero
     * until setActualValue runs; the four-argument constructor does not set it.
     */
    private  String actualValue="0";
    private List<GetTdkSorceDetailBean.GetTdkSorceDetailItemBean.ListBean> listBeanList;

    /**
     * Stores the given list reference as is, so later changes made to that list show through this
     * row.
     */
    public TDKScoreDetailList(String id, String typeName, String goalValue, List<GetTdkSorceDetailBean.GetTdkSorceDetailItemBean.ListBean> listBeanList) {
        this.id = id;
        this.typeName = typeName;
        this.goalValue = goalValue;
        this.listBeanList = listBeanList;
    }

    /**
     * The no-argument form leaves every field except actualValue null.
     */
    public TDKScoreDetailList() {
    }

    public List<GetTdkSorceDetailBean.GetTdkSorceDetailItemBean.ListBean> getListBeanList() {
        return listBeanList;
    }

    public void setListBeanList(List<GetTdkSorceDetailBean.GetTdkSorceDetailItemBean.ListBean> listBeanList) {
        this.listBeanList = listBeanList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getGoalValue() {
        return goalValue;
    }

    public void setGoalValue(String goalValue) {
        this.goalValue = goalValue;
    }

    public String getActualValue() {
        return actualValue;
    }

    public void setActualValue(String actualValue) {
        this.actualValue = actualValue;
    }
}
