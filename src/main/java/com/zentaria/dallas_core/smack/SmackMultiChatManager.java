/*
 * Records group chat rooms in the local SQLite store and re-attaches a message listener to each
 * saved room of the signed-in user. saveMultiChat writes the row that DBQueryHelper builds from a
 * room. joinSavedMultiChats reads back rows whose meUsername is the current user and whose multi
 * column is 1, and wires each one up through SmackManager and SmackListenerManager.
 */
package com.zentaria.dallas_core.smack;

import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.database.msgdatabase.DBHelper;
import com.zentaria.dallas_core.database.msgdatabase.DBQueryHelper;
import com.zentaria.dallas_core.util.msgutil.LoginHelper;

import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * The rooms the signed-in user belongs to, kept in the local message store and joined again at
 * every login.
 */
public class SmackMultiChatManager {

    public static void saveMultiChat(MultiUserChat chat) {
        // A null room is ignored, so nothing is written.
        if (chat != null) {
            DBHelper.getInstance().getSQLiteDB().save(DBQueryHelper.queryChatUser(chat));
        }
    }

    public static void joinSavedMultiChats() {
        // LoginHelper.getUser() must already return the signed-in user. Its username scopes the
        // query, so rows saved under other usernames are skipped.
        String me = LoginHelper.getUser().getUsername();
        for (ChatUser room : DBHelper.getInstance().getSQLiteDB().query(ChatUser.class,
                "meUsername=? AND multi=1", new String[]{me}, null)) {
            // Each room is looked up in SmackManager by its stored JID before the listener is
            // attached.
            SmackListenerManager.addMultiChatMessageListener(SmackManager.getInstance().getMultiChat(room.getChatJid()));
        }
    }
}
