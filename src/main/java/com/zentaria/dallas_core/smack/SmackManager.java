package com.zentaria.dallas_core.smack;

import com.zentaria.dallas_core.bean.msgbean.LoginResult;
import com.zentaria.dallas_core.bean.msgbean.User;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.msgutil.LoginHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.internal.tls.OkHostnameVerifier;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.jiveproperties.packet.JivePropertiesExtension;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jxmpp.util.XmppStringUtils;

/**
 * The one XMPP connection of the chat module: login, roster friends, presence listeners, vCards,
 * one-to-one chats and rooms. User names are lower-cased employee numbers; a name without "@"
 * gets the server's domain.
 */
public class SmackManager {
    /**
     * Host and XMPP domain of the chat server; rooms live on its conference service.
     */
    public static final String SERVER_IP = "im.corp.example";
    public static final int PORT = 5222;
    public static final String SERVER_NAME = "im.corp.example";
    public static final String CONFERENCE = "conference." + SERVER_NAME;
    /**
     * Message properties that carry the type ("0" text, "2" image, "3" voice) and the media.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_VOICE_TIME = "voiceTime";
    public static final String KEY_VOICE = "voice";

    private static SmackManager sInstance;
    private XMPPTCPConnection connection;

    private SmackManager() {
    }

    public static synchronized SmackManager getInstance() {
        if (sInstance == null) {
            sInstance = new SmackManager();
        }
        return sInstance;
    }

    public XMPPTCPConnection getConnection() {
        return connection;
    }

    /**
     * Connects and signs in, then starts the message and invitation listeners.
     */
    public synchronized LoginResult login(String username, String password) {
        try {
            if (connection != null && connection.isAuthenticated()
                    && username.equals(XmppStringUtils.parseLocalpart(connection.getUser()))) {
                return new LoginResult(LoginHelper.getUser(), true);
            }
            disconnect();
            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                    .setServiceName(SERVER_NAME)
                    .setHost(SERVER_IP)
                    .setPort(PORT)
                    .setResource("android")
                    .setHostnameVerifier(OkHostnameVerifier.INSTANCE)
                    .setSendPresence(true)
                    .build();
            connection = new XMPPTCPConnection(config);
            Roster roster = Roster.getInstanceFor(connection);
            // A request is approved at once; the requester then shows as "to" (applied) and
            // this side as "from" (to accept), until this side asks back (both).
            roster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);
            connection.connect();
            connection.login(username, password);
            User user = LoginHelper.getUser();
            user.setUsername(username);
            user.setPassword(password);
            SmackListenerManager.getInstance().init(connection);
            return new LoginResult(user, true);
        } catch (Exception e) {
            LogUtils.e("SmackManager", "login failure: " + e);
            disconnect();
            return new LoginResult(false, e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    public boolean logout() {
        return disconnect();
    }

    public synchronized boolean disconnect() {
        if (connection == null) {
            return false;
        }
        boolean connected = connection.isConnected();
        if (connected) {
            connection.disconnect();
        }
        connection = null;
        return connected;
    }

    /**
     * The bare JID of a user or room name: "a123" gives "a123@" + SERVER_NAME.
     */
    public String getFullJid(String name) {
        return name.contains("@") ? name : name.toLowerCase() + "@" + SERVER_NAME;
    }

    /**
     * The JID of a room by its name.
     */
    public String getChatJid(String roomName) {
        return roomName.contains("@") ? roomName : roomName + "@" + CONFERENCE;
    }

    public Chat createChat(String jid) {
        try {
            return ChatManager.getInstanceFor(connection).createChat(getFullJid(jid));
        } catch (Exception e) {
            LogUtils.e("SmackManager", "createChat failure: " + e);
            return null;
        }
    }

    /**
     * Sends a chat message. Type "0" is text, "2" an image in imageBase64, "3" a voice clip in
     * voiceBase64 lasting voiceTime seconds.
     */
    public void sendMessage(Chat chat, String body, String type, String imageBase64, String voiceTime, String voiceBase64)
            throws SmackException.NotConnectedException {
        chat.sendMessage(buildMessage(body, type, imageBase64, voiceTime, voiceBase64));
    }

    public void sendMessage(MultiUserChat chat, String body, String type, String imageBase64, String voiceTime, String voiceBase64)
            throws SmackException.NotConnectedException {
        Message message = buildMessage(body, type, imageBase64, voiceTime, voiceBase64);
        message.setTo(chat.getRoom());
        message.setType(Message.Type.groupchat);
        chat.sendMessage(message);
    }

    private Message buildMessage(String body, String type, String imageBase64, String voiceTime, String voiceBase64) {
        Message message = new Message();
        message.setBody(body);
        Map<String, Object> properties = new HashMap<>();
        properties.put(KEY_TYPE, type);
        if (imageBase64 != null) {
            properties.put(KEY_IMAGE, imageBase64);
        }
        if (voiceTime != null) {
            properties.put(KEY_VOICE_TIME, voiceTime);
        }
        if (voiceBase64 != null) {
            properties.put(KEY_VOICE, voiceBase64);
        }
        message.addExtension(new JivePropertiesExtension(properties));
        return message;
    }

    public Roster getRoster() {
        return Roster.getInstanceFor(connection);
    }

    /**
     * The roster friends, or null without a signed-in connection. Once loaded, the roster is kept
     * current by the server's pushes; a reload's answer could land after a newer push.
     */
    public Set<RosterEntry> getAllFriends() {
        if (connection == null || !connection.isAuthenticated()) {
            return null;
        }
        Roster roster = getRoster();
        try {
            if (!roster.isLoaded()) {
                roster.reloadAndWait();
            }
        } catch (Exception e) {
            LogUtils.e("SmackManager", "roster reload failure: " + e);
        }
        return roster.getEntries();
    }

    public RosterEntry getFriend(String user) {
        if (connection == null || user == null) {
            return null;
        }
        try {
            return getRoster().getEntry(getFullJid(user));
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isAvailable(String user) {
        try {
            return getRoster().getPresence(getFullJid(user)).isAvailable();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds the user to the roster and asks for its presence (a friend request).
     */
    public boolean addFriend(String user, String nickName, String[] groupNames) {
        try {
            getRoster().createEntry(getFullJid(user), nickName, groupNames);
            return true;
        } catch (Exception e) {
            LogUtils.e("SmackManager", "addFriend failure: " + e);
            return false;
        }
    }

    /**
     * Accepts the request of the user by approving it and asking back, so both become friends.
     */
    public boolean admitFriend(String user) {
        try {
            String jid = getFullJid(user);
            Presence subscribed = new Presence(Presence.Type.subscribed);
            subscribed.setTo(jid);
            connection.sendStanza(subscribed);
            Presence subscribe = new Presence(Presence.Type.subscribe);
            subscribe.setTo(jid);
            connection.sendStanza(subscribe);
            return true;
        } catch (Exception e) {
            LogUtils.e("SmackManager", "admitFriend failure: " + e);
            return false;
        }
    }

    /**
     * Hands every presence stanza to the listener, on the connection thread that applies the
     * roster pushes, so the roster already holds the pushes received before it.
     */
    public void findFriendListener(StanzaListener listener) {
        if (connection != null) {
            connection.addSyncStanzaListener(listener, StanzaTypeFilter.PRESENCE);
        }
    }

    public void removeStanzaListener(StanzaListener listener) {
        if (connection != null) {
            connection.removeSyncStanzaListener(listener);
        }
    }

    /**
     * The vCard of a user name, or null when the server has none.
     */
    public VCard getUserVCard(String user) {
        if (connection == null || !connection.isAuthenticated()) {
            return null;
        }
        try {
            return VCardManager.getInstanceFor(connection).loadVCard(getFullJid(user));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the picture as the signed-in user's vCard avatar and gives back the saved card.
     */
    public VCard setUserVCard(byte[] avatar) {
        try {
            VCardManager manager = VCardManager.getInstanceFor(connection);
            VCard vCard = manager.loadVCard();
            vCard.setAvatar(avatar);
            manager.saveVCard(vCard);
            return vCard;
        } catch (Exception e) {
            LogUtils.e("SmackManager", "setUserVCard failure: " + e);
            return null;
        }
    }

    /**
     * The room of this JID, joined under the signed-in user name.
     */
    public MultiUserChat getMultiChat(String jid) {
        try {
            MultiUserChat chat = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(getChatJid(jid));
            if (!chat.isJoined()) {
                chat.join(XmppStringUtils.parseLocalpart(connection.getUser()));
            }
            return chat;
        } catch (Exception e) {
            LogUtils.e("SmackManager", "getMultiChat failure: " + e);
            return null;
        }
    }

    /**
     * Nicknames of the people now in the room.
     */
    public List<String> getRoomMenbers(String jid) {
        List<String> members = new ArrayList<>();
        MultiUserChat chat = getMultiChat(jid);
        if (chat != null) {
            for (String occupant : chat.getOccupants()) {
                members.add(XmppStringUtils.parseResource(occupant));
            }
        }
        return members;
    }
}
