/*
 * Holds the evaluation and leave-message result as four strings, with no checks.
 */
package com.zentaria.dallas_mo.custom.bean;

/**
 * The "result" object of the evaluation and leave-message replies; status "0" means success.
 */
public class IdeaResult {

    private String message;
    private String data;
    /**
     * Compared as text, so success means the string "0" and not a number.
     */
    private String status;
    private String time;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
