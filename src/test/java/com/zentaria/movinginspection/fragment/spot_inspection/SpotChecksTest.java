package com.zentaria.movinginspection.fragment.spot_inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.movinginspection.InspectionFormsUi;
import com.zentaria.movinginspection.MovingUi;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.TwoMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * S1-S6: each spot check opened from its workstation key, filled and uploaded; the server keeps
 * the check with the names of its codes.
 */
@RunWith(RobolectricTestRunner.class)
public class SpotChecksTest {

    @After
    public void close() {
        MovingUi.closeAll();
    }


    /** An abnormal device check: the preset device type and "是", with a description. */
    private static JSONObject abnormal(String key, String form, String firstCategory) {
        TwoMenuActivity a = MovingUi.open(key);
        InspectionFormsUi.see(a, firstCategory, "一般");
        InspectionFormsUi.input(a, R.id.item2_ll6, "设备异常");
        MovingUi.click(a, "上传");
        InspectionFormsUi.confirm();
        MovingUi.waitFor(() -> MovingUi.toasted("上传成功"));
        JSONObject rec = InspectionFormsUi.last(form);
        assertEquals("0", rec.getString("uploadTempFlag"));
        assertEquals("设备异常", rec.getString("abnormalDescribe"));
        assertEquals("Asha Kumar", rec.getString("checkerName"));
        return rec;
    }

    @Test
    public void doorMagnet() {
        JSONObject rec = abnormal("DoorSpotCheckl", "deviceGateMagnetismBaseInfo", "门磁松脱");
        assertEquals("门磁松脱", rec.getString("mcAbnormalTypeIdStr"));
    }

    @Test
    public void monitor() {
        JSONObject rec = abnormal("MonitorSpotCheck", "deviceMonitorBaseInfo", "画面模糊");
        assertEquals("室内监控", rec.getString("monitorTypeIdStr"));
    }

    /** Saves a draft of the form's given choice, with that choice's first type and a text, and brings it back. */
    private static TwoMenuActivity restoredDraft(String form, String first, String choice, String type, String text) {
        TwoMenuActivity a = MovingUi.open(form);
        InspectionFormsUi.see(a, first, "一般");
        InspectionFormsUi.tapRow(a, R.id.item2_ll2);
        MovingUi.choose(choice);
        MovingUi.clickInDialog("Confirm");
        InspectionFormsUi.see(a, type);
        InspectionFormsUi.input(a, R.id.item2_ll6, text);
        MovingUi.click(a, "暂存");
        InspectionFormsUi.confirm();
        InspectionFormsUi.told(a, "暂存成功");
        MovingUi.waitFor(() -> InspectionFormsUi.text(a, R.id.item2_ll6, R.id.input_text_content_et).isEmpty());

        MovingUi.click(a, "暂存区");
        InspectionFormsUi.see(a, choice);
        MovingUi.click(a, choice);
        MovingUi.waitFor(() -> text.equals(InspectionFormsUi.text(a, R.id.item2_ll6, R.id.input_text_content_et)));
        MovingUi.settle();
        return a;
    }

    /** A draft of another monitor category comes back, and goes up, with its own exception category. */
    @Test
    public void restoredDraftKeepsItsCategory() {
        TwoMenuActivity a = restoredDraft("MonitorSpotCheck", "画面模糊", "室外监控", "镜头偏移", "镜头被碰歪");
        String id = InspectionFormsUi.last("deviceMonitorBaseInfo").getString("id");
        InspectionFormsUi.upload(a);
        assertEquals("镜头偏移", InspectionFormsUi.record("deviceMonitorBaseInfo", id).getString("abnormalTypeIdStr"));
    }

    /** A card draft of the second card type comes back, and goes up, with its own abnormality type. */
    @Test
    public void restoredCardDraftKeepsItsAbnormalType() {
        TwoMenuActivity a = restoredDraft("CardSpotCheck", "刷卡无反应", "考勤卡机", "时间不准", "慢了五分钟");
        String id = InspectionFormsUi.last("deviceCardBaseInfo").getString("id");
        InspectionFormsUi.upload(a);
        assertEquals("时间不准", InspectionFormsUi.record("deviceCardBaseInfo", id).getString("abnormalTypeIdStr"));
    }

    /** A safety-door draft of another item comes back with that item's categories to choose from. */
    @Test
    public void restoredSafetyDoorDraftOffersItsItemsCategories() {
        TwoMenuActivity a = restoredDraft("SafetyDoorSpotCheck", "误报", "设备外观", "外壳破损", "外壳有裂纹");
        InspectionFormsUi.tapRow(a, R.id.item2_ll5);
        assertTrue(MovingUi.pickerOffers("外壳破损"));
        assertFalse(MovingUi.pickerOffers("误报"));
    }

    /** With no places in the user's plant, no check goes up: each asks for a place. */
    @Test
    public void withoutPlacesNoCheckGoesUp() {
        JSONObject areas = InspectionFormsUi.data().getJSONObject("areas");
        JSONObject kept = (JSONObject) areas.clone();
        areas.clear();
        try {
            for (String key : new String[] {"DoorSpotCheckl", "MonitorSpotCheck", "SafetyDoorSpotCheck", "CardSpotCheck", "WasteSupervision"}) {
                TwoMenuActivity a = MovingUi.open(key);
                ShadowToast.reset();
                MovingUi.click(a, "上传");
                assertEquals(key, "请选择点检地点", MovingUi.toastText());
                MovingUi.closeAll();
            }
        } finally {
            areas.putAll(kept);
        }
    }

    @Test
    public void safetyDoor() {
        JSONObject rec = abnormal("SafetyDoorSpotCheck", "securityTally", "误报");
        assertEquals("灵敏度", rec.getString("abnormalType"));
        assertEquals("误报", rec.getString("abnormalItem"));
    }

    @Test
    public void cardReader() {
        JSONObject rec = abnormal("CardSpotCheck", "deviceCardBaseInfo", "刷卡无反应");
        assertEquals("门禁卡机", rec.getString("cardTypeIdStr"));
    }

    @Test
    public void scrapLoading() {
        TwoMenuActivity a = MovingUi.open("WasteSupervision");
        MovingUi.waitFor(() -> MovingUi.shows(a, "绿源回收"));
        InspectionFormsUi.input(a, R.id.item2_ll2, "粤B12345");
        MovingUi.click(a, "上传");
        InspectionFormsUi.confirm();
        MovingUi.waitFor(() -> MovingUi.toasted("上传成功"));
        JSONObject rec = InspectionFormsUi.last("scapCheck");
        assertEquals("粤B12345", rec.getString("carNumber"));
        assertEquals("CSMC01", rec.getString("vendorCode"));
        assertEquals("0", rec.getString("status"));
    }

    /** The place is scanned; the ticked items of the chosen table go up by their codes. */
    @Test
    public void generalSpotCheck() {
        TwoMenuActivity a = MovingUi.open("GeneralSpotCheck");
        MovingUi.waitFor(() -> MovingUi.shows(a, "灭火器在位"));
        a.findViewById(R.id.scan_iv).performClick();
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(scan, 101, new Intent().putExtra("Data", "A1 Gate 101"));
        MovingUi.waitFor(() -> MovingUi.shows(a, "A1 Gate 101"));
        MovingUi.click(a, "上传");
        InspectionFormsUi.confirm();
        MovingUi.waitFor(() -> MovingUi.toasted("上传成功"));
        JSONObject rec = InspectionFormsUi.last(InspectionFormsUi.data().getJSONArray("generalRecords"));
        assertEquals("A1 Gate 101", rec.getString("checkReplace"));
        assertEquals("GSC01", rec.getString("checkId"));
        assertEquals("GSC0101", rec.getString("checkClassId"));
    }
}
