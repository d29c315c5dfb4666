/*
 * Holds one agent's name, type and count as strings, exactly as received.
 */
package com.zentaria.dallas_mo.custom.bean;

/**
 * One online customer-service agent of the agent list.
 */
public class CustomerService {

    private String service_name;
    private String service_type;
    /**
     * Kept as text, so it must be converted before any arithmetic or numeric comparison.
     */
    private String count;

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
