/*
 * Builds a bottom date picker that shows only year, month and day, and shows it at once. It takes
 * optional lower and upper bounds and a preselected date. Bounds arrive as {year, month, day}
 * arrays with one-based months, and the preselection as a string parsed by TimeUtil.getIntYMS; any
 * missing value falls back to the current date. Cancel reports a null date to the same listener
 * that receives a confirmed selection.
 */
package com.zentaria.movinginspection.views;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.utils.KeyBordUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.TimeUtil;

import java.util.Calendar;

public class TimeDialog {

    public static void show(Context context, int[] minYmd, int[] maxYmd, String nsY,
                            OnTimeSelectListener listener) {
        // Without a context or a listener, nothing is built or shown.
        if (context == null || listener == null) {
            return;
        }

        Calendar minCalendar = Calendar.getInstance();
        if (minYmd != null) {
            // Months are one-based in the arrays and zero-based in Calendar, so a month of 3
            // becomes Calendar index 2.
            minCalendar.set(minYmd[0], minYmd[1] - 1, minYmd[2]);
        }

        Calendar maxCalendar = Calendar.getInstance();
        if (maxYmd != null) {
            maxCalendar.set(maxYmd[0], maxYmd[1] - 1, maxYmd[2]);
        }

        Calendar selectCalendar = Calendar.getInstance();
        if (!StringUtils.isEmpty(nsY)) {
            int[] ns = TimeUtil.getIntYMS(nsY);
            selectCalendar.set(ns[0], ns[1] - 1, ns[2]);
        }

        TimePickerView pickerView = new TimePickerBuilder(context, listener)
                .setDate(Calendar.getInstance())
                .addOnCancelClickListener(view -> {
                    if (listener != null) {
                        // A null Date tells the listener the picker was cancelled rather than
                        // confirmed.
                        listener.onTimeSelect(null, view);
                    }
                })
                .setCancelText(context.getResources().getString(R.string.button_cancel))
                .setSubmitText(context.getResources().getString(R.string.ok))
                .setTitleSize(17)//标题文字大小
                .setTitleText(context.getString(R.string.plase_selected_time))
                .setType(new boolean[]{true, true, true, false, false, false})
//                 			年月日时分秒 的显示与否
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(context.getResources().getColor(R.color.color333333))
                .setDate(selectCalendar)
                .setRangDate(minCalendar, maxCalendar)
                .isDialog(false).build();

        // Hides any soft keyboard still open for the picker container's focused child before the
        // picker appears.
        KeyBordUtils.hideSoft(pickerView.getDialogContainerLayout().getFocusedChild());
        pickerView.show();
    }
}
