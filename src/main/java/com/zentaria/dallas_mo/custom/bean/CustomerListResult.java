/*
 * Holds the agent-list reply as plain fields: a status flag, the prompt text, a message and the
 * list of online agents.
 */
package com.zentaria.dallas_mo.custom.bean;

import java.util.List;

/**
 * The "ServiceListResult" reply: the agents online and the prompt shown above them.
 */
public class CustomerListResult {

    private String isOk;
    private String tips;
    private String msg;
    /**
     * Null when the reply carries no list, so check it before iterating.
     */
    private List<CustomerService> customerList;

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<CustomerService> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<CustomerService> customerList) {
        this.customerList = customerList;
    }
}
