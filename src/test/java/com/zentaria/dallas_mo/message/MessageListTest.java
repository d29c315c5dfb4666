/*
 * Checks that one-to-one messages from a peer XMPP session appear in the conversation list with
 * the peer's display name and an unread count. The wait is on the second message's text, so both
 * messages have been processed before the asserts read the list. The peer connection is closed in
 * finally, whatever the outcome.
 */
package com.zentaria.dallas_mo.message;

import static org.junit.Assert.assertTrue;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.standin.TestApp;

import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageListTest {

    /** A friend's message shows in the conversation list with its unread count. */
    @Test
    public void receivedMessageShowsInTheListWithItsUnreadCount() throws Exception {
        MainActivity main = ChatUi.openHub();
        XMPPTCPConnection ravi = ChatUi.peer("E1002");
        try {
            // To the phone's session, as a chat goes once it is answered.
            String asha = SmackManager.getInstance().getConnection().getUser();
            // Each createChat call opens a separate chat object, yet both messages reach the same
            // conversation row.
            ChatManager.getInstanceFor(ravi).createChat(asha).sendMessage("Lunch at noon?");
            ChatManager.getInstanceFor(ravi).createChat(asha).sendMessage("In the canteen");
            MsgHomeFragment home = ChatUi.tab(main, MsgHomeFragment.class);
            TestApp.waitFor(() -> ChatUi.texts(home).contains("In the canteen"));
            assertTrue(ChatUi.texts(home).toString(), ChatUi.texts(home).contains("Ravi Shankar"));
            // Two messages sent gives an unread count of 2, shown as a text of its own. Each
            // assert prints the whole text list when it fails.
            assertTrue(ChatUi.texts(home).toString(), ChatUi.texts(home).contains("2"));
        } finally {
            ravi.disconnect();
        }
    }
}
