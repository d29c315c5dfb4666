/*
 * Shows a dialog with two cyclic wheels, for hour 0–23 and minute 0–59, and passes the chosen time
 * to OnTimeDialogListener when OK is pressed. onCreate builds the dialog in a fixed order: wheels
 * and adapters, text size, listeners, the starting calendar, then a snapshot of the wheel
 * positions into curr_hours and curr_minute. Each finished scroll refreshes that snapshot, and OK
 * reports it. The Calendar constructor sets the starting time; the int constructor leaves
 * mCalendar null, so the wheels start at their default item.
 */
package com.zentaria.dallas_core.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.ui.view.whellview.NumericWheelAdapter;
import com.zentaria.dallas_core.ui.view.whellview.OnWheelScrollListener;
import com.zentaria.dallas_core.ui.view.whellview.WheelView;

import java.util.Calendar;

public class TimePickerDialog extends Dialog implements View.OnClickListener{
	private WheelView wv_hours;
	private WheelView wv_minute;

	private Button mNegativeButton;
	private Button mPositiveButton;

	private int curr_hours;
	private int curr_minute;

	private OnTimeDialogListener mOnDialogListener;
    private int id_2;

    /**
     * Updating when scrolling ends, not on every change, keeps the snapshot in step with where
     * each wheel settles.
     */
    OnWheelScrollListener onWheelScrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			setHoursMinute();
		}
	};

	private Calendar mCalendar;
	public TimePickerDialog(Context context,int id_2) {
		super(context, R.style.dialog);
        this.id_2 = id_2;
	}

	/**
	 * The calendar is applied only in onCreate. setCalendar needs the wheels that findView
	 * creates, so it works only after the dialog is built.
	 */
	public TimePickerDialog(Context context, Calendar mCalendar) {
		super(context, R.style.dialog);
		this.mCalendar = mCalendar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_time_layout);
		findView();
		adjustView();
		setListener();
		// Must come after findView, which creates the wheels this call moves. A null mCalendar
		// leaves them unchanged.
		setCalendar(mCalendar);
		// OK reports curr_hours and curr_minute, so this initial read is needed; without it both
		// stay 0 until the first scroll ends.
		setHoursMinute();
	}

	private void findView() {
		mNegativeButton = (Button) findViewById(R.id.alertCancel);
		mPositiveButton = (Button) findViewById(R.id.alertOk);
		wv_hours = (WheelView) findViewById(R.id.hours);
		// Both ranges start at 0, so item index equals the value and getCurrentItem can be used
		// directly. "%1$02d" zero-pads, so 7 shows as 07.
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23, "%1$02d"));
		wv_hours.setCyclic(true);
		wv_hours.setLabel(getContext().getString(R.string.sys_date_hours));
		wv_minute = (WheelView) findViewById(R.id.minute);
		wv_minute.setAdapter(new NumericWheelAdapter(0, 59, "%1$02d"));
		wv_minute.setCyclic(true);
		wv_minute.setLabel(getContext().getString(R.string.sys_date_minute));
	}

	private void adjustView(){
		int textSize = adjustFontSize(getWindow().getWindowManager());
		wv_hours.TEXT_SIZE = textSize;
		wv_minute.TEXT_SIZE = textSize;
	}
	/**
	 * Chooses the text size from screen width alone. For example, a 720-pixel-wide display falls
	 * in the 800 band and gets 40, and anything wider than 800 gets 50.
	 */
	public static int adjustFontSize(WindowManager windowManager) {
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		if (screenWidth <= 240) {
			return 20;
		} else if (screenWidth <= 320) {
			return 24;
		} else if (screenWidth <= 480) {
			return 34;
		} else if (screenWidth <= 540) {
			return 36;
		} else if (screenWidth <= 800) {
			return 40;
		}
		return 50;
	}

	private void setListener() {
		wv_hours.addScrollingListener(onWheelScrollListener);
		wv_minute.addScrollingListener(onWheelScrollListener);
		
		mNegativeButton.setOnClickListener(this);
		mPositiveButton.setOnClickListener(this);
	}

	private void setHoursMinute() {
		curr_hours = wv_hours.getCurrentItem();
		curr_minute = wv_minute.getCurrentItem();
	}
	/**
	 * Gets currently set calendar.
	 * @return calendar with the selected hour and minute
	 */
	public Calendar getSetCalendar() {
		// Starts from the current date and time, so only hour and minute come from the wheels; the
		// date, seconds and milliseconds keep the clock's values.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, wv_hours.getCurrentItem());
		cal.set(Calendar.MINUTE, wv_minute.getCurrentItem());
		return cal;
	}
	/**
	 * Sets new calendar.
	 * 
	 * @param cal calendar to be set
	 */
	public TimePickerDialog setCalendar(Calendar cal) {
		if (cal != null) {
			int hours = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);

			// Index equals value because the adapters start at 0, so 14:05 selects hour item 14
			// and minute item 5.
			wv_hours.setCurrentItem(hours);
			wv_minute.setCurrentItem(minute);
		}
		return this;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.alertCancel) {
			this.dismiss();
		} else if (id == R.id.alertOk) {
			// Reports the last snapshot, then closes whether or not a listener is set.
			if (mOnDialogListener!= null) {
				mOnDialogListener.onPositiveButton(curr_hours,curr_minute);
			}
			this.dismiss();
		}
	}
	
	public void setOnTimeDialogListener (OnTimeDialogListener mOnDialogListener) {
		this.mOnDialogListener = mOnDialogListener;
	}
	
	public interface OnTimeDialogListener {
		void onPositiveButton(int curHours,int curMinute);
	}
}
