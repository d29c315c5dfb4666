/*
 * Opens each patrol form by its menu key, fills its required rows, and looks a person up by number
 * where the form needs one. It then uploads and checks the last record the test server keeps for
 * it. Some records are read by path name, others from the server's arrays. Seal inspection and
 * patrol sign-in are driven by scanned codes. The hazard record picks a reference text from a
 * search dialog and fills two date rows through their pickers.
 */
package com.zentaria.movinginspection.fragment.inspection;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.movinginspection.InspectionFormsUi;
import com.zentaria.movinginspection.MovingUi;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.TwoMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * P7-P10: patrols opened from their workstation keys, filled and uploaded; the server keeps each
 * with the names of its codes and of the people looked up.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolsTest {

    @After
    public void close() {
        MovingUi.closeAll();
    }


    @Test
    public void stationAudit() {
        TwoMenuActivity a = MovingUi.open("StationAudit");
        // The first type, level and card type are already set when the form opens.
        InspectionFormsUi.see(a, "擅自离岗", "一般", "厂牌");
        InspectionFormsUi.input(a, R.id.item2_ll5, "值班时离开岗位");
        InspectionFormsUi.tapRow(a, R.id.layout_add_people_item2);
        InspectionFormsUi.enterNumber("E2001");
        // Looking up E2001 fills in the name, which must show before Add puts the person into the
        // list.
        MovingUi.waitFor(() -> MovingUi.shows(a, "王建国"));
        MovingUi.click(a, "Add");
        InspectionFormsUi.upload(a);
        JSONObject rec = InspectionFormsUi.last("civillBaseInfo");
        // The record keeps names of the chosen codes: the parent type and the type picked.
        assertEquals("脱岗", rec.getString("illegalTypeIdStr"));
        assertEquals("擅自离岗", rec.getString("littleTypeIdStr"));
        assertEquals("王建国", rec.getJSONArray("list").getJSONObject(0).getString("illegalName"));
    }

    @Test
    public void antiTheftTest() {
        TwoMenuActivity a = MovingUi.open("AgainstTheft");
        InspectionFormsUi.see(a, "随身夹带", "一般", "厂牌");
        InspectionFormsUi.input(a, R.id.item2_ll5, "携带样品出厂");
        // This form takes the tested person in its own row rather than a people list, and stores
        // them under testCompany together with the card type name.
        InspectionFormsUi.tapRow(a, R.id.item3_ll2);
        InspectionFormsUi.enterNumber("E2001");
        MovingUi.waitFor(() -> MovingUi.shows(a, "王建国"));
        InspectionFormsUi.upload(a);
        JSONObject rec = InspectionFormsUi.last("testBaseInfo");
        assertEquals("夹带测试", rec.getString("testTypeIdStr"));
        assertEquals("成功", rec.getString("testResultStr"));
        assertEquals("王建国", rec.getJSONObject("testCompany").getString("name"));
        assertEquals("厂牌", rec.getJSONObject("testCompany").getString("cardTypeStr"));
    }

    @Test
    public void hazardAudit() {
        TwoMenuActivity a = MovingUi.open("HIDDEN_DANGER");
        InspectionFormsUi.see(a, "灭火器过期", "一般隐患", "厂牌");
        InspectionFormsUi.input(a, R.id.item1_ll4, "A1栋一楼楼梯口");
        InspectionFormsUi.input(a, R.id.item2_ll3, "灭火器压力不足");
        InspectionFormsUi.input(a, R.id.item2_ll7, "已更换");
        InspectionFormsUi.tapRow(a, R.id.item3_ll2);
        InspectionFormsUi.enterNumber("E2001");
        MovingUi.waitFor(() -> MovingUi.shows(a, "王建国"));
        InspectionFormsUi.upload(a);
        JSONObject rec = InspectionFormsUi.last("hiddenBaseInfo");
        assertEquals("消防", rec.getString("hiddenTypeIdStr"));
        assertEquals("一般隐患", rec.getString("seriousLevelStr"));
        assertEquals("Asha Kumar", rec.getString("auditor"));
        assertEquals("制造处", rec.getJSONObject("hiddenCompany").getString("dutyDesDep"));
    }

    @Test
    public void comprehensivePatrol() {
        TwoMenuActivity a = MovingUi.open("CompositeInspect");
        InspectionFormsUi.see(a, "通道堵塞", "一般");
        InspectionFormsUi.input(a, R.id.item_ll7, "消防通道堆放纸箱");
        InspectionFormsUi.upload(a);
        // This record is read from the server's compositeRecords array, where the chosen category
        // and type are kept as codes rather than names.
        JSONObject rec = InspectionFormsUi.last(InspectionFormsUi.data().getJSONArray("compositeRecords"));
        assertEquals("ZHXC01", rec.getString("abnomalCate"));
        assertEquals("ZHXC0101", rec.getString("abnomalType"));
        assertEquals("消防通道堆放纸箱", rec.getString("abnomalDesic"));
    }

    /** P1: the place and the seals are scanned; a seal not in the last record there marks it abnormal. */
    @Test
    public void sealInspection() {
        TwoMenuActivity a = MovingUi.open("SEAL_INSPECTION");
        MovingUi.waitFor(() -> MovingUi.shows(a, "Patrol group A"));
        InspectionFormsUi.scanned(a, InspectionFormsUi.in(a, R.id.item_ll3, R.id.scan_iv), "A1 Gate 101");
        // Scanning the place loads that place's last seal record; the test waits until its two
        // seals are listed before scanning any seal.
        MovingUi.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.rv_history_seal)).getAdapter().getItemCount() == 2);
        InspectionFormsUi.scanned(a, InspectionFormsUi.in(a, R.id.item_ll4, R.id.scan_iv), "S-1001");
        InspectionFormsUi.in(a, R.id.item_ll4, R.id.add_iv).performClick();
        // S-1001 leaves the abnormal row at No; adding S-2001 below turns it to Yes.
        assertEquals("No", InspectionFormsUi.text(a, R.id.item_ll5, R.id.show2_content_tv));
        InspectionFormsUi.scanned(a, InspectionFormsUi.in(a, R.id.item_ll4, R.id.scan_iv), "S-2001");
        InspectionFormsUi.in(a, R.id.item_ll4, R.id.add_iv).performClick();
        assertEquals("Yes", InspectionFormsUi.text(a, R.id.item_ll5, R.id.show2_content_tv));
        MovingUi.click(a, "Upload");
        InspectionFormsUi.inDialog("Upload");
        InspectionFormsUi.told(a, "Upload successful");
        // The stored seal keeps the place, the second seal code, an abnormal type code and the
        // responsibility group.
        JSONObject seal = InspectionFormsUi.data().getJSONArray("seals").getJSONObject(0);
        assertEquals("A1 Gate 101", seal.getString("location"));
        assertEquals("S-2001", seal.getString("sealCode2"));
        assertEquals("FTXCYCLB01", seal.getString("abnormalType"));
        assertEquals("G01", seal.getString("responsibilityGroup"));
    }

    /** P2: a scanned patrol point of the group's routes is signed in and counted on its route. */
    @Test
    public void patrolSignIn() {
        TwoMenuActivity a = MovingUi.open("InspectSignIn");
        MovingUi.waitFor(() -> MovingUi.shows(a, "Route 1 - Plant A"));
        // The point goes straight into the page's scan button; the upload then needs its confirm
        // dialog.
        InspectionFormsUi.scanned(a, a.findViewById(R.id.scan_iv), "A1 Stair 102");
        MovingUi.click(a, "Upload");
        InspectionFormsUi.inDialog("Upload");
        InspectionFormsUi.told(a, "Uploaded");
        JSONObject patrol = InspectionFormsUi.last(InspectionFormsUi.data().getJSONArray("patrols"));
        assertEquals("A1 Stair 102", patrol.getString("xcSite"));
        assertEquals("G01", patrol.getString("groupInfo"));
        // The second point of the first route is now counted as signed.
        JSONObject point = InspectionFormsUi.data().getJSONArray("routes").getJSONObject(0).getJSONArray("signList").getJSONObject(1);
        assertEquals("1", point.getString("nowSign"));
    }

    /** P11: the description picks a reference text, which also sets the hazard's type and level. */
    @Test
    public void hazardRecord() {
        TwoMenuActivity a = MovingUi.open("HIDDEN_MANGER");
        MovingUi.waitFor(() -> MovingUi.shows(a, "日常稽查") && MovingUi.shows(a, "Asha Kumar"));
        ((android.widget.EditText) a.findViewById(R.id.input_text_content_et)).setText("A1栋一楼");
        // Opens the reference search; the typed text is the search term, and the matching row is
        // chosen and confirmed with ok.
        InspectionFormsUi.tap(a, R.id.query_content_tv);
        InspectionFormsUi.enterNumber("配电箱");
        InspectionFormsUi.row("配電箱未上鎖");
        InspectionFormsUi.dialog().findViewById(R.id.ok_tv).performClick();
        InspectionFormsUi.see(a, "配電箱未上鎖", "用电隐患");
        InspectionFormsUi.tapRow(a, R.id.selected_ll6);
        // Each date row is opened and its picker submitted.
        InspectionFormsUi.submitDate();
        InspectionFormsUi.tapRow(a, R.id.selected_ll7);
        InspectionFormsUi.submitDate();
        InspectionFormsUi.input(a, R.id.input_ll1, "三日内加锁");
        InspectionFormsUi.tapRow(a, R.id.show_ll4);
        InspectionFormsUi.enterNumber("E2002");
        MovingUi.waitFor(() -> MovingUi.shows(a, "李娜"));
        InspectionFormsUi.upload(a);
        // The stored record holds the reference code, the hazard type and level codes set by that
        // reference, and the confirmer's number.
        JSONObject rec = InspectionFormsUi.last(InspectionFormsUi.data().getJSONArray("hiddenRecords"));
        assertEquals("RF03", rec.getString("referenceId"));
        assertEquals("YHLX02", rec.getString("hiddenType"));
        assertEquals("YHCD02", rec.getString("hiddenLevel"));
        assertEquals("E2002", rec.getString("sceneConfirmerEmpNo"));
        assertEquals("杨帆", rec.getString("zrPersionKeLevel"));
    }
}
