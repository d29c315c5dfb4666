package com.zentaria.movinginspection;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.movinginspection.fragment.inquire.HiddenRectificationInfoFragment;
import com.zentaria.standin.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LookupsTest {

    @After
    public void close() {
        MovingUi.closeAll();
    }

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

    /** Leaving the employee lookup right after clearing it: the late keyboard call finds no screen and does not crash. */
    @Test
    public void leavingRightAfterClearing() throws InterruptedException {
        TwoMenuActivity activity = MovingUi.open("CONTACTS");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "员工信息查询"));
        MovingUi.click(activity, "清除");
        MovingUi.closeAll();
        Thread.sleep(500);
        TestApp.idle();
    }

    /** A hazard to rectify is answered; the list, reloaded, has nothing left to rectify. */
    @Test
    public void hazardRectifiedLeavesTheList() {
        TwoMenuActivity activity = MovingUi.open("HIDDEN_RECTIFICATION");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "B区-B1栋-1F"));
        MovingUi.click(activity, "B区-B1栋-1F");
        MovingUi.waitFor(() -> MovingUi.top(activity) instanceof HiddenRectificationInfoFragment && MovingUi.shows(activity, "灭火器过期"));
        ((EditText) activity.findViewById(R.id.input_emp_content_et)).setText("9800010001");
        MovingUi.settle();
        MovingUi.click(activity, "上传");
        MovingUi.waitFor(() -> !(MovingUi.top(activity) instanceof HiddenRectificationInfoFragment));
        MovingUi.waitFor(() -> MovingUi.shows(activity, "暂无数据"));
        assertTrue(MovingUi.toasted("上传成功"));
    }

    /** Post scheduling: a place is needed; a day without posts says so; the posts of the chosen floor. */
    @Test
    public void postsOfAFloor() {
        TwoMenuActivity activity = MovingUi.open("SAFETY_PLATOON");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "安全排岗"));
        MovingUi.click(activity, "Query");
        MovingUi.waitFor(() -> MovingUi.toasted("请选择地点"));
        MovingUi.waitFor(() -> {
            activity.findViewById(R.id.address_tv).performClick();
            return MovingUi.pickerOffers("A区");
        });
        MovingUi.clickInDialog("Submit");
        ((android.widget.TextView) activity.findViewById(R.id.date_tv)).setText("2025/01/01");
        MovingUi.click(activity, "Query");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "暂无数据"));
        ((android.widget.TextView) activity.findViewById(R.id.date_tv)).setText("2025/09/01");
        MovingUi.click(activity, "Query");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "A1东门岗") && MovingUi.shows(activity, "Ravi Shankar"));
    }

    /** Staging areas: the summary per area, then the areas of the one tapped. */
    @Test
    public void stagingAreasOfAnArea() {
        TwoMenuActivity activity = MovingUi.open("SAGING_INFO");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "B区"));
        MovingUi.click(activity, "A区");
        android.content.Intent[] started = new android.content.Intent[1];
        MovingUi.waitFor(() -> (started[0] = MovingUi.next(activity)) != null);
        android.content.Intent next = started[0];
        assertTrue(next.getComponent().getClassName().endsWith("StagingInfoActivity"));
        String data = next.getStringExtra("DATA");
        assertTrue(data, data.contains("A1") && data.contains("A2") && !data.contains("B1"));
    }
}
