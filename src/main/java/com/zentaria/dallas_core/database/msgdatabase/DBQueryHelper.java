/*
 * Look-ups in the shared SQLiteDB for the chat screens. The partner look-ups build a ChatUser
 * first so its derived uuid can find an existing row; the roster form saves a missing one and the
 * room form does not. Both of these and queryChatRecords need a signed-in user from LoginHelper.
 */
package com.zentaria.dallas_core.database.msgdatabase;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.bean.msgbean.User;
import com.zentaria.dallas_core.util.msgutil.LoginHelper;

import java.util.List;

import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jxmpp.util.XmppStringUtils;

/**
 * Look-ups in the local message store for the signed-in user.
 */
public class DBQueryHelper {

    /**
     * The chat partner for a roster friend shown under this nickname, stored on first use.
     */
    public static ChatUser queryChatUser(RosterEntry entry, String nickname) {
        User me = LoginHelper.getUser();
        String friend = XmppStringUtils.parseLocalpart(entry.getUser());
        ChatUser chatUser = new ChatUser(me.getUsername(), me.getNickname(), friend,
                nickname == null ? friend : nickname, entry.getUser(), false);
        // A stored row wins, so a nickname passed now does not replace one saved earlier.
        List<ChatUser> stored = db().query(ChatUser.class, "uuid=?", new String[]{chatUser.getUuid()}, null);
        if (stored.size() > 0) {
            return stored.get(0);
        }
        db().save(chatUser);
        return chatUser;
    }

    /**
     * The chat partner for a room, named by the room's name.
     */
    public static ChatUser queryChatUser(MultiUserChat chat) {
        User me = LoginHelper.getUser();
        String room = XmppStringUtils.parseLocalpart(chat.getRoom());
        ChatUser chatUser = new ChatUser(me.getUsername(), me.getNickname(), room, room, chat.getRoom(), true);
        List<ChatUser> stored = db().query(ChatUser.class, "uuid=?", new String[]{chatUser.getUuid()}, null);
        // A room not yet stored comes back unsaved, unlike a roster friend.
        return stored.size() > 0 ? stored.get(0) : chatUser;
    }

    public static ChatRecord queryChatRecord(String uuid) {
        List<ChatRecord> list = db().query(ChatRecord.class, "uuid=?", new String[]{uuid}, null);
        // Null when no record has this uuid.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * The conversations of the signed-in user, latest first.
     */
    public static List<ChatRecord> queryChatRecords() {
        return db().query(ChatRecord.class, "meUsername=?", new String[]{LoginHelper.getUser().getUsername()}, "chatTime DESC");
    }

    /**
     * The messages of one conversation, oldest first.
     */
    public static List<ChatMessage> queryChatMessage(ChatUser chatUser) {
        // multi is matched as "1" or "0", the INTEGER values SQLiteDB writes for booleans.
        return db().query(ChatMessage.class, "meUsername=? AND friendUsername=? AND multi=?",
                new String[]{chatUser.getMeUsername(), chatUser.getFriendUsername(), chatUser.isMulti() ? "1" : "0"},
                "datetime ASC");
    }

    /**
     * Fetched through DBHelper's single instance on each call, so all look-ups share one store.
     */
    private static SQLiteDB db() {
        return DBHelper.getInstance().getSQLiteDB();
    }
}
