/*
 * Drives the pending-form sign-off screens through the UI of a signed-in MainActivity and checks
 * their effects on the "forms" data of TestApp.standIn(). It covers approval with inputs,
 * rejection with a reason, a web tab's hand-off, attachments, paged tables with removal and a
 * failed load, search, refused sign-offs and how field rows are shown. form and lastStep read
 * stored state, failingPageTwoOnce swaps in a failing page handler, and open finds a form's page
 * in a card's pager. Tests that alter stored data or a handler restore it in a finally block.
 */
package com.zentaria.dallas_mo.signforverification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.FormsUi;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.main.MoBottomFragment;
import com.zentaria.dallas_mo.signforverification.bean.FormDetail;
import com.zentaria.dallas_mo.signforverification.bean.FormTrack;
import com.zentaria.standin.StandIn;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Signing off pending forms from the workspace cards, and opening attachments. */
@RunWith(RobolectricTestRunner.class)
public class FormSignOffTest {

    /**
     * Looks a form up by FormCode in the stored forms; a missing code fails the test with an
     * AssertionError carrying that code, so callers never receive null.
     */
    static JSONObject form(String code) {
        for (Object o : TestApp.standIn().data("forms").getJSONArray("forms")) {
            if (code.equals(((JSONObject) o).getString("FormCode"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(code);
    }

    static JSONObject lastStep(String code) {
        // The last entry of Steps is the step recorded most recently; the form must have at least
        // one step.
        JSONArray steps = form(code).getJSONArray("Steps");
        return steps.getJSONObject(steps.size() - 1);
    }

    /** Lets the next request for page 2 of a form's table fail as a server error; returns the Func to put back. */
    static StandIn.Func failingPageTwoOnce() {
        StandIn.Func pages = TestApp.standIn().func("AppFormSign-GetDataPageList");
        // A one-element array holds the flag because the lambda can only capture effectively final
        // locals. The first request for page 2 flips the flag and throws; every later request goes
        // to the saved handler.
        boolean[] down = {true};
        TestApp.standIn().func("AppFormSign-GetDataPageList", r -> {
            if ("2".equals(r.param("PageIndex")) && down[0]) {
                down[0] = false;
                throw new IllegalStateException("gateway down");
            }
            return pages.call(r);
        });
        // The caller must pass this back to func to restore normal paging.
        return pages;
    }

    /** Opens a card's screen and swipes to the page of the form, once the pages have loaded. */
    static View open(MainActivity main, String card, Class<? extends Fragment> screen, String code) {
        View root = FormsUi.openCard(main, card, screen).getView();
        ViewPager pager = root.findViewById(R.id.viewPager);
        // The adapter fills only once the forms load, so the page count is polled before the pages
        // are stepped through.
        TestApp.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            TestApp.idle();
            AppUi.layout(root);
            // A page's tag holds its form, a FormTrack.Form or a FormDetail.Form depending on the
            // screen. The matching page must also be the child lined up with the scroll offset,
            // since neighbouring pages are children too.
            for (int j = 0; j < pager.getChildCount(); j++) {
                View page = pager.getChildAt(j);
                Object form = page.getTag();
                String shown = form instanceof FormTrack.Form ? ((FormTrack.Form) form).getFormCode() : ((FormDetail.Form) form).getFormCode();
                if (page.getLeft() == pager.getScrollX() && code.equals(shown)) {
                    return root;
                }
            }
        }
        throw new AssertionError(code + " is not shown");
    }

    @Test
    public void agreeingSignsTheFormWithItsInputsAndTakesItsCardAway() {
        MainActivity main = AppUi.signedIn("E1001");
        View root = open(main, "Form sign-off", AtyMOFormSignInfoNew.class, "PR-1001");
        assertTrue(TestApp.texts(main).contains("Safety shoes, size 9"));
        FormsUi.shown(root, "Rain boots");
        TextView count = root.findViewById(R.id.form_num);
        // The pattern accepts an optional space and a single-digit total, with exactly one form
        // selected, the one on screen.
        assertTrue(count.getText().toString().matches("Select all ?\\(1/\\d\\)"));
        EditText remark = FormsUi.shown(root, "Budget remark").getRootView().findViewById(R.id.vaule_new);
        remark.setText("Within the safety budget");

        root.findViewById(R.id.tv_form_confirm).performClick();
        // The sign-off is sent in the background, so the stored status is polled. The last step
        // then records the signer and "Agreed", and the field values at positions 5 and 10 hold D1
        // and the typed remark.
        TestApp.waitFor(() -> "Approved".equals(form("PR-1001").getString("Status")));
        assertEquals("Asha Kumar", lastStep("PR-1001").getString("RouteName"));
        assertEquals("Agreed", lastStep("PR-1001").getString("OptExplain"));
        JSONArray kvs = form("PR-1001").getJSONArray("Fields").getJSONObject(0).getJSONArray("List");
        assertEquals("D1", kvs.getJSONObject(5).getString("SelectedValue"));
        assertEquals("Within the safety budget", kvs.getJSONObject(10).getString("SelectedValue"));

        // The card's item goes away only after delayed work, so the clock is advanced 200 ms per
        // poll until its text is gone.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            AppUi.layout(root);
            return !TestApp.texts(main).contains("Safety shoes, size 9");
        });
    }

    @Test
    public void aRejectionNeedsAReasonAndRecordsIt() {
        MainActivity main = AppUi.signedIn("E1001");
        View root = open(main, "Form sign-off", AtyMOFormSignInfoNew.class, "PR-1002");
        root.findViewById(R.id.tv_form_reject).performClick();
        // An empty reason is refused before anything is sent; idling first lets any stray request
        // finish before the status is checked to still be Pending.
        assertTrue(AppUi.toastIs("Please enter the reason for rejection"));
        TestApp.idle();
        assertEquals("Pending", form("PR-1002").getString("Status"));

        ((EditText) root.findViewById(R.id.et_form_sugg)).setText("Use the lab's spare set");
        root.findViewById(R.id.tv_form_reject).performClick();
        TestApp.waitFor(() -> "Rejected".equals(form("PR-1002").getString("Status")));
        // The recorded explanation prefixes the reason with "Rejected: ", and the reason box is
        // cleared afterwards.
        assertEquals("Rejected: Use the lab's spare set", lastStep("PR-1002").getString("OptExplain"));
        TestApp.waitFor(() -> ((EditText) root.findViewById(R.id.et_form_sugg)).getText().length() == 0);
    }

    @Test
    public void aWebTabsHandOffOpensTheCardsPendingForms() {
        MainActivity main = AppUi.signedIn("E1006");
        MoBottomFragment tabs = (MoBottomFragment) TestApp.top(main);
        AppUi.tap(main.getWindow().getDecorView(), "Audit desk");
        // Index 4 of the tab fragments is the web tab just tapped; its WebView must have loaded
        // the page address.
        FrgWebView web = (FrgWebView) tabs.getItemFragments().get(4);
        TestApp.waitFor(web::isVisible);
        assertEquals("https://cdn.example/forms/audit-desk.html",
                shadowOf((WebView) web.getView().findViewById(R.id.fl_nwv)).getLastLoadedUrl());

        // What the page's script hands over through window.android.getData (Robolectric's WebView runs no script).
        JSONObject card = TestApp.standIn().data("forms").getJSONObject("workspace").getJSONArray("cards").getJSONObject(0);
        // JSONObject(true) keeps insertion order. The item copies the first workspace card's
        // fields, and DataToApp carries it as a JSON string inside an outer object whose share is
        // WebWorkSpace.
        JSONObject item = new JSONObject(true).fluentPut("Title", card.getString("title")).fluentPut("LinkType", "M")
                .fluentPut("LinkTo", card.getString("linkTo")).fluentPut("ExtendParams", card.getString("extendParams"));
        web.getData(new JSONObject(true).fluentPut("share", "WebWorkSpace").fluentPut("DataToApp", item.toJSONString()).toJSONString());
        View root = AppUi.waitTop(main, AtyMOFormSignInfoNew.class).getView();
        FormsUi.shown(root, "Audit sample gauges");
        // The hand-off must open the sign screen with PR-1004 on its first page.
        assertEquals("PR-1004", ((FormDetail.Form) ((ViewPager) root.findViewById(R.id.viewPager)).getChildAt(0).getTag()).getFormCode());
    }

    @Test
    public void attachmentsOpenInThePictureViewerOrAreReportedAsUnsupported() {
        MainActivity main = AppUi.signedIn("E1001");
        View root = open(main, "Repair sign-off", AtyMOFormSignInfoNew.class, "RP-2001");
        // Select all is disabled on this card.
        assertFalse(root.findViewById(R.id.checkbox).isEnabled());

        AppUi.tap(root, "Work order");
        // An attachment of an unsupported type only raises a toast naming its extension.
        AppUi.waitToast("This file type is not supported: docx");

        AppUi.tap(FormsUi.shown(root, "Site plan").getRootView(), "Site plan");
        AtyPicShow pic = AppUi.waitTop(main, AtyPicShow.class);
        // The picture viewer shows the signed-in user's number and name twice, one per line.
        // FLAG_SECURE on the window keeps its content out of screenshots and non-secure displays.
        assertEquals("E1001 Asha Kumar\nE1001 Asha Kumar", ((TextView) pic.getView().findViewById(R.id.tv_1)).getText().toString());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        pic.getView().findViewById(R.id.btn_back).performClick();
        AppUi.waitTop(main, AtyMOFormSignInfoNew.class);
    }

    @Test
    public void aFormsTablePagesAndARemovedLineLeavesIt() {
        MainActivity main = AppUi.signedIn("E1001");
        View root = open(main, "Repair sign-off", AtyMOFormSignInfoNew.class, "RP-2001");
        View table = FormsUi.shown(root, "Lock cylinder").getRootView();
        // The table starts on page 1 of 3; next page shows Door closer, and the index reads 2.
        assertEquals("/3", ((TextView) table.findViewById(R.id.tv_page_num)).getText().toString());
        table.findViewById(R.id.tv_next_page).performClick();
        FormsUi.shown(root, "Door closer");
        assertEquals("2", ((TextView) table.findViewById(R.id.tv_index)).getText().toString());

        AppUi.tap(table, "Remove");
        // Removing the line cuts the stored groups under key "2" to two, and the table comes back
        // to Lock cylinder with only two pages.
        AppUi.waitToast("Removed.");
        assertEquals(2, TestApp.standIn().data("forms").getJSONObject("tables").getJSONObject("RP-2001")
                .getJSONObject("2").getJSONArray("groups").size());
        FormsUi.shown(root, "Lock cylinder");
        TestApp.waitFor(() -> "/2".equals(((TextView) table.findViewById(R.id.tv_page_num)).getText().toString()));
        // Taps within 300 ms (of the clock) are dropped, and the removal's reload may lay page 1 out once more.
        long settled = System.currentTimeMillis() + 600;
        TestApp.waitFor(() -> System.currentTimeMillis() > settled);
        // Page 2 now shows Strike plate, and Door closer is gone from the screen.
        table.findViewById(R.id.tv_next_page).performClick();
        FormsUi.shown(root, "Strike plate");
        assertEquals(null, AppUi.find(root, "Door closer"));
    }

    @Test
    public void aNextPageThatFailedToLoadIsAskedForAgain() {
        JSONObject parts = TestApp.standIn().data("forms").getJSONObject("tables").getJSONObject("RP-2001").getJSONObject("2");
        // The first item of the second stored group is what page 2 must show once the page size is
        // 1.
        String second = parts.getJSONArray("groups").getJSONObject(1).getJSONArray("items").getJSONObject(0).getString("Val");
        StandIn.Func pages = failingPageTwoOnce();
        // One group per page puts the second group alone on page 2; the finally block restores
        // size 2 and the saved handler.
        parts.put("pageSize", 1);
        try {
            MainActivity main = AppUi.signedIn("E1001");
            View root = open(main, "Repair sign-off", AtyMOFormSignInfoNew.class, "RP-2001");
            View table = FormsUi.shown(root, "Lock cylinder").getRootView();
            table.findViewById(R.id.tv_next_page).performClick();
            // The first page-2 request fails with a toast. A second tap after the drop window must
            // ask again and show the second group with index 2.
            AppUi.waitToast("Internal Server Error");
            long settled = System.currentTimeMillis() + 600; // taps within 300 ms are dropped
            TestApp.waitFor(() -> System.currentTimeMillis() > settled);
            table.findViewById(R.id.tv_next_page).performClick();
            FormsUi.shown(root, second);
            assertEquals("2", ((TextView) table.findViewById(R.id.tv_index)).getText().toString());
        } finally {
            parts.put("pageSize", 2);
            TestApp.standIn().func("AppFormSign-GetDataPageList", pages);
        }
    }

    @Test
    public void aSearchWithoutMatchSaysSoAndASignOffTheServerRefusesIsShown() {
        MainActivity main = AppUi.signedIn("E1001");
        View root = open(main, "Repair sign-off", AtyMOFormSignInfoNew.class, "RP-2001");
        root.findViewById(R.id.form_serach).performClick();
        EditText search = root.findViewById(R.id.search_bar);
        search.setText("no such form");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search without a match fills tv_nothing with the no-match text; a matching search
        // shows Door lock jammed.
        TestApp.waitFor(() -> "No form matches the search.".equals(((TextView) root.findViewById(R.id.tv_nothing)).getText().toString()));
        search.setText("door lock");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FormsUi.shown(root, "Door lock jammed");

        JSONObject f = form("RP-2001");
        f.put("Signer", "E1003"); // handed to another signer meanwhile
        try {
            // With the stored signer changed, the server refuses the sign-off with a toast and the
            // status stays Pending.
            root.findViewById(R.id.tv_form_confirm).performClick();
            AppUi.waitToast("Form RP-2001 is not waiting for your sign-off.");
            assertEquals("Pending", f.getString("Status"));

            // Clearing the recorded toasts stops the first refusal from satisfying the next wait;
            // the refused removal must also close its loading dialog.
            ShadowToast.reset();
            AppUi.tap(FormsUi.shown(root, "Lock cylinder").getRootView(), "Remove");
            AppUi.waitToast("Form RP-2001 is not waiting for your sign-off.");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            f.put("Signer", "E1001");
        }
    }

    @Test
    public void aRemovalFromAnUnpagedTableTheServerRefusesTakesTheLoadingAway() {
        // A Remove button is given to PR-1001's unpaged table so that a removal can be tried
        // there; the button and the signer are reset in the finally block.
        JSONObject orders = TestApp.standIn().data("forms").getJSONObject("tables").getJSONObject("PR-1001").getJSONObject("2");
        orders.put("button", "Remove");
        try {
            MainActivity main = AppUi.signedIn("E1001");
            View root = open(main, "Form sign-off", AtyMOFormSignInfoNew.class, "PR-1001");
            View table = FormsUi.shown(root, "Rain boots").getRootView();
            form("PR-1001").put("Signer", "E1003"); // handed to another signer meanwhile
            // Because the signer changes after the table is shown, the removal request itself is
            // refused, and the loading dialog must be dismissed.
            AppUi.tap(table, "Remove");
            AppUi.waitToast("Form PR-1001 is not waiting for your sign-off.");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            orders.put("button", "");
            form("PR-1001").put("Signer", "E1001");
        }
    }

    @Test
    public void aTablesLinkWithoutItsAddressShowsItsTitle() {
        StandIn.Func rows = TestApp.standIn().func("AppFormSign-GetSurveyNoPageEmp");
        // Wraps the saved handler so each reply's fourth row is altered; the test passes if the
        // row's title is still shown.
        TestApp.standIn().func("AppFormSign-GetSurveyNoPageEmp", r -> {
            JSONObject reply = (JSONObject) rows.call(r);
            reply.getJSONArray("List").getJSONObject(3).put("KeyType", "LinkUrl"); // "Rain boots", no "|address"
            return reply;
        });
        try {
            MainActivity main = AppUi.signedIn("E1001");
            FormsUi.shown(open(main, "Form sign-off", AtyMOFormSignInfoNew.class, "PR-1001"), "Rain boots");
        } finally {
            TestApp.standIn().func("AppFormSign-GetSurveyNoPageEmp", rows);
        }
    }

    @Test
    public void aMultipleChoiceShowsOnlyTheOptionsWhoseWholeIdIsChosen() {
        JSONArray forms = TestApp.standIn().data("forms").getJSONArray("forms");
        // The array is copied by serializing and reparsing so that nested objects changed below
        // are restored too, by refilling the same array in the finally block.
        JSONArray saved = JSON.parseArray(forms.toJSONString());
        try {
            // Val lists id:label pairs and SelectedValue is 12. Only Goggles may show, even though
            // the ids 1 and 2 occur inside 12 as text.
            form("PR-1001").getJSONArray("Fields").getJSONObject(0).getJSONArray("List").add(new JSONObject(true).fluentPut("Key", "Gear")
                    .fluentPut("Val", "1:Gloves;2:Boots;12:Goggles").fluentPut("KeyType", "SelectCheck").fluentPut("ModuleNum", "1")
                    .fluentPut("ValColor", "").fluentPut("SubmitId", "Gear").fluentPut("SelectedValue", "12"));
            MainActivity main = AppUi.signedIn("E1001");
            View root = open(main, "Form sign-off", AtyMOFormSignInfoNew.class, "PR-1001");
            View gear = (View) FormsUi.shown(root, "Gear").getParent();
            assertEquals("Goggles", ((TextView) gear.findViewById(R.id.value)).getText().toString());
        } finally {
            forms.clear();
            forms.addAll(saved);
        }
    }

    @Test
    public void textRowsReboundWhenTheFoldOpensKeepTheirOwnText() {
        JSONArray forms = TestApp.standIn().data("forms").getJSONArray("forms");
        JSONArray saved = JSON.parseArray(forms.toJSONString());
        try {
            JSONArray rows = new JSONArray();
            // Twelve rows, six TextArea then six Input, each holding "note" and its number, added
            // as a new field group after the existing ones.
            for (int i = 1; i <= 12; i++) {
                rows.add(new JSONObject(true).fluentPut("Key", "Check " + i).fluentPut("Val", "").fluentPut("KeyType", i <= 6 ? "TextArea" : "Input")
                        .fluentPut("ModuleNum", "1").fluentPut("ValColor", "").fluentPut("SubmitId", "C" + i).fluentPut("SelectedValue", "note " + i));
            }
            form("RP-2001").getJSONArray("Fields").add(new JSONObject(true).fluentPut("Title", "Checks").fluentPut("DataLength", "1")
                    .fluentPut("RowId", "3").fluentPut("List", rows));
            MainActivity main = AppUi.signedIn("E1001");
            View root = open(main, "Repair sign-off", AtyMOFormSignInfoNew.class, "RP-2001");
            FormsUi.shown(root, "note 1");
            // Before expanding, only the first rows need to be on screen. Opening the fold rebinds
            // rows, and every note from 1 to 12 must still be shown.
            root.findViewById(R.id.iv_show_more).performClick();
            FormsUi.shown(root, "Check 12");
            List<String> shown = TestApp.texts(root);
            for (int i = 1; i <= 12; i++) {
                assertTrue("note " + i, shown.contains("note " + i));
            }
        } finally {
            forms.clear();
            forms.addAll(saved);
        }
    }

    @Test
    public void selectAllSignsEveryWaitingFormOfTheCardAndLeaves() {
        JSONArray forms = TestApp.standIn().data("forms").getJSONArray("forms");
        JSONArray saved = JSON.parseArray(forms.toJSONString());
        try {
            MainActivity main = AppUi.signedIn("E1001");
            View root = open(main, "Form sign-off", AtyMOFormSignInfoNew.class, "PR-1001");
            ((CheckBox) root.findViewById(R.id.checkbox)).setChecked(true);
            // The back-reference \1 requires the selected count to equal the single-digit total,
            // for example 2/2.
            assertTrue(((TextView) root.findViewById(R.id.form_num)).getText().toString().matches("Select all\\((\\d)/\\1\\)"));
            root.findViewById(R.id.tv_form_confirm).performClick();
            // Confirming signs both PR-1001 and PR-1002; once the delayed work runs, the sign
            // screen leaves the top.
            TestApp.waitFor(() -> "Approved".equals(form("PR-1001").getString("Status")) && "Approved".equals(form("PR-1002").getString("Status")));
            TestApp.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return !(TestApp.top(main) instanceof AtyMOFormSignInfoNew);
            });
        } finally {
            forms.clear();
            forms.addAll(saved);
        }
    }
}
