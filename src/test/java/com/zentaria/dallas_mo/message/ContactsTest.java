package com.zentaria.dallas_mo.message;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.C2Ui;
import com.zentaria.dallas_mo.R;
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

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactsTest {

    /** Job 4: the friends with their presence; a colleague's request shows under New Friends and is accepted. */
    @Test
    public void friendsShowTheirPresenceAndARequestIsAccepted() throws Exception {
        XMPPTCPConnection ravi = B2Ui.peer("E1002");
        XMPPTCPConnection priya = B2Ui.peer("E1005");
        // Priya's phone answers Asha's request back when the test says so.
        Roster.getInstanceFor(priya).setSubscriptionMode(Roster.SubscriptionMode.manual);
        try {
            MainActivity main = B2Ui.openHub();
            C2Ui.tap(main.getWindow().getDecorView(), "Contacts");
            MsgContactsFragment contacts = B2Ui.tab(main, MsgContactsFragment.class);
            TestApp.waitFor(() -> B2Ui.texts(contacts).contains("Ravi Shankar") && B2Ui.texts(contacts).contains("Kiran Das"));
            TestApp.waitFor(() -> B2Ui.texts(contacts).contains("[Online]") && B2Ui.texts(contacts).contains("[Offline]"));

            Roster.getInstanceFor(priya).createEntry("e1001@im.corp.example", "Asha Kumar", null);
            TestApp.waitFor(() -> TestApp.standIn().data("addressbook").getJSONArray("applies").toJSONString().contains("E1005"));
            contacts.refresh();
            TestApp.waitFor(() -> B2Ui.texts(contacts).contains("Priya Nair"));
            B2Ui.tap(contacts, "Priya Nair");
            NewFriendsFragment newFriends = C2Ui.waitTop(main, NewFriendsFragment.class);
            TestApp.waitFor(() -> B2Ui.texts(newFriends).contains("Priya Nair"));
            PacketCollector asked = priya.createPacketCollector(PresenceTypeFilter.SUBSCRIBE);
            Object before = contacts.mAdapter;
            newFriends.getView().findViewById(R.id.rl_accept).performClick();
            ChatFragment chat = C2Ui.waitTop(main, ChatFragment.class);
            TestApp.waitFor(() -> B2Ui.texts(chat).contains(" You have added Priya Nair as your contacts. Start chatting ! "));
            // The list is rebuilt at the accept; then Priya approves, and back on the Contacts
            // list she is one of its rows.
            TestApp.waitFor(() -> contacts.mAdapter != before);
            asked.nextResultOrThrow();
            Presence approval = new Presence(Presence.Type.subscribed);
            approval.setTo("e1001@im.corp.example");
            priya.sendStanza(approval);
            chat.getView().findViewById(R.id.btn_back).performClick();
            TestApp.waitFor(() -> B2Ui.tab(main, MsgContactsFragment.class) == contacts
                    && C2Ui.find(contacts.getView(), "Priya Nair") != null
                    && C2Ui.find(contacts.getView(), "Priya Nair").getId() == R.id.tv_name);
            TestApp.waitFor(() -> TestApp.standIn().data("addressbook").getJSONArray("applies").getJSONObject(0).getBooleanValue("Agreed"));
        } finally {
            ravi.disconnect();
            priya.disconnect();
        }
    }
}
