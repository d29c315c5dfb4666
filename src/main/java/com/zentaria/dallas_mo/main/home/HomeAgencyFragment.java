/*
 * Builds a home screen with a profile card, a week calendar with a weekday header, an icon legend
 * and a list of open jobs. onBindView reads the current time and stores today as a yyyy/MM/dd
 * string in timeForDay. It then sends three POST requests; each response is decoded with
 * AES256Cipher and parsed with fastjson. The calendar grid and the weekday header share
 * pressedPos. When the grid draws the cell whose date equals timeForDay, or when the user taps a
 * day, pressedPos is set and the header is redrawn so the column with that index is highlighted.
 * Tapping a job row or its apply button opens a detail or apply screen through the parent
 * fragment.
 */
package com.zentaria.dallas_mo.main.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.fragments.bottom.BottomItemFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.view.CompleteRecyclerView;
import com.zentaria.movinginspection.views.MyGridView;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.jobopening.bean.JobBean;
import com.zentaria.dallas_mo.jobopening.bean.JobResult;
import com.zentaria.dallas_mo.jobopening.frg.JobAgencyFrg;
import com.zentaria.dallas_mo.jobopening.frg.JobOpenDetailFrg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

public class HomeAgencyFragment extends BottomItemFragment implements View.OnClickListener {

    /**
     * Weekday header labels; the header has one column per entry, and indexes 5 and 6 use the red
     * palette in WeekAdapter.
     */
    private String[] weekInfo = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    /**
     * Index of the selected calendar cell, compared against header column indexes; -1 means no
     * column is highlighted.
     */
    private int pressedPos = -1;
    private Context context;

    private TextView tv_month;
    private TextView tv_empid;
    private TextView tv_eeid;
    private TextView tv_dept;
    private TextView tv_position;
    private TextView tv_mail;
    private MyGridView gv_week;
    private MyGridView gv_calender;
    private LinearLayout ll_illustration;
    private ImageView icon_job_open;
    private CompleteRecyclerView rv_job_open;

    /**
     * Created once with the fragment, so every request and the initial selected day use the time
     * the fragment was built.
     */
    private Calendar newCalendar = Calendar.getInstance();
    private long curMonth;
    private CalendarBaseSp2 calendarBase;

    WeekAdapter weekAdapter = new WeekAdapter();
    private CalenderAdapter calenderAdapter;

    /**
     * Selected day as yyyy/MM/dd; a calendar cell is drawn as selected only when its work date
     * string equals this exactly.
     */
    private String timeForDay;
    /**
     * Indexed directly by Calendar.MONTH, which runs from 0 to 11, so month 03 maps to index 2,
     * "MAR".
     */
    private String[] monthInfo = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    @Override
    public Object setLayout() {
        return R.layout.fragment_home_agency;
    }

    /**
     * Order matters: timeForDay must be set before any calendar response arrives, and initView
     * must find the views before the requests and initWeek use them.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        context = getContext();
        curMonth = newCalendar.getTimeInMillis();
        timeForDay = DateUtils.toTime(curMonth, "yyyy/MM/dd");
        initView();
        initMonth();
        initData();
        initWeek();
        initJobOpen();
    }


    /**
     * Finds the widgets and registers the fragment as click listener for the job icon and the
     * three header buttons.
     */
    private void initView() {
        tv_month = $(R.id.tv_month);
        tv_empid = $(R.id.tv_empid);
        tv_eeid = $(R.id.tv_eeid);
        tv_dept = $(R.id.tv_dept);
        tv_position = $(R.id.tv_position);
        tv_mail = $(R.id.tv_mail);
        gv_week = $(R.id.gv_week);
        gv_calender = $(R.id.gv_calender);
        ll_illustration = $(R.id.ll_illustration);
        icon_job_open = $(R.id.icon_job_open);
        icon_job_open.setOnClickListener(this);
        rv_job_open = $(R.id.rv_job_open);

        $(R.id.last_week).setOnClickListener(this);
        $(R.id.next_week).setOnClickListener(this);
        $(R.id.iv_scan).setOnClickListener(this);

        // Preference values fill the card at once; initData overwrites these two fields when its
        // request returns a non-empty list.
        tv_empid.setText(DallasPreference.getEmpName());
        tv_eeid.setText(DallasPreference.getEmpNo());
    }

    /**
     * Requests calendar days for the date in newCalendar, sent as MM/dd/yyyy, and fills the grid
     * and legend on success.
     */
    private void initMonth() {
        // Cleared before the request so no header column stays highlighted until the grid draws
        // the selected day again.
        pressedPos = -1;
        RestClient.builder()
                .params("User", DallasPreference.getEmpNo())
                .params("Date", DateUtils.toTime(newCalendar.getTimeInMillis(), "MM/dd/yyyy"))
                .params("Func", "AppFulltimeHomepage-GetFulltimeCalendarSp2")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The response body is encrypted; it must be decoded with the default key
                        // before fastjson can parse it.
                        String decode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        CalendarBaseSp2 calendarBase = JSONObject.parseObject(decode, CalendarBaseSp2.class);
                        if (TextUtils.equals(calendarBase.getIsOK(), "1")) {
                            HomeAgencyFragment.this.calendarBase = calendarBase;
                            // Grid and legend are loaded only when isOK is "1" and the day list is
                            // non-empty; the check covers getList only, not getList2.
                            if (HomeAgencyFragment.this.calendarBase.getList() != null && HomeAgencyFragment.this.calendarBase.getList().size() > 0) {
                                loadCalendar(HomeAgencyFragment.this.calendarBase.getList());
                                loadIllustration(HomeAgencyFragment.this.calendarBase.getList2());
                            }
                        } else if (TextUtils.equals(calendarBase.getIsOK(), "0")) {
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {

            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {

            }
        }).build().post();
    }

    /**
     * Fetches the employee card and writes the first list entry into the five card fields; errors
     * and failures are shown as toasts.
     */
    private void initData() {
        RestClient.builder()
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("Func", "AppFulltimeHomepage-GetEmpVistingCard")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        String decode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        HomeDeptBean homeBean = JSONObject.parseObject(decode, HomeDeptBean.class);
                        // Any isOK other than "1" shows the server message instead of updating the
                        // card.
                        if (TextUtils.equals(homeBean.getIsOK(), "1")) {
                            if (homeBean.getList() != null && homeBean.getList().size() > 0) {
                                tv_empid.setText(homeBean.getList().get(0).getEmpId());
                                tv_eeid.setText(homeBean.getList().get(0).getEeid());
                                tv_dept.setText(homeBean.getList().get(0).getDept());
                                tv_position.setText(homeBean.getList().get(0).getPosition());
                                tv_mail.setText(homeBean.getList().get(0).getMail());
                            }
                        } else {
                            ToastUtils.showShort(getContext(), homeBean.getMsg());
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.showShort(getContext(), R.string.server_error);
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(getContext(), msg);

            }
        }).build().post();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Supplies the fixed weekday labels to gv_week, reusing each inflated row through its
     * ViewHolder tag.
     */
    class WeekAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return weekInfo.length;
        }

        @Override
        public Object getItem(int i) {
            return weekInfo[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_calender_week, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_week_item = view.findViewById(R.id.tv_week_item);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tv_week_item.setText(weekInfo[position]);
            // Columns 0 to 4 use black and 5 to 6 use red; the full shade marks the column equal
            // to pressedPos, the light shade the rest. For example, pressedPos 2 makes "Wed" black
            // and the other weekdays light black.
            if (position < 5) {
                viewHolder.tv_week_item.setTextColor(pressedPos == position ? getResources().getColor(R.color.black) : getResources().getColor(R.color.light_black));
            } else {
                viewHolder.tv_week_item.setTextColor(pressedPos == position ? getResources().getColor(R.color.red) : getResources().getColor(R.color.light_red));
            }
            return view;
        }

        class ViewHolder {
            /**
             * 星期
             */
            TextView tv_week_item;
        }
    }

    private void initWeek() {
        gv_week.setAdapter(weekAdapter);
    }

    /**
     * 加载日历数据
     */
    private void loadCalendar(List<CalendarBaseSp2.CalendarBaseDay> list) {
        // A new adapter is built for each successful response, replacing whatever list the grid
        // showed.
        calenderAdapter = new CalenderAdapter(getContext(), list);
        gv_calender.setAdapter(calenderAdapter);
    }

    /**
     * Inflates one legend item per entry, setting its name and loading its image with Glide, and
     * appends it to ll_illustration.
     */
    private void loadIllustration(List<CalendarBaseSp2.CalendarBaseDayImage> illustraList) {
        for (CalendarBaseSp2.CalendarBaseDayImage illustrationItem : illustraList) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.illustration_item, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView img = itemView.findViewById(R.id.img);
            TextView tvName = itemView.findViewById(R.id.name);
            tvName.setText(illustrationItem.getIconName());
            Glide.with(context).load(illustrationItem.getIconImg()).into(img);
            ll_illustration.addView(itemView);
        }
    }

    /**
     * Renders each calendar day cell, marks the day matching timeForDay and keeps pressedPos and
     * the month label in step with it.
     */
    class CalenderAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<CalendarBaseSp2.CalendarBaseDay> calender;

        public CalenderAdapter(Context context, List<CalendarBaseSp2.CalendarBaseDay> calendar) {
            this.inflater = LayoutInflater.from(context);
            calender = calendar;
        }

        public int getCount() {
            return calender.size();
        }

        public Object getItem(int position) {
            return calender.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_home_calender_day, null);
                viewHolder = new ViewHolder();
                viewHolder.rl_day = view.findViewById(R.id.rl_day);
                viewHolder.tv_day = view.findViewById(R.id.tv_day);
                viewHolder.iv_over_time = view.findViewById(R.id.iv_over_time);
                viewHolder.iv_time_off = view.findViewById(R.id.iv_time_off);
                viewHolder.iv_missing_clock = view.findViewById(R.id.iv_missing_clock);
                viewHolder.tv_attendance = view.findViewById(R.id.tv_attendance);
                view.setTag(viewHolder); //绑定ViewHolder对象
            } else {
                viewHolder = (ViewHolder) view.getTag(); //取出ViewHolder对象
            }
            final CalendarBaseSp2.CalendarBaseDay day = calender.get(position);
            // The selected style is chosen by string equality, so workDate must use the same
            // yyyy/MM/dd form as timeForDay.
            if (timeForDay.equals(day.getWorkDate())) {
                String splitTag = "/";
                String[] days = day.getWorkDate().split(splitTag);
                // The day number is the last part after splitting on "/", so a work date ending in
                // /07 shows 07.
                viewHolder.tv_day.setText(day.getWorkDate().split(splitTag)[days.length - 1]);
                viewHolder.tv_day.setTextColor(getResources().getColor(R.color.black));
                // Date type ids "60" and "61" switch the text to red; the selected branch uses
                // full red, the other branch light red.
                if (TextUtils.equals(day.getDateTypeId(), "60") ||
                        TextUtils.equals(day.getDateTypeId(), "61")) {
                    viewHolder.tv_day.setTextColor(getResources().getColor(R.color.red));
                }

                // If parsing fails, the Calendar keeps the current time, so the label falls back
                // to the current month.
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                try {
                    calendar.setTime(fmt.parse(day.getWorkDate().replace("/", "")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_month.setText(monthInfo[calendar.get(Calendar.MONTH)]);

                // Drawing the selected cell also records its position and redraws the header,
                // which is how the header column follows today's cell on the first load.
                pressedPos = position;
                weekAdapter.notifyDataSetChanged();
            } else {
                // Non-selected cells reset their background and colour every time, because
                // recycled views may carry the selected style.
                String[] days = day.getWorkDate().split("/");
                String dayText = days[days.length - 1];
                viewHolder.tv_day.setText(dayText);
                viewHolder.tv_day.setBackgroundResource(R.color.transparent);
                viewHolder.tv_day.setTextColor(getResources().getColor(R.color.light_black));
                if (TextUtils.equals(day.getDateTypeId(), "60") ||
                        TextUtils.equals(day.getDateTypeId(), "61")) {
                    viewHolder.tv_day.setTextColor(getResources().getColor(R.color.light_red));
                }
            }

            // A new listener is bound on every draw so it holds the position and day of the cell's
            // current data, not of an earlier recycled one.
            viewHolder.rl_day.setOnClickListener(new CalenderListener(position, day));
            viewHolder.rl_day.setClickable(true);

            String tvAttendanceStr = day.getAttendeeActive();

            // Active colour applies up to the slash and attendee colour from the slash onward.
            tvSetParColor(viewHolder.tv_attendance, tvAttendanceStr, day.getActiveColor(), day.getAttendeeColor());

            return view;
        }

        /**
         * Colours the two halves of a "left/right" string. For "3/5", indexOf("/") is 1, so color1
         * covers [0,2) "3/" and color2 covers [1,3) "/5". Both colours must be strings
         * Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
         */
        private void tvSetParColor(TextView tv, String str, String color1, String color2) {
            tv.setText(str);
            // An empty string leaves the view blank and skips the span work.
            if (str.isEmpty()) return;
            SpannableString spNum = new SpannableString(str);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor(color1));
            spNum.setSpan(colorSpan1, 0, str.indexOf("/") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(color2));
            spNum.setSpan(colorSpan2, str.indexOf("/"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spNum);
        }

        class ViewHolder {
            RelativeLayout rl_day;
            TextView tv_day;
            ImageView iv_over_time;
            ImageView iv_time_off;
            ImageView iv_missing_clock;
            TextView tv_attendance;
        }

        /**
         * Moves the selection to the tapped day and updates the month label to that day's month.
         */
        class CalenderListener implements View.OnClickListener {
            private int position;
            private CalendarBaseSp2.CalendarBaseDay info;

            public CalenderListener(int position, CalendarBaseSp2.CalendarBaseDay info) {
                this.position = position;
                this.info = info;
            }

            @Override
            public void onClick(View v) {
                // Cells whose isDay is false, and taps on the cell already selected, change
                // nothing.
                if (!info.isDay) return;
                if (position == pressedPos) return;
                // Both adapters are notified so the grid restyles its cells and the header moves
                // its highlight to the new index.
                pressedPos = position;
                calenderAdapter.notifyDataSetChanged();
                weekAdapter.notifyDataSetChanged();
                // Updating timeForDay is what makes the grid's getView draw this cell as selected
                // on redraw; pressedPos alone does not restyle the day cells.
                timeForDay = info.getWorkDate();
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                try {
                    calendar.setTime(fmt.parse(info.getWorkDate().replace("/", "")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_month.setText(monthInfo[calendar.get(Calendar.MONTH)]);
            }
        }
    }

    private void initJobOpen() {
        // Loads open jobs for the current employee and, on isOK "1", attaches a new vertical list
        // adapter; failures and errors are only logged.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("User", DallasPreference.getEmpNo());
        params.put("Func", "AppTimeJobReq-GetTimeJobApply");
        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        final String decode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        JobResult jobResult = JSONObject.parseObject(decode, JobResult.class);
                        if ("1".equals(jobResult.getIsOK())) {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                            // Lets the layout manager recycle its child views when the
                            // RecyclerView is detached from the window.
                            linearLayoutManager.setRecycleChildrenOnDetach(true);
                            rv_job_open.setLayoutManager(linearLayoutManager);

                            JobOpenAdapter jobAdapter = new JobOpenAdapter(getContext(), jobResult.getList());
                            rv_job_open.setAdapter(jobAdapter);
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LogUtils.d("");
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.d(msg + "|" + code);
            }
        }).build().post();
    }

    /**
     * Binds JobBean entries to job cards and routes taps on a card or its apply button to the
     * matching screen.
     */
    private class JobOpenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private final Context context;
        private final List<JobBean> jobBeans;
        private final int DEFAULT_ITEM = 1;

        public JobOpenAdapter(Context context, List<JobBean> jobBeans) {
            this.context = context;
            this.jobBeans = jobBeans;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Only DEFAULT_ITEM builds a holder; getItemViewType returns that type for every
            // position, so a holder is always created.
            if (viewType == DEFAULT_ITEM) {
                View mView = LayoutInflater.from(context).inflate(R.layout.job_open_item, parent, false);
                holder = new JobOpenHolder(mView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final JobBean jobBean = jobBeans.get(position);
            if (holder instanceof JobOpenHolder) {
                JobOpenHolder jobOpenHolder = (JobOpenHolder) holder;
                jobOpenHolder.tv_job_title.setText(jobBean.getTitleCode());
                // Hourly and overtime pay are joined with the "、" separator into one line.
                jobOpenHolder.tv_job_salary.setText(jobBean.getHourMakeupPay() + "、" + jobBean.getOtMakeupPay());

                // Each of the three tags is shown only when its value is non-empty and hidden with
                // GONE otherwise, so an empty tag takes no space.
                if (!TextUtils.isEmpty(jobBean.getProjectCode())) {
                    jobOpenHolder.tag_project.setText(jobBean.getProjectCode());
                    jobOpenHolder.tag_project.setVisibility(View.VISIBLE);
                } else {
                    jobOpenHolder.tag_project.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(jobBean.getDeptCode())) {
                    jobOpenHolder.tag_dept.setText(jobBean.getDeptCode());
                    jobOpenHolder.tag_dept.setVisibility(View.VISIBLE);
                } else {
                    jobOpenHolder.tag_dept.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(jobBean.getShiftType())) {
                    jobOpenHolder.tag_shift.setText(jobBean.getShiftType());
                    jobOpenHolder.tag_shift.setVisibility(View.VISIBLE);
                } else {
                    jobOpenHolder.tag_shift.setVisibility(View.GONE);
                }
                jobOpenHolder.tv_remain.setText(jobBean.getRemainingDay());

                // Built as require + requireStr + newline + requireInfo. The require part is
                // enlarged 1.3 times and black, requireStr is black, and the last seven characters
                // are grey. With require "5" and requireStr " people", the first span covers [0,1)
                // and the second [1,8).
                String s_require = jobBean.getRequire() + jobBean.getRequireStr() + "\n" + jobBean.getRequireInfo();
                SpannableString req = new SpannableString(s_require);
                req.setSpan(new RelativeSizeSpan(1.3f), 0, jobBean.getRequire().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                req.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, jobBean.getRequire().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                req.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), jobBean.getRequire().length(), jobBean.getRequire().length() + jobBean.getRequireStr().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Grey is applied to the final seven characters of the whole string, counting back
                // from its end.
                req.setSpan(new ForegroundColorSpan(Color.parseColor("#A1A1A1")), s_require.length() - 7, s_require.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                jobOpenHolder.tv_require.setText(req);

                // Same layout as the require text, but the whole string is grey and only the first
                // part is enlarged.
                String s_actual = jobBean.getActural() + jobBean.getActuralStr() + "\n" + jobBean.getActuralInfo();
                SpannableString act = new SpannableString(s_actual);
                act.setSpan(new RelativeSizeSpan(1.3f), 0, jobBean.getActural().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                act.setSpan(new ForegroundColorSpan(Color.parseColor("#A1A1A1")), 0, s_actual.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                jobOpenHolder.tv_actual.setText(act);

                // Only isApply "1" makes the card and button clickable; both views carry the job
                // id in their tag for onClick.
                if ("1".equals(jobBean.getIsApply())) {
                    jobOpenHolder.ll_job_item.setOnClickListener(this);
                    jobOpenHolder.ll_job_item.setTag(jobBean.getId());
                    jobOpenHolder.tv_job_apply.setClickable(true);
                    jobOpenHolder.tv_job_apply.setOnClickListener(this);
                    jobOpenHolder.tv_job_apply.setTag(jobBean.getId());
                    jobOpenHolder.tv_job_apply.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue_solid_15_rect));
                } else {
                    jobOpenHolder.ll_job_item.setClickable(false);
                    jobOpenHolder.tv_job_apply.setClickable(false);
                    jobOpenHolder.tv_job_apply.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray_solid_15_rect));
                }
            }
        }

        @Override
        public int getItemCount() {
            return jobBeans.size();
        }

        /**
         * Tells the two targets apart by view id, reads the job id stored as the view tag during
         * binding, and passes it under "JOB_ID" to the new screen.
         */
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (R.id.tv_job_apply == id) {
                //跳转 职缺申请
                String jobId = (String) v.getTag();
                JobAgencyFrg jobAgencyFrg = new JobAgencyFrg();
                final Bundle args = new Bundle();
                args.putString("JOB_ID", jobId);
                jobAgencyFrg.setArguments(args);
                // The screen is started through the parent fragment's support delegate rather than
                // this fragment's own.
                getParentFragments().getSupportDelegate().start(jobAgencyFrg);
            } else if (R.id.ll_job_item == id) {
                //跳转 打开 job open
                String jobId = (String) v.getTag();
                JobOpenDetailFrg jobOpenDetailFrg = new JobOpenDetailFrg();
                final Bundle args = new Bundle();
                args.putString("JOB_ID", jobId);
                jobOpenDetailFrg.setArguments(args);
                getParentFragments().getSupportDelegate().start(jobOpenDetailFrg);
            }
        }

        /**
         * Every row uses the single card layout.
         */
        @Override
        public int getItemViewType(int position) {
            return DEFAULT_ITEM;
        }

        /**
         * Looks up the card's views once per holder so binding only sets values.
         */
        private class JobOpenHolder extends RecyclerView.ViewHolder {
            private TextView tv_job_title;
            private TextView tv_job_salary;
            private TextView tag_project;
            private TextView tag_dept;
            private TextView tag_shift;
            private TextView tv_remain;
            private TextView tv_require;
            private TextView tv_actual;
            private TextView tv_job_apply;
            private LinearLayout ll_job_item;

            public JobOpenHolder(View itemView) {
                super(itemView);
                tv_job_title = itemView.findViewById(R.id.tv_job_title);
                tv_job_salary = itemView.findViewById(R.id.tv_job_salary);
                tag_project = itemView.findViewById(R.id.tag_project);
                tag_dept = itemView.findViewById(R.id.tag_dept);
                tag_shift = itemView.findViewById(R.id.tag_shift);
                tv_remain = itemView.findViewById(R.id.tv_remain);
                tv_require = itemView.findViewById(R.id.tv_require);
                tv_actual = itemView.findViewById(R.id.tv_actual);
                tv_job_apply = itemView.findViewById(R.id.tv_job_apply);
                ll_job_item = itemView.findViewById(R.id.ll_job_item);
            }
        }
    }
}
