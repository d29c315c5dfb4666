/*
 * Robolectric tests for the "My forms" tracking screen, AtyFormsTrackNew. Each test signs in
 * through AppUi and opens one form by its number with FormSignOffTest.open. The tests check the
 * title bar layout, cancelling a pending form through a confirm dialog, viewing a repair photo and
 * reopening the repair, and paging through a form's table. Results are read back from
 * FormSignOffTest.form. The two tests that change a form's data put it back in finally blocks, so
 * later tests see the form as before.
 */
package com.zentaria.dallas_mo.signforverification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.FormsUi;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.standin.StandIn;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Following my forms, cancelling one, and checking a finished repair (its photo opens in the viewer). */
@RunWith(RobolectricTestRunner.class)
public class FormTrackTest {

    /**
     * The return type alone makes findViewById hand back a TextView, so callers can read getText
     * without a cast.
     */
    private static TextView view(View root, int id) {
        return root.findViewById(id);
    }

    /** Where the view is drawn in its window. */
    private static Rect bounds(View root, int id) {
        // Builds the rectangle from the top-left corner that getLocationInWindow reports, plus the
        // laid-out size. A view at (0, 40) that is 100 wide and 56 high gives Rect(0, 40, 100,
        // 96).
        View v = root.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    public void theTitleBarShowsBackTitleAndCancelSideBySide() {
        MainActivity main = AppUi.signedIn("E1001");
        View root = FormSignOffTest.open(main, "My forms", AtyFormsTrackNew.class, "PR-1003");
        assertEquals("My forms", view(root, R.id.title).getText().toString());
        Rect back = bounds(root, R.id.btn_back), title = bounds(root, R.id.title), cancel = bounds(root, R.id.tv_suspend);
        // The width checks come first because zero-width rectangles never intersect, so unlaid
        // views would otherwise pass the overlap check.
        assertTrue(back.width() > 0 && title.width() > 0 && cancel.width() > 0);
        // Rect.intersects needs strict overlap, so views that only share an edge still count as
        // side by side.
        assertFalse(Rect.intersects(back, title) || Rect.intersects(title, cancel) || Rect.intersects(back, cancel));
    }

    @Test
    public void aPendingFormOfMineIsCancelledAfterConfirming() {
        MainActivity main = AppUi.signedIn("E1001");
        View root = FormSignOffTest.open(main, "My forms", AtyFormsTrackNew.class, "PR-1003");
        assertTrue(TestApp.texts(main).contains("Torque wrench"));
        assertEquals("Cancel form", view(root, R.id.tv_suspend).getText().toString());
        assertTrue(TestApp.texts(main).contains("Waiting for approval "));

        // The first tap is answered with the dialog's cancel button. The status must still be
        // Pending afterwards, which shows that the form is cancelled only after confirming.
        root.findViewById(R.id.tv_suspend).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_cancel).performClick();
        TestApp.idle();
        assertEquals("Pending", FormSignOffTest.form("PR-1003").getString("Status"));

        root.findViewById(R.id.tv_suspend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestApp.waitFor(() -> "Cancelled".equals(FormSignOffTest.form("PR-1003").getString("Status")));
        AppUi.waitToast("Form PR-1003 cancelled.");
    }

    @Test
    public void aRepairsPhotoIsViewedAndTheRepairIsSentBackWithWhatIsStillWrong() {
        MainActivity main = AppUi.signedIn("E1001");
        View root = FormSignOffTest.open(main, "My forms", AtyFormsTrackNew.class, "RP-2002");
        // A finished repair shows the suggestion section and hides the cancel action that pending
        // forms have.
        assertTrue(root.findViewById(R.id.ll_form_sugg).isShown());
        assertFalse(root.findViewById(R.id.tv_suspend).isShown());
        AppUi.tap(FormsUi.shown(root, "Repair photo").getRootView(), "Repair photo");
        AppUi.waitTop(main, AtyPicShow.class).getView().findViewById(R.id.btn_back).performClick();
        AppUi.waitTop(main, AtyFormsTrackNew.class);

        // The send-back sheet opens as a PopupWindow, not a Dialog, so it is found through the
        // application shadow's latest popup.
        root.findViewById(R.id.tv_form_cancel).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        ((EditText) sheet.findViewById(R.id.edit_content)).setText("Still dripping at night");
        sheet.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> "Reopened".equals(FormSignOffTest.form("RP-2002").getString("Status")));
        // The reopen is stored under Check with ActionFlag "0" and the typed text as Content.
        assertEquals("0", FormSignOffTest.form("RP-2002").getJSONObject("Check").getString("ActionFlag"));
        assertEquals("Still dripping at night", FormSignOffTest.form("RP-2002").getJSONObject("Check").getString("Content"));
        TestApp.waitFor(() -> !popup.isShowing());
    }

    @Test
    public void aNextPageThatFailedToLoadIsAskedForAgain() {
        JSONObject f = FormSignOffTest.form("RP-2001");
        // The handler this call returns is registered again under AppFormSign-GetDataPageList in
        // the finally block.
        StandIn.Func pages = FormSignOffTest.failingPageTwoOnce();
        JSONObject parts = f.getJSONArray("Fields").getJSONObject(1).getJSONArray("List").getJSONObject(0);
        String api = parts.getString("Val");
        // Rewrites the table's request description held in Fields[1].List[0].Val, and keeps the
        // old string in api so it can be restored.
        parts.put("Val", api.replace("\"POST\"", "\"api_platform\""));
        // Makes E1001, the user signed in below, the applicant of RP-2001.
        f.put("Applicant", "E1001");
        try {
            MainActivity main = AppUi.signedIn("E1001");
            View root = FormSignOffTest.open(main, "My forms", AtyFormsTrackNew.class, "RP-2001");
            View table = FormsUi.shown(root, "Lock cylinder").getRootView();
            table.findViewById(R.id.tv_next_page).performClick();
            // Page 2 loads. The next tap fails, and the page index must stay at 2. A third tap
            // must then load page 3, so the failed page is asked for again instead of being
            // skipped.
            FormsUi.shown(root, "Door closer");
            table.findViewById(R.id.tv_next_page).performClick();
            AppUi.waitToast("Internal Server Error");
            assertEquals("2", view(table, R.id.tv_index).getText().toString());
            table.findViewById(R.id.tv_next_page).performClick();
            FormsUi.shown(root, "Strike plate");
            assertEquals("3", view(table, R.id.tv_index).getText().toString());
        } finally {
            // Undoes the applicant, the request description and the page handler, because the form
            // data is shared with later tests.
            f.put("Applicant", "E1002");
            parts.put("Val", api);
            TestApp.standIn().func("AppFormSign-GetDataPageList", pages);
        }
    }

    @Test
    public void aTableOfAPlainApiLeavesTheFormShown() {
        JSONObject f = FormSignOffTest.form("RP-2001");
        f.put("Applicant", "E1001");
        try {
            MainActivity main = AppUi.signedIn("E1001");
            View root = FormSignOffTest.open(main, "My forms", AtyFormsTrackNew.class, "RP-2001");
            AppUi.waitToast("Not Found"); // the stand-in's gateway takes encrypted requests only
            // The form's own text must still be shown after the table's request fails.
            assertTrue(TestApp.texts(root).contains("Door lock jammed"));
        } finally {
            f.put("Applicant", "E1002");
        }
    }
}
