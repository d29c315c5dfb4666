package com.zentaria.dallas_mo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.standin.TestApp;

import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AddressBookTest {

    private static EnterpriseAddressBookFragment open(MainActivity main) {
        AppUi.tap(main.getWindow().getDecorView(), "Contacts");
        MsgContactsFragment contacts = ChatUi.tab(main, MsgContactsFragment.class);
        TestApp.waitFor(() -> ChatUi.texts(contacts).contains("Department Contacts"));
        ChatUi.tap(contacts, "Department Contacts");
        EnterpriseAddressBookFragment book = AppUi.waitTop(main, EnterpriseAddressBookFragment.class);
        TestApp.waitFor(() -> ChatUi.texts(book).contains("Application Development"));
        return book;
    }

    /** Runs the steps while the app's background work waits, then lets it finish; gives what crashed meanwhile. */
    private static List<Throwable> whileIoWaits(Runnable steps) {
        CountDownLatch go = new CountDownLatch(1);
        AtomicInteger held = new AtomicInteger();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        RxJavaHooks.setOnScheduleAction(a -> {
            held.incrementAndGet();
            return () -> {
                try {
                    go.await();
                    a.call();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                } finally {
                    held.decrementAndGet();
                }
            };
        });
        try {
            steps.run();
        } finally {
            RxJavaHooks.setOnScheduleAction(null);
            go.countDown();
            TestApp.waitFor(() -> held.get() == 0);
            TestApp.idle();
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        return crashes;
    }

    /** Taps the first button with this label shown: its dialog shows while the request is out, then closes. */
    private static void press(EnterpriseAddressBookFragment book, String label) {
        View v = AppUi.find(book.getView(), label);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        TestApp.waitFor(() -> !wait.isShowing());
    }

    /** The organisation tree by department; colleagues are asked to be friends from it, with a dialog while each request is out, and their rows drawn again offer Add no more; his profile page, once left, hears no more and takes no card. */
    @Test
    public void theTreeShowsTheDepartmentsPeopleAndAColleagueIsAdded() throws Exception {
        XMPPTCPConnection meena = ChatUi.peer("E1003");
        try {
            MainActivity main = ChatUi.openHub();
            EnterpriseAddressBookFragment book = open(main);
            assertTrue(ChatUi.texts(book).containsAll(java.util.Arrays.asList("Information Technology", "Human Resources", "Infrastructure")));
            ChatUi.tap(book, "Human Resources");
            TestApp.waitFor(() -> ChatUi.texts(book).contains("Recruitment") && ChatUi.texts(book).contains("Payroll"));
            ChatUi.tap(book, "Recruitment");
            TestApp.waitFor(() -> ChatUi.texts(book).contains("Meena Iyer") && ChatUi.texts(book).contains("Add"));
            // Her card comes after her page is left.
            assertEquals(Collections.emptyList(), whileIoWaits(() -> {
                ChatUi.tap(book, "Meena Iyer");
                AppUi.waitTop(main, MsgPerInfoFragment.class).getView().findViewById(R.id.btn_back).performClick();
                AppUi.waitTop(main, EnterpriseAddressBookFragment.class);
            }));
            // Runs after the page's listener, had that stayed, for the same presence.
            List<Presence> heard = new CopyOnWriteArrayList<>();
            SmackManager.getInstance().findFriendListener(p -> heard.add((Presence) p));
            press(book, "Add");
            TestApp.waitFor(() -> ChatUi.texts(book).contains("Applied"));
            TestApp.waitFor(() -> heard.stream().anyMatch(p -> p.getType() == Presence.Type.subscribed));
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .noneMatch(i -> "MsgPerInfoFragment".equals(i.getAction())));
            TestApp.waitFor(() -> Roster.getInstanceFor(meena).getEntry("e1001@im.corp.example") != null);
            TestApp.waitFor(() -> SmackManager.getInstance().getFriend("e1003") != null
                    && SmackManager.getInstance().getFriend("e1003").getType() == RosterPacket.ItemType.to);
            // A manager sits one level further down, under her title.
            ChatUi.tap(book, "Payroll");
            TestApp.waitFor(() -> ChatUi.texts(book).contains("Manager"));
            ChatUi.tap(book, "Manager");
            TestApp.waitFor(() -> ChatUi.texts(book).contains("Priya Nair"));
            press(book, "Add");
            assertFalse(ChatUi.texts(book).contains("Add"));
            // Their rows, drawn again when the groups close and open, offer Add no more.
            reopen(book);
            assertFalse(ChatUi.texts(book).contains("Add"));
        } finally {
            meena.disconnect();
        }
    }

    /** Closes and opens again the groups around Meena and Priya, so that their rows are drawn again. */
    private static void reopen(EnterpriseAddressBookFragment book) {
        for (String group : java.util.Arrays.asList("Recruitment", "Recruitment", "Payroll", "Payroll")) {
            ChatUi.tap(book, group);
        }
        TestApp.waitFor(() -> ChatUi.texts(book).contains("Meena Iyer") && ChatUi.texts(book).contains("Priya Nair"));
    }

    /** Requests from colleagues show Accept on their rows in the tree; once accepted, the rows drawn again offer it no more. */
    @Test
    public void requestsAreAcceptedFromTheTree() throws Exception {
        XMPPTCPConnection meena = ChatUi.peer("E1003");
        XMPPTCPConnection priya = ChatUi.peer("E1005");
        try {
            MainActivity main = ChatUi.openHub();
            Roster.getInstanceFor(meena).createEntry("e1001@im.corp.example", "Meena Iyer", null);
            Roster.getInstanceFor(priya).createEntry("e1001@im.corp.example", "Priya Nair", null);
            for (String id : java.util.Arrays.asList("e1003", "e1005")) {
                TestApp.waitFor(() -> SmackManager.getInstance().getFriend(id) != null
                        && SmackManager.getInstance().getFriend(id).getType() == RosterPacket.ItemType.from);
            }
            EnterpriseAddressBookFragment book = open(main);
            for (String group : java.util.Arrays.asList("Human Resources", "Recruitment", "Payroll", "Manager")) {
                TestApp.waitFor(() -> ChatUi.texts(book).contains(group));
                ChatUi.tap(book, group);
            }
            TestApp.waitFor(() -> Collections.frequency(ChatUi.texts(book), "Accept") == 2);
            press(book, "Accept");
            press(book, "Accept");
            reopen(book);
            assertFalse(ChatUi.texts(book).contains("Accept"));
        } finally {
            // They drop Asha and their requests go, so that the other cases find them to add.
            for (XMPPTCPConnection peer : java.util.Arrays.asList(meena, priya)) {
                Roster.getInstanceFor(peer).removeEntry(Roster.getInstanceFor(peer).getEntry("e1001@im.corp.example"));
            }
            TestApp.waitFor(() -> SmackManager.getInstance().getFriend("e1003").getType() == RosterPacket.ItemType.none
                    && SmackManager.getInstance().getFriend("e1005").getType() == RosterPacket.ItemType.none);
            TestApp.standIn().data("addressbook").getJSONArray("applies").clear();
            meena.disconnect();
            priya.disconnect();
        }
    }

    /** The company search finds a colleague by name, with his department and friend state; from her page she is asked to be a friend, not from the main thread. */
    @Test
    public void theSearchFindsAColleagueByName() {
        MainActivity main = ChatUi.openHub();
        EnterpriseAddressBookFragment book = open(main);
        ChatUi.tap(book, "Search");
        MsgSearchFragment search = AppUi.waitTop(main, MsgSearchFragment.class);
        EditText box = search.getView().findViewById(R.id.et_search);
        box.setText("priya");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> ChatUi.texts(search).contains("Priya Nair(HR)"));
        assertTrue(ChatUi.texts(search).contains("Add"));
        assertEquals(2, ChatUi.texts(search).size() - 2);
        ChatUi.tap(search, "Priya Nair(HR)");
        MsgPerInfoFragment page = AppUi.waitTop(main, MsgPerInfoFragment.class);
        List<Boolean> onMain = new CopyOnWriteArrayList<>();
        SmackManager.getInstance().getConnection().addPacketInterceptor(
                p -> onMain.add(Looper.getMainLooper().isCurrentThread()), new StanzaTypeFilter(RosterPacket.class));
        ChatUi.tap(page, "Add");
        TestApp.waitFor(() -> ChatUi.texts(page).contains("Applied"));
        assertEquals(Collections.singletonList(false), onMain);
        // A colleague added from the results offers Add no more when her row is drawn again.
        page.pop();
        box.setText("meena");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> ChatUi.texts(search).contains("Add") && !ChatUi.texts(search).contains("Priya Nair(HR)"));
        ChatUi.tap(search, "Add");
        TestApp.waitFor(() -> ChatUi.texts(search).contains("Applied"));
        ((RecyclerView) search.getView().findViewById(R.id.mrv_result)).getAdapter().notifyDataSetChanged();
        TestApp.idle();
        assertFalse(ChatUi.texts(search).contains("Add"));
    }
}
