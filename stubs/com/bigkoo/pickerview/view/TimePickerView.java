package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): a date picker (year, month, day)
 * within the given range. Submit reports the date and closes.
 */
public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, String cancelText, String submitText,
                          String title, int titleColor, boolean outSideCancelable, View.OnClickListener cancelListener,
                          Calendar date, Calendar start, Calendar end) {
        super(context, cancelText, submitText, title, titleColor, outSideCancelable, cancelListener);
        this.listener = listener;
        datePicker = new DatePicker(context);
        if (start != null) datePicker.setMinDate(start.getTimeInMillis());
        if (end != null) datePicker.setMaxDate(end.getTimeInMillis());
        Calendar c = date == null ? Calendar.getInstance() : date;
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        wheels.addView(datePicker);
    }

    /** Sets the shown date, as a user's scrolling would. */
    public void setDate(Calendar date) {
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit(View v) {
        Calendar c = Calendar.getInstance();
        // Clearing zeroes hour, minute, second and milliseconds, so this stub always reports
        // midnight of the picked day; the library can also show and report time wheels.
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (listener != null) listener.onTimeSelect(c.getTime(), v);
        dismiss();
    }
}
