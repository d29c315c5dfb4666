package com.zentaria.dallas_mo.message;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_mo.C2Ui;
import com.zentaria.dallas_mo.R;
import com.zentaria.standin.TestApp;

import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.packet.RosterPacket;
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
        try {
            MainActivity main = B2Ui.openHub();
            C2Ui.tap(main.getWindow().getDecorView(), "Contacts");
            MsgContactsFragment contacts = B2Ui.tab(main, MsgContactsFragment.class);
            TestApp.waitFor(() -> B2Ui.texts(contacts).contains("Ravi Shankar") && B2Ui.texts(contacts).contains("Kiran Das"));
            TestApp.waitFor(() -> B2Ui.texts(contacts).contains("[Online]") && B2Ui.texts(contacts).contains("[Offline]"));

            Roster.getInstanceFor(priya).createEntry("e1001@im.corp.example", "Asha Kumar", null);
            TestApp.waitFor(() -> TestApp.standIn().data("b2").getJSONArray("applies").toJSONString().contains("E1005"));
            contacts.refresh();
            TestApp.waitFor(() -> B2Ui.texts(contacts).contains("Priya Nair"));
            B2Ui.tap(contacts, "Priya Nair");
            NewFriendsFragment newFriends = C2Ui.waitTop(main, NewFriendsFragment.class);
            TestApp.waitFor(() -> B2Ui.texts(newFriends).contains("Priya Nair"));
            newFriends.getView().findViewById(R.id.rl_accept).performClick();
            ChatFragment chat = C2Ui.waitTop(main, ChatFragment.class);
            TestApp.waitFor(() -> B2Ui.texts(chat).contains(" You have added Priya Nair as your contacts. Start chatting ! "));
            // Smack hands a roster reload's answer to another thread than the roster pushes, so the
            // answer to the screen's reload at the accept may land after the push of "both"; reload.
            TestApp.waitFor(() -> SmackManager.getInstance().getAllFriends() != null
                    && SmackManager.getInstance().getFriend("e1005") != null
                    && SmackManager.getInstance().getFriend("e1005").getType() == RosterPacket.ItemType.both);
            TestApp.waitFor(() -> TestApp.standIn().data("b2").getJSONArray("applies").getJSONObject(0).getBooleanValue("Agreed"));
        } finally {
            ravi.disconnect();
            priya.disconnect();
        }
    }
}
