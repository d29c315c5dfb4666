/*
 * Robolectric tests for what sign-in loads: the tab bar, the two kinds of home page, the
 * workstation menu, a station task opened in NoticeDetailFragment, and the notices tab. The static
 * helpers here are shared with SettingsScanWebTest. signIn returns the tab host, tab selects a
 * page, and findGrid, textViews and textsOf search view trees recursively. Several tests change
 * the shared JSON of TestApp.standIn(): they remove E1001's homePages entry, swap a reply
 * function, or edit a task or notice. Each restores what it changed, in finally or at the end, so
 * later tests see the same data.
 */
package com.zentaria.dallas_mo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.home.HomeFragment;
import com.zentaria.dallas_mo.main.home.HomeFullTimeFragment;
import com.zentaria.dallas_mo.main.mine.SettingFragment;
import com.zentaria.dallas_mo.main.notice.NoticeFragment;
import com.zentaria.dallas_mo.main.workstation.WorkStationFragment;
import com.zentaria.standin.StandIn;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The tabs that sign-in loads, the home pages, the workstation menu and the notices. */
@RunWith(RobolectricTestRunner.class)
public class TabsAndPagesTest {

    /**
     * Signs in as E1001, then advances the main looper by 200 ms, twice the 100 ms delay before
     * the home page's first draw. The cast requires the tab host to be on top once sign-in is
     * done.
     */
    static MoBottomFragment signIn(MainActivity main) {
        TestApp.signIn(main, "E1001", "Pass@1001");
        // the home page finishes its first drawing 100 ms later
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return (MoBottomFragment) TestApp.top(main);
    }

    /**
     * Finds the first tab fragment that is an instance of page and clicks the bottom-bar child at
     * the same index. This relies on the bar's children being in the same order as
     * getItemFragments. An AssertionError is thrown if no tab matches.
     */
    static <T extends Fragment> T tab(MoBottomFragment tabs, Class<T> page) {
        for (int i = 0; i < tabs.getItemFragments().size(); i++) {
            if (page.isInstance(tabs.getItemFragments().get(i))) {
                tabs.getBottomBar().getChildAt(i).performClick();
                TestApp.idle();
                return page.cast(tabs.getItemFragments().get(i));
            }
        }
        throw new AssertionError(page + " is no tab");
    }

    private static boolean shows(MainActivity main, String text) {
        // Idling first lets pending main-thread work draw. contains then compares whole strings
        // from the list, not substrings.
        TestApp.idle();
        return TestApp.texts(main).contains(text);
    }

    @Test
    public void theTabsAreTheMainMenuOfSignInAndTheHomeSectionsShowTheirData() {
        MainActivity main = TestApp.launch();
        MoBottomFragment tabs = signIn(main);
        List<String> texts = TestApp.texts(main);
        // The tab labels come from the signed-in user's main menu, and tab 0 must be HomeFragment.
        assertTrue(texts.containsAll(java.util.Arrays.asList("Home", "Workstation", "Notices")));
        assertTrue(tabs.getItemFragments().get(0) instanceof HomeFragment);

        // Each wait covers one home section, since the sections load separately and in no fixed
        // order.
        TestApp.waitFor(() -> shows(main, "Zentaria Facilities Ltd."));
        TestApp.waitFor(() -> shows(main, "2.5") && shows(main, "Normal"));
        TestApp.waitFor(() -> shows(main, "Safety rules") && shows(main, "Health and safety"));
        TestApp.waitFor(() -> shows(main, "Holiday calendar"));
    }

    @Test
    public void anEmptyBannerReplyLeavesTheOtherHomeSections() {
        // Saves the banner reply function and replaces it with one returning null. The other home
        // sections must still fill in. The original function is put back in finally.
        StandIn.Func banner = TestApp.standIn().func("H5-IndiaTemperature-GetBanner-IWX");
        TestApp.standIn().func("H5-IndiaTemperature-GetBanner-IWX", r -> null);
        try {
            MainActivity main = TestApp.launch();
            signIn(main);
            TestApp.waitFor(() -> shows(main, "Zentaria Facilities Ltd."));
            TestApp.waitFor(() -> shows(main, "Safety rules") && shows(main, "Holiday calendar"));
        } finally {
            TestApp.standIn().func("H5-IndiaTemperature-GetBanner-IWX", banner);
        }
    }

    @Test
    public void theFullTimeHomeShowsTheCardTheCountsAndTheWeek() {
        JSONObject homes = TestApp.standIn().data("home").getJSONObject("homePages");
        // With E1001's homePages entry removed, sign-in picks HomeFullTimeFragment as tab 0. The
        // removed value is put back in finally.
        Object home = homes.remove("E1001");
        try {
            MainActivity main = TestApp.launch();
            MoBottomFragment tabs = signIn(main);
            assertTrue(tabs.getItemFragments().get(0) instanceof HomeFullTimeFragment);
            TestApp.waitFor(() -> shows(main, "Assembly line 3") && shows(main, "Work days"));
            TestApp.waitFor(() -> shows(main, "Mon") && shows(main, "Sun"));
            GridView signs = main.findViewById(R.id.gridview_sign);
            // gridview_sign must hold exactly two items for this user's data.
            assertEquals(2, signs.getAdapter().getCount());
        } finally {
            homes.put("E1001", home);
        }
    }

    @Test
    public void theFullTimeWeekIsDrawnWhenTheReplyHasNoFlags() {
        JSONObject homes = TestApp.standIn().data("home").getJSONObject("homePages");
        Object home = homes.remove("E1001");
        StandIn.Func calendar = TestApp.standIn().func("AppFulltimeHomepage-GetFulltimeCalendar");
        // Wraps the original calendar function, so the reply is the usual one minus list2. The
        // week grid must still get all 7 day cells.
        TestApp.standIn().func("AppFulltimeHomepage-GetFulltimeCalendar", r -> {
            JSONObject reply = (JSONObject) calendar.call(r);
            reply.remove("list2");
            return reply;
        });
        try {
            MainActivity main = TestApp.launch();
            signIn(main);
            TestApp.waitFor(() -> ((ViewGroup) main.findViewById(R.id.gv_calender)).getChildCount() == 7);
        } finally {
            TestApp.standIn().func("AppFulltimeHomepage-GetFulltimeCalendar", calendar);
            homes.put("E1001", home);
        }
    }

    @Test
    public void theFullTimeHomeShowsTheDaysDetails() {
        JSONObject homes = TestApp.standIn().data("home").getJSONObject("homePages");
        Object home = homes.remove("E1001");
        try {
            MainActivity main = TestApp.launch();
            signIn(main);
            // Today's date is formatted as yyyy/MM/dd in the US locale, matching the text the
            // screen shows, and it is taken from the clock when the test runs.
            String today = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.US).format(new java.util.Date());
            TestApp.waitFor(() -> shows(main, "No attendance on " + today) && shows(main, "Daily report"));
        } finally {
            homes.put("E1001", home);
        }
    }

    @Test
    public void theWorkstationMenuOpensItsScreens() {
        MainActivity main = TestApp.launch();
        MoBottomFragment tabs = signIn(main);
        WorkStationFragment ws = tab(tabs, WorkStationFragment.class);
        TestApp.waitFor(() -> shows(main, "Account") && shows(main, "Settings"));
        ListView groups = ws.getView().findViewById(R.id.lv_workstation);
        // findGrid returns the group grid that has a "Settings" cell. Clicking its item 0 opens
        // SettingFragment and logs the click under that MenuName.
        GridView grid = findGrid(groups, "Settings");
        grid.performItemClick(null, 0, 0);
        TestApp.waitFor(() -> TestApp.top(main) instanceof SettingFragment);
        TestApp.waitFor(() -> TestApp.standIn().data("signin").getJSONArray("clickLog").toJSONString().contains("\"MenuName\":\"Settings\""));

        // an entry marked IsFaceCertified 1 asks for the password first
        main.onBackPressed();
        // Going back to the tab host first makes the QR code group's grid clickable again. Its
        // item 2 is the entry that leads to FrgOnlyPwd.
        TestApp.waitFor(() -> TestApp.top(main) instanceof MoBottomFragment);
        findGrid(groups, "My QR code").performItemClick(null, 2, 2);
        TestApp.waitFor(() -> TestApp.top(main) instanceof com.zentaria.dallas_mo.face.FrgOnlyPwd);
    }

    @Test
    public void aClassAndParamEntryStartsTheInspectionModuleWithItsKeyAndTheUser() {
        MainActivity main = TestApp.launch();
        MoBottomFragment tabs = signIn(main);
        WorkStationFragment ws = tab(tabs, WorkStationFragment.class);
        ListView groups = ws.getView().findViewById(R.id.lv_workstation);
        TestApp.waitFor(() -> shows(main, "Account"));
        // scrolls down the groups until the entry shows
        GridView grid = null;
        // setSelection scrolls the list so later rows are laid out. The loop stops at the first
        // grid found, or once every row has been tried.
        for (int i = 0; grid == null && i < groups.getCount(); i++) {
            groups.setSelection(i);
            TestApp.idle();
            grid = findGrid(groups, "Employee lookup");
        }
        int position = 0;
        // Walks the grid cells until one shows "Employee lookup", then clicks that cell with its
        // view and position.
        while (!textsOf(grid.getChildAt(position)).contains("Employee lookup")) {
            position++;
        }
        grid.performItemClick(grid.getChildAt(position), position, position);
        TestApp.idle();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        // The click starts the external module's TwoMenuActivity. Its "Data" extra is JSON whose
        // Parameter is CONTACTS.
        assertEquals("com.zentaria.movinginspection.base.TwoMenuActivity", started.getComponent().getClassName());
        assertEquals("CONTACTS", JSONObject.parseObject(started.getStringExtra("Data")).getString("Parameter"));
        // the module reads who is signed in, and where, from its own store
        assertEquals("E1001", com.zentaria.publics.util.SPUtils.getUserEmpNo());
        assertEquals("Asha Kumar", com.zentaria.publics.util.SPUtils.getUserName());
        assertEquals("INDIA", com.zentaria.publics.util.SPUtils.getFactoryName());
    }

    @Test
    public void aTatTaskIsTakenThenFinished() {
        // This is the first task of station ST-01. It is saved as JSON text and restored in place
        // with clear and putAll, so the array keeps holding the same object.
        JSONObject task = TestApp.standIn().data("home").getJSONObject("stations").getJSONArray("ST-01").getJSONObject(0);
        String saved = task.toJSONString();
        try {
            MainActivity main = TestApp.launch();
            MoBottomFragment tabs = signIn(main);
            com.zentaria.dallas_mo.main.notice.NoticeDetailFragment detail = new com.zentaria.dallas_mo.main.notice.NoticeDetailFragment();
            android.os.Bundle args = new android.os.Bundle();
            // KEY STATION and VALUE ST-01 make the detail screen show that station's tasks.
            args.putString("KEY", "STATION");
            args.putString("VALUE", "ST-01");
            detail.setArguments(args);
            tabs.getSupportDelegate().start(detail);
            TestApp.waitFor(() -> shows(main, "TAT-0001") && shows(main, "Conveyor stopped"));
            detail.getView().findViewById(R.id.btn_processing_task).performClick();
            // Taking the task sets TaskType to "2" and RecEmpNo to the signed-in user, after which
            // ll_task_type_2 is shown.
            TestApp.waitFor(() -> "2".equals(task.getString("TaskType")) && "E1001".equals(task.getString("RecEmpNo")));
            TestApp.waitFor(() -> detail.getView().findViewById(R.id.ll_task_type_2).getVisibility() == View.VISIBLE);
            detail.getView().findViewById(R.id.btn_finish_task).performClick();
            // Finishing with an empty description gets this toast. Once the description is filled
            // in, finishing sets TaskType to "3" and shows the description and the name.
            TestApp.waitFor(() -> "Please describe what was done.".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
            ((android.widget.EditText) detail.getView().findViewById(R.id.et_process_desc)).setText("Belt replaced");
            detail.getView().findViewById(R.id.btn_finish_task).performClick();
            TestApp.waitFor(() -> "3".equals(task.getString("TaskType")));
            TestApp.waitFor(() -> shows(main, "Belt replaced") && shows(main, "Asha Kumar"));
        } finally {
            task.clear();
            task.putAll(JSONObject.parseObject(saved));
        }
    }

    /**
     * A depth-first search for the first GridView with a current child whose texts include the
     * given text. Only children that are laid out count, which is why the earlier test scrolls.
     * Returns null if none matches.
     */
    static GridView findGrid(View v, String text) {
        if (v instanceof GridView) {
            GridView g = (GridView) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (textsOf(g.getChildAt(i)).contains(text)) {
                    return g;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i), text);
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    @Test
    public void theNoticesListTheirCountAndOpenTheirPage() {
        MainActivity main = TestApp.launch();
        MoBottomFragment tabs = signIn(main);
        NoticeFragment notices = tab(tabs, NoticeFragment.class);
        TestApp.waitFor(() -> shows(main, "Canteen closed on Friday") && shows(main, "New safety rules"));
        // Child 1 of the third bottom-bar item is the notices badge, and it must be visible.
        View badge = ((ViewGroup) tabs.getBottomBar().getChildAt(2)).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());

        TextView detail = null;
        // The loop keeps the last check_detail link. Opening it must mark notice N2 read ("Y"),
        // and N2 is then set back to "N" for later tests.
        for (TextView t : textViews(notices.getView(), main.getString(R.string.check_detail))) {
            detail = t;
        }
        detail.performClick();
        TestApp.waitFor(() -> TestApp.top(main) instanceof FrgWebView);
        TestApp.waitFor(() -> "Y".equals(notice("N2").getString("ReadFlag")));
        notice("N2").put("ReadFlag", "N");
    }

    private static JSONObject notice(String id) {
        // Looks the notice up by Id in E1001's notices list and returns the live object, so
        // changes go into the shared data. Throws an AssertionError carrying the id if it is
        // absent.
        for (Object o : TestApp.standIn().data("home").getJSONObject("notices").getJSONArray("E1001")) {
            if (id.equals(((JSONObject) o).getString("Id"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(id);
    }

    /** The text views under v (shown or not) whose text is the given one. */
    static List<TextView> textViews(View v, String text) {
        List<TextView> out = new java.util.ArrayList<>();
        // The match is on the whole text, compared exactly. Visibility is not checked, so hidden
        // views are returned too.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(textViews(((ViewGroup) v).getChildAt(i), text));
            }
        }
        return out;
    }

    /**
     * Collects the texts of v and all views below it in depth-first order. Buttons count as well,
     * because Button extends TextView.
     */
    static List<String> textsOf(View v) {
        List<String> out = new java.util.ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(textsOf(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
