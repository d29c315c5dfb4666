package com.zentaria.dallas_mo.custom.bean;

import java.io.Serializable;

/**
 * One frequently asked question: its text and the id of its solution. Posted on EventBus from the FAQ list to the chatbot.
 */
public class QuestionItemBean implements Serializable {

    private String question;
    private String solutionId;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSolutionId() {
        return solutionId;
    }

    public void setSolutionId(String solutionId) {
        this.solutionId = solutionId;
    }
}
