/*
 * Drives the TDK team rating through the real UI of a signed-in MainActivity and checks the
 * outcome in the tdk scores stored in the "forms" data of TestApp.standIn(). scoring walks from
 * the workspace card to one team's scoring page, and rate sets one slider per criterion page. Each
 * test then presses submit and checks one of two outcomes: the stored score and the locked list
 * row, or the warning for a criterion left at zero.
 */
package com.zentaria.dallas_mo.ratingsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.FormsUi;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The TDK team rating, from the workspace card to a submitted score. */
@RunWith(RobolectricTestRunner.class)
public class TdkRatingTest {

    /**
     * Finds the stored score of user E1001 for a team id by scanning the tdk scores. It returns
     * null while none exists, which the tests use both to wait for a submission and to show that
     * nothing was sent.
     */
    private static JSONObject score(String team) {
        for (Object o : TestApp.standIn().data("forms").getJSONObject("tdk").getJSONArray("scores")) {
            JSONObject x = (JSONObject) o;
            if ("E1001".equals(x.getString("EmpNo")) && team.equals(x.getString("TeamId"))) {
                return x;
            }
        }
        return null;
    }

    /** The scoring page of a team, reached from the card through the activity and the team list. */
    private static AtyTDKSystemScore scoring(MainActivity main, String team) {
        View home = FormsUi.openCard(main, "Team rating", AtyTDKSystem.class).getView();
        FormsUi.shown(home, "TDK Day 2024");
        home.findViewById(R.id.tv_tdk_score).performClick();
        // The team list must be on top before the team's row is found and tapped through that
        // row's root view.
        View list = AppUi.waitTop(main, AtyTDKSystemScoreListNew.class).getView();
        AppUi.tap(FormsUi.shown(list, team).getRootView(), team);
        AtyTDKSystemScore page = AppUi.waitTop(main, AtyTDKSystemScore.class);
        FormsUi.shown(page.getView(), "Impact (10points)");
        return page;
    }

    /** Moves the slider of each criterion page to the given points and returns the last page. */
    private static View rate(AtyTDKSystemScore page, int... points) {
        ViewPager pager = page.getView().findViewById(R.id.score_detail_viewpager);
        View current = null;
        for (int i = 0; i < points.length; i++) {
            // Pages are switched without animation so the scroll offset settles at once; the idle
            // and layout calls then let the pager attach and place its page views before they are
            // searched.
            pager.setCurrentItem(i, false);
            TestApp.idle();
            AppUi.layout(page.getView());
            // The pager also keeps neighbouring pages as children, so the page on screen is the
            // child whose left edge equals the pager's scroll offset.
            for (int j = 0; j < pager.getChildCount(); j++) {
                if (pager.getChildAt(j).getLeft() == pager.getScrollX()) {
                    current = pager.getChildAt(j);
                }
            }
            ((SeekBar) current.findViewById(R.id.score_item_seekBar12)).setProgress(points[i]);
        }
        return current;
    }

    @Test
    public void aTeamScoredOnEveryCriterionIsSubmittedAndCannotBeScoredAgain() {
        MainActivity main = AppUi.signedIn("E1001");
        AtyTDKSystemScore page = scoring(main, "Canteen queue");
        // Three criteria at 8, 6 and 4 points add up to the 18 points the total field must show.
        View last = rate(page, 8, 6, 4);
        assertEquals("18 points", ((TextView) page.getView().findViewById(R.id.score_detail_total_score)).getText().toString());

        last.findViewById(R.id.btn_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Submit", ((TextView) confirm.findViewById(R.id.overtime_btn_save)).getText().toString());
        confirm.findViewById(R.id.overtime_btn_save).performClick();
        // The confirm dialog sends the score in the background, so the stored data is polled; the
        // total is stored as the number 18 and the second criterion's 6 under C2.
        TestApp.waitFor(() -> score("T2") != null);
        assertEquals(18, score("T2").getIntValue("Total"));
        assertEquals("6", score("T2").getJSONObject("Scores").getString("C2"));

        View list = AppUi.waitTop(main, AtyTDKSystemScoreListNew.class).getView();
        // Back on the list, the team's row shows 18 and its row view has no click listener, so the
        // team cannot be opened for scoring again; layout runs on each poll so the refreshed row
        // is found.
        TestApp.waitFor(() -> {
            AppUi.layout(list);
            TextView avg = AppUi.find(list, "18");
            return avg != null && !((View) avg.getParent()).hasOnClickListeners();
        });
    }

    @Test
    public void aCriterionLeftAtZeroIsNamedAndNothingIsSent() {
        MainActivity main = AppUi.signedIn("E1001");
        AtyTDKSystemScore page = scoring(main, "Line 3 changeover");
        // The second criterion is left at 0, so submit shows a warning naming it instead of
        // sending; dismissing the warning must store nothing for T1 and keep the scoring page on
        // top.
        View last = rate(page, 7, 0, 3);
        last.findViewById(R.id.btn_submit).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(" <Innovation> has not been scored yet; please score every item",
                ((TextView) warning.findViewById(R.id.tdk_dialog_content)).getText().toString());
        warning.findViewById(R.id.tdk_dialog_save).performClick();
        assertFalse(warning.isShowing());
        assertNull(score("T1"));
        assertTrue(TestApp.top(main) instanceof AtyTDKSystemScore);
    }
}
