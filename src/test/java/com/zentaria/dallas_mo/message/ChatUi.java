package com.zentaria.dallas_mo.message;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.database.msgdatabase.DBHelper;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.standin.TestApp;
import com.zentaria.standin.XmppStandIn;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Test helper of the chat: the message hub opened as the workstation menu opens it, another
 * employee's chat client, and the shown screens of the hub.
 */
public final class ChatUi {

    /** Signs in as E1001 and opens the message hub from its workstation entry. */
    public static MainActivity openHub() {
        SmackManager.getInstance().disconnect();
        // The screens of earlier tests of this JVM are never destroyed and stay subscribed.
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The store and the chat connection are the process's: earlier tests of this JVM leave theirs.
        for (Class<?> table : new Class<?>[]{ChatMessage.class, ChatRecord.class, ChatUser.class}) {
            DBHelper.getInstance().getSQLiteDB().delete(table, "meUsername=?", new String[]{"e1001"});
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TestApp.standIn();
        // The server lets go of the session of an earlier test, so messages reach this one.
        TestApp.waitFor(() -> XmppStandIn.sessions("e1001") == 0);
        MainActivity main = AppUi.signedIn("E1001");
        AppUi.openMenu(main, "Message", MessageBottomFragment.class);
        TestApp.waitFor(() -> tab(main, MsgHomeFragment.class) != null);
        // The contacts page loads at once too; its replies must land while this chat session lives.
        TestApp.waitFor(() -> {
            for (Fragment f : TestApp.top(main).getChildFragmentManager().getFragments()) {
                if (f instanceof MsgContactsFragment && ((MsgContactsFragment) f).mAdapter != null) {
                    return true;
                }
            }
            return false;
        });
        return main;
    }

    /** The shown child page of the hub's tabs of that class. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        Fragment top = TestApp.top(main);
        if (!(top instanceof MessageBottomFragment)) {
            return null;
        }
        for (Fragment f : top.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return (T) f;
            }
        }
        return null;
    }

    /** Another employee signed in to the chat server, as his phone would be. */
    public static XMPPTCPConnection peer(String empNo) throws Exception {
        TestApp.standIn();
        String user = empNo.toLowerCase();
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName(SmackManager.SERVER_NAME).setHost(SmackManager.SERVER_IP).setPort(SmackManager.PORT)
                .setUsernameAndPassword(user, user).setResource("peer")
                .setHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE).build());
        connection.connect();
        connection.login();
        return connection;
    }

    /** Taps the shown text view with this text, or the row or cell around it that takes taps. */
    public static void tap(Fragment f, String text) {
        android.view.View v = AppUi.find(f.getView(), text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing to tap at " + text + " in " + texts(f));
        }
        v.performClick();
        TestApp.idle();
    }

    /** Texts of the views under a fragment. */
    public static List<String> texts(Fragment f) {
        return TestApp.texts(f.getView());
    }
}
