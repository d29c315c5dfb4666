/*
 * Holds the FAQ and feedback result as strings plus a list of questions.
 */
package com.zentaria.dallas_mo.custom.bean;

import java.util.List;

/**
 * The "result" object of the FAQ and feedback replies; status "0" means success.
 */
public class QuestionBean {

    private String message;
    private String data;
    /**
     * Text status; "0" marks success, as the class comment says.
     */
    private String status;
    private String time;
    /**
     * Null when the result has no list; each element pairs a question with its solution id.
     */
    private List<QuestionItemBean> list;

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

    public List<QuestionItemBean> getList() {
        return list;
    }

    public void setList(List<QuestionItemBean> list) {
        this.list = list;
    }
}
