/*
 * Conversation partner that SQLiteDB stores keyed by uuid and that screens pass to each other as a
 * Parcelable. The full constructor derives uuid from both user names and multi; the other two
 * constructors serve the store's reflection and unparcelling.
 */
package com.zentaria.dallas_core.bean.msgbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One conversation partner of the signed-in user: a friend, or a room when multi is set. The uuid
 * keys it in the local message store.
 */
public class ChatUser implements Parcelable {
    private String uuid;
    private String meUsername;
    private String meNickname;
    private String friendUsername;
    private String friendNickname;
    private String chatJid;
    private boolean multi;

    public ChatUser() {
    }

    public ChatUser(String meUsername, String meNickname, String friendUsername, String friendNickname, String chatJid, boolean multi) {
        this.meUsername = meUsername;
        this.meNickname = meNickname;
        this.friendUsername = friendUsername;
        this.friendNickname = friendNickname;
        this.chatJid = chatJid;
        this.multi = multi;
        // For example, me "e100" and friend "e200" give "e100_e200", or "e100_e200_multi" for a
        // room, so a friend and a room with the same local name keep separate rows; the nicknames
        // play no part.
        this.uuid = meUsername + "_" + friendUsername + (multi ? "_multi" : "");
    }

    /**
     * Reads in the exact order writeToParcel writes: uuid, meUsername, meNickname, friendUsername,
     * friendNickname, chatJid, then multi. Reordering one side alone shifts every later field.
     */
    protected ChatUser(Parcel in) {
        uuid = in.readString();
        meUsername = in.readString();
        meNickname = in.readString();
        friendUsername = in.readString();
        friendNickname = in.readString();
        chatJid = in.readString();
        multi = in.readByte() != 0;
    }

    public static final Creator<ChatUser> CREATOR = new Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            return new ChatUser(in);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(meUsername);
        dest.writeString(meNickname);
        dest.writeString(friendUsername);
        dest.writeString(friendNickname);
        dest.writeString(chatJid);
        // One byte, 1 or 0.
        dest.writeByte((byte) (multi ? 1 : 0));
    }

    public String getUuid() {
        return uuid;
    }

    public String getMeUsername() {
        return meUsername;
    }

    public String getMeNickname() {
        return meNickname;
    }

    public String getFriendUsername() {
        return friendUsername;
    }

    public String getFriendNickname() {
        return friendNickname;
    }

    /**
     * The nickname is not part of uuid, so changing it keeps the same row key.
     */
    public void setFriendNickname(String friendNickname) {
        this.friendNickname = friendNickname;
    }

    public String getChatJid() {
        return chatJid;
    }

    public boolean isMulti() {
        return multi;
    }
}
