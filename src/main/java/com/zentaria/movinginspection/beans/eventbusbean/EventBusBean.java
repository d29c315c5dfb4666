package com.zentaria.movinginspection.beans.eventbusbean;

/**
 * An EventBus message: a code telling what happened and its data.
 */
public class EventBusBean {

    private final int code;
    private final Object data;

    public EventBusBean(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
