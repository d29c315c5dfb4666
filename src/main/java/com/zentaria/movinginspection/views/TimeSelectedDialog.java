/*
 * Wraps a year-month-day picker, built once per instance, whose range and starting date come from
 * caller values; callers show or dismiss it later. Each factory sets mContext before calling a
 * builder method, because the builders read it. One builder allows dates from today up to a given
 * maximum. The other allows dates from a fixed lower bound up to a maximum that defaults to today,
 * and preselects a parsed date string. Cancel delivers a null date to the selection listener.
 */
package com.zentaria.movinginspection.views;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.utils.KeyBordUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.TimeUtil;

import java.util.Calendar;

/**
 * Each getInstance call makes a new instance for that context and builds its picker, but does not
 * show it; callers call show().
 */
public class TimeSelectedDialog {

    /**
     * The builders use this for resources, and dismiss() casts it to AppCompatActivity.
     */
    private Context mContext;
    /**
     * Null until a builder runs, which is why show() checks for it.
     */
    private TimePickerView mTimePickerView;

    /**
     * 工具类生成对象
     */
    public static TimeSelectedDialog getInstance(Context context, int[] maxYmd, String selectedTime, OnTimeSelectListener timeSelectListener) {
        // With a selected time, this takes the fixed-lower-bound path and parses selectedTime for
        // the starting date.
        TimeSelectedDialog dialog = new TimeSelectedDialog();
        dialog.mContext = context;
        dialog.showTimeDialog(maxYmd, selectedTime, timeSelectListener);
        return dialog;
    }

    /**
     * Without a selected time, the picker starts on today, and today is also the earliest date
     * allowed.
     */
    public static TimeSelectedDialog getInstance(Context context, int[] maxYmd, OnTimeSelectListener timeSelectListener) {
        TimeSelectedDialog dialog = new TimeSelectedDialog();
        dialog.mContext = context;
        dialog.showTimeDialog(maxYmd, timeSelectListener);
        return dialog;
    }

    /**
     * 私有构造，由 getInstance 创建
     */
    private TimeSelectedDialog() {
    }

    private void showTimeDialog(int[] maxYmd, OnTimeSelectListener timeSelectListener) {

        // maxYmd must be non-null with at least three entries. Its month is one-based, hence the
        // minus one.
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(maxYmd[0], maxYmd[1] - 1, maxYmd[2]);

        // The lower bound is the current moment, so dates before today cannot be picked.
        mTimePickerView = new TimePickerBuilder(mContext, timeSelectListener)
                .setDate(Calendar.getInstance())
                .addOnCancelClickListener(view -> {
                    if (timeSelectListener != null) {
                        timeSelectListener.onTimeSelect(null, view);
                    }
                })
                .setCancelText(mContext.getResources().getString(R.string.button_cancel))
                .setSubmitText(mContext.getResources().getString(R.string.ok))
                .setTitleSize(17)//标题文字大小
                .setTitleText(mContext.getString(R.string.plase_selected_time))
                .setType(new boolean[]{true, true, true, false, false, false})
//                 			年月日时分秒 的显示与否
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(mContext.getResources().getColor(R.color.color333333))
                .setDate(Calendar.getInstance())
                .setRangDate(Calendar.getInstance(), maxCalendar)
                .isDialog(false).build();

    }

    private void showTimeDialog(int[] maxYmd, String nsY, OnTimeSelectListener timeSelectListener) {

        Calendar minCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here means February, not January.
        minCalendar.set(2010, 1, 1);

        Calendar maxCalendar = Calendar.getInstance();

        Calendar selectCalendar = Calendar.getInstance();


        L.d("接收最大时间", maxYmd[0] + "/" + maxYmd[1] + "/" + maxYmd[2]);
        L.d("接收选中时间", nsY);

        // nsY is parsed into {year, month, day}, and a year of 0 is treated as not set.
        int[] ns = TimeUtil.getIntYMS(nsY);

        String currentDate = TimeUtil.getTimeYMD();
        // A zero year in maxYmd means no maximum was given. The maximum then becomes today's date
        // from TimeUtil.getTimeYMD, parsed the same way.
        if (maxYmd[0] == 0) {
            int[] maxCur = TimeUtil.getIntYMS(currentDate);
            maxCalendar.set(maxCur[0], maxCur[1] - 1, maxCur[2]);
        } else {
            maxCalendar.set(maxYmd[0], maxYmd[1] - 1, maxYmd[2]);
        }

        // The string comparison only matches when nsY uses the same format that getTimeYMD
        // returns. In this branch selectCalendar becomes the same object as maxCalendar, so the
        // picker starts on the maximum date.
        if (ns[0] == 0 || nsY.equals(currentDate)) {
            selectCalendar = maxCalendar;
        } else {
            selectCalendar.set(ns[0], ns[1] - 1, ns[2]);
        }

        mTimePickerView = new TimePickerBuilder(mContext, timeSelectListener)
                .setDate(Calendar.getInstance())
                .setCancelText(mContext.getResources().getString(R.string.button_cancel))
                .setSubmitText(mContext.getResources().getString(R.string.ok))
                .setTitleSize(17)//标题文字大小
                .setTitleText(mContext.getString(R.string.plase_selected_time))
                .addOnCancelClickListener(view -> {
                    if (timeSelectListener != null) {
                        timeSelectListener.onTimeSelect(null, view);
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
//                 			年月日时分秒 的显示与否
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(mContext.getResources().getColor(R.color.color333333))
                .setDate(selectCalendar)
                .setRangDate(minCalendar, maxCalendar)
                .isDialog(false)
                .build();
    }

    /**
     * 显示对话框
     */
    public void show() {
        // Calling show() before a builder has run does nothing, and so does calling it while the
        // picker is already showing.
        if (mTimePickerView == null) {
            return;
        }
        KeyBordUtils.hideSoft(mTimePickerView.getDialogContainerLayout());
        if (mTimePickerView != null && !mTimePickerView.isShowing()) {
            mTimePickerView.show();
        }
    }

    public void dismiss() {
        // mContext must be an AppCompatActivity, or the cast throws. Nothing is dismissed while
        // the activity is finishing.
        if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
            if (mTimePickerView != null && mTimePickerView.isShowing()) {
                mTimePickerView.dismiss();
            }
        }
    }
}
