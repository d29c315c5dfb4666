/*
 * Robolectric tests of chat rules for the signed-in employee E1001: unread counting and history
 * deletion, a refused sign-in, sign-out on back, and where presences go after a rotation. Each
 * test goes through ChatUi.openHub, which disconnects the shared chat connection, resets the
 * EventBus default instance, deletes E1001's stored messages, records and users, signs in and
 * opens the message hub. Other employees are real XMPP connections from ChatUi.peer, and each test
 * disconnects them in its finally block so later tests start with no extra sessions.
 */
package com.zentaria.dallas_mo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.database.msgdatabase.DBHelper;
import com.zentaria.dallas_core.database.msgdatabase.DBQueryHelper;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.standin.TestApp;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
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
            // Marking "e1002" as the friend whose chat is open is what makes the zero unread count
            // below hold for Ravi's incoming message.
            MsgHomeFragment.tempFriendUsername = "e1002";
            ChatManager.getInstanceFor(ravi).createChat(asha).sendMessage("Are you there?");
            // The message arrives on the connection's thread, so the test waits for the record;
            // its key joins the two lower-case user names with E1001 first.
            TestApp.waitFor(() -> DBQueryHelper.queryChatRecord("e1001_e1002") != null);
            ChatRecord record = DBQueryHelper.queryChatRecord("e1001_e1002");
            assertEquals(0, record.getUnReadMessageCount());
            assertEquals("Are you there?", record.getLastMessage());

            // openHub leaves the hub on top, so the settings page is started on the hub's own
            // delegate.
            MessageBottomFragment hub = (MessageBottomFragment) TestApp.top(main);
            hub.getSupportDelegate().start(new MsgSettingFragment());
            MsgSettingFragment settings = AppUi.waitTop(main, MsgSettingFragment.class);
            settings.getView().findViewById(R.id.tv_delete_chat_records).performClick();
            // Idling runs the click's deletion and its toast before the checks.
            TestApp.idle();
            assertEquals("The chat record has been deleted !", ShadowToast.getTextOfLatestToast());
            assertNull(DBQueryHelper.queryChatRecord("e1001_e1002"));
            // The query filters on meUsername alone, so every stored message of E1001 must be
            // gone, not only those with Ravi.
            assertTrue(DBHelper.getInstance().getSQLiteDB().query(ChatMessage.class, "meUsername=?", new String[]{"e1001"}, null).isEmpty());
        } finally {
            ravi.disconnect();
        }
    }

    /** A wrong chat password is refused and leaves no roster; a non-friend gives no chat partner. */
    @Test
    public void aWrongPasswordIsRefusedAndStrangersAreNoFriends() {
        // As in ChatUi.peer, TestApp.standIn() is called before any connection is made.
        TestApp.standIn();
        SmackManager.getInstance().disconnect();
        assertTrue(!SmackManager.getInstance().login("e1001", "wrong").isSuccess());
        // A refused login leaves getAllFriends null rather than an empty list.
        assertNull(SmackManager.getInstance().getAllFriends());
        // The hub signs in properly again, so the friend lookups below run against a loaded
        // roster: E2000 is no friend, E1002 is.
        ChatUi.openHub();
        assertNull(SmackManager.getInstance().getFriend("E2000"));
        assertTrue(SmackManager.getInstance().getFriend("E1002") != null);
    }

    /** Back from the hub signs out of the chat away from the screen's thread, then closes the hub. */
    @Test
    public void backSignsOutOfTheChatAwayFromTheScreen() {
        MainActivity main = ChatUi.openHub();
        // The listener fires on whichever thread closes the connection, so the thread is kept in
        // an AtomicReference for the main thread to read.
        AtomicReference<Thread> closedOn = new AtomicReference<>();
        SmackManager.getInstance().getConnection().addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void connectionClosed() {
                closedOn.set(Thread.currentThread());
            }
        });
        main.onBackPressed();
        TestApp.waitFor(() -> !(TestApp.top(main) instanceof MessageBottomFragment));
        // Signing out also clears the manager's connection, so getConnection gives null
        // afterwards.
        assertNull(SmackManager.getInstance().getConnection());
        assertTrue(closedOn.get() != null && closedOn.get() != Looper.getMainLooper().getThread());
    }

    /** Whether Ravi's row on this contacts page has him online. */
    private static boolean raviOnline(MsgContactsFragment contacts) {
        // Before the contacts first load, mAdapter is null and the loop sees an empty list, so
        // Ravi counts as offline.
        for (ContactEntityAddress c : contacts.mAdapter == null ? Collections.<ContactEntityAddress>emptyList() : contacts.mAdapter.getSortedData()) {
            // Matching the "e1002@" prefix finds Ravi whatever domain or resource follows.
            if (c.getUser().startsWith("e1002@")) {
                return c.isAvailable();
            }
        }
        return false;
    }

    /** After a rotation, presences reach the shown hub and its contacts, no longer the closed ones. */
    @Test
    public void afterARotationTheClosedHubHearsNoPresences() throws Exception {
        XMPPTCPConnection ravi = ChatUi.peer("E1002");
        XMPPTCPConnection meena = ChatUi.peer("E1003");
        try {
            MainActivity main = ChatUi.openHub();
            MessageBottomFragment hub = (MessageBottomFragment) TestApp.top(main);
            MsgContactsFragment contacts = (MsgContactsFragment) hub.getChildFragmentManager().findFragmentByTag(MsgContactsFragment.class.getName());
            TestApp.waitFor(() -> raviOnline(contacts));
            // recreate builds a new MainActivity; the resumed one is searched for, and main stays
            // the choice if none is found.
            main.recreate();
            TestApp.idle();
            MainActivity now = main;
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                now = a instanceof MainActivity ? (MainActivity) a : now;
            }
            MessageBottomFragment shown = (MessageBottomFragment) TestApp.top(now);
            MsgContactsFragment shownContacts = (MsgContactsFragment) shown.getChildFragmentManager().findFragmentByTag(MsgContactsFragment.class.getName());
            // Meena asks to be a friend, and Ravi goes offline.
            Roster.getInstanceFor(meena).createEntry("e1001@im.corp.example", "Asha Kumar", null);
            // Meena's new roster entry sends a subscription request, which raises the shown hub's
            // count to one; Ravi must also be online there first so his going offline can be seen.
            TestApp.waitFor(() -> shown.newNum == 1 && raviOnline(shownContacts));
            ravi.disconnect();
            TestApp.waitFor(() -> !raviOnline(shownContacts));
            // A full second passes so that any late delivery to the closed hub would have landed
            // before its count and contacts are checked.
            long end = System.currentTimeMillis() + 1000;
            TestApp.waitFor(() -> System.currentTimeMillis() > end);
            assertEquals(0, hub.newNum);
            assertTrue(raviOnline(contacts));
        } finally {
            // Ravi is disconnected again here so that a failure before his earlier disconnect
            // still ends his session.
            ravi.disconnect();
            meena.disconnect();
        }
    }
}
