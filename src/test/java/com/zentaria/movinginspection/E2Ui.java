package com.zentaria.movinginspection;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.standin.TestApp;

import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper of the E2 forms: the form rows by their container ids, the latest dialog, and what
 * the server stand-in stored (its e2 data).
 */
public final class E2Ui {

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

    /** Confirms the shown tip dialog with its right button. */
    public static void confirm() {
        MovingUi.waitFor(() -> dialog() != null && dialog().findViewById(R.id.ok) != null);
        dialog().findViewById(R.id.ok).performClick();
        TestApp.idle();
    }

    /** What the stand-in keeps for the E2 forms. */
    public static JSONObject data() {
        return TestApp.standIn().data("e2");
    }

    /** The stored record of a form, by its id. */
    public static JSONObject record(String form, String id) {
        JSONObject records = data().getJSONObject("records").getJSONObject(form);
        return records == null ? null : records.getJSONObject(id);
    }

    /** The newest stored record of a form. */
    public static JSONObject last(String form) {
        JSONObject records = data().getJSONObject("records").getJSONObject(form);
        if (records == null || records.isEmpty()) return null;
        Object[] all = records.values().toArray();
        return (JSONObject) all[all.length - 1];
    }

    public static JSONObject last(JSONArray list) {
        return list.isEmpty() ? null : list.getJSONObject(list.size() - 1);
    }
}
