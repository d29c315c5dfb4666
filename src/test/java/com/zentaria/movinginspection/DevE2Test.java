package com.zentaria.movinginspection;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevE2Test {
    @Test
    public void explore() {
        TwoMenuActivity a = MovingUi.open("SEAL_INSPECTION");
        MovingUi.waitFor(() -> MovingUi.shows(a, "Patrol group A"));
        E2Ui.scanned(a, E2Ui.in(a, R.id.item_ll3, R.id.scan_iv), "A1 Gate 101");
        for (int i = 0; i < 20; i++) { MovingUi.waitFor(() -> true); try { Thread.sleep(100);} catch (Exception e) {} }
        RecyclerView rv = a.findViewById(R.id.rv_history_seal);
        System.out.println("RV count=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount() + " h=" + rv.getHeight()
            + " parentH=" + ((android.view.View) rv.getParent()).getHeight() + " vis=" + rv.getVisibility());
        RecyclerView rv2 = a.findViewById(R.id.rv_seal);
        System.out.println("RV2 count=" + rv2.getAdapter().getItemCount() + " children=" + rv2.getChildCount() + " h=" + rv2.getHeight());
        System.out.println("TEXTS " + TestApp.texts(a));
    }
}
