/*
 * Wraps the platform date picker dialog, opened on the current date, and passes the chosen date to
 * the listener if one is set.
 */
package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker opened on today's date; the chosen date is handed back with a 1-based month.
 */
public class DatePickerDialog {

    private final Context context;
    private OnDialogListener listener;

    public interface OnDialogListener {
        /**
         * monthOfYear runs from 1 to 12.
         */
        void onPositiveButton(int year, int monthOfYear, int dayOfMonth);
    }

    public DatePickerDialog(Context context) {
        this.context = context;
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Calendar's MONTH is 0-based like the platform picker's, so it is passed in unchanged.
        Calendar now = Calendar.getInstance();
        new android.app.DatePickerDialog(context, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    // The platform reports months from 0, so January arrives as 0 and is passed on
                    // as 1.
                    listener.onPositiveButton(year, month + 1, dayOfMonth);
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
