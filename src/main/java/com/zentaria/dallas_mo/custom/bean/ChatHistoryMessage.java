/*
 * Carries the history reply as plain fields: a status flag, a history value, a message text and
 * the list of earlier messages. Each HistoryMessage holds one message's text, time and sender. The
 * getters and setters only read and write these fields, so nothing is checked or filled in, and a
 * field the reply lacks stays null.
 */
package com.zentaria.dallas_mo.custom.bean;

import java.util.List;

/**
 * The "OnlineHistoryResult" reply: the earlier messages between the user and the agents.
 */
public class ChatHistoryMessage {

    private String IsOK;
    private String history;
    private String msg;
    /**
     * Null until set, for example when the reply carries no list, so callers must check it before
     * iterating.
     */
    private List<HistoryMessage> messageList;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<HistoryMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<HistoryMessage> messageList) {
        this.messageList = messageList;
    }

    /**
     * One message of the live-chat history.
     */
    public static class HistoryMessage {
        private String content;
        /**
         * Kept as the text it arrived in; nothing here parses it into a time.
         */
        private String date;
        private String user;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
