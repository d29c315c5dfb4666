/*
 * Checks three page rules of the module under Robolectric. A face check must pass before a guarded
 * page opens. Lookups report a missing network instead of querying. The employee search checks its
 * input before asking the server. Each test opens its page through MovingUi, drives it by views
 * and button labels, and waits on toasts or on the top fragment; close runs after every test.
 */
package com.zentaria.movinginspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.zentaria.movinginspection.atys.facecheck.AtyCheckFace2;
import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.movinginspection.beans.recyclerviewbean.MainIconItemBean;
import com.zentaria.movinginspection.fragment.inquire.QueryStaffFragment;
import com.zentaria.movinginspection.utils.GsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Runs after each test, including a failing one, so pages left open by one test are not still
     * open in the next.
     */
    @After
    public void close() {
        MovingUi.closeAll();
    }

    /**
     * Builds a menu item's launch intent: a bean with this key and validation flag is turned into
     * JSON and put under the "Data" extra, which is how TwoMenuActivity is started here.
     */
    private static Intent item(String key, String validation) {
        return new Intent().putExtra("Data", GsonUtils.ToJson(new MainIconItemBean(key, validation)));
    }

    /** An item that asks for the face check opens its page only once the check has passed. */
    @Test
    public void faceCheckGuardsAPage() {
        MovingUi.signIn();
        // Passing "Y" as the second bean value is the case that asks for the face check before the
        // STAFF page.
        TwoMenuActivity activity = MovingUi.start(TwoMenuActivity.class, item("STAFF", "Y"));
        // The one-element array lets the lambda below store the captured intent, since a lambda
        // may only use effectively final locals.
        ShadowActivity.IntentForResult[] face = new ShadowActivity.IntentForResult[1];
        MovingUi.waitFor(() -> (face[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(AtyCheckFace2.class.getName(), face[0].intent.getComponent().getClassName());
        // Before any result comes back no fragment is on top, so the guarded page has not opened
        // early.
        assertNull(MovingUi.top(activity));
        // Hands the face page's intent back with result code 200, which this test treats as a
        // passed check; the staff query fragment is then expected on top.
        shadowOf(activity).receiveResult(face[0].intent, 200, null);
        MovingUi.waitFor(() -> MovingUi.top(activity) instanceof QueryStaffFragment);
    }

    /** Without a network the lookups say so instead of asking the server. */
    @Test
    public void noNetworkIsTold() {
        TwoMenuActivity activity = MovingUi.open("EHS_PAPERS");
        // Waits for the input field so the page is fully built before connectivity is changed
        // under it.
        MovingUi.waitFor(() -> activity.findViewById(R.id.input_emp_content_et) != null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        // Clears every known network, then marks the active network, Wi-Fi and mobile as
        // disconnected, so whichever of these the page asks about reports no connection.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(off);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, off);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        ((EditText) activity.findViewById(R.id.input_emp_content_et)).setText("E1001");
        // The number is already entered, so the missing network is the only thing left to stop the
        // query, and the toast below reports it.
        MovingUi.click(activity, "Query");
        MovingUi.waitFor(() -> MovingUi.toasted("暂无网络,请联网后重试!"));
    }

    /**
     * The employee search checks what is typed before asking the server: a number or a name of
     * two characters or more, and for the ID card a valid number (a lower-case check letter too).
     */
    @Test
    public void employeeSearchChecksTheInput() {
        TwoMenuActivity activity = MovingUi.open("CONTACTS");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "员工信息查询"));
        // An empty field is refused first, with the toast asking for the badge number.
        MovingUi.click(activity, "查询");
        MovingUi.waitFor(() -> MovingUi.toasted("請輸入厂牌号"));
        ((EditText) activity.findViewById(R.id.input_text_content_et)).setText("a");
        MovingUi.click(activity, "查询");
        MovingUi.waitFor(() -> MovingUi.toasted("請輸入正确的姓名"));
        // Switches the search type to ID card through the picker and its Confirm button; the
        // number then goes into a different field.
        activity.findViewById(R.id.selected2_content_tv).performClick();
        MovingUi.choose("身份证");
        MovingUi.clickInDialog("Confirm");
        EditText number = activity.findViewById(R.id.input_emp_content_et);
        // The page's own check refuses this eighteen-digit number, so no request is made.
        number.setText("110105194912310021");
        MovingUi.click(activity, "查询");
        MovingUi.waitFor(() -> MovingUi.toasted("請輸入正确的身份证号"));
        // The same number with a lower-case check letter passes the check and reaches the server;
        // the reply quotes it with an upper-case X, and the test waits for that reply.
        number.setText("11010519491231002x");
        MovingUi.click(activity, "查询");
        MovingUi.waitFor(() -> MovingUi.toasted("No employee 11010519491231002X"));
        long keyboard = System.currentTimeMillis() + 400;
        MovingUi.waitFor(() -> System.currentTimeMillis() > keyboard); // the page's delayed keyboard call, before it closes
    }
}
