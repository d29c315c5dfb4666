/*
 * Opens each incident report by its menu key, describes it, adds one person looked up by number,
 * and uploads it through the confirm dialog. It then checks the last record stored under the
 * form's name. The report helper holds the checks every report shares: upload flag "0", user
 * number E1001, the person's number, and a reportReplace ending in 1F. Each test then checks the
 * names of its own codes. Two more tests cover a plant with no areas and a person edited from the
 * list.
 */
package com.zentaria.movinginspection.fragment.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/**
 * N1-N5: each incident report opened from its workstation key, filled with one person involved,
 * uploaded; the server keeps it as a final report with the names of the chosen codes.
 */
@RunWith(RobolectricTestRunner.class)
public class IncidentReportsTest {

    @After
    public void close() {
        MovingUi.closeAll();
    }


    /** Opens the report (the first type and level are preset), describes it and looks up a person to add. */
    private static TwoMenuActivity withPerson(String key, String firstChild) {
        TwoMenuActivity a = MovingUi.open(key);
        // The type, level and card type are already set, so only the description and the person
        // are filled.
        InspectionFormsUi.see(a, firstChild, "一般", "厂牌");
        InspectionFormsUi.input(a, R.id.item2_ll3, "巡查发现");
        InspectionFormsUi.tapRow(a, R.id.layout_add_people_item2);
        InspectionFormsUi.enterNumber("E2001");
        MovingUi.waitFor(() -> MovingUi.shows(a, "王建国"));
        return a;
    }

    /** Fills the report of the open screen (the first type and level are preset) and uploads it. */
    private static JSONObject report(String key, String form, String firstChild) {
        TwoMenuActivity a = withPerson(key, firstChild);
        // Forms that have the goods rows get a goods name, number and count, so that their person
        // can be added.
        if (a.findViewById(R.id.layout_add_people_item7) != null) {
            InspectionFormsUi.input(a, R.id.layout_add_people_item7, "笔记本电脑");
            InspectionFormsUi.input(a, R.id.layout_add_people_item9, "FX-001");
            InspectionFormsUi.input(a, R.id.layout_add_people_item10, "1");
        }
        // Add puts the person in the list; the upload then waits for its confirm dialog and the
        // success toast.
        MovingUi.click(a, "Add");
        MovingUi.click(a, "上传");
        InspectionFormsUi.confirm();
        MovingUi.waitFor(() -> MovingUi.toasted("上传成功"));
        JSONObject rec = InspectionFormsUi.last(form);
        assertEquals("0", rec.getString("uploadTempFlag"));
        assertEquals("E1001", rec.getString("s_user_no"));
        assertEquals("E2001", rec.getJSONArray("list").getJSONObject(0).getString("certificatesCode"));
        assertTrue(rec.getString("reportReplace").endsWith("1F"));
        return rec;
    }

    /** A plant with no areas: each report asks for the area instead of sending a placeholder as it. */
    @Test
    public void noAreasMeansNoReportArea() {
        // The server's area data is shared between tests; the plant's entry is removed here and
        // put back in finally, so later tests see it even if an assertion fails.
        JSONObject areas = InspectionFormsUi.data().getJSONObject("areas");
        Object india = areas.remove("INDIA");
        try {
            for (String key : new String[] {"WaterE", "MeterialFind", "DoorOutOf", "ImportException", "EmployeeException"}) {
                TwoMenuActivity a = MovingUi.open(key);
                InspectionFormsUi.see(a, "一般");
                MovingUi.click(a, "上传");
                // The key is the assert message, so a failure names its form; each form is closed
                // before the next one opens.
                assertEquals(key, "请选择异常区域", MovingUi.toastText());
                MovingUi.closeAll();
            }
        } finally {
            areas.put("INDIA", india);
        }
    }

    @Test
    public void waterPowerGas() {
        JSONObject rec = report("WaterE", "waterElectricInfo", "管道漏水");
        assertEquals("漏水", rec.getString("anomalyTypeIdStr"));
        assertEquals("管道漏水", rec.getString("littleType"));
    }

    @Test
    public void materialLoss() {
        JSONObject rec = report("MeterialFind", "materielInfo", "随身夹带");
        assertEquals("物料夹带", rec.getString("anomalyTypeIdStr"));
        assertEquals("笔记本电脑", rec.getJSONArray("list").getJSONObject(0).getString("goodsName"));
    }

    @Test
    public void accessViolation() {
        JSONObject rec = report("DoorOutOf", "accessControlInfo", "尾随员工");
        assertEquals("尾随进入", rec.getString("anomalyTypeIdStr"));
    }

    @Test
    public void majorEvent() {
        JSONObject rec = report("ImportException", "importantEvent", "初期火灾");
        assertEquals("火警", rec.getString("anomalyItem"));
        assertEquals("Asha Kumar", rec.getString("reporterName"));
    }

    @Test
    public void employeeException() {
        JSONObject rec = report("EmployeeException", "employeeAbnormal", "吸烟");
        assertEquals("违纪", rec.getString("anomalyItem"));
        assertEquals("一般", rec.getString("serious"));
    }

    /** A person updated from the list keeps the card type in the report's own card fields only. */
    @Test
    public void personUpdatedFromTheList() {
        TwoMenuActivity a = withPerson("EmployeeException", "吸烟");
        MovingUi.click(a, "Add");
        // find returns the view holding the name; climbing parents up to the RecyclerView's direct
        // child gives the row whose click loads the person back into the editor.
        View row = AppUi.find(a.findViewById(R.id.layout_add_people_rv), "王建国");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        TestApp.idle();
        // The editor shows E2001 once the row is loaded; Update then replaces the entry in the
        // list.
        MovingUi.waitFor(() -> "E2001".equals(InspectionFormsUi.text(a, R.id.layout_add_people_item2, R.id.show2_content_tv)));
        MovingUi.click(a, "Update");
        MovingUi.click(a, "上传");
        InspectionFormsUi.confirm();
        MovingUi.waitFor(() -> MovingUi.toasted("上传成功"));
        JSONObject person = InspectionFormsUi.last("employeeAbnormal").getJSONArray("list").getJSONObject(0);
        assertEquals("CP", person.getString("cardType"));
        assertNull(person.getString("certificatesType"));
    }
}
