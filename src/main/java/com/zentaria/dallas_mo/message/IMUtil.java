/*
 * Static helpers that open a one-to-one or group chat screen after posting that chat's record on
 * the default EventBus. The entry points look up a ChatUser in the database, reuse its stored
 * ChatRecord or create a new one, post it, and then hand off to the ChatUser overload, which picks
 * the screen type and how it is pushed. addMultiChat sets up a group chat the same way but opens
 * no screen.
 */
package com.zentaria.dallas_mo.message;

import android.os.Bundle;

import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.database.msgdatabase.DBQueryHelper;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.smack.SmackListenerManager;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.smack.SmackMultiChatManager;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smackx.muc.MultiUserChat;

public final class IMUtil {


    /**
     * cache status height of window
     */
    private static int sStatusBarHeight = 0;
    /**
     * cache keyboard height
     */
    private static int sKeyboardHeight = 0;
    /**
     * sp key
     */
    private final static String KEY_STORE_KEYBOARD_HEIGHT = "_key_store_keyboard_height";


    /**
     * The record is posted before the chat screen starts, and a new ChatRecord is built when the
     * database has none for this user's uuid.
     */
    public static void startChatFragment(DallasFragment frg, RosterEntry entry, String jid) {
        ChatUser chatUser = DBQueryHelper.queryChatUser(entry, jid);
        ChatRecord chatRecord = DBQueryHelper.queryChatRecord(chatUser.getUuid());
        if (chatRecord == null)
            chatRecord = new ChatRecord(chatUser);
        EventBus.getDefault().post(chatRecord);

        startChatFragment(frg, chatUser);
    }

    /**
     * Group users open MultiChatFragment and all other users open ChatFragment, with the ChatUser
     * passed as a parcelable under "ChatUser".
     */
    public static void startChatFragment(DallasFragment frg, ChatUser chatUser) {
        DallasFragment tempFrg;
        if (chatUser.isMulti()) {
            tempFrg = new MultiChatFragment();
        } else {
            tempFrg = new ChatFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("ChatUser", chatUser);
        tempFrg.setArguments(bundle);
        // Stores the friend's username in a static field on MsgHomeFragment as the chat opens.
        MsgHomeFragment.tempFriendUsername = chatUser.getFriendUsername();

        // With a parent fragment, the chat is pushed from the parent's delegate; otherwise it
        // replaces frg through startWithPop.
        if (frg.getParentFragments() != null) {
            frg.getParentFragments().getSupportDelegate().start(tempFrg);
        } else {
            frg.getSupportDelegate().startWithPop(tempFrg);
        }
    }

    public static void startMultiChatFragment(DallasFragment frg, MultiUserChat chat) {
        ChatUser chatUser = DBQueryHelper.queryChatUser(chat);
        ChatRecord chatRecord = DBQueryHelper.queryChatRecord(chatUser.getUuid());
        if (chatRecord == null)
            chatRecord = new ChatRecord(chatUser);
        EventBus.getDefault().post(chatRecord);

        startChatFragment(frg, chatUser);
    }


    /**
     * The group is registered for incoming messages and saved before its ChatUser and record are
     * looked up.
     */
    public static void addMultiChat(String jid) {
        MultiUserChat chat = SmackManager.getInstance().getMultiChat(jid);
        SmackListenerManager.addMultiChatMessageListener(chat);
        SmackMultiChatManager.saveMultiChat(chat);

        ChatUser chatUser = DBQueryHelper.queryChatUser(chat);
        ChatRecord chatRecord = DBQueryHelper.queryChatRecord(chatUser.getUuid());
        if (chatRecord == null)
            chatRecord = new ChatRecord(chatUser);
        EventBus.getDefault().post(chatRecord);
    }

}
