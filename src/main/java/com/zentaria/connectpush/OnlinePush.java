/*
 * Serializable bean for a push payload. fastjson maps the JSON keys TITLE and CONTENT onto their
 * fields through @JSONField; PushId has no annotation, so fastjson matches it through its accessor
 * names. OnlineService.notifyUser reads all three fields to build a notification.
 */
package com.zentaria.connectpush;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OnlinePush implements Serializable {
    @JSONField(name="TITLE")
    private String TITLE;
    @JSONField(name="CONTENT")
    private String CONTENT;

    private String PushId;

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getPushId() {
        return PushId;
    }

    public void setPushId(String pushId) {
        PushId = pushId;
    }
}
