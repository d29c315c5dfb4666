/*
 * Shows a month-grid date picker in a PopupWindow over an Activity and reports the picked date
 * back through OnGetData. Nothing is built in the constructor. setOnData must be given a non-null
 * callback; it reads the marked date in month/day/year form, inflates the layout, sets the shown
 * month from that date, fills the grid and applies the popup style. The tv_last and tv_next arrows
 * move newCalendar by one month and rebuild the grid, and both adapters read the shared fields
 * listDay, weekFlag, year and month. Tapping a day cell sends that date to toCalendar and closes
 * the popup, while showing dims the host window and dismissing restores it.
 */
package com.zentaria.dallas_mo.main.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_mo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description 首页日历
 */
public class CalendarPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Host Activity. It supplies the inflater and the window that setBackgroundAlpha dims and
     * restores.
     */
    private Activity context;
    private float density;

    private View layout_2;
    private GridView gridview_week;
    private GridView gridview_calendar;
    private TextView tv_last;
    private TextView tv_month;
    private TextView tv_next;
    private ImageView img_close;
    /**
     * Indexed by DAY_OF_WEEK minus 1, so Sunday is column 0; the day grid uses the same
     * Sunday-first order.
     */
    private String[] weekInfo = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /**
     * Indexed by Calendar.MONTH, which is zero-based, so index 0 is January.
     */
    private String[] monthInfo = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "Novemver", "December"};
    /**
     * Shared cursor for the shown month. initData moves its day-of-month, so that part is not
     * stable between calls.
     */
    private Calendar newCalendar = Calendar.getInstance();
    private int year;
    private int month;
    private int day;
    /**
     * Cells of the shown month, shared with calenderAdapter. initData clears and refills this same
     * list rather than replacing it.
     */
    private List<CalendarDay> listDay;
    private CalenderAdapter calenderAdapter;
    private WeekAdapter weekAdapter;

    private OnGetData onGetData;
    /**
     * Month/day/year string from UpOrDown. initData compares every month it builds against it.
     */
    private String markedDate = "";

    /**
     * Week-header column of the marked day, or -1 when the shown month does not contain it.
     */
    private int weekFlag = -1;

    /**
     * toCalendar receives the tapped date. UpOrDown supplies the date to mark and is read only in
     * setOnData.
     */
    public interface OnGetData {
        void toCalendar(String data);

        String UpOrDown();
    }

    public CalendarPopupWindow(Activity context) {
        super(context);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Inflates the popup layout and wires the month arrows. tv_month must exist before
     * getNowCalendar writes to it, so this runs first.
     */
    private void addView(Activity act) {
        LayoutInflater layoutInflater = act.getLayoutInflater();
        layout_2 = layoutInflater.inflate(R.layout.fragment_home_popup, null);
        gridview_week = layout_2.findViewById(R.id.gridview_week);
        gridview_calendar = layout_2.findViewById(R.id.gridview_calendar);
        tv_last = layout_2.findViewById(R.id.tv_last);
        tv_month = layout_2.findViewById(R.id.tv_month);
        tv_next = layout_2.findViewById(R.id.tv_next);
        img_close = layout_2.findViewById(R.id.img_close);
        // A plain WeekAdapter is set here. On its first run, initData replaces it with the kept
        // weekAdapter, because that field is still null then.
        gridview_week.setAdapter(new WeekAdapter());
        tv_last.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        setContentView(layout_2);
    }

    /**
     * Builds the whole popup. When onData is null, nothing is inflated or filled.
     */
    public void setOnData(OnGetData onData) {
        onGetData = onData;
        if (onGetData != null) {
            markedDate = onGetData.UpOrDown();
            addView(context);
            getNowCalendar(markedDate);
            initData();
            setStyles();
        }
    }

    /**
     * Reads day from the middle part of a month/day/year string, and year and month from the
     * Calendar that DateUtils.StringToCalendar returns. For example, a middle part of 15 gives day
     * 15.
     */
    private void getNowCalendar(String date) {
        day = Integer.parseInt(date.split("/")[1]);
        newCalendar = DateUtils.StringToCalendar(date);
        year = newCalendar.get(Calendar.YEAR);
        month = newCalendar.get(Calendar.MONTH);
        tv_month.setText(monthInfo[month]);
    }

    private void initData() {
        // 本月1号
        newCalendar.set(Calendar.DAY_OF_MONTH, 1);
        //本月第一天是星期几
        int weeks = newCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        // The list is cleared in place because calenderAdapter holds this same list. Example: if
        // the 1st is a Wednesday, DAY_OF_WEEK is 4, so weeks is 3 and three blank cells come
        // first.
        if (listDay == null) {
            listDay = new ArrayList<>();
        } else {
            listDay.clear();
        }
        //第一天之前放空
        for (int i = 0; i < weeks; i++) {
            CalendarDay calendar = new CalendarDay();
            calendar.setDay(false);
            listDay.add(calendar);
        }
        // 本月最后1号
        int days = DateUtils.getMonthLastDay(newCalendar);
        // The marked day is kept only when the shown month and year equal markedDate's. Any other
        // month shows no red day and no highlighted column.
        if (year == Integer.parseInt(markedDate.split("/")[2]) && month + 1 == Integer.parseInt(markedDate.split("/")[0])) {
            // Moving newCalendar to the marked day gives its weekday column for the header; Sunday
            // yields 0.
            day = Integer.parseInt(markedDate.split("/")[1]);
            newCalendar.set(Calendar.DAY_OF_MONTH, day);
            weekFlag = newCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        } else {
            // 0 never equals a day number below, so no cell is marked.
            day = 0;
            weekFlag = -1;
        }
        // Each real cell stores its day number as text, which CalenderListener parses back when
        // the cell is tapped.
        for (int i = 1; i <= days; i++) {
            CalendarDay calendar = new CalendarDay();
            calendar.setDay(true);
            calendar.setWorkDate(Integer.toString(i));
            if (i == day) {
                calendar.setNowDay(true);
            } else {
                calendar.setNowDay(false);
            }
            listDay.add(calendar);
        }
        // 最后一天放空
        int otherDay;
        // A remainder of 0 makes this 7, meaning the last row is already full. Example: 3 leading
        // blanks plus 31 days is 34 cells; 34 % 7 is 6, so one blank is added to reach 35.
        if (7 - listDay.size() % 7 == 7) {
            otherDay = 0;
        } else {
            otherDay = 7 - listDay.size() % 7;
        }
        for (int i = 0; i < otherDay; i++) {
            CalendarDay calendar = new CalendarDay();
            calendar.setDay(false);
            listDay.add(calendar);
        }

        // The first run attaches the adapter. Later runs only notify it, since it reads listDay
        // directly.
        if (calenderAdapter == null) {
            calenderAdapter = new CalenderAdapter(context, listDay);
            gridview_calendar.setAdapter(calenderAdapter);
        } else {
            calenderAdapter.notifyDataSetChanged();
        }
        // Notifying redraws the header so that weekFlag's red marker follows the shown month.
        if (weekAdapter == null) {
            weekAdapter = new WeekAdapter();
            gridview_week.setAdapter(weekAdapter);
        } else {
            weekAdapter.notifyDataSetChanged();
        }
    }

    private String getData(String date) {
        String[] da = date.split("/");
        return da[2] + "/" + da[0] + "/" + da[1];
    }

    /**
     * Focusable and outside-touchable let a tap outside the popup close it. The touch listener
     * also closes it when a release lands above the top of ll_share.
     */
    private void setStyles() {
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        layout_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int h = layout_2.findViewById(R.id.ll_share).getTop();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < h) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root layout, including those that do
                // not dismiss.
                return true;
            }
        });
        this.setAnimationStyle(R.style.take_photo_anim);
        // A fully transparent drawable is set because outside-touch dismissal needs a background
        // drawable on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the host window before showing. Only onDismiss restores full alpha, so each show
        // relies on a dismiss to undo the dim.
        setBackgroundAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1.0f);
    }

    /**
     * Sets the host window's alpha. A value of exactly 1 clears FLAG_DIM_BEHIND and any other
     * value adds it; the change takes effect only once the attributes are set back on the window.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Both arrows shift newCalendar by one month through DateUtils and refresh year, month and
        // the label before initData rebuilds the grid. initData recomputes day and weekFlag from
        // markedDate, so the mark reappears only on returning to its month.
        int id = v.getId();
        if (id == R.id.tv_last) {
            newCalendar = DateUtils.minusMonth(newCalendar);
            year = newCalendar.get(Calendar.YEAR);
            month = newCalendar.get(Calendar.MONTH);
            tv_month.setText(monthInfo[month]);
            initData();
        } else if (id == R.id.tv_next) {
            newCalendar = DateUtils.addMonth(newCalendar);
            year = newCalendar.get(Calendar.YEAR);
            month = newCalendar.get(Calendar.MONTH);
            tv_month.setText(monthInfo[month]);
            initData();
        }
    }

    /**
     * Seven header cells from weekInfo. The cell whose position equals weekFlag gets a red
     * background on view_01 and the others the splitter colour, so -1 marks none.
     */
    class WeekAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return weekInfo.length;
        }

        @Override
        public Object getItem(int position) {
            return weekInfo[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                LayoutInflater rowInflater = LayoutInflater.from(context);
                convertView = rowInflater.inflate(R.layout.fragment_home_popup_week, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_week_item = convertView.findViewById(R.id.tv_week_item);
                viewHolder.view_01 = convertView.findViewById(R.id.view_01);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (weekFlag == position) {
                viewHolder.view_01.setBackgroundResource(R.color.calendar_popup_red);
            } else {
                viewHolder.view_01.setBackgroundResource(R.color.gray_splitter_bg);
            }
            viewHolder.tv_week_item.setText(weekInfo[position]);
            return convertView;
        }

        class ViewHolder {
            TextView tv_week_item;
            View view_01;
        }
    }

    /**
     * Draws listDay directly, so the changes made by initData appear after notifyDataSetChanged.
     */
    class CalenderAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<CalendarDay> calender;

        public CalenderAdapter(Context context, List<CalendarDay> calender) {
            inflater = LayoutInflater.from(context);
            this.calender = calender;
        }

        @Override
        public int getCount() {
            return calender.size();
        }

        @Override
        public Object getItem(int position) {
            return calender.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_home_popup_day, null);
                viewHolder = new ViewHolder();
                viewHolder.rl_day = convertView.findViewById(R.id.rl_day);
                viewHolder.tv_day = convertView.findViewById(R.id.tv_day);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CalendarDay info = calender.get(position);
            // Real days are red when isNowDay is set and black otherwise. Blank cells lose their
            // text and click handling, which matters because a recycled view may last have shown a
            // real day.
            if (info.isDay()) {
                if (info.isNowDay) {
                    viewHolder.tv_day.setText(info.getWorkDate());
                    viewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    viewHolder.tv_day.setText(info.getWorkDate());
                    viewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.black));
                }
                // A new listener is created on each bind so it captures this cell's CalendarDay.
                viewHolder.rl_day.setOnClickListener(new CalenderListener(position, info));
                viewHolder.rl_day.setClickable(true);
            } else {
                viewHolder.tv_day.setText("");
                viewHolder.tv_day.setBackgroundResource(R.color.transparent);
                viewHolder.rl_day.setClickable(false);
                viewHolder.rl_day.setOnClickListener(null);
            }
            return convertView;
        }

        class ViewHolder {
            RelativeLayout rl_day;
            TextView tv_day;
        }

        class CalenderListener implements View.OnClickListener {
            private int position;
            private CalendarDay info;

            public CalenderListener(int position, CalendarDay info) {
                this.position = position;
                this.info = info;
            }

            @Override
            public void onClick(View v) {
                // Overwrites the shared day field, then builds month/day/year with month + 1
                // because Calendar.MONTH is zero-based and no zero padding is added. Example:
                // tapping 9 while month is 0 sends 1/9/ followed by the year.
                day = Integer.parseInt(info.getWorkDate());
                String TimeData = Integer.toString(month + 1) + "/"
                        + Integer.toString(day) + "/"
                        + Integer.toString(year);
                onGetData.toCalendar(TimeData);
                dismiss();
            }
        }
    }
}
