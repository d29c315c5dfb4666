/*
 * Robolectric tests for the TAT Bee board, TatBeeFrg, and its task list, TatBeeDetailFrg. The cell
 * helper finds a count cell by the bean stored in a view's tag. Clicking a cell opens the task
 * list, where the task helper finds a row by its reference number. The tests cover receiving and
 * finishing a task, the row adapter's handling of descriptions when a row is reused, counting by
 * station instead of by project, and the zone filter popup. The last test temporarily wraps the
 * AppTatManage-GetTatByZone handler to record the project and zone each request carries.
 */
package com.zentaria.dallas_mo.tat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.bean.TATStationBean;
import com.zentaria.dallas_core.bean.TATZoneBean;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.standin.StandIn;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TatBeeTest {

    /** The count cell of the board for a column (project or station) and a TAT section. */
    private static TextView cell(View v, String column, String section) {
        // Since && binds tighter than ||, a view matches either when its tag is a zone bean with
        // this project code and TAT section, or when it is a station bean with this station code
        // and TAT hour.
        if (v.getTag() instanceof TATZoneBean.Data && column.equals(((TATZoneBean.Data) v.getTag()).getProjectCode())
                && section.equals(((TATZoneBean.Data) v.getTag()).getTatSection())
                || v.getTag() instanceof TATStationBean.Data && column.equals(((TATStationBean.Data) v.getTag()).getStationCode())
                && section.equals(((TATStationBean.Data) v.getTag()).getTatHour())) {
            return (TextView) v;
        }
        // Searches depth-first in child order and returns the first match. It returns null when
        // nothing in the subtree matches, which the waits rely on while the board loads.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = cell(((ViewGroup) v).getChildAt(i), column, section);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The row of the task list that shows this reference number. */
    private static View task(RecyclerView tasks, String refNo) {
        // The list is laid out first so that rows exist to search.
        AppUi.layout(tasks);
        View v = AppUi.find(tasks, refNo);
        // Climbs from the matching text view to the list's direct child, which is the whole row.
        while (v.getParent() != tasks) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void receiveAndFinishATaskFromTheBoard() {
        MainActivity main = AppUi.signedIn("E1001");
        View board = AppUi.openMenu(main, "TAT Bee", TatBeeFrg.class).getView();
        View table = board.findViewById(R.id.contentView);
        // Waits until the board has drawn the cell, because the counts load asynchronously.
        TestApp.waitFor(() -> cell(table, "ALPHA", "0~7Hrs") != null);
        TextView waiting = cell(table, "ALPHA", "0~7Hrs");
        assertEquals("2", waiting.getText().toString());
        waiting.performClick();

        RecyclerView tasks = AppUi.waitTop(main, TatBeeDetailFrg.class).getView().findViewById(R.id.rv_task);
        TestApp.waitFor(() -> tasks.getAdapter().getItemCount() == 3);
        // The row is looked up again before every step instead of being held, because the list can
        // rebind its rows after each update.
        task(tasks, "REF-0001").findViewById(R.id.btn_processing_task).performClick();
        AppUi.waitToast("success");
        TestApp.waitFor(() -> task(tasks, "REF-0001").findViewById(R.id.ll_task_type_2).getVisibility() == View.VISIBLE);

        task(tasks, "REF-0001").findViewById(R.id.btn_finish_task).performClick();
        // Finishing with an empty description is refused, and the task stays in progress.
        AppUi.waitToast("Please describe what was done.");
        ((EditText) task(tasks, "REF-0001").findViewById(R.id.et_process_desc)).setText("Replaced the connector.");
        task(tasks, "REF-0001").findViewById(R.id.btn_finish_task).performClick();
        // After finishing, the row switches to the finished layout, ll_task_type_23, showing the
        // saved description.
        TestApp.waitFor(() -> task(tasks, "REF-0001").findViewById(R.id.ll_task_type_23).getVisibility() == View.VISIBLE);
        assertEquals("Replaced the connector.",
                ((TextView) task(tasks, "REF-0001").findViewById(R.id.tv_progress_desc)).getText().toString());
        assertEquals("Finished", ((TextView) task(tasks, "REF-0001").findViewById(R.id.tv_finish_title)).getText().toString());
    }

    /** A row view reused for another of one's own tasks shows and edits that task's description only. */
    @Test
    public void aReusedRowEditsTheDescriptionOfItsOwnTask() {
        MainActivity main = AppUi.signedIn("E1001");
        // Both tasks are received by E1001, the signed-in user, with TaskType "2" and empty
        // descriptions, so both rows show the editable description.
        List<TatBeeDetailBean.Detail> details = JSON.parseArray("[" + ownTask("REF-0101") + "," + ownTask("REF-0102") + "]",
                TatBeeDetailBean.Detail.class);
        TatBeeDetailAdapter adapter = new TatBeeDetailAdapter(main);
        adapter.setList(details);
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        // A single view holder is bound to position 0 and then to position 1, the way a scrolled
        // list reuses a row.
        TatBeeDetailAdapter.ViewHolder row = adapter.createViewHolder(list, 0);
        EditText desc = row.itemView.findViewById(R.id.et_process_desc);
        adapter.bindViewHolder(row, 0);
        desc.setText("Replaced the connector.");
        adapter.bindViewHolder(row, 1);
        // Rebinding must show task 2's empty description, not the text typed for task 1.
        assertEquals("", desc.getText().toString());
        desc.setText("Cleaned the sensor.");
        // Text typed after the rebind must land only on task 2, while task 1 keeps its own text.
        assertEquals("Replaced the connector.", details.get(0).getProcessDesc());
        assertEquals("Cleaned the sensor.", details.get(1).getProcessDesc());
    }

    private static String ownTask(String refNo) {
        // The reference number is used as both Id and RefNo, so each task is distinct and can be
        // found by the text its row shows.
        return "{\"Id\":\"" + refNo + "\",\"Wo\":\"WO-1\",\"RefNo\":\"" + refNo + "\",\"BackColor\":\"#33AA33\","
                + "\"CurStationTime\":\"\",\"TaskType\":\"2\",\"RecEmpNo\":\"E1001\",\"ProcessDesc\":\"\",\"List\":[]}";
    }

    @Test
    public void stationModeCountsByStation() {
        MainActivity main = AppUi.signedIn("E1004");
        View board = AppUi.openMenu(main, "TAT Bee", TatBeeFrg.class).getView();
        View table = board.findViewById(R.id.contentView);
        // Waits for the project board to load before switching, so the station cells that appear
        // afterwards come from the switch.
        TestApp.waitFor(() -> cell(table, "ALPHA", "7~12Hrs") != null);
        board.findViewById(R.id.rb_station).performClick();
        TestApp.waitFor(() -> cell(table, "ST-02", "7~12Hrs") != null);
        assertEquals("1", cell(table, "ST-02", "7~12Hrs").getText().toString());
        assertEquals("0", cell(table, "ST-01", "7~12Hrs").getText().toString());
    }

    @Test
    public void aZoneChosenInTheFilterCountsAndListsItsTasks() {
        MainActivity main = AppUi.signedIn("E1001");
        View board = AppUi.openMenu(main, "TAT Bee", TatBeeFrg.class).getView();
        View table = board.findViewById(R.id.contentView);
        TestApp.waitFor(() -> cell(table, "ALPHA", "7~12Hrs") != null);
        board.findViewById(R.id.img_suspend).performClick();
        TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Laid out before each tap so the project and zone rows exist. Choosing ALPHA changes the
        // zone rows, so the panel is laid out again.
        AppUi.layout(panel);
        AppUi.tap(panel, "ALPHA");
        AppUi.layout(panel);
        AppUi.tap(panel, "Z2");
        // The button's label counts the chosen zones, one here, namely Z2.
        AppUi.tap(panel, "Search(1)");
        // Waiting for the 0~7Hrs cell to read 0, where it read 2 unfiltered, shows that the
        // filtered counts have arrived.
        TestApp.waitFor(() -> cell(table, "ALPHA", "7~12Hrs") != null && cell(table, "ALPHA", "0~7Hrs") != null
                && cell(table, "ALPHA", "0~7Hrs").getText().toString().equals("0"));
        assertEquals("1", cell(table, "ALPHA", "7~12Hrs").getText().toString());
        cell(table, "ALPHA", "7~12Hrs").performClick();
        RecyclerView tasks = AppUi.waitTop(main, TatBeeDetailFrg.class).getView().findViewById(R.id.rv_task);
        TestApp.waitFor(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 1);
        // Finding REF-0003 in the one-row list is the final check.
        task(tasks, "REF-0003");
    }

    /** Zones chosen in one project are not reported with another project chosen after them. */
    @Test
    public void searchReportsTheZonesOfTheProjectShown() {
        MainActivity main = AppUi.signedIn("E1001");
        View board = AppUi.openMenu(main, "TAT Bee", TatBeeFrg.class).getView();
        TestApp.waitFor(() -> cell(board.findViewById(R.id.contentView), "ALPHA", "7~12Hrs") != null);
        // A CopyOnWriteArrayList is used because the wrapped handler adds to it while the test
        // thread polls it.
        List<String> asked = new CopyOnWriteArrayList<>();
        StandIn.Func byZone = TestApp.standIn().func("AppTatManage-GetTatByZone");
        TestApp.standIn().func("AppTatManage-GetTatByZone", r -> {
            asked.add(r.param("ProjectCode") + "|" + r.param("ZoneCode"));
            return byZone.call(r);
        });
        try {
            board.findViewById(R.id.img_suspend).performClick();
            TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            AppUi.layout(panel);
            AppUi.tap(panel, "ALPHA");
            AppUi.layout(panel);
            AppUi.tap(panel, "Z2");
            AppUi.tap(panel, "BETA");
            AppUi.layout(panel);
            // After BETA is chosen, the label drops to Search(0), since Z2 belongs to ALPHA.
            assertEquals("Search(0)", ((TextView) panel.findViewById(R.id.tv_search)).getText().toString());
            panel.findViewById(R.id.tv_search).performClick();
            // the board reloads with the filter that Search left
            board.findViewById(R.id.tv_refresh).performClick();
            TestApp.waitFor(() -> !asked.isEmpty());
            // The recorded entry joins ProjectCode and ZoneCode with "|". Plain "|" means both
            // came through empty: a null would have been concatenated as "null".
            assertEquals("|", asked.get(0));
        } finally {
            // Puts the original handler back for later tests.
            TestApp.standIn().func("AppTatManage-GetTatByZone", byZone);
        }
    }
}
