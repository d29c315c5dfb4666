package com.zentaria.dallas_mo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.database.msgdatabase.DBHelper;
import com.zentaria.dallas_core.database.msgdatabase.DBQueryHelper;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.standin.TestApp;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatRulesTest {

    /** Messages of the chat now open are not counted unread; the settings' delete clears the user's history. */
    @Test
    public void theOpenChatCountsNoUnreadAndDeletingClearsTheHistory() throws Exception {
        MainActivity main = ChatUi.openHub();
        XMPPTCPConnection ravi = ChatUi.peer("E1002");
        try {
            String asha = SmackManager.getInstance().getConnection().getUser();
            MsgHomeFragment.tempFriendUsername = "e1002";
            ChatManager.getInstanceFor(ravi).createChat(asha).sendMessage("Are you there?");
            TestApp.waitFor(() -> DBQueryHelper.queryChatRecord("e1001_e1002") != null);
            ChatRecord record = DBQueryHelper.queryChatRecord("e1001_e1002");
            assertEquals(0, record.getUnReadMessageCount());
            assertEquals("Are you there?", record.getLastMessage());

            MessageBottomFragment hub = (MessageBottomFragment) TestApp.top(main);
            hub.getSupportDelegate().start(new MsgSettingFragment());
            MsgSettingFragment settings = AppUi.waitTop(main, MsgSettingFragment.class);
            settings.getView().findViewById(R.id.tv_delete_chat_records).performClick();
            TestApp.idle();
            assertEquals("The chat record has been deleted !", ShadowToast.getTextOfLatestToast());
            assertNull(DBQueryHelper.queryChatRecord("e1001_e1002"));
            assertTrue(DBHelper.getInstance().getSQLiteDB().query(ChatMessage.class, "meUsername=?", new String[]{"e1001"}, null).isEmpty());
        } finally {
            ravi.disconnect();
        }
    }

    /** A wrong chat password is refused and leaves no roster; a non-friend gives no chat partner. */
    @Test
    public void aWrongPasswordIsRefusedAndStrangersAreNoFriends() {
        TestApp.standIn();
        SmackManager.getInstance().disconnect();
        assertTrue(!SmackManager.getInstance().login("e1001", "wrong").isSuccess());
        assertNull(SmackManager.getInstance().getAllFriends());
        ChatUi.openHub();
        assertNull(SmackManager.getInstance().getFriend("E2000"));
        assertTrue(SmackManager.getInstance().getFriend("E1002") != null);
    }

    /** Back from the hub signs out of the chat away from the screen's thread, then closes the hub. */
    @Test
    public void backSignsOutOfTheChatAwayFromTheScreen() {
        MainActivity main = ChatUi.openHub();
        AtomicReference<Thread> closedOn = new AtomicReference<>();
        SmackManager.getInstance().getConnection().addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void connectionClosed() {
                closedOn.set(Thread.currentThread());
            }
        });
        main.onBackPressed();
        TestApp.waitFor(() -> !(TestApp.top(main) instanceof MessageBottomFragment));
        assertNull(SmackManager.getInstance().getConnection());
        assertTrue(closedOn.get() != null && closedOn.get() != Looper.getMainLooper().getThread());
    }
}
