package com.zentaria.movinginspection;

import static org.junit.Assert.assertTrue;

import com.zentaria.movinginspection.base.ErrorFragment;
import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.movinginspection.fragment.inquire.QueryStaffFragment;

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

    /** A workstation item opens the page of its key: the area contacts with the backbone list. */
    @Test
    public void workstationKeyOpensItsPage() {
        TwoMenuActivity activity = MovingUi.open("STAFF");
        MovingUi.waitFor(() -> MovingUi.top(activity) instanceof QueryStaffFragment);
        MovingUi.waitFor(() -> MovingUi.shows(activity, "Vikram Rao"));
        assertTrue(MovingUi.shows(activity, "6001"));
    }

    /** A key the module doesn't know shows the error page instead of closing. */
    @Test
    public void unknownKeyShowsTheErrorPage() {
        TwoMenuActivity activity = MovingUi.open("NO_SUCH_KEY");
        MovingUi.waitFor(() -> MovingUi.top(activity) instanceof ErrorFragment);
        assertTrue(MovingUi.shows(activity, "开发中"));
    }
}
