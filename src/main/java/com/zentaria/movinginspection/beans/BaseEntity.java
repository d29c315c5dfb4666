/*
 * Holds a status code, a status message and a data string, all as text; only data has a setter, so
 * the other two can only be read here.
 */
package com.zentaria.movinginspection.beans;

public class BaseEntity {

    private String StatusCode;
    private String StatusMsg;
    private String data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getStatusMsg() {
        return StatusMsg;
    }

    public String getData() { return data; }

    public void setData(String data) {
        this.data = data;
    }
}
