/*
 * Robolectric tests of the contacts page and of friend requests. The first shows friends with
 * their presence, takes Priya's request through New Friends into a new chat, and waits for her
 * approval, her contact row and the request flagged as agreed. The second replaces the handler of
 * "AppMessegeAddressBook-AddFriendApply" with one that answers null and checks that the hub stays
 * on top; the original handler goes back in finally.
 */
package com.zentaria.dallas_mo.message;

import static org.junit.Assert.assertTrue;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.standin.StandIn;
import com.zentaria.standin.TestApp;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PresenceTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactsTest {

    /** The friends with their presence; a colleague's request shows under New Friends and is accepted. */
    @Test
    public void friendsShowTheirPresenceAndARequestIsAccepted() throws Exception {
        XMPPTCPConnection ravi = ChatUi.peer("E1002");
        XMPPTCPConnection priya = ChatUi.peer("E1005");
        // Priya's phone answers Asha's request back when the test says so.
        Roster.getInstanceFor(priya).setSubscriptionMode(Roster.SubscriptionMode.manual);
        try {
            MainActivity main = ChatUi.openHub();
            AppUi.tap(main.getWindow().getDecorView(), "Contacts");
            MsgContactsFragment contacts = ChatUi.tab(main, MsgContactsFragment.class);
            TestApp.waitFor(() -> ChatUi.texts(contacts).contains("Ravi Shankar") && ChatUi.texts(contacts).contains("Kiran Das"));
            TestApp.waitFor(() -> ChatUi.texts(contacts).contains("[Online]") && ChatUi.texts(contacts).contains("[Offline]"));

            Roster.getInstanceFor(priya).createEntry("e1001@im.corp.example", "Asha Kumar", null);
            // Priya's request counts as recorded once her employee number appears in the
            // address-book applies.
            TestApp.waitFor(() -> TestApp.standIn().data("addressbook").getJSONArray("applies").toJSONString().contains("E1005"));
            // The page loads its requests when refreshed, so her row shows only after this.
            contacts.refresh();
            TestApp.waitFor(() -> ChatUi.texts(contacts).contains("Priya Nair"));
            ChatUi.tap(contacts, "Priya Nair");
            NewFriendsFragment newFriends = AppUi.waitTop(main, NewFriendsFragment.class);
            TestApp.waitFor(() -> ChatUi.texts(newFriends).contains("Priya Nair"));
            // The collector is made before the accept, so the subscription that accepting sends
            // back to Priya is caught.
            PacketCollector asked = priya.createPacketCollector(PresenceTypeFilter.SUBSCRIBE);
            // A different adapter object afterwards shows the list was rebuilt at the accept.
            Object before = contacts.mAdapter;
            newFriends.getView().findViewById(R.id.rl_accept).performClick();
            ChatFragment chat = AppUi.waitTop(main, ChatFragment.class);
            TestApp.waitFor(() -> ChatUi.texts(chat).contains(" You have added Priya Nair as your contacts. Start chatting ! "));
            // The list is rebuilt at the accept; then Priya approves, and back on the Contacts
            // list she is one of its rows.
            TestApp.waitFor(() -> contacts.mAdapter != before);
            // nextResultOrThrow fails the test if no subscription request reaches Priya within
            // Smack's reply timeout.
            asked.nextResultOrThrow();
            Presence approval = new Presence(Presence.Type.subscribed);
            approval.setTo("e1001@im.corp.example");
            priya.sendStanza(approval);
            chat.getView().findViewById(R.id.btn_back).performClick();
            // Her row counts only when it is the same contacts page on top and her name sits in
            // the tv_name view.
            TestApp.waitFor(() -> ChatUi.tab(main, MsgContactsFragment.class) == contacts
                    && AppUi.find(contacts.getView(), "Priya Nair") != null
                    && AppUi.find(contacts.getView(), "Priya Nair").getId() == R.id.tv_name);
            TestApp.waitFor(() -> TestApp.standIn().data("addressbook").getJSONArray("applies").getJSONObject(0).getBooleanValue("Agreed"));
        } finally {
            ravi.disconnect();
            priya.disconnect();
        }
    }

    /** A request whose recording the server answers with nothing leaves the hub open. */
    @Test
    public void anEmptyAnswerToARecordedRequestLeavesTheHub() throws Exception {
        StandIn.Func apply = TestApp.standIn().func("AppMessegeAddressBook-AddFriendApply");
        AtomicInteger asked = new AtomicInteger();
        // The replacement counts its calls and answers null, the empty answer under test.
        TestApp.standIn().func("AppMessegeAddressBook-AddFriendApply", r -> {
            asked.incrementAndGet();
            return null;
        });
        XMPPTCPConnection meena = ChatUi.peer("E1003");
        try {
            MainActivity main = ChatUi.openHub();
            Roster.getInstanceFor(meena).createEntry("e1001@im.corp.example", "Asha Kumar", null);
            TestApp.waitFor(() -> asked.get() > 0);
            // One more second gives any reaction to the empty answer time to happen before the hub
            // is checked.
            long end = System.currentTimeMillis() + 1000;
            TestApp.waitFor(() -> System.currentTimeMillis() > end);
            assertTrue(TestApp.top(main) instanceof MessageBottomFragment);
        } finally {
            TestApp.standIn().func("AppMessegeAddressBook-AddFriendApply", apply);
            meena.disconnect();
        }
    }
}
