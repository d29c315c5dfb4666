package com.zentaria.movinginspection.fragment.public_frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.movinginspection.InspectionFormsUi;
import com.zentaria.movinginspection.MovingUi;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.standin.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

/**
 * The form pattern on the water/power/gas report: save a draft, find it among the drafts, refill
 * and upload it, then e-mail it to a chosen recipient; a draft's stored attachments come back with
 * it and go up again with the upload.
 */
@RunWith(RobolectricTestRunner.class)
public class FormPatternTest {

    /**
     * Runs after every test, so each test opens its screen afresh.
     */
    @After
    public void close() {
        MovingUi.closeAll();
    }


    /** Clicks the row of the shown list (RecyclerView) that holds the text. */
    private static void rowOf(TwoMenuActivity a, String text) {
        // The text is usually inside the row, so the loop climbs parents until it reaches the
        // row's own item view, the child of the RecyclerView; the text must lie inside a row of
        // result_rv.
        View v = AppUi.find(a.findViewById(R.id.result_rv), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        // Runs queued main-looper work so the click's effects are shown before the caller goes on.
        TestApp.idle();
    }

    @Test
    public void draftIsListedRefilledUploadedAndMailed() {
        TwoMenuActivity a = MovingUi.open("WaterE");
        // The form's preset choices must be shown before it is filled.
        InspectionFormsUi.see(a, "管道漏水", "一般", "厂牌");
        InspectionFormsUi.input(a, R.id.item2_ll3, "水管破裂");
        // Adds a person through the people row: the number is entered, the name it looks up must
        // appear, and then "Add" is pressed.
        InspectionFormsUi.tapRow(a, R.id.layout_add_people_item2);
        InspectionFormsUi.enterNumber("E2001");
        InspectionFormsUi.see(a, "王建国");
        MovingUi.click(a, "Add");
        MovingUi.click(a, "暂存");
        InspectionFormsUi.confirm();
        InspectionFormsUi.told(a, "暂存成功");
        // The cleared description shows the form was reset after the draft was saved, so the later
        // refill can only come from the draft.
        MovingUi.waitFor(() -> InspectionFormsUi.text(a, R.id.item2_ll3, R.id.input_text_content_et).isEmpty());
        // The newest waterElectricInfo record is the draft just saved; its id ties the later
        // upload and mail to it.
        String id = InspectionFormsUi.last("waterElectricInfo").getString("id");

        MovingUi.click(a, "暂存区");
        InspectionFormsUi.see(a, "水电气异常暂存区", "INDIA-A1栋-1F", "B区-B1栋-1F");
        rowOf(a, "INDIA-A1栋-1F");
        // The refill happens asynchronously, so the test waits for the description to come back.
        MovingUi.waitFor(() -> "水管破裂".equals(InspectionFormsUi.text(a, R.id.item2_ll3, R.id.input_text_content_et)));
        InspectionFormsUi.see(a, "王建国", "管道漏水");

        InspectionFormsUi.upload(a);
        // Looking the record up by the draft's id checks that the upload updated the draft record;
        // its uploadTempFlag must now read "0".
        JSONObject rec = InspectionFormsUi.record("waterElectricInfo", id);
        assertEquals("0", rec.getString("uploadTempFlag"));
        assertEquals("水管破裂", rec.getString("typeDescribe"));

        InspectionFormsUi.mailTo(a, "Asha Kumar", "asha.kumar@mail.example");
        MovingUi.click(a, "Send");
        InspectionFormsUi.told(a, "邮件发送成功");
        // The newest mail must carry the draft's id, the form's event type and the chosen
        // recipient.
        JSONObject mail = InspectionFormsUi.last(InspectionFormsUi.data().getJSONArray("mails"));
        assertEquals(id, mail.getString("eventId"));
        assertEquals("SDQYC", mail.getString("eventType"));
        assertEquals("asha.kumar@mail.example", mail.getString("to"));
        // After sending, the form is cleared again.
        MovingUi.waitFor(() -> InspectionFormsUi.text(a, R.id.item2_ll3, R.id.input_text_content_et).isEmpty());
    }

    @Test
    public void draftAttachmentsComeBackAndGoUpAgain() {
        // Takes the bytes of the first stored annex before the screen opens, to compare them with
        // what the upload sends.
        byte[] picture = Base64.getDecoder().decode(InspectionFormsUi.data().getJSONArray("annexes").getJSONObject(0).getString("_data"));
        TwoMenuActivity a = MovingUi.open("WaterE");
        InspectionFormsUi.see(a, "管道漏水", "一般", "厂牌");
        MovingUi.click(a, "暂存区");
        InspectionFormsUi.see(a, "B区-B1栋-1F");
        rowOf(a, "B区-B1栋-1F");
        MovingUi.waitFor(() -> "配电柜跳闸".equals(InspectionFormsUi.text(a, R.id.item2_ll3, R.id.input_text_content_et)));
        RecyclerView files = a.findViewById(R.id.layout_add_file_list_rv);
        // The draft's one stored attachment must be listed before uploading.
        MovingUi.waitFor(() -> files.getAdapter().getItemCount() == 1);

        InspectionFormsUi.upload(a);
        JSONObject annex = null;
        // Scans every annex for report WAT0; the assertion inside fails on a second one, so the
        // upload must leave exactly one.
        for (Object o : InspectionFormsUi.data().getJSONArray("annexes")) {
            if ("WAT0".equals(((JSONObject) o).getString("eventId"))) {
                assertFalse("one file for the report", annex != null);
                annex = (JSONObject) o;
            }
        }
        // An id other than AX0, together with the same bytes below, shows the picture went up
        // again as its own annex record.
        assertNotEquals("AX0", annex.getString("id"));
        assertTrue(java.util.Arrays.equals(picture, Base64.getDecoder().decode(annex.getString("_data"))));
        assertEquals("0", InspectionFormsUi.record("waterElectricInfo", "WAT0").getString("uploadTempFlag"));
    }
}
