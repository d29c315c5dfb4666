package com.zentaria.movinginspection;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.standin.TestApp;

import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper of the inspection forms: the form rows by their container ids, the latest dialog, and what
 * the server stand-in stored (its inspectionforms data).
 */
public final class InspectionFormsUi {

    /** The view id inside the row (an included layout) with id row. */
    public static View in(Activity a, int row, int id) {
        View r = a.findViewById(row);
        if (r == null) throw new AssertionError("no row " + a.getResources().getResourceEntryName(row));
        return r.findViewById(id);
    }

    public static String text(Activity a, int row, int id) {
        return ((TextView) in(a, row, id)).getText().toString();
    }

    /** Types into the input row. */
    public static void input(Activity a, int row, String text) {
        ((EditText) in(a, row, R.id.input_text_content_et)).setText(text);
    }

    /** Taps the value of a picker or read-only row. */
    public static void tapRow(Activity a, int row) {
        View v = in(a, row, R.id.selected2_content_tv);
        if (v == null) v = in(a, row, R.id.show2_content_tv);
        v.performClick();
        TestApp.idle();
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        TestApp.idle();
    }

    /** Chooses the mail recipient with this name (and address) in the address book of the form's mail row. */
    public static void mailTo(Activity a, String name, String address) {
        tap(a, R.id.layout_email_add1_iv);
        see(a, address);
        View row = AppUi.find(a.findViewById(R.id.rv_contracts_list), name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        ((CheckBox) row.findViewById(R.id.cb_choose_contracts)).performClick();
        a.onBackPressed();
        TestApp.idle();
        MovingUi.waitFor(() -> name.equals(((TextView) a.findViewById(R.id.layout_email_user1_tv)).getText().toString()));
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Enters a number in the number dialog and confirms it. */
    public static void enterNumber(String number) {
        MovingUi.waitFor(() -> dialog() != null && dialog().findViewById(R.id.content_et) != null);
        ((EditText) dialog().findViewById(R.id.content_et)).setText(number);
        dialog().findViewById(R.id.ok).performClick();
        TestApp.idle();
    }

    /** Turns the shown picker's columns to the positions and submits them. */
    public static void pick(int... positions) {
        MovingUi.waitFor(() -> dialog() != null && pickers(dialog().getWindow().getDecorView(), new java.util.ArrayList<>()).size() > 0);
        java.util.List<android.widget.NumberPicker> wheels = pickers(dialog().getWindow().getDecorView(), new java.util.ArrayList<>());
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).setValue(positions[i]);
        }
        View submit = byText(dialog().getWindow().getDecorView(), "Confirm");
        submit.performClick();
        TestApp.idle();
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = byText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static java.util.List<android.widget.NumberPicker> pickers(View v, java.util.List<android.widget.NumberPicker> out) {
        if (v instanceof android.widget.NumberPicker && v.getVisibility() == View.VISIBLE) out.add((android.widget.NumberPicker) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) pickers(((android.view.ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Submits the shown date picker as it is. */
    public static void submitDate() {
        MovingUi.waitFor(() -> dialog() != null && byText(dialog().getWindow().getDecorView(), "OK") != null);
        byText(dialog().getWindow().getDecorView(), "OK").performClick();
        TestApp.idle();
    }

    /** Confirms the shown tip dialog with its right button. */
    public static void confirm() {
        try {
            MovingUi.waitFor(() -> dialog() != null && dialog().findViewById(R.id.ok) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no dialog to confirm; last toast " + MovingUi.toastText());
        }
        dialog().findViewById(R.id.ok).performClick();
        TestApp.idle();
    }

    /** Waits until the screen shows the texts; a timeout tells what it showed. */
    public static void see(Activity a, String... texts) {
        try {
            MovingUi.waitFor(() -> {
                for (String t : texts) if (!MovingUi.shows(a, t)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("not shown " + String.join(",", texts) + "; last toast " + MovingUi.toastText() + "; screen " + TestApp.texts(a));
        }
    }

    /** Clicks the list row (in the shown dialog) that holds the text. */
    public static void row(String text) {
        MovingUi.waitFor(() -> dialog() != null && byText(dialog().getWindow().getDecorView(), text) != null);
        View v = byText(dialog().getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        v.performClick();
        TestApp.idle();
    }

    /** Waits until the toast or the shown dialog reads text. */
    public static void told(Activity a, String text) {
        try {
            MovingUi.waitFor(() -> MovingUi.toasted(text) || (dialog() != null && byText(dialog().getWindow().getDecorView(), text) != null));
        } catch (AssertionError e) {
            throw new AssertionError("not told " + text + "; last toast " + MovingUi.toastText() + "; screen " + TestApp.texts(a));
        }
    }

    /** Clicks the view with the text in the shown dialog. */
    public static void inDialog(String text) {
        MovingUi.waitFor(() -> dialog() != null && byText(dialog().getWindow().getDecorView(), text) != null);
        byText(dialog().getWindow().getDecorView(), text).performClick();
        TestApp.idle();
    }

    /** Uploads the form: its upload button, the tip dialog confirmed, and the success told. */
    public static void upload(Activity a) {
        MovingUi.click(a, "上传");
        confirm();
        told(a, "上传成功");
    }

    /** Signs with a stroke in the signature dialog that the sign button opens, and saves it. */
    public static void sign(Activity a, int signButton) {
        tap(a, signButton);
        MovingUi.waitFor(() -> dialog() != null && dialog().findViewById(R.id.signature_board_sv) != null
                && dialog().findViewById(R.id.signature_board_sv).getWidth() > 0);
        View board = dialog().findViewById(R.id.signature_board_sv);
        long t = android.os.SystemClock.uptimeMillis();
        board.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        board.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, 120, 30, 0));
        board.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 120, 30, 0));
        dialog().findViewById(R.id.save_tv).performClick();
        TestApp.idle();
    }

    /** Returns a result to the screen that the form started for one, as the scan page does. */
    public static void scanned(Activity a, View scanButton, String code) {
        scanButton.performClick();
        TestApp.idle();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(a).receiveResult(started, 101, new android.content.Intent().putExtra("Data", code));
        TestApp.idle();
    }

    /** What the stand-in keeps for the inspection forms. */
    public static JSONObject data() {
        return TestApp.standIn().data("inspectionforms");
    }

    /** The stored record of a form, by its id. */
    public static JSONObject record(String form, String id) {
        JSONObject records = data().getJSONObject("records").getJSONObject(form);
        return records == null ? null : records.getJSONObject(id);
    }

    /** The newest stored record of a form (the server numbers its records in order). */
    public static JSONObject last(String form) {
        JSONObject records = data().getJSONObject("records").getJSONObject(form);
        JSONObject newest = null;
        for (Object o : records.values()) {
            JSONObject r = (JSONObject) o;
            if (newest == null || r.getIntValue("_seq") > newest.getIntValue("_seq")) newest = r;
        }
        return newest;
    }

    public static JSONObject last(JSONArray list) {
        return list.isEmpty() ? null : list.getJSONObject(list.size() - 1);
    }
}
