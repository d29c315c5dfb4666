package com.zentaria.dallas_mo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.jobopening.frg.JobOpenDetailFrg;
import com.zentaria.dallas_mo.main.home.HomeAgencyFragment;
import com.zentaria.dallas_mo.main.home.HomeContractFragment;
import com.zentaria.dallas_mo.main.home.HomeDefaultFragment;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The home page that the main menu gives each kind of employee. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    private static MoBottomFragment signIn(MainActivity main, String emp) {
        // The password is built from the employee number: for "E1004", substring(1) gives "1004",
        // which follows the "Pass@" prefix.
        TestApp.signIn(main, emp, "Pass@" + emp.substring(1));
        // 200 ms of main-looper time lets delayed posts run before the top fragment is cast. The
        // cast fails if the tabs are not on top.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return (MoBottomFragment) TestApp.top(main);
    }

    private static boolean shows(MainActivity main, String... texts) {
        // Idling first applies pending UI updates, so the texts read reflect them.
        TestApp.idle();
        return TestApp.texts(main).containsAll(java.util.Arrays.asList(texts));
    }

    /** The tappable row or cell that holds the text view with this text. */
    private static View holder(View root, String text, int id) {
        // get(0) throws if no view shows the text. The climb ends at the first ancestor with the
        // id, and it fails with an exception if no ancestor has it.
        View v = TabsAndPagesTest.textViews(root, text).get(0);
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void theAgencyHomeShowsTheCardTheWeekAndTheOpenings() {
        MainActivity main = TestApp.launch();
        MoBottomFragment tabs = signIn(main, "E1004");
        // Item 0 of the bottom tabs is the home page.
        assertTrue(tabs.getItemFragments().get(0) instanceof HomeAgencyFragment);
        TestApp.waitFor(() -> shows(main, "Packing (agency)", "Hours worked/planned", "Assembly operator"));
        // today's cell is the selected one: its month heads the week
        String month = new SimpleDateFormat("MMM", Locale.US).format(new Date()).toUpperCase(Locale.US);
        assertEquals(month, ((TextView) main.findViewById(R.id.tv_month)).getText().toString());
        // Seven cells make up one week.
        assertEquals(7, ((ViewGroup) main.findViewById(R.id.gv_calender)).getChildCount());

        holder(main.findViewById(R.id.rv_job_open), "Assembly operator", R.id.ll_job_item).performClick();
        TestApp.waitFor(() -> TestApp.top(main) instanceof JobOpenDetailFrg);
    }

    @Test
    public void theContractHomeTakesTheDaysFeedback() {
        JSONArray feedback = TestApp.standIn().data("home").getJSONObject("contract").getJSONArray("feedback");
        try {
            MainActivity main = TestApp.launch();
            MoBottomFragment tabs = signIn(main, "E1005");
            assertTrue(tabs.getItemFragments().get(0) instanceof HomeContractFragment);
            TestApp.waitFor(() -> shows(main, "Canteen day shift", "Waiting for your confirmation", "06:00-14:00", "Attendance"));

            holder(main.findViewById(R.id.home_view), "Confirm", R.id.ly_parent).performClick();
            TestApp.waitFor(() -> shows(main, "Confirmed"));
            assertEquals(1, feedback.size());
            JSONObject given = feedback.getJSONObject(0);
            assertEquals("E1005", given.getString("Eeid"));
            // "1" is the ResultType a Confirm tap records, and WorkDate is today in MM/dd/yyyy.
            assertEquals("1", given.getString("ResultType"));
            assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()), given.getString("WorkDate"));
            assertTrue(shows(main, "Confirmed at " + given.getString("Time")));

            // once given, the day's buttons send nothing more
            holder(main.findViewById(R.id.home_view), "Disagree", R.id.ly_parent).performClick();
            // 500 ms of looper time would let a second send arrive, yet the count must stay at
            // one.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(1, feedback.size());
        } finally {
            feedback.clear();
        }
    }

    @Test
    public void theContractHomeIsDrawnBesideASectionOfAnotherType() {
        JSONArray sections = TestApp.standIn().data("home").getJSONObject("contract").getJSONArray("sections");
        JSONObject other = new JSONObject();
        // A section with Type "5" and an empty Func is added; the contract content must still be
        // drawn beside it.
        other.put("Type", "5");
        other.put("Func", "");
        sections.add(other);
        try {
            MainActivity main = TestApp.launch();
            signIn(main, "E1005");
            TestApp.waitFor(() -> shows(main, "Canteen day shift", "06:00-14:00", "Attendance"));
        } finally {
            sections.remove(other);
        }
    }

    @Test
    public void aDayPickedInTheContractCalendarIsShownWithItsMonth() {
        MainActivity main = TestApp.launch();
        signIn(main, "E1005");
        TestApp.waitFor(() -> shows(main, "Canteen day shift"));
        main.findViewById(R.id.img_calender).performClick();
        TestApp.idle();
        View popup = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        holder(popup, "15", R.id.rl_day).performClick();
        Calendar now = Calendar.getInstance();
        // The month has no leading zero: month 3 gives "3/15/" followed by the year and a space.
        String picked = (now.get(Calendar.MONTH) + 1) + "/15/" + now.get(Calendar.YEAR) + " ";
        TestApp.waitFor(() -> TestApp.texts(main).stream().anyMatch(t -> t.startsWith(picked)));
    }

    @Test
    public void theDefaultHomeShowsTheCardOnly() {
        MainActivity main = TestApp.launch();
        MoBottomFragment tabs = signIn(main, "E1006");
        assertTrue(tabs.getItemFragments().get(0) instanceof HomeDefaultFragment);
        TestApp.waitFor(() -> shows(main, "VS-1006", "Quality audit (visiting)", "arjun.menon@zentaria.example"));
        // The calendar block is hidden on the default home.
        assertEquals(View.GONE, main.findViewById(R.id.ll_calendar).getVisibility());
    }

    @Test
    public void theEmployeeCareSectionOpensItsPages() {
        MainActivity main = TestApp.launch();
        signIn(main, "E1001");
        TestApp.waitFor(() -> shows(main, "Employee care"));
        RecyclerView rows = main.findViewById(R.id.mRecyclerView);
        // The wait is for exactly one row that holds two cells, so tapping cell 0 cannot miss.
        TestApp.waitFor(() -> rows.getChildCount() == 1
                && ((RecyclerView) rows.getChildAt(0).findViewById(R.id.gv_view)).getChildCount() == 2);
        ((RecyclerView) rows.getChildAt(0).findViewById(R.id.gv_view)).getChildAt(0).performClick();
        TestApp.waitFor(() -> TestApp.top(main) instanceof FrgWebView);
        // The web page's title comes from the TITLE argument of the first cell.
        assertEquals("Counselling", TestApp.top(main).getArguments().getString("TITLE"));
        TestApp.waitFor(() -> TestApp.standIn().data("signin").getJSONArray("clickLog").toJSONString()
                .contains("\"MenuName\":\"Employee care\""));
    }
}
