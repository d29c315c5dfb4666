/*
 * Robolectric tests of a one-to-one chat between E1001 and Ravi (E1002): a text out and an answer
 * back with both stored, a chat that opens when the employee lookup lacks him, a failed send that
 * is reported, and a large photo re-encoded before sending. Every test opens the hub with
 * ChatUi.openHub and then Ravi's chat through raviFromTheContacts, which taps his contact row and
 * waits until the chat has its input field and adapter.
 */
package com.zentaria.dallas_mo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.DBHelper;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.standin.TestApp;

import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatTest {

    /** Opens Ravi's chat from the contacts and waits for its history and keyboard. */
    private static ChatFragment raviFromTheContacts(MainActivity main) {
        AppUi.tap(main.getWindow().getDecorView(), "Contacts");
        MsgContactsFragment contacts = ChatUi.tab(main, MsgContactsFragment.class);
        TestApp.waitFor(() -> ChatUi.texts(contacts).contains("Ravi Shankar"));
        ChatUi.tap(contacts, "Ravi Shankar");
        ChatFragment chat = AppUi.waitTop(main, ChatFragment.class);
        // The adapter is set once the history loads; typing or checking rows before both exist
        // would find nothing.
        TestApp.waitFor(() -> chat.getView().findViewById(R.id.et_chat_input) != null && chat.mAdapter != null);
        return chat;
    }

    /** A friend's chat opens from the contacts, a sent text reaches him, his answer shows, both are stored. */
    @Test
    public void textGoesToTheFriendAndHisAnswerShowsAndBothAreKept() throws Exception {
        MainActivity main = ChatUi.openHub();
        XMPPTCPConnection ravi = ChatUi.peer("E1002");
        final List<Message> got = new CopyOnWriteArrayList<>();
        // The listener goes on before the chat opens, so the chat Smack creates for E1001's first
        // incoming text gets its message listener in time.
        ChatManager.getInstanceFor(ravi).addChatListener(new ChatManagerListener() {
            @Override
            public void chatCreated(org.jivesoftware.smack.chat.Chat chat, boolean local) {
                chat.addMessageListener((c, m) -> got.add(m));
            }
        });
        try {
            ChatFragment chat = raviFromTheContacts(main);
            ((EditText) chat.getView().findViewById(R.id.et_chat_input)).setText("Meeting at [smile] three");
            chat.getView().findViewById(R.id.btn_chat_send).performClick();
            TestApp.waitFor(() -> got.size() == 1);
            // The body keeps the [smile] tag as typed; only the shown bubble replaces it, as the
            // next wait checks.
            assertEquals("Meeting at [smile] three", got.get(0).getBody());
            TestApp.waitFor(() -> ChatUi.texts(chat).contains("Meeting at \uD83D\uDE0A three"));

            ChatManager.getInstanceFor(ravi).createChat("e1001@im.corp.example").sendMessage("See you there");
            TestApp.waitFor(() -> ChatUi.texts(chat).contains("See you there"));
            // His text is copied as it shows, from the long-press menu.
            ((android.view.View) AppUi.find(chat.getView(), "See you there").getParent()).performLongClick();
            ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
            assertEquals("See you there", String.valueOf(((android.content.ClipboardManager)
                    main.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText()));
            // Ordering by datetime ascending puts E1001's text first and Ravi's answer second,
            // which the isMeSend check relies on.
            List<ChatMessage> kept = DBHelper.getInstance().getSQLiteDB().query(ChatMessage.class,
                    "meUsername=? AND friendUsername=?", new String[]{"e1001", "e1002"}, "datetime ASC");
            assertEquals(2, kept.size());
            assertTrue(kept.get(0).isMeSend() && !kept.get(1).isMeSend());
        } finally {
            ravi.disconnect();
        }
    }

    /** A friend whom the employee lookup doesn't know still gets the chat's history and keyboard. */
    @Test
    public void aFriendTheLookupDoesNotKnowStillGetsAChat() {
        MainActivity main = ChatUi.openHub();
        List<Object> employees = TestApp.standIn().data("addressbook").getJSONArray("employees");
        // The entry at index 1 leaves the address-book employees for this test only and goes back
        // at the same index in finally, since that data outlives the test.
        Object ravi = employees.remove(1);
        try {
            raviFromTheContacts(main);
        } finally {
            employees.add(1, ravi);
        }
    }

    /** A text that can't go, as when the connection has dropped, is not lost without a word. */
    @Test
    public void aTextThatCannotGoIsTold() {
        MainActivity main = ChatUi.openHub();
        ChatFragment chat = raviFromTheContacts(main);
        // The connection drops after the chat is open, so the send itself is what fails.
        SmackManager.getInstance().disconnect();
        ((EditText) chat.getView().findViewById(R.id.et_chat_input)).setText("Anyone there?");
        chat.getView().findViewById(R.id.btn_chat_send).performClick();
        TestApp.waitFor(() -> AppUi.toastIs("Not sent"));
    }

    /** A large photo goes to the friend re-encoded to at most 200 KB. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLargePhotoGoesAsAtMost200k() throws Exception {
        MainActivity main = ChatUi.openHub();
        raviFromTheContacts(main);
        // A 1200 by 1200 opaque image: red grows with the column, e.g. column 600 gives
        // 600*255/1200 = 127, green grows with the row, and blue is seeded noise from 0 to 63 that
        // keeps the quality-100 JPEG large and the same on every run.
        int n = 1200;
        int[] pixels = new int[n * n];
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | (i % n * 255 / n) << 16 | (i / n * 255 / n) << 8 | random.nextInt(64);
        }
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(pixels, n, n, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The crop callback hands the file over as a cropped picture, which sends it into the open
        // chat.
        CallbackManager.getInstance().getCallback(CallbackType.ON_CROP).executeCallback(Uri.fromFile(jpg));
        List<ChatMessage> sent = new CopyOnWriteArrayList<>();
        // addAll returns true only once the query finds a stored message of type 2, which ends the
        // wait.
        TestApp.waitFor(() -> sent.addAll(DBHelper.getInstance().getSQLiteDB().query(ChatMessage.class,
                "meUsername=? AND messageType=2", new String[]{"e1001"}, null)));
        // The content is Base64; the decoded byte count divided by 1024 is truncated, so 204,900
        // bytes gives 200 and passes.
        int kb = Base64.decode(sent.get(0).getContent(), Base64.DEFAULT).length / 1024;
        assertTrue(kb + " KB", kb <= 200);
    }
}
