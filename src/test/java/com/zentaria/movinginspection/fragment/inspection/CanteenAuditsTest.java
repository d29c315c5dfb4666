/*
 * Opens each canteen audit by its menu key, fills it, signs where the form has signature boxes,
 * uploads it, and checks the last record the test server keeps under its path. A signed-in user is
 * set before each test and all pages are closed after it. serviceException builds the
 * meal-exception form up to its first signature. signed checks an uploaded address against the
 * stored signatures.
 */
package com.zentaria.movinginspection.fragment.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.movinginspection.InspectionFormsUi;
import com.zentaria.movinginspection.MovingUi;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.TwoMenuActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * P3-P6: the canteen audits opened from their workstation keys, filled, signed where they are
 * signed, and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CanteenAuditsTest {

    @After
    public void close() {
        MovingUi.closeAll();
    }


    /** The plant's label, which the module's own sign-in keeps (LoginPresenter) and the forms show. */
    @Before
    public void plant() {
        MovingUi.signIn();
    }

    /** Whether the address is one of a signature the server keeps. */
    private static boolean signed(String url) {
        for (Object o : InspectionFormsUi.data().getJSONArray("signs")) {
            if (((JSONObject) o).getString("imageUrl").equals(url)) return true;
        }
        return false;
    }

    /** The meal-exception form with a service exception described and the contractor's manager signed. */
    private static TwoMenuActivity serviceException() {
        TwoMenuActivity a = MovingUi.open("AbnormalMeal");
        MovingUi.waitFor(() -> MovingUi.shows(a, "通道堵塞"));
        // Choosing the service category in this row must change the type row to that category's
        // first type, 态度不佳.
        InspectionFormsUi.tapRow(a, R.id.item1_ll7);
        MovingUi.choose("服务异常");
        MovingUi.clickInDialog("Confirm");
        InspectionFormsUi.see(a, "态度不佳");
        InspectionFormsUi.input(a, R.id.item1_ll9, "饭菜有异物");
        ((android.widget.EditText) a.findViewById(R.id.user_emp1_et)).setText("张伟");
        InspectionFormsUi.sign(a, R.id.write1_iv);
        return a;
    }

    @Test
    public void mealException() {
        // Adds the second signer so that both signature addresses can be checked below.
        TwoMenuActivity a = serviceException();
        ((android.widget.EditText) a.findViewById(R.id.user_emp2_et)).setText("孙敏");
        InspectionFormsUi.sign(a, R.id.write2_iv);
        InspectionFormsUi.upload(a);
        // The record stored under check/serve carries the canteen name and the names, not codes,
        // of the chosen category and type.
        JSONObject rec = InspectionFormsUi.last("check/serve");
        assertEquals("一号餐厅", rec.getString("canteenName"));
        assertEquals("服务异常", rec.getString("exceptCateName"));
        assertEquals("态度不佳", rec.getString("exceptFromName"));
        assertTrue(signed(rec.getString("contractorAdminUrl")));
        assertTrue(signed(rec.getString("checkedAdminUrl")));
    }

    /** A saved draft starts the form again on the first category together with its own type. */
    @Test
    public void mealExceptionDraftResetsCategoryWithItsType() {
        TwoMenuActivity a = serviceException();
        // The draft save goes through its confirm dialog; after the success message the form is
        // back on its first category and that category's first type, not left on the service type.
        MovingUi.click(a, "暂存");
        InspectionFormsUi.confirm();
        InspectionFormsUi.told(a, "暂存成功");
        assertEquals("安全异常", InspectionFormsUi.text(a, R.id.item1_ll7, R.id.selected2_content_tv));
        assertEquals("通道堵塞", InspectionFormsUi.text(a, R.id.item1_ll8, R.id.selected2_content_tv));
    }

    @Test
    public void dinerCount() {
        TwoMenuActivity a = MovingUi.open("RestaurantNum");
        MovingUi.waitFor(() -> MovingUi.shows(a, "一号档口"));
        InspectionFormsUi.input(a, R.id.item2_ll1, "一楼大厅");
        InspectionFormsUi.input(a, R.id.item2_ll2, "120");
        InspectionFormsUi.tap(a, R.id.add_item_iv);
        // The row must be in the list before upload; the test waits for it by its place name.
        MovingUi.waitFor(() -> MovingUi.shows(a, "一楼大厅"));
        InspectionFormsUi.upload(a);
        JSONObject rec = InspectionFormsUi.last("check/person");
        assertEquals("120", rec.getJSONArray("list").getJSONObject(0).getString("人数"));
        assertEquals("一号档口", rec.getString("windowName"));
    }

    @Test
    public void ingredientAudit() {
        TwoMenuActivity a = MovingUi.open("MaterialAudit");
        MovingUi.waitFor(() -> MovingUi.shows(a, "一号档口"));
        InspectionFormsUi.input(a, R.id.item2_ll1, "红烧肉");
        InspectionFormsUi.input(a, R.id.item2_ll2, "15");
        InspectionFormsUi.input(a, R.id.item2_ll3, "100");
        InspectionFormsUi.input(a, R.id.item2_ll4, "50");
        InspectionFormsUi.input(a, R.id.item2_ll5, "200");
        // (200 + 100) / (100 + 50) gives 2.0 portions, and 200 out of 2.0 × 100 gives 100%, so 合格
        // shows before the dish is added.
        InspectionFormsUi.input(a, R.id.item2_ll6, "100");
        MovingUi.waitFor(() -> MovingUi.shows(a, "合格"));
        InspectionFormsUi.tap(a, R.id.add_item_iv);
        ((android.widget.EditText) a.findViewById(R.id.user_emp1_et)).setText("张伟");
        InspectionFormsUi.sign(a, R.id.write1_iv);
        ((android.widget.EditText) a.findViewById(R.id.user_emp2_et)).setText("孙敏");
        InspectionFormsUi.sign(a, R.id.write2_iv);
        InspectionFormsUi.upload(a);
        JSONObject dish = InspectionFormsUi.last("check/mainMaterial").getJSONArray("list").getJSONObject(0);
        assertEquals("红烧肉", dish.getString("菜名"));
        assertEquals("2.0", dish.getString("份数"));
        assertEquals("100%", dish.getString("达标率"));
    }

    @Test
    public void tablewareAudit() {
        TwoMenuActivity a = MovingUi.open("TablewareAudit");
        MovingUi.waitFor(() -> MovingUi.shows(a, "油污"));
        InspectionFormsUi.input(a, R.id.item1_ll8, "50");
        InspectionFormsUi.input(a, R.id.item1_ll9, "46");
        // 46 of 50 gives 92%, which the form judges 整改; that result is stored as checkedResult.
        MovingUi.waitFor(() -> MovingUi.shows(a, "92%"));
        // The quantity typed here is stored in the first list entry.
        InspectionFormsUi.input(a, R.id.item2_ll2, "4");
        InspectionFormsUi.tap(a, R.id.add_item_iv);
        ((android.widget.EditText) a.findViewById(R.id.user_emp1_et)).setText("张伟");
        InspectionFormsUi.sign(a, R.id.write1_iv);
        ((android.widget.EditText) a.findViewById(R.id.user_emp2_et)).setText("孙敏");
        InspectionFormsUi.sign(a, R.id.write2_iv);
        InspectionFormsUi.upload(a);
        JSONObject rec = InspectionFormsUi.last("check/tableware");
        assertEquals("整改", rec.getString("checkedResult"));
        assertEquals("4", rec.getJSONArray("list").getJSONObject(0).getString("数量"));
    }
}
