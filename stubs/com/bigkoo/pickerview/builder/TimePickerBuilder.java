package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/* Stand-in for Android-PickerView (com.bigkoo.pickerview): the called setters; looks are left to the stand-in. */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private View.OnClickListener cancelListener;
    private String cancelText, submitText, title;
    private int titleColor;
    private boolean outSideCancelable = true;
    private Calendar date, start, end;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        title = text;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    /**
     * Title size is ignored here; the library applies it to the title text.
     */
    public TimePickerBuilder setTitleSize(int size) {
        return this;
    }

    /** Which of year, month, day, hour, minute, second are shown; the stand-in shows the date. */
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /**
     * This stub ignores isDialog and always shows a dialog at the bottom of the window; the
     * library shows a dialog only when this is true.
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, cancelText, submitText, title, titleColor, outSideCancelable,
                cancelListener, date, start, end);
    }
}
