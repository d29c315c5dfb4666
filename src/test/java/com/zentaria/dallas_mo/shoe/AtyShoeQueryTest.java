/*
 * Checks the shoe locker screen opened from the menu of a signed-in MainActivity. It covers the
 * record shown to a user with a locker, that this record's text does not reach the system log, the
 * message shown to a user without one, and that a reply arriving after the screen closed is
 * dropped. The last test swaps the ShoeBox-GetShoeBoxBaseInfo handler of TestApp.standIn() for a
 * blocking wrapper and puts the saved handler back in its finally block.
 */
package com.zentaria.dallas_mo.shoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.standin.StandIn;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AtyShoeQueryTest {

    @Test
    public void myShoeLockerIsShown() {
        MainActivity main = AppUi.signedIn("E1001");
        View v = AppUi.openMenu(main, "Shoe locker", AtyShoeQuery.class).getView();
        assertEquals("Shoe Locker", ((TextView) v.findViewById(R.id.title)).getText().toString());
        RecyclerView list = v.findViewById(R.id.lv_shoe_query);
        // The list turns visible and gets its adapter only after the reply arrives, so both are
        // polled before layout and lookup.
        TestApp.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        AppUi.layout(v);
        assertNotNull(AppUi.find(list, "SB-A-014"));
        assertNotNull(AppUi.find(list, "Block A, ground floor"));
        assertNotNull(AppUi.find(list, "2025/12/31"));
    }

    /** The decrypted locker record is not written to the system log. */
    @Test
    public void myShoeLockerIsNotLogged() {
        MainActivity main = AppUi.signedIn("E1001");
        RecyclerView list = AppUi.openMenu(main, "Shoe locker", AtyShoeQuery.class).getView().findViewById(R.id.lv_shoe_query);
        TestApp.waitFor(() -> list.getAdapter() != null);
        // Every log entry Robolectric captured is searched for the locker number; the entry's own
        // message is the failure text, so a failing run shows the offending line.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("SB-A-014"));
        }
    }

    @Test
    public void withoutALockerTheScreenSaysSo() {
        MainActivity main = AppUi.signedIn("E1004");
        View v = AppUi.openMenu(main, "Shoe locker", AtyShoeQuery.class).getView();
        TextView none = v.findViewById(R.id.tv_shoe_query_show_nomessage);
        // User E1004 has no locker, so the message view turns visible and the list stays gone.
        TestApp.waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("No shoe locker found", none.getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.lv_shoe_query).getVisibility());
    }

    /** A reply that comes after the user has left the screen is dropped, with no crash. */
    @Test
    public void aReplyAfterLeavingIsDropped() throws Exception {
        StandIn.Func boxes = TestApp.standIn().func("ShoeBox-GetShoeBoxBaseInfo");
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch go = new CountDownLatch(1);
        // The wrapper signals asked, then blocks until go opens (at most 20 seconds) before
        // answering with the saved handler's reply. Because the test thread waits on asked while
        // the wrapper blocks, the request must be handled on another thread.
        TestApp.standIn().func("ShoeBox-GetShoeBoxBaseInfo", r -> {
            asked.countDown();
            go.await(20, TimeUnit.SECONDS);
            return boxes.call(r);
        });
        try {
            MainActivity main = AppUi.signedIn("E1004");
            AtyShoeQuery shoe = AppUi.openMenu(main, "Shoe locker", AtyShoeQuery.class);
            assertTrue(asked.await(20, TimeUnit.SECONDS));
            // The test goes back while the request is held; the fragment counts as gone once
            // getActivity returns null, and only then is the reply released.
            shoe.getView().findViewById(R.id.btn_back).performClick();
            TestApp.waitFor(() -> shoe.getActivity() == null);
            go.countDown();
            // About a second of idling in 50 ms steps gives the released reply time to arrive and
            // any callback it posts time to run on the main looper.
            for (int i = 0; i < 20; i++) {
                TestApp.idle();
                Thread.sleep(50);
            }
            assertFalse(TestApp.top(main) instanceof AtyShoeQuery);
        } finally {
            // Restores the original handler even when the test fails, so later requests get normal
            // replies.
            TestApp.standIn().func("ShoeBox-GetShoeBoxBaseInfo", boxes);
        }
    }
}
