/*
 * Holds the type-ahead result as strings plus the list of matching questions.
 */
package com.zentaria.dallas_mo.custom.bean;

import java.util.List;

/**
 * The "result" object of the type-ahead reply: the questions that match what is being typed.
 */
public class TypeaheadBean {

    /**
     * The capitalised field names are kept, and the getters and setters are named after them.
     */
    private String Msg;
    private String time;
    private String IsOK;
    /**
     * Null when nothing matches or the result carries no list.
     */
    private List<QuestionItemBean> list;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public List<QuestionItemBean> getList() {
        return list;
    }

    public void setList(List<QuestionItemBean> list) {
        this.list = list;
    }
}
