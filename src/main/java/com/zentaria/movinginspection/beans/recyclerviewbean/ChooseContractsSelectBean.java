/*
 * List entry that is either a header carrying headStr or an item wrapping one contract record.
 * isHeader reports which, and the constructor used fixes the kind unless setHead changes it later.
 */
package com.zentaria.movinginspection.beans.recyclerviewbean;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.zentaria.movinginspection.beans.moving_inspect.ContractsBean;

public class ChooseContractsSelectBean extends JSectionEntity {


    private boolean isHead = false;

    private String headStr;

    /**
     * Item constructor: isHead keeps its false default and headStr stays null.
     */
    public ChooseContractsSelectBean(ContractsBean.DataBean chooseContractsItemBeans) {
        this.chooseContractsItemBeans = chooseContractsItemBeans;
    }

    /**
     * Header constructor: the contract record stays null, so readers must check isHeader before
     * using getChooseContractsItemBeans.
     */
    public ChooseContractsSelectBean(boolean isHead, String headStr) {
        this.isHead = isHead;
        this.headStr = headStr;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public String getHeadStr() {
        return headStr;
    }

    public void setHeadStr(String headStr) {
        this.headStr = headStr;
    }

    /**
     * Returns the isHead flag, so calling setHead changes how the list treats this entry.
     */
    @Override
    public boolean isHeader() {
        return isHead;
    }

    public ContractsBean.DataBean getChooseContractsItemBeans() {
        return chooseContractsItemBeans;
    }

    public void setChooseContractsItemBeans(ContractsBean.DataBean chooseContractsItemBeans) {
        this.chooseContractsItemBeans = chooseContractsItemBeans;
    }

    private ContractsBean.DataBean chooseContractsItemBeans;
}
