/*
 * Message row for SQLiteDB, which turns each String, int and boolean field into a column and keys
 * rows on uuid. The two-argument constructor stamps a new message with its key and send time.
 * uuid, messageType, meSend and datetime have no setters, so after construction only the store's
 * reflection writes them.
 */
package com.zentaria.dallas_core.bean.msgbean;

import com.zentaria.dallas_core.util.msgutil.ChatTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * One chat message as kept in the local store. Image and voice content is the Base64 text.
 */
public class ChatMessage {
    private String uuid;
    private int messageType;
    private boolean meSend;
    private String content;
    private String datetime;
    private String meUsername;
    private String meNickname;
    private String friendUsername;
    private String friendNickname;
    private boolean read;
    private String voiceTime;
    private boolean multi;
    private boolean welcome;

    /**
     * Leaves every field unset; SQLiteDB.query needs it to create the bean before it copies the
     * columns in.
     */
    public ChatMessage() {
    }

    public ChatMessage(int messageType, boolean meSend) {
        // A random UUID per message, so two messages made in the same instant still get separate
        // rows rather than one replacing the other on save.
        this.uuid = UUID.randomUUID().toString();
        this.messageType = messageType;
        this.meSend = meSend;
        // Formatted with ChatTimeUtil.PATTERN in the device's default locale; DBQueryHelper orders
        // messages by this text, so the pattern must sort as text in time order.
        this.datetime = new SimpleDateFormat(ChatTimeUtil.PATTERN, Locale.getDefault()).format(new Date());
    }

    public String getUuid() {
        return uuid;
    }

    public int getMessageType() {
        return messageType;
    }

    public boolean isMeSend() {
        return meSend;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getMeUsername() {
        return meUsername;
    }

    public void setMeUsername(String meUsername) {
        this.meUsername = meUsername;
    }

    public String getMeNickname() {
        return meNickname;
    }

    public void setMeNickname(String meNickname) {
        this.meNickname = meNickname;
    }

    public String getFriendUsername() {
        return friendUsername;
    }

    public void setFriendUsername(String friendUsername) {
        this.friendUsername = friendUsername;
    }

    public String getFriendNickname() {
        return friendNickname;
    }

    public void setFriendNickname(String friendNickname) {
        this.friendNickname = friendNickname;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public boolean isWelcome() {
        return welcome;
    }

    public void setWelcome(boolean welcome) {
        this.welcome = welcome;
    }
}
