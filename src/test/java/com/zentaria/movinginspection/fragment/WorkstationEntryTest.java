/*
 * Walks from the app's main activity into the module. A signed-in user taps a workstation menu
 * entry, and the test checks the started intent and the stored user number. TwoMenuActivity is
 * then built from that same intent and must show the form's title, its first type and a name.
 */
package com.zentaria.movinginspection.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.movinginspection.MovingUi;
import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.publics.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** From the app's start: a signed-in user opens a form of the module from the workstation. */
@RunWith(RobolectricTestRunner.class)
public class WorkstationEntryTest {

    @Test
    public void workstationOpensTheForm() {
        MainActivity main = AppUi.signedIn("E1001");
        AppUi.tapMenu(main, "Water, power, gas exception");
        // Robolectric records the started intent without launching it, so the form is built from
        // this intent below.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TwoMenuActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("E1001", SPUtils.getUserEmpNo());
        ActivityController<TwoMenuActivity> form = Robolectric.buildActivity(TwoMenuActivity.class, started).setup();
        TwoMenuActivity a = form.get();
        MovingUi.waitFor(() -> MovingUi.shows(a, "水电气异常") && MovingUi.shows(a, "管道漏水"));
        assertTrue(MovingUi.shows(a, "Asha Kumar"));
        // The form was not opened through MovingUi, so the test takes the controller down itself.
        form.pause().stop().destroy();
    }
}
