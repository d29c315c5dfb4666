/*
 * Robolectric tests for applying for time off in TimeOffFormFrg and approving it in
 * TimeOffFormSignFrg. Helpers pick dates through the date dialog, enter a deputy and wait for the
 * name lookup and the HTTP calls to finish, and open the form once its defaults have loaded.
 * Results are checked against the "timeoff" forms array from TestApp.standIn().data, where a
 * submitted form is appended. An application is checked field by field, refusals are checked by
 * toast text and an unchanged form count, and approval is checked by the stored status and the
 * screen closing.
 */
package com.zentaria.dallas_mo.timeoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.standin.TestApp;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** Applying for time off (TimeOffFormFrg) and approving it (TimeOffFormSignFrg). */
@RunWith(RobolectricTestRunner.class)
public class TimeOffTest {

    private static JSONArray forms() {
        // Returns the stored array itself, so a submission appended later shows up in a later
        // call.
        return TestApp.standIn().data("forms").getJSONObject("timeoff").getJSONArray("forms");
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /** Taps a date field and picks the date in the date dialog that opens. */
    private static void pickDate(View root, int id, int year, int month, int day) {
        root.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so the one-based month is lowered by one: month 1
        // becomes 0, January.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    /**
     * Types the deputy, waits past the form's half-second pause before it looks the name up, and
     * for the answer, which would otherwise clear the name that a later lookup shows.
     */
    private static void deputy(View root, String empNo) throws ReflectiveOperationException {
        ((EditText) root.findViewById(R.id.sub_eeid)).setText(empNo);
        // 600 ms is past the form's half-second pause, so the lookup has been sent when the wait
        // below starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Reads the OkHttpClient held in a private static field through reflection to get its
        // Dispatcher.
        Field client = Class.forName("com.zentaria.dallas_core.net.RestCreator$OKHttpHolder").getDeclaredField("OK_HTTP_CLIENT");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        // Waits until the client has no running or queued calls, meaning the lookup's answer has
        // come back.
        TestApp.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        TestApp.idle();
    }

    private static View openForm(MainActivity main) {
        View root = AppUi.openMenu(main, "Time off", TimeOffFormFrg.class).getView();
        // Waits for the default category and the 08:00 start time, so later input is not
        // overwritten when the defaults load.
        TestApp.waitFor(() -> "Annual leave".equals(text(root, R.id.category).getText().toString())
                && "08:00".equals(text(root, R.id.start_time).getText().toString()));
        return root;
    }

    @Test
    public void anApplicationWithItsTypeHoursDeputyAndPhotoIsStoredAndTheFormCloses() throws Exception {
        MainActivity main = AppUi.signedIn("E1001");
        View root = openForm(main);
        assertEquals("Asha Kumar", text(root, R.id.full_name).getText().toString());
        assertEquals("08:00", text(root, R.id.start_time).getText().toString());
        root.findViewById(R.id.category).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.leave_application_simaple_lv)).performItemClick(null, 1, 1);
        assertEquals("Sick leave", text(root, R.id.category).getText().toString());

        pickDate(root, R.id.start_date, 2030, 1, 7);
        pickDate(root, R.id.end_date, 2030, 1, 8);
        // Picking 7 to 8 January 2030 must show 18 hours taken, with 48 available.
        TestApp.waitFor(() -> "18".equals(text(root, R.id.hours_taken).getText().toString()));
        assertEquals("48", text(root, R.id.available_hours).getText().toString());
        ((EditText) root.findViewById(R.id.reason)).setText("Fever, the doctor's two days of rest");
        deputy(root, "E1003");
        TestApp.waitFor(() -> "Meena Iyer".equals(text(root, R.id.sub_full_name).getText().toString()));
        pickDate(root, R.id.sub_due_date, 2030, 1, 6);
        ((EditText) root.findViewById(R.id.sub_task)).setText("Run the line 3 checks");
        // Writes a 64 by 48 JPEG into the cache directory, then hands its file Uri to the ON_CROP
        // callback the form listens on.
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "invitation.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo as the camera and crop screens hand it to the form.
        CallbackManager.getInstance().getCallback(CallbackType.ON_CROP).executeCallback(Uri.fromFile(jpg));
        // New forms are appended, so the submitted one will be at index before.
        int before = forms().size();

        root.findViewById(R.id.submit).performClick();
        // Waits both for the stored form and for the form screen to leave the top.
        TestApp.waitFor(() -> forms().size() == before + 1 && !(TestApp.top(main) instanceof TimeOffFormFrg));
        JSONObject stored = forms().getJSONObject(before);
        // Stored times use month/day/year with the chosen hours. The start is 08:00 on 7 January
        // and the end 17:00 on 8 January.
        assertEquals("01/07/2030 08:00", stored.getString("StartTime"));
        assertEquals("01/08/2030 17:00", stored.getString("EndTime"));
        assertEquals("18", stored.getString("LeaveHours"));
        assertEquals("SL", stored.getString("LeaveType"));
        assertEquals("E1003", stored.getString("DeputyNo"));
        assertEquals("E2001", stored.getString("Approver"));
        assertEquals(1, stored.getJSONArray("Photos").size());
    }

    @Test
    public void requiredFieldsAnUnknownDeputyAndTooManyHoursAreRefused() throws Exception {
        MainActivity main = AppUi.signedIn("E1001");
        View root = openForm(main);
        int before = forms().size();
        root.findViewById(R.id.submit).performClick();
        // Submitting with nothing filled in must be refused with the required-fields toast.
        assertTrue(AppUi.toastIs("ALL \"*\" Info should be input"));

        pickDate(root, R.id.start_date, 2031, 3, 3);
        pickDate(root, R.id.end_date, 2031, 3, 21);
        ((EditText) root.findViewById(R.id.reason)).setText("Long trip");
        pickDate(root, R.id.sub_due_date, 2031, 3, 1);
        ((EditText) root.findViewById(R.id.sub_task)).setText("Handover");
        deputy(root, "E9999");
        TestApp.idle();
        // An unknown employee number leaves the deputy name empty, and the submit below is then
        // refused as if the deputy were missing.
        assertEquals("", text(root, R.id.sub_full_name).getText().toString());
        root.findViewById(R.id.submit).performClick();
        assertTrue(AppUi.toastIs("ALL \"*\" Info should be input"));

        deputy(root, "E1003");
        TestApp.waitFor(() -> "Meena Iyer".equals(text(root, R.id.sub_full_name).getText().toString()));
        // Waits for the available hours to load, because the expected toast is built from the
        // shown number.
        TestApp.waitFor(() -> text(root, R.id.available_hours).length() > 0);
        root.findViewById(R.id.submit).performClick();
        // Three weeks of March 2031 must exceed the hours left. The form count must stay the same,
        // and the form must stay on screen.
        AppUi.waitToast("Not enough hours left: " + text(root, R.id.available_hours).getText() + " available.");
        assertEquals(before, forms().size());
        assertTrue(TestApp.top(main) instanceof TimeOffFormFrg);
    }

    @Test
    public void theApproverAgreesToTheWaitingFormAndTheScreenCloses() {
        MainActivity main = AppUi.signedIn("E1001");
        View root = AppUi.openMenu(main, "Approve time off", TimeOffFormSignFrg.class).getView();
        // Waits for the waiting-count line, which shows that the pending forms have loaded.
        TestApp.waitFor(() -> text(root, R.id.tv_remain).getText().toString().startsWith("Waiting for you:"));
        AppUi.layout(root);
        assertEquals("Agree", text(root, R.id.tv_form_agree).getText().toString());
        assertTrue(TestApp.texts(main).contains("Meena Iyer (E1003)"));

        // Rejecting without a suggestion must be refused, leaving the first stored form Pending.
        root.findViewById(R.id.tv_form_reject).performClick();
        assertTrue(AppUi.toastIs("Suggest should be input "));
        assertEquals("Pending", forms().getJSONObject(0).getString("Status"));

        root.findViewById(R.id.tv_form_agree).performClick();
        TestApp.waitFor(() -> "Approved".equals(forms().getJSONObject(0).getString("Status")));
        TestApp.waitFor(() -> !(TestApp.top(main) instanceof TimeOffFormSignFrg));
        // Once the form is approved, the deputy's label is no longer shown anywhere in the
        // activity.
        assertFalse(TestApp.texts(main).contains("Meena Iyer (E1003)"));
    }
}
