/*
 * Drives group chat end to end with a second XMPP session as the peer. The peer joins a multi-user
 * room and invites the app's user, and the test waits until the room shows in the conversation
 * list and has two occupants. It then opens the room, types and sends a message, and checks that
 * the peer's listener gets it from the app user's room address. Last, it sends from the peer and
 * waits for that text on screen. The peer connection is closed in finally, so a failed wait does
 * not leave it open.
 */
package com.zentaria.dallas_mo.message;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.standin.TestApp;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GroupChatTest {

    /** An invitation joins the room, which shows in the list; the room's messages go both ways. */
    @Test
    public void invitedRoomShowsAndItsMessagesGoBothWays() throws Exception {
        MainActivity main = ChatUi.openHub();
        XMPPTCPConnection ravi = ChatUi.peer("E1002");
        try {
            MultiUserChat room = MultiUserChatManager.getInstanceFor(ravi).getMultiUserChat("line3@conference.im.corp.example");
            room.join("e1002");
            // A copy-on-write list, because the room listener adds to it on Smack's delivery
            // thread while the waits below read it on the test thread.
            final List<Message> got = new CopyOnWriteArrayList<>();
            // The listener is registered before the invite, so no reply from the app can arrive
            // before it is in place.
            room.addMessageListener(m -> got.add(m));
            room.invite("e1001@im.corp.example", "Line 3 team");
            MsgHomeFragment home = ChatUi.tab(main, MsgHomeFragment.class);
            TestApp.waitFor(() -> ChatUi.texts(home).contains("line3"));
            // Two occupants shows that the app has joined the room, not just listed the
            // invitation. A send made before that could miss the room.
            TestApp.waitFor(() -> room.getOccupantsCount() == 2);

            ChatUi.tap(home, "line3");
            MultiChatFragment chat = AppUi.waitTop(main, MultiChatFragment.class);
            // The adapter is set only once the chat screen has set itself up, so typing any
            // earlier could race that setup.
            TestApp.waitFor(() -> chat.mAdapter != null);
            ((EditText) chat.getView().findViewById(R.id.et_chat_input)).setText("Shift starts at six");
            chat.getView().findViewById(R.id.btn_chat_send).performClick();
            TestApp.waitFor(() -> got.stream().anyMatch(m -> "Shift starts at six".equals(m.getBody())));
            // A room sender's address is the room plus the sender's nickname, so this also checks
            // that the app joined as e1001.
            assertEquals("line3@conference.im.corp.example/e1001",
                    got.stream().filter(m -> "Shift starts at six".equals(m.getBody())).findFirst().get().getFrom());

            room.sendMessage("Bring the checklist");
            TestApp.waitFor(() -> ChatUi.texts(chat).contains("Bring the checklist"));
        } finally {
            ravi.disconnect();
        }
    }
}
