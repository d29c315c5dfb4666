/*
 * A Robolectric test applies to a job opening from the agency home. It opens an opening's detail,
 * checks its pay and applicant count, submits the agency form empty and then filled, and reopens
 * the opening to see the count go up by one. The openJob helper finds and taps an opening by title
 * and waits for its detail. The fill helper sets text fields directly and drives the gender and
 * birthday pickers through their dialogs.
 */
package com.zentaria.dallas_mo.jobopening.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JobOpeningTest {

    /**
     * The cast fails with a ClassCastException if the id belongs to something other than a
     * TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the opening in the agency home's list of job openings. */
    private static View openJob(MainActivity main, String title) {
        RecyclerView jobs = main.findViewById(R.id.rv_job_open);
        TestApp.waitFor(() -> {
            // Each poll forces a layout because a RecyclerView only creates rows for its items
            // during layout; without it the title could not be found.
            AppUi.layout(main.getWindow().getDecorView());
            return AppUi.find(jobs, title) != null;
        });
        AppUi.tap(jobs, title);
        View detail = AppUi.waitTop(main, JobOpenDetailFrg.class).getView();
        // The detail fragment is on top before its content has loaded, so the wait is for the
        // title text itself.
        TestApp.waitFor(() -> text(detail, R.id.tv_job_title).equals(title));
        return detail;
    }

    /** Fills the agency form: names, gender and birthday from their pickers, and the phone. */
    private static void fill(View form, String first) {
        ((EditText) form.findViewById(R.id.tv_first_name)).setText(first);
        ((EditText) form.findViewById(R.id.tv_last_name)).setText("Raman");
        form.findViewById(R.id.tv_gender).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.leave_application_simaple_lv)).performItemClick(null, 1, 1);
        form.findViewById(R.id.tv_birth).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May; the field then reads "1998/05/20".
        date.updateDate(1998, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's result reach the form before the remaining field is typed.
        TestApp.idle();
        ((EditText) form.findViewById(R.id.tv_tel)).setText("9876543210");
    }

    @Test
    public void applyToAnOpeningThroughTheAgency() {
        MainActivity main = AppUi.signedIn("E1004");
        View detail = openJob(main, "Assembly operator");
        assertEquals("{120/h、180/h}", text(detail, R.id.tv_pay_info));
        // Eight applicants before this application; after it the reread detail must say 9.
        assertEquals("8 people\nApplied", text(detail, R.id.tv_actual));
        detail.findViewById(R.id.apply).performClick();

        View form = AppUi.waitTop(main, JobAgencyFrg.class).getView();
        assertEquals("Agency", text(form, R.id.title));
        // The form asks for what is missing before anything is sent.
        form.findViewById(R.id.submit).performClick();
        assertTrue(AppUi.toastIs("Please input your first name"));
        fill(form, "Lakshmi");
        assertEquals("female", text(form, R.id.tv_gender));
        assertEquals("1998/05/20", text(form, R.id.tv_birth));
        form.findViewById(R.id.submit).performClick();
        AppUi.waitToast("Application for Lakshmi Raman sent.");
        // Going back from the detail returns to the home list, which openJob searches again.
        AppUi.waitTop(main, JobOpenDetailFrg.class).getView().findViewById(R.id.btn_back).performClick();

        // The application is counted the next time the opening is read.
        View again = openJob(main, "Assembly operator");
        assertEquals("9 people\nApplied", text(again, R.id.tv_actual));
    }
}
