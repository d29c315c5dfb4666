/*
 * Exercises the rules inside the module's forms rather than their plain uploads. These cover
 * figures computed from typed counts, row adding with its number and duplicate checks, the order
 * of required-field checks, cascading pickers, and a yes/no row that hides a block. They also
 * cover a server refusal, and mail that needs both an uploaded report and a chosen recipient. Each
 * test opens a form by its menu key through MovingUi and fills it with InspectionFormsUi. It then
 * reads back shown text, the last toast or the records the test server keeps.
 */
package com.zentaria.movinginspection.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.movinginspection.InspectionFormsUi;
import com.zentaria.movinginspection.MovingUi;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.standin.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules and error paths the forms rest on: checks, cascades, computed results, failures. */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

    @After
    public void close() {
        MovingUi.closeAll();
    }

    /**
     * Reads a row's display-only text, which is where the computed results appear.
     */
    private static String shown(TwoMenuActivity a, int row) {
        String s = InspectionFormsUi.text(a, row, R.id.show2_content_tv);
        return s;
    }

    /** Portions, pass rate and result of a dish; tableware pass rate and result; a wrong count. */
    @Test
    public void canteenAuditResultsFollowTheRates() {
        MovingUi.signIn();
        TwoMenuActivity a = MovingUi.open("MaterialAudit");
        InspectionFormsUi.see(a, "一号档口");
        // Each case holds four typed values followed by the expected portions, pass rate and
        // result. In the first case, (180 + 120) / (100 + 50) gives 2.0, and 180 out of 2.0 × 100
        // = 200 gives 90%. In the last case, 310 / 150 ≈ 2.07 shows as 2.1, while 190 × 150 / (310
        // × 100) ≈ 91.9% shows as 92%. Here 90% maps to 罚扣, 92% and 93% to 整改, and 100% to 合格.
        String[][] cases = {{"100", "50", "180", "120", "2.0", "90%", "罚扣"}, {"100", "50", "186", "114", "2.0", "93%", "整改"},
                {"100", "50", "200", "100", "2.0", "100%", "合格"}, {"100", "50", "190", "120", "2.1", "92%", "整改"}};
        for (String[] c : cases) {
            InspectionFormsUi.input(a, R.id.item2_ll3, c[0]);
            InspectionFormsUi.input(a, R.id.item2_ll4, c[1]);
            InspectionFormsUi.input(a, R.id.item2_ll5, c[2]);
            InspectionFormsUi.input(a, R.id.item2_ll6, c[3]);
            // Lets posted updates run so the computed rows are filled before they are read.
            TestApp.idle();
            assertEquals(c[4], shown(a, R.id.item2_ll7));
            assertEquals(c[5], shown(a, R.id.item2_ll8));
            assertEquals(c[6], shown(a, R.id.item2_ll9));
        }
        // Closes the dish form so the tableware form opens on an empty page stack.
        MovingUi.closeAll();

        TwoMenuActivity t = MovingUi.open("TablewareAudit");
        InspectionFormsUi.see(t, "油污");
        InspectionFormsUi.input(t, R.id.item1_ll8, "40");
        // 36 of 40 gives 90% and 罚扣; 38 of 40 below gives 95% and 合格.
        InspectionFormsUi.input(t, R.id.item1_ll9, "36");
        TestApp.idle();
        assertEquals("90%", shown(t, R.id.item1_ll10));
        assertEquals("罚扣", shown(t, R.id.item1_ll11));
        InspectionFormsUi.input(t, R.id.item1_ll9, "38");
        TestApp.idle();
        assertEquals("95%", shown(t, R.id.item1_ll10));
        assertEquals("合格", shown(t, R.id.item1_ll11));
        // 41 is more than the 40 counted, so it is refused with a toast and the rate row is
        // emptied rather than left showing the earlier 95%.
        InspectionFormsUi.input(t, R.id.item1_ll9, "41");
        TestApp.idle();
        assertEquals("请输入正确的合格数", MovingUi.toastText());
        assertEquals("", shown(t, R.id.item1_ll10));
    }

    /** A place is counted once, with a whole number; selected rows can be deleted. */
    @Test
    public void dinerCountRows() {
        TwoMenuActivity a = MovingUi.open("RestaurantNum");
        InspectionFormsUi.see(a, "一号档口");
        RecyclerView rows = a.findViewById(R.id.error_rv);
        InspectionFormsUi.input(a, R.id.item2_ll1, "一楼大厅");
        // A fractional count is refused when adding; 120 is then accepted as the first row.
        InspectionFormsUi.input(a, R.id.item2_ll2, "12.5");
        InspectionFormsUi.tap(a, R.id.add_item_iv);
        assertEquals("请输入正确人数", MovingUi.toastText());
        InspectionFormsUi.input(a, R.id.item2_ll2, "120");
        InspectionFormsUi.tap(a, R.id.add_item_iv);
        // The same place again is refused whatever its count, so only a new place adds the second
        // row.
        InspectionFormsUi.input(a, R.id.item2_ll1, "一楼大厅");
        InspectionFormsUi.input(a, R.id.item2_ll2, "30");
        InspectionFormsUi.tap(a, R.id.add_item_iv);
        assertEquals("当前地点已填写,请核对后重试", MovingUi.toastText());
        InspectionFormsUi.input(a, R.id.item2_ll1, "二楼");
        InspectionFormsUi.tap(a, R.id.add_item_iv);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Delete with no row selected only warns.
        InspectionFormsUi.tap(a, R.id.deleted_item_iv);
        assertEquals("请选择要删除的稽核项", MovingUi.toastText());
        // RecyclerView creates its row views only during layout, so it is measured and laid out by
        // hand before its first row can be clicked to select it.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.getChildAt(0).performClick();
        InspectionFormsUi.tap(a, R.id.deleted_item_iv);
        // Deletion happens only after the confirm dialog; one row is then left.
        InspectionFormsUi.confirm();
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** Checks run in form order; the first missing field is the one named. */
    @Test
    public void reportChecksNameTheFirstMissingField() {
        TwoMenuActivity a = MovingUi.open("WaterE");
        InspectionFormsUi.see(a, "管道漏水", "一般");
        // The category description is the first empty required field, so its message comes first;
        // once it is filled, the next missing item, the detailed explanation, is named.
        MovingUi.click(a, "上传");
        assertEquals("请填写类别描述", MovingUi.toastText());
        InspectionFormsUi.input(a, R.id.item2_ll3, "漏水");
        MovingUi.click(a, "上传");
        assertEquals("请添加详细说明", MovingUi.toastText());
    }

    /** Picking another type brings that type's explanations, first one chosen. */
    @Test
    public void typeBringsItsExplanations() {
        TwoMenuActivity a = MovingUi.open("WaterE");
        InspectionFormsUi.see(a, "管道漏水", "一般");
        // Choosing the second type must also replace the explanation list, shown by the new type
        // appearing with its first explanation; the explanation picker then offers that type's
        // entries.
        InspectionFormsUi.tapRow(a, R.id.item2_ll1);
        InspectionFormsUi.pick(1);
        InspectionFormsUi.see(a, "停电", "线路故障");
        InspectionFormsUi.tapRow(a, R.id.item2_ll2);
        InspectionFormsUi.pick(1);
        InspectionFormsUi.see(a, "跳闸");
    }

    /** "否" hides the exception block, and the check goes up without its fields. */
    @Test
    public void normalCheckNeedsNoException() {
        TwoMenuActivity a = MovingUi.open("DoorSpotCheckl");
        InspectionFormsUi.see(a, "门磁松脱", "一般");
        // The second option of this row hides the exception block, and the upload then sends
        // whetherAbnormal as "0".
        InspectionFormsUi.tapRow(a, R.id.item2_ll3);
        InspectionFormsUi.pick(1);
        MovingUi.waitFor(() -> a.findViewById(R.id.error_info_ll).getVisibility() == View.GONE);
        InspectionFormsUi.upload(a);
        assertEquals("0", InspectionFormsUi.last("deviceGateMagnetismBaseInfo").getString("whetherAbnormal"));
    }

    /** The server's refusal reaches the user: a place that is on none of the group's routes. */
    @Test
    public void signInOffTheRoutesIsRefused() {
        TwoMenuActivity a = MovingUi.open("InspectSignIn");
        InspectionFormsUi.see(a, "Route 1 - Plant A");
        // Canteen 9 is scanned into the sign-in; the server refuses it and its message appears in
        // the page.
        InspectionFormsUi.scanned(a, a.findViewById(R.id.scan_iv), "Canteen 9");
        MovingUi.click(a, "Upload");
        InspectionFormsUi.inDialog("Upload");
        InspectionFormsUi.told(a, "Not a patrol point of your routes: Canteen 9");
        // The refused place must not be among the stored patrols.
        for (Object o : InspectionFormsUi.data().getJSONArray("patrols")) {
            assertTrue(!"Canteen 9".equals(((JSONObject) o).getString("xcSite")));
        }
    }

    /** Uploads a door violation report with this text and one person. */
    private static void doorReport(TwoMenuActivity a, String text) {
        // Fills the description, looks up person E2002 by number, adds them, and uploads; the mail
        // test uses it twice.
        InspectionFormsUi.input(a, R.id.item2_ll3, text);
        InspectionFormsUi.tapRow(a, R.id.layout_add_people_item2);
        InspectionFormsUi.enterNumber("E2002");
        InspectionFormsUi.see(a, "李娜");
        MovingUi.click(a, "Add");
        InspectionFormsUi.upload(a);
    }

    /** Mail goes only for an uploaded report and to a recipient chosen for that report. */
    @Test
    public void mailNeedsTheReportAndARecipient() {
        TwoMenuActivity a = MovingUi.open("DoorOutOf");
        InspectionFormsUi.see(a, "尾随员工", "一般", "厂牌");
        // Before any report is uploaded, sending is refused with the event-type message.
        MovingUi.click(a, "Send");
        assertEquals("事件类型异常,请联系管理员", MovingUi.toastText());
        doorReport(a, "尾随进入车间");
        MovingUi.click(a, "Send");
        assertEquals("请先选择收件人", MovingUi.toastText());

        // With a recipient chosen for the uploaded report, the send succeeds and the form is
        // emptied; the test waits for the empty form before starting the next report.
        InspectionFormsUi.mailTo(a, "Asha Kumar", "asha.kumar@mail.example");
        MovingUi.click(a, "Send");
        InspectionFormsUi.told(a, "邮件发送成功");
        MovingUi.waitFor(() -> InspectionFormsUi.text(a, R.id.item2_ll3, R.id.input_text_content_et).isEmpty());
        // The second report starts with no recipient, so the send is refused and the stored mail
        // list does not grow.
        doorReport(a, "尾随离开车间");
        int mails = InspectionFormsUi.data().getJSONArray("mails").size();
        MovingUi.click(a, "Send");
        assertEquals("请先选择收件人", MovingUi.toastText());
        assertEquals(mails, InspectionFormsUi.data().getJSONArray("mails").size());
    }
}
