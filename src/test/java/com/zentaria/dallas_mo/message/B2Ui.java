package com.zentaria.dallas_mo.message;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.bean.msgbean.User;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.util.msgutil.LoginHelper;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.standin.TestApp;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper of part B2: the message hub opened as the workstation menu opens it, another
 * employee's chat client, and the shown screens of the hub.
 */
public final class B2Ui {

    /**
     * Opens the message hub for E1001 with what his sign-in stores (employee number, name, chat
     * user), as his workstation entry does.
     */
    public static MainActivity openHub() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        SmackManager.getInstance().disconnect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = TestApp.launch();
        DallasPreference.setEmpNo("E1001");
        DallasPreference.setEmpName("Asha Kumar");
        User user = new User();
        user.setUsername("e1001");
        user.setNickname("Asha Kumar");
        LoginHelper.saveUser(user);
        ((DallasFragment) TestApp.top(main)).getSupportDelegate().extraTransaction()
                .startDontHideSelf(new MessageFragment());
        TestApp.waitFor(() -> tab(main, MsgHomeFragment.class) != null);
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
        String user = empNo.toLowerCase();
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName(SmackManager.SERVER_NAME).setHost(SmackManager.SERVER_IP).setPort(SmackManager.PORT)
                .setUsernameAndPassword(user, user).setResource("peer")
                .setHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE).build());
        connection.connect();
        connection.login();
        return connection;
    }

    /** Texts of the views under a fragment. */
    public static List<String> texts(Fragment f) {
        List<String> out = new ArrayList<>();
        collect(f.getView(), out);
        return out;
    }

    private static void collect(android.view.View v, List<String> out) {
        if (v == null || v.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
