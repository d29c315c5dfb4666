/*
 * Connects XMPP traffic to the app's store and EventBus. init() registers chatListener and the
 * invitation listener on a connection and rejoins saved rooms. Rooms get the static
 * multiChatListener through addMultiChatMessageListener. Both message paths reduce a Message to a
 * peer or room name plus a display name and call receive(), which picks the content by the type
 * property, saves a ChatMessage and posts it. destroy() removes only the connection-level
 * listeners.
 */
package com.zentaria.dallas_core.smack;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.User;
import com.zentaria.dallas_core.database.msgdatabase.DBHelper;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.msgutil.LoginHelper;
import com.zentaria.dallas_core.util.msgutil.MessageType;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.util.XmppStringUtils;

/**
 * Turns incoming chat and room messages into ChatMessages, in the order they arrive: each is
 * saved to the local message store and posted on EventBus. A room invitation is posted as its MultiUserChat, for the chat
 * list to join it.
 */
public class SmackListenerManager {
    private static SmackListenerManager sInstance;
    /**
     * Set by init and cleared by destroy; chatListener reads it for the roster lookup.
     */
    private XMPPConnection connection;

    private final StanzaListener chatListener = new StanzaListener() {
        @Override
        public void processPacket(Stanza packet) {
            Message message = (Message) packet;
            if (message.getBody() == null) {
                return;
            }
            // From "a123@host/android" the local part "a123" becomes the friend name, and also the
            // nickname when the roster has none.
            String friend = XmppStringUtils.parseLocalpart(message.getFrom());
            String nickname = friend;
            // Roster entries are keyed by bare JID, so the resource is stripped before the lookup.
            RosterEntry entry = Roster.getInstanceFor(connection).getEntry(XmppStringUtils.parseBareJid(message.getFrom()));
            if (entry != null && entry.getName() != null) {
                nickname = entry.getName();
            }
            receive(message, friend, nickname, false);
        }
    };

    private final InvitationListener invitationListener = new InvitationListener() {
        @Override
        public void invitationReceived(XMPPConnection conn, MultiUserChat room, String inviter, String reason,
                                       String password, Message message) {
            EventBus.getDefault().post(room);
        }
    };

    /**
     * Static, so one object serves every room, and addMultiChatMessageListener can remove it by
     * identity before adding it.
     */
    private static final MessageListener multiChatListener = new MessageListener() {
        @Override
        public void processMessage(Message message) {
            String sender = XmppStringUtils.parseResource(message.getFrom());
            if (message.getBody() == null || sender.length() == 0) {
                return;
            }
            // The room sends our own messages back; they are already stored.
            if (sender.equalsIgnoreCase(LoginHelper.getUser().getUsername())) {
                return;
            }
            // The room's local part, "team" above, is stored as the friend name, so room messages
            // group under the room.
            String room = XmppStringUtils.parseLocalpart(message.getFrom());
            receive(message, room, sender, true);
        }
    };

    public static synchronized SmackListenerManager getInstance() {
        if (sInstance == null) {
            sInstance = new SmackListenerManager();
        }
        return sInstance;
    }

    /**
     * Starts listening on a newly signed-in connection and joins the rooms saved before.
     */
    public void init(XMPPConnection connection) {
        this.connection = connection;
        // A sync listener is invoked in stanza order on the connection's thread, which keeps the
        // saves in arrival order.
        connection.addSyncStanzaListener(chatListener, MessageTypeFilter.NORMAL_OR_CHAT);
        MultiUserChatManager.getInstanceFor(connection).addInvitationListener(invitationListener);
        SmackMultiChatManager.joinSavedMultiChats();
    }

    /**
     * A second call finds connection null and does nothing; listeners added to rooms stay in
     * place.
     */
    public void destroy() {
        if (connection != null) {
            connection.removeSyncStanzaListener(chatListener);
            MultiUserChatManager.getInstanceFor(connection).removeInvitationListener(invitationListener);
            connection = null;
        }
    }

    public static void addMultiChatMessageListener(MultiUserChat chat) {
        if (chat != null) {
            // Removing first keeps a repeated call for the same room from adding a second
            // listener, which would save and post each message twice.
            chat.removeMessageListener(multiChatListener);
            chat.addMessageListener(multiChatListener);
        }
    }

    /**
     * Type "2" takes its content from the image property and "3" from the voice property. Any
     * other or missing type keeps the body as text, and a missing property leaves the content
     * null.
     */
    private static void receive(Message message, String friendUsername, String friendNickname, boolean multi) {
        Object type = JivePropertiesManager.getProperty(message, SmackManager.KEY_TYPE);
        int messageType = MessageType.MESSAGE_TYPE_TEXT.value();
        String content = message.getBody();
        if ("2".equals(type)) {
            messageType = MessageType.MESSAGE_TYPE_IMAGE.value();
            content = (String) JivePropertiesManager.getProperty(message, SmackManager.KEY_IMAGE);
        } else if ("3".equals(type)) {
            messageType = MessageType.MESSAGE_TYPE_VOICE.value();
            content = (String) JivePropertiesManager.getProperty(message, SmackManager.KEY_VOICE);
        }
        User me = LoginHelper.getUser();
        ChatMessage chatMessage = new ChatMessage(messageType, false);
        chatMessage.setMeUsername(me.getUsername());
        chatMessage.setMeNickname(me.getNickname());
        chatMessage.setFriendUsername(friendUsername);
        chatMessage.setFriendNickname(friendNickname);
        chatMessage.setContent(content);
        chatMessage.setVoiceTime((String) JivePropertiesManager.getProperty(message, SmackManager.KEY_VOICE_TIME));
        chatMessage.setMulti(multi);
        // A failed save is only logged; the EventBus post below still happens.
        try {
            DBHelper.getInstance().getSQLiteDB().save(chatMessage);
        } catch (Exception e) {
            LogUtils.e("SmackListenerManager", "save message failure: " + e);
        }
        EventBus.getDefault().post(chatMessage);
    }
}
