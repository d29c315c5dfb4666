/*
 * Holds one chat bubble's data as plain fields. The three int codes take the values listed in the
 * class comment, and the strings hold the time, the content, the sender name and the avatar path.
 * Being Serializable, the whole object can be written through Java serialization.
 */
package com.zentaria.dallas_mo.custom.bean;

import java.io.Serializable;

/**
 * One bubble of the live chat. message_type 3 = text sent, 0 = text received, 2 = image received, 5 = image sent;
 * state 0 = sending, 1 = sent, 2 = failed; send_image_type 0 = from history, 1 = local file being sent.
 */
public class CustomServiceChatContent implements Serializable {

    /**
     * An int defaults to 0, so a bubble whose type is never set counts as text received.
     */
    private int message_type;
    /**
     * Also defaults to 0, which means sending until setState is called.
     */
    private int state;
    /**
     * Defaults to 0, from history, unless a local image being sent sets 1.
     */
    private int send_image_type;
    private String message_time;
    private String content;
    private String user_name;
    private String head_path;

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSend_image_type() {
        return send_image_type;
    }

    public void setSend_image_type(int send_image_type) {
        this.send_image_type = send_image_type;
    }

    public String getMessage_time() {
        return message_time;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_path() {
        return head_path;
    }

    public void setHead_path(String head_path) {
        this.head_path = head_path;
    }
}
