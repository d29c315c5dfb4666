/*
 * Exercises the dormitory screens of moving inspection: bed check goes from building to room to
 * bed, and bed clearing goes from counts to list to detail, with a save and a photo upload. Each
 * screen is started through MovingUi.start with the intent that the previous screen issued
 * (MovingUi.next), so every hop is checked by its target class and extras. Tests that change the
 * first clearBeds record in the data of TestApp.standIn() put searchResults back in a finally
 * block, so later tests start from the stored value. MovingUi.closeAll runs after each test.
 */
package com.zentaria.movinginspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zentaria.movinginspection.atys.moving_inspect.DayilCheckActivity;
import com.zentaria.movinginspection.atys.moving_inspect.DayilCheckPersonActivity;
import com.zentaria.movinginspection.atys.moving_inspect.DayilCheckPersonDetialActivity;
import com.zentaria.movinginspection.atys.moving_inspect.DayilCheckRoomActivity;
import com.zentaria.movinginspection.atys.moving_inspect.LeaveJobCleanBedActivity;
import com.zentaria.movinginspection.atys.moving_inspect.LeaveJobCleanBedChartActivity;
import com.zentaria.movinginspection.atys.moving_inspect.LeaveJobCleanBedDetialActivity;
import com.zentaria.standin.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DormTest {

    @After
    public void close() {
        // Ends the activities opened through MovingUi, so one test's screens do not carry into the
        // next.
        MovingUi.closeAll();
    }

    /** Bed check: the rooms of the chosen dormitory building, and the rooms of a floor. */
    @Test
    public void roomsOfABuilding() {
        DayilCheckActivity activity = MovingUi.start(DayilCheckActivity.class, MovingUi.entry("Bed check"));
        // Querying before anything is chosen must be refused with the toast that neither field may
        // be empty.
        MovingUi.click(activity, "查询");
        assertTrue(MovingUi.toasted("宿舍区,楼栋信息都不能为空。"));
        // The click is repeated inside waitFor until a dialog offers the area, so a click made
        // before the area list arrived is retried.
        MovingUi.waitFor(() -> {
            activity.findViewById(R.id.accommodation_selected_tv).performClick();
            return MovingUi.dialogShows("一期宿舍");
        });
        MovingUi.chooseItem("一期宿舍");
        activity.findViewById(R.id.floor_selected_tv).performClick();
        MovingUi.chooseItem("1栋");
        MovingUi.click(activity, "查询");
        // Rooms 101 and 201 must both show after the query.
        MovingUi.waitFor(() -> MovingUi.shows(activity, "101") && MovingUi.shows(activity, "201"));
        MovingUi.click(activity, "101");
        Intent room = MovingUi.next(activity);
        assertEquals(DayilCheckRoomActivity.class.getName(), room.getComponent().getClassName());
        DayilCheckRoomActivity rooms = MovingUi.start(DayilCheckRoomActivity.class, room);
        // In the data the room has no checks yet this month, so its line reads 本月已巡0次.
        MovingUi.waitFor(() -> MovingUi.shows(rooms, "101") && MovingUi.shows(rooms, "本月已巡0次"));
    }

    /** Bed check: an empty bed opens its check screen, which names the bed. */
    @Test
    public void anEmptyBedsCheckNamesTheBed() {
        // Started directly with apartment, building, floor and room extras instead of going
        // through the earlier screens.
        DayilCheckPersonActivity people = MovingUi.start(DayilCheckPersonActivity.class, new Intent()
                .putExtra("apartment", "S1").putExtra("build", "S1-1").putExtra("floor", "1").putExtra("room", "101"));
        MovingUi.waitFor(() -> MovingUi.shows(people, "2号床"));
        MovingUi.click(people, "2号床");
        DayilCheckPersonDetialActivity bed = MovingUi.start(DayilCheckPersonDetialActivity.class, MovingUi.next(people));
        // bed_info joins the room and the bed number with a hyphen: room 101 and bed 2 give
        // "101-2".
        assertEquals("101-2", ((TextView) bed.findViewById(R.id.bed_info)).getText().toString());
    }

    /** Bed clearing: a supervised bed's result is saved and the count follows. */
    @Test
    public void bedClearingResultIsSaved() {
        LeaveJobCleanBedActivity activity = MovingUi.start(LeaveJobCleanBedActivity.class, MovingUi.entry("Bed clearing"));
        MovingUi.waitFor(() -> {
            activity.findViewById(R.id.accommodation_region_ll).performClick();
            return MovingUi.dialogShows("一期宿舍");
        });
        MovingUi.chooseItem("一期宿舍");
        MovingUi.click(activity, "查询");
        // The data holds exactly one unconfirmed bed, so the count must read "1" before it is
        // tapped.
        MovingUi.waitFor(() -> "1".equals(((android.widget.TextView) activity.findViewById(R.id.no_confirm_number)).getText().toString()));
        activity.findViewById(R.id.no_confirm_number).performClick();
        LeaveJobCleanBedChartActivity list = MovingUi.start(LeaveJobCleanBedChartActivity.class, MovingUi.next(activity));
        MovingUi.waitFor(() -> MovingUi.shows(list, "Ravi Shankar"));
        MovingUi.click(list, "Ravi Shankar");
        LeaveJobCleanBedDetialActivity detail = MovingUi.start(LeaveJobCleanBedDetialActivity.class, MovingUi.next(list));
        MovingUi.waitFor(() -> MovingUi.shows(detail, "E1002"));
        detail.findViewById(R.id.handle_result_ll).performClick();
        // The result 已清床 is chosen, and the title's right-hand text acts as the save button; the
        // screen finishing marks the end of the save.
        MovingUi.chooseItem("已清床");
        ((EditText) detail.findViewById(R.id.explanation_et)).setText("床位已清");
        detail.findViewById(R.id.title_right_name_tv).performClick();
        MovingUi.waitFor(detail::isFinishing);

        // A fresh query must move the saved bed from the unconfirmed count (1 to 0) into
        // supervision_no, which reads 1.
        MovingUi.click(activity, "查询");
        MovingUi.waitFor(() -> "0".equals(((android.widget.TextView) activity.findViewById(R.id.no_confirm_number)).getText().toString()));
        assertEquals("1", ((android.widget.TextView) activity.findViewById(R.id.supervision_no)).getText().toString());
    }

    /** Bed clearing: a bed confirmed meanwhile is gone from the unconfirmed list when it shows again. */
    @Test
    public void confirmedBedLeavesTheUnconfirmedList() {
        // searchResults is kept and then emptied, so the bed starts on the unconfirmed list; the
        // finally block puts the kept value back.
        JSONObject bed = TestApp.standIn().data("inspection").getJSONObject("dorm").getJSONArray("clearBeds").getJSONObject(0);
        String was = bed.getString("searchResults");
        bed.put("searchResults", "");
        // Built with an ActivityController instead of MovingUi.start, so that pause and resume can
        // be driven by hand; type "4" selects the unconfirmed list.
        ActivityController<LeaveJobCleanBedChartActivity> list = Robolectric.buildActivity(LeaveJobCleanBedChartActivity.class, new Intent()
                .putExtra("empNo", "E1001").putExtra("accommodationRegion", "S1").putExtra("buliding", "S1-1").putExtra("type", "4")).setup();
        try {
            MovingUi.waitFor(() -> MovingUi.shows(list.get(), "Ravi Shankar"));
            bed.put("searchResults", "1");
            // The list must reload on resume: with searchResults now "1" the bed drops out, and
            // the no_date_rl empty view shows.
            list.pause().resume();
            MovingUi.waitFor(() -> list.get().findViewById(R.id.no_date_rl).getVisibility() == View.VISIBLE);
            assertFalse(MovingUi.shows(list.get(), "Ravi Shankar"));
        } finally {
            bed.put("searchResults", was);
            // This activity was not opened through MovingUi, so it is destroyed here rather than
            // by closeAll.
            list.pause().stop().destroy();
        }
    }

    /** Bed clearing: a photo that the picker did not compress is uploaded with the result. */
    @Test
    public void bedClearingUploadsAnUncompressedPhoto() throws Exception {
        // The saved value is restored in finally, because saving the result can change this
        // record.
        JSONObject bed = TestApp.standIn().data("inspection").getJSONObject("dorm").getJSONArray("clearBeds").getJSONObject(0);
        String was = bed.getString("searchResults");
        try {
            LeaveJobCleanBedDetialActivity detail = MovingUi.start(LeaveJobCleanBedDetialActivity.class, new Intent().putExtra("id", "F1"));
            MovingUi.waitFor(() -> MovingUi.shows(detail, "E1002"));
            // A few bytes in a .jpg file are enough. Only the path, the real path and the MIME
            // type are set, with no compressed path, so the upload must send the original file.
            File photo = File.createTempFile("bed", ".jpg");
            Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            media.setRealPath(photo.getPath());
            media.setMimeType("image/jpeg");
            // Hands the selection back with request code 1000, wrapped by
            // PictureSelector.putIntentResult as the picker returns it.
            detail.onActivityResult(1000, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
            detail.findViewById(R.id.handle_result_ll).performClick();
            MovingUi.chooseItem("已清床");
            detail.findViewById(R.id.title_right_name_tv).performClick();
            MovingUi.waitFor(() -> MovingUi.toasted("上传成功"));
            // The upload is proven by the temp file's name turning up among the annexes stored in
            // the inspectionforms data.
            assertTrue(TestApp.standIn().data("inspectionforms").getJSONArray("annexes").toJSONString().contains(photo.getName()));
        } finally {
            bed.put("searchResults", was);
        }
    }
}
