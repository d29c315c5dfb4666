package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): up to three linked columns; a column's
 * choices follow the choice on its left. Submit reports the three positions and closes.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String cancelText, String submitText,
                             String title, int titleColor, boolean outSideCancelable, View.OnClickListener cancelListener) {
        super(context, cancelText, submitText, title, titleColor, outSideCancelable, cancelListener);
        this.listener = listener;
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        pickers[0].setOnValueChangedListener((p, o, n) -> refresh(1));
        pickers[1].setOnValueChangedListener((p, o, n) -> refresh(2));
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1 == null ? Collections.<T>emptyList() : options1;
        items2 = options2;
        items3 = options3;
        fill(pickers[0], items1);
        refresh(1);
    }

    private void refresh(int column) {
        int o1 = pickers[0].getValue();
        if (column <= 1) {
            fill(pickers[1], items2 != null && o1 < items2.size() ? items2.get(o1) : null);
        }
        int o2 = pickers[1].getValue();
        fill(pickers[2], items3 != null && o1 < items3.size() && o2 < items3.get(o1).size() ? items3.get(o1).get(o2) : null);
    }

    private void fill(NumberPicker picker, List<T> items) {
        if (items == null || items.isEmpty()) {
            picker.setVisibility(View.GONE);
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(0);
            return;
        }
        List<String> names = new ArrayList<>();
        // Labels come from String.valueOf in this stub; the library asks items that implement its
        // IPickerViewData interface for their picker text.
        for (T item : items) names.add(String.valueOf(item));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        picker.setValue(0);
        picker.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), v);
        }
        dismiss();
    }
}
