/*
 * Conversation-list row stored by SQLiteDB. When built from a ChatUser it takes that partner's
 * uuid as its key, so saving a record again for the same partner replaces the earlier row instead
 * of adding one. The last message, its time, the unread count and friendAvatar come only through
 * their setters.
 */
package com.zentaria.dallas_core.bean.msgbean;

/**
 * One row of the conversation list: the partner, the last message, its time and the unread count.
 * It shares the uuid of its ChatUser.
 */
public class ChatRecord {
    private String uuid;
    private String meUsername;
    private String meNickname;
    private String friendUsername;
    private String friendNickname;
    private String friendAvatar;
    private String chatJid;
    private boolean multi;
    private String lastMessage;
    /**
     * Text, sorted descending as text by DBQueryHelper.queryChatRecords.
     */
    private String chatTime;
    private int unReadMessageCount;

    /**
     * Lets SQLiteDB.query create the bean before filling its fields from the columns.
     */
    public ChatRecord() {
    }

    public ChatRecord(ChatUser chatUser) {
        this.uuid = chatUser.getUuid();
        this.meUsername = chatUser.getMeUsername();
        this.meNickname = chatUser.getMeNickname();
        this.friendUsername = chatUser.getFriendUsername();
        this.friendNickname = chatUser.getFriendNickname();
        this.chatJid = chatUser.getChatJid();
        this.multi = chatUser.isMulti();
    }

    /**
     * The partner of this row, to open its chat.
     */
    public ChatUser toChatUser() {
        // The new ChatUser recomputes its uuid from the user names and multi. For example, "e100"
        // and "e200" with multi false give "e100_e200", which matches this record's uuid when the
        // record was built from such a ChatUser.
        return new ChatUser(meUsername, meNickname, friendUsername, friendNickname, chatJid, multi);
    }

    public String getUuid() {
        return uuid;
    }

    public String getMeUsername() {
        return meUsername;
    }

    public String getFriendUsername() {
        return friendUsername;
    }

    public String getFriendNickname() {
        return friendNickname;
    }

    public String getFriendAvatar() {
        return friendAvatar;
    }

    public void setFriendAvatar(String friendAvatar) {
        this.friendAvatar = friendAvatar;
    }

    public boolean isMulti() {
        return multi;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }
}
