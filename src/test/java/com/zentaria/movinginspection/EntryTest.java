/*
 * Checks entry into the module from the main app's workstation. A known menu key opens
 * TwoMenuActivity on its fragment and stores the signed-in employee. An unknown key lands on
 * ErrorFragment instead of closing the screen.
 */
package com.zentaria.movinginspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.movinginspection.base.ErrorFragment;
import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.movinginspection.fragment.inquire.QueryStaffFragment;
import com.zentaria.publics.util.SPUtils;
import com.zentaria.standin.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    @After
    public void close() {
        MovingUi.closeAll();
    }

    /**
     * From the app's start: a workstation item of the module opens the page of its key (the area
     * contacts), with the user handed over.
     */
    @Test
    public void workstationItemOpensItsPage() {
        // AppUi.signedIn returns the main activity after signing in as E1001.
        MainActivity main = AppUi.signedIn("E1001");
        AppUi.tapMenu(main, "Area contacts");
        // The intent that the workstation tap recorded on main's shadow is started through
        // MovingUi.
        TwoMenuActivity activity = MovingUi.start(TwoMenuActivity.class, shadowOf(main).getNextStartedActivity());
        MovingUi.waitFor(() -> MovingUi.top(activity) instanceof QueryStaffFragment && MovingUi.shows(activity, "Vikram Rao"));
        assertTrue(MovingUi.shows(activity, "6001"));
        // The employee number passed from the main app must be stored through SPUtils.
        assertEquals("E1001", SPUtils.getUserEmpNo());
    }

    /** A workstation item with a key the module doesn't know shows the error page instead of closing. */
    @Test
    public void unknownKeyShowsTheErrorPage() {
        JSONArray items = TestApp.standIn().data("inspectionforms").getJSONObject("workspace").getJSONArray("items");
        // A clone of the first item keeps its other fields valid; androidClass holds the target
        // class, then "||", then the key, here a key that nothing handles.
        JSONObject item = (JSONObject) items.getJSONObject(0).clone();
        item.put("menuId", "E299");
        item.put("menuName", "Coming soon");
        item.put("androidClass", "com.zentaria.movinginspection.base.TwoMenuActivity||NO_SUCH_KEY");
        items.add(item);
        try {
            TwoMenuActivity activity = MovingUi.open("NO_SUCH_KEY");
            MovingUi.waitFor(() -> MovingUi.top(activity) instanceof ErrorFragment);
            // The error page reads 开发中.
            assertTrue(MovingUi.shows(activity, "开发中"));
        } finally {
            // Removing the item returns the workspace list to its original contents for later
            // tests.
            items.remove(item);
        }
    }
}
