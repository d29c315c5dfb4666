package com.zentaria.movinginspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zentaria.movinginspection.atys.facecheck.AtyCheckFace2;
import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.movinginspection.beans.recyclerviewbean.MainIconItemBean;
import com.zentaria.movinginspection.fragment.inquire.QueryStaffFragment;
import com.zentaria.movinginspection.utils.GsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @After
    public void close() {
        MovingUi.closeAll();
    }

    /** An item that asks for the face check opens its page only once the check has passed. */
    @Test
    public void faceCheckGuardsAPage() {
        MovingUi.handOver();
        Intent data = new Intent().putExtra("Data", GsonUtils.ToJson(new MainIconItemBean("STAFF", "Y")));
        ActivityController<TwoMenuActivity> c = Robolectric.buildActivity(TwoMenuActivity.class, data).setup();
        TwoMenuActivity activity = c.get();
        Intent face = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AtyCheckFace2.class.getName(), face.getComponent().getClassName());
        assertNull(MovingUi.top(activity));
        shadowOf(activity).receiveResult(face, 200, null);
        MovingUi.waitFor(() -> MovingUi.top(activity) instanceof QueryStaffFragment);
    }

    /** Without a network the lookups say so instead of asking the server. */
    @Test
    public void noNetworkIsTold() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(off);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, off);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        TwoMenuActivity activity = MovingUi.open("EHS_PAPERS");
        ((android.widget.EditText) activity.findViewById(R.id.input_emp_content_et)).setText("E1001");
        MovingUi.click(activity, "Query");
        MovingUi.waitFor(() -> MovingUi.toasted("暂无网络,请联网后重试!"));
    }

    /** A query without results says there is no data. */
    @Test
    public void emptyResultIsTold() {
        TwoMenuActivity activity = MovingUi.open("SAFETY_PLATOON");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "安全排岗"));
        MovingUi.waitFor(() -> {
            activity.findViewById(R.id.address_tv).performClick();
            return MovingUi.pickerOffers("A区");
        });
        MovingUi.clickInDialog("Submit");
        ((android.widget.TextView) activity.findViewById(R.id.date_tv)).setText("2025/01/01");
        MovingUi.click(activity, "Query");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "暂无数据"));
    }
}
