package com.zentaria.movinginspection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.movinginspection.fragment.inquire.HiddenRectificationInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LookupsTest {

    /** An employee found by name: the list of matches, then the chosen one's data. */
    @Test
    public void employeeFoundByName() {
        TwoMenuActivity activity = MovingUi.open("CONTACTS");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "员工信息查询"));
        ((EditText) activity.findViewById(R.id.input_text_content_et)).setText("ravi");
        MovingUi.click(activity, "查询");
        MovingUi.waitFor(() -> MovingUi.dialogShows("Ravi Shankar"));
        MovingUi.clickInDialog("E1002");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "9800010002"));
        assertTrue(MovingUi.shows(activity, "安全部"));
    }

    /** A hazard to rectify is answered; it then leaves the list and waits for the recheck. */
    @Test
    public void hazardRectifiedLeavesTheList() {
        TwoMenuActivity activity = MovingUi.open("HIDDEN_RECTIFICATION");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "B区-B1栋-1F"));
        MovingUi.click(activity, "B区-B1栋-1F");
        MovingUi.waitFor(() -> MovingUi.top(activity) instanceof HiddenRectificationInfoFragment && MovingUi.shows(activity, "灭火器过期"));
        ((EditText) activity.findViewById(R.id.input_emp_content_et)).setText("9800010001");
        MovingUi.click(activity, "上传");
        MovingUi.waitFor(() -> !(MovingUi.top(activity) instanceof HiddenRectificationInfoFragment));
        MovingUi.waitFor(() -> !MovingUi.shows(activity, "B区-B1栋-1F"));
        assertFalse(MovingUi.shows(activity, "B区-B1栋-1F"));
    }

    /** Post scheduling: the posts of the chosen floor. */
    @Test
    public void postsOfAFloor() {
        TwoMenuActivity activity = MovingUi.open("SAFETY_PLATOON");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "安全排岗"));
        MovingUi.click(activity, "Query");
        MovingUi.waitFor(() -> MovingUi.toasted("请选择地点"));
        activity.findViewById(R.id.address_tv).performClick();
        MovingUi.waitFor(() -> MovingUi.pickerOffers("A区"));
        MovingUi.clickInDialog("Submit");
        ((android.widget.TextView) activity.findViewById(R.id.date_tv)).setText("2025/09/01");
        MovingUi.click(activity, "Query");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "A1东门岗") && MovingUi.shows(activity, "Ravi Shankar"));
    }
}
