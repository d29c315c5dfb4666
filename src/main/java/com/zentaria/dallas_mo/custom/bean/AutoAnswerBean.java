/*
 * Holds one related question's id, text and source. It is Serializable because AutoAnswerResult,
 * also Serializable, keeps a list of these, and serializing that list needs each element to be
 * serializable.
 */
package com.zentaria.dallas_mo.custom.bean;

/**
 * One related question offered under a chatbot answer.
 */
public class AutoAnswerBean implements java.io.Serializable {

    private String id;
    private String content;
    private String source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
