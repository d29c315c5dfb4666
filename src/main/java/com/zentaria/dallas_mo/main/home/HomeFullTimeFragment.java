/*
 * Builds the full-time employee home screen: a profile card, a calendar grid with flag icons on
 * each day, a row of flag legends, a detail list for the selected day and a row of action buttons.
 * onBindView sets the selected day to today and fires the profile and calendar requests, and
 * pull-to-refresh fires both again. The week arrows move the shared calendar date by seven days
 * and fire only the calendar request again. Every reply is decrypted with AES256Cipher and parsed
 * with fastjson before any view is filled, and a calendar reply can chain into the day-detail
 * request, whose second list feeds the bottom buttons. The selection index, the selected date
 * string and the backing lists are fields that the inner adapters and listeners read and write
 * directly, so a redraw of one adapter can change what another draws.
 */
package com.zentaria.dallas_mo.main.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.fragments.bottom.BottomItemFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.movinginspection.views.MyGridView;
import com.zentaria.dallas_core.ui.view.MyListView;
import com.zentaria.dallas_core.ui.view.NestFullListView;
import com.zentaria.dallas_core.ui.view.NestFullListViewAdapter;
import com.zentaria.dallas_core.ui.view.NestFullViewHolder;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.FrgWebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;
import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Function:  全职
 */

public class HomeFullTimeFragment extends BottomItemFragment implements View.OnClickListener {
    /**
     * Pull-to-refresh container; its refresh callback fires both page requests again, and only the
     * profile request's callbacks call refreshComplete to close the header.
     */
    private SmoothRefreshLayout mRefreshLayout;
    private ClassicHeader mClassicHeader;
    private TextView tv_month, tv_empid, tv_eeid, tv_dept, tv_position, tv_mail;
    private TextView tv_name_01, tv_num_01, tv_name_02, tv_num_02, tv_name_03, tv_num_03, tv_name_04, tv_num_04;
    private LinearLayout ly_calendar, ll_job_open;
    private MyGridView gv_week, gv_calender, gridview_sign;
    private NestFullListView lv_placard, lv_bottom;
    /**
     * Index in the calendar grid of the highlighted cell, or -1 for none; CalenderAdapter sets it
     * while drawing the cell whose work date matches timeForDay, and WeekAdapter compares it
     * directly with its column index 0 to 6.
     */
    private int pressedPos = -1;
    private MyListView mylistview_day;
    private ImageView icon_calendar, icon_timeoff, icon_clock, icon_sign;
    private LinearLayout ly_timeoff_isvisiable, ly_clock_isvisiable;
    /**
     * Date sent as the Date parameter of the calendar request; the week arrows replace it with a
     * copy shifted by seven days.
     */
    private Calendar newCalendar = Calendar.getInstance();
    private CalenderAdapter calenderAdapter;
    /**
     * Seven column labels starting on Monday; WeekAdapter draws indexes 0 to 4 in the black family
     * and 5 and 6 in the red family.
     */
    private String[] weekInfo = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    /**
     * Indexed by Calendar.MONTH, which is zero-based, so January gives 0 and the label "JAN".
     */
    private String[] monthInfo = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    /**
     * Created with the fragment so calendar cells can call notifyDataSetChanged on it; it is
     * attached to the week grid in initWeek.
     */
    WeekAdapter weekAdapter = new WeekAdapter();
    private List<CalendarBase.CalendarBaseDay> calenderList;
    /**
     * Backing list of placardAdapter; loadPlacard clears and refills this same object so the
     * adapter keeps pointing at it.
     */
    private List<CalendarBase.CalendarBaseDayFlag> dayFlagList;

    /**
     * Built on the first successful detail reply and reused afterwards, because it holds dayList,
     * which later replies refill in place.
     */
    private DayAdapter dayAdapter = null;
    /**
     * Rows of the day-detail list; DayListener toggles the expanded flag on these same objects.
     */
    private List<DayDetailItemBean> dayList = new ArrayList<>();
    /**
     * Built on the first bottom-button reply; later replies hand it the refilled bottomItemList
     * and redraw.
     */
    private NestFullListViewAdapter<DayBottomBean> bottomItemAdapter;
    /**
     * Read by BottomListener at click time, so a click always acts on the buttons of the latest
     * detail reply.
     */
    private List<DayBottomBean> bottomItemList;
    private NestFullListViewAdapter<CalendarBase.CalendarBaseDayFlag> placardAdapter;
    /**
     * Selected date in yyyy/MM/dd form; CalenderAdapter highlights a cell only when its work date
     * string is exactly equal to this value, so the server must use the same format.
     */
    private String timeForDay;//选中的日期
    /**
     * Set once in onBindView and not moved by the week arrows, so initMonth's month test always
     * compares against the month the screen was bound in.
     */
    private long curMonth;
    /**
     * Last calendar reply whose isOK was "1"; loadCalendar reads its second list for the flag icon
     * URLs.
     */
    private CalendarBase calendarBase;


    @Override
    public Object setLayout() {
        // The layout resource for this screen, returned as an Object.
        return R.layout.fragment_home_full_time;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View parent) {
        // curMonth and timeForDay must be set before initMonth, because its reply reads both to
        // decide whether to load the day details.
        curMonth = newCalendar.getTimeInMillis();
        timeForDay = DateUtils.toTime(curMonth, "yyyy/MM/dd");
        // Views are looked up before the requests are sent, because the reply callbacks write into
        // them.
        initView();
        initMonth();
        initData();
        initWeek();

    }

    /**
     * Looks up every view the replies and listeners use, routes the week arrows and the two panel
     * toggles to onClick, and configures the refresh header texts and behaviour.
     */
    private void initView() {
        mRefreshLayout = (SmoothRefreshLayout) $(R.id.smoothRefreshLayout_with_listView);
        mClassicHeader = (ClassicHeader) $(R.id.classicHeader_with_listView);

        // The header shows the app's own string resources for each refresh stage instead of the
        // library defaults.
        mClassicHeader.setPullDownRes(R.string.sr_pull_down_dallas);
        mClassicHeader.setPullDownToRefreshRes(R.string.sr_pull_down_to_refresh_dallas);
        mClassicHeader.setRefreshingRes(R.string.sr_refreshing_dallas);
        mClassicHeader.setReleaseToRefreshRes(R.string.sr_release_to_refresh_dallas);
        mClassicHeader.setRefreshSuccessfulRes(R.string.sr_refresh_complete_dallas);
        mClassicHeader.setTitleTextColor(Color.BLACK);
        mClassicHeader.setLastUpdateTextColor(Color.GRAY);

        tv_month = (TextView) $(R.id.tv_month);//header月份
        tv_empid = (TextView) $(R.id.tv_empid);
        tv_eeid = (TextView) $(R.id.tv_eeid);
        tv_dept = (TextView) $(R.id.tv_dept);
        tv_position = (TextView) $(R.id.tv_position);
        tv_mail = (TextView) $(R.id.tv_mail);
        tv_name_01 = (TextView) $(R.id.tv_name_01);//标签名称1
        tv_name_02 = (TextView) $(R.id.tv_name_02);
        tv_name_03 = (TextView) $(R.id.tv_name_03);
        tv_name_04 = (TextView) $(R.id.tv_name_04);
        tv_num_01 = (TextView) $(R.id.tv_num_01);//显示数量
        tv_num_02 = (TextView) $(R.id.tv_num_02);
        tv_num_03 = (TextView) $(R.id.tv_num_03);
        tv_num_04 = (TextView) $(R.id.tv_num_04);

        gv_week = (MyGridView) $(R.id.gv_week);//周gridView
        gv_calender = (MyGridView) $(R.id.gv_calender);//日历gridView
        lv_placard = (NestFullListView) $(R.id.lv_placard);//牌子
        lv_bottom = (NestFullListView) $(R.id.lv_bottom);//签卡，请假，Daily report奖箱
        ly_calendar = (LinearLayout) $(R.id.ly_calendar);//日历分布
        icon_calendar = (ImageView) $(R.id.icon_calendar);//日历三角图标
        mylistview_day = (MyListView) $(R.id.mylistview_day);//最下层的详情
        icon_sign = (ImageView) $(R.id.icon_sign);//签卡请假奖箱三角
        gridview_sign = (MyGridView) $(R.id.gridview_sign);//签卡请假奖箱内容

        // All four clickable controls share this fragment as listener, and onClick tells them
        // apart by view id.
        $(R.id.last_week).setOnClickListener(this);//上周
        $(R.id.next_week).setOnClickListener(this);//下周
        icon_calendar.setOnClickListener(this);//日历
        icon_sign.setOnClickListener(this);//签卡请假


        // Auto refresh is off, so the first load comes from the calls in onBindView and not from
        // the refresh layout.
        mRefreshLayout.setEnableAutoRefresh(false);
        //刷新时保持刷新视图
        mRefreshLayout.setEnableKeepRefreshView(true);
        //禁止LoadMore
        mRefreshLayout.setDisableLoadMore(true);
        // A pull runs both requests again; the header closes when the profile reply arrives,
        // whatever happens to the calendar reply.
        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                initMonth();
                initData();
            }
        });
        //设置刷新保持时头部高度的比率
        mRefreshLayout.setRatioToKeep(1.0f);
        //设置触发刷新的比例
        mRefreshLayout.setRatioToRefresh(1.0f);
        //没有更多数据时不回弹
        mRefreshLayout.setEnableNoSpringBackWhenNoMoreData(true);
        //刷新完成，平滑（追溯）恢复启用
        mRefreshLayout.setEnableSmoothRollbackWhenCompleted(true);
        //内容未满屏时禁用加载更多
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
    }

    /**
     * Requests the employee card for the stored employee number, then fills the profile fields,
     * the sign grid and the four counter labels from the three lists of the reply.
     */
    private void initData() {


        RestClient.builder()
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("Func", "AppFulltimeHomepage-GetEmpVistingCard")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Called first in the success, failure and error paths, so every outcome
                        // ends the refresh animation.
                        mRefreshLayout.refreshComplete();
                        // The body arrives encrypted and must be decoded before fastjson can parse
                        // it.
                        response = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        HomeDeptBean homeDeptBean = JSONObject.parseObject(response, HomeDeptBean.class);
                        // Only an isOK of exactly "1" fills the views; any other value, including
                        // null, shows the server's message in a toast.
                        if (TextUtils.equals(homeDeptBean.getIsOK(), "1")) {
                            if (homeDeptBean.getList() != null && homeDeptBean.getList().size() > 0) {
                                // Only the first entry of the first list is used for the profile
                                // fields.
                                tv_empid.setText(homeDeptBean.getList().get(0).getEmpId());
                                // The EmpId text just shown is stored through
                                // DallasPreference.setEmpName.
                                DallasPreference.setEmpName(tv_empid.getText().toString());
                                tv_eeid.setText(homeDeptBean.getList().get(0).getEeid());
                                tv_dept.setText(homeDeptBean.getList().get(0).getDept());
                                tv_position.setText(homeDeptBean.getList().get(0).getPosition());
                                tv_mail.setText(homeDeptBean.getList().get(0).getMail());
                            }
                            //===========签卡请假奖箱==========//
                            if (homeDeptBean.getList2() != null && homeDeptBean.getList2().size() > 0) {
                                // A new SignAdapter replaces the grid's adapter on each reply that
                                // has entries; an empty list leaves the previous grid in place.
                                SignAdapter adapter = new SignAdapter(getContext(), homeDeptBean.getList2());
                                gridview_sign.setAdapter(adapter);
                            }
                            //===========标签名称以及显示数量==========//
                            if (homeDeptBean.getList3() != null && homeDeptBean.getList3().size() > 0) {
                                // Entries 0 to 3 of the third list fill, in order, the four name
                                // and number label pairs.
                                tv_name_01.setText(homeDeptBean.getList3().get(0).getName());
                                tv_num_01.setText(homeDeptBean.getList3().get(0).getNum());
                                tv_name_02.setText(homeDeptBean.getList3().get(1).getName());
                                tv_num_02.setText(homeDeptBean.getList3().get(1).getNum());
                                tv_name_03.setText(homeDeptBean.getList3().get(2).getName());
                                tv_num_03.setText(homeDeptBean.getList3().get(2).getNum());
                                tv_name_04.setText(homeDeptBean.getList3().get(3).getName());
                                tv_num_04.setText(homeDeptBean.getList3().get(3).getNum());
                            }

                        } else {
                            // Shows the message the server returned with its non-"1" status.
                            ToastUtils.showShort(getContext(), homeDeptBean.getMsg());
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mRefreshLayout.refreshComplete();
                        // A failed request shows the generic server_error text, while an error
                        // (below) shows the message that came with it.
                        ToastUtils.showShort(getContext(), R.string.server_error);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefreshLayout.refreshComplete();
                        ToastUtils.showShort(getContext(), msg);
                    }
                })
                .build()
                .post();

    }

    /**
     * Requests the calendar around newCalendar, then rebuilds the day grid and the legend row, and
     * loads or hides the day details depending on the month of the selected date.
     */
    private void initMonth() {
        // Clearing the index lets CalenderAdapter find the selected cell again while it draws the
        // new grid.
        pressedPos = -1;
        RestClient.builder()
                .params("User", DallasPreference.getEmpNo())
                .params("Date", DateUtils.toTime(newCalendar.getTimeInMillis(), "MM/dd/yyyy"))
                .params("Func", "AppFulltimeHomepage-GetFulltimeCalendar")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        response = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        CalendarBase calendarBase = JSONObject.parseObject(response, CalendarBase.class);
                        if (TextUtils.equals(calendarBase.getIsOK(), "1")) {
                            // Stored before loadCalendar runs, because loadCalendar reads the flag
                            // list from this field and not from its argument.
                            HomeFullTimeFragment.this.calendarBase = calendarBase;
                            //------------日历------------//
                            if (HomeFullTimeFragment.this.calendarBase.getList() != null && HomeFullTimeFragment.this.calendarBase.getList().size() > 0) {
                                // With no day entries the grid keeps the adapter from the previous
                                // reply.
                                loadCalendar(HomeFullTimeFragment.this.calendarBase.getList());
                            }
                            //------------牌子------------//
                            if (HomeFullTimeFragment.this.calendarBase.getList2() != null && HomeFullTimeFragment.this.calendarBase.getList2().size() > 0) {
                                loadPlacard(HomeFullTimeFragment.this.calendarBase.getList2());
                            }
                            //------------日期详情和底部奖箱------------//
                            if (timeForDay.startsWith(DateUtils.toTime(curMonth, "yyyy/MM"))) {
                                mylistview_day.setVisibility(View.VISIBLE);
                                lv_bottom.setVisibility(View.VISIBLE);
                                // getData turns the stored yyyy/MM/dd date into the MM/dd/yyyy
                                // form the detail request takes.
                                loadDetail(getData(timeForDay));
                            } else {
                                mylistview_day.setVisibility(View.GONE);
                                lv_bottom.setVisibility(View.GONE);
                            }

                        } else if (TextUtils.equals(calendarBase.getIsOK(), "0")) {

                        }
                    }
                })
                .failure(new IFailure() {
                    // A failed or errored request leaves the calendar from the previous reply on
                    // screen.
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }


    //------------日历------------//
    private void loadCalendar(List<CalendarBase.CalendarBaseDay> list) {
        // CalenderAdapter iterates the flag list for every cell with isDay set, so a reply without
        // one is passed on as an empty list.
        calenderAdapter = new CalenderAdapter(getContext(), list, calendarBase.getList2() != null ? calendarBase.getList2() : new ArrayList<>());
        // A new adapter per reply replaces all cells, so the highlight and flag icons are drawn
        // fresh from the new lists.
        gv_calender.setAdapter(calenderAdapter);
    }


    //------------日期详情------------//
    private void loadDetail(String workDate) {
        // Requests the detail rows and bottom buttons for one date given as MM/dd/yyyy, refilling
        // dayList and the bottom row.
        RestClient.builder()
                .params("User", DallasPreference.getEmpNo())
                .params("WorkDate", workDate)
                .params("Func", "AppFulltimeHomepage-GetFulltimeDetail")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        response = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        DayDetailBean dayDetailBean = JSONObject.parseObject(response, DayDetailBean.class);
                        if (TextUtils.equals(dayDetailBean.getIsOK(), "1")) {
                            if (dayDetailBean.getList() != null && dayDetailBean.getList().size() > 0) {
                                // Clearing and refilling the same list object lets the existing
                                // DayAdapter show the new rows after notifyDataSetChanged; an
                                // empty reply list leaves the previous rows on screen.
                                dayList.clear();
                                dayList.addAll(dayDetailBean.getList());
                                if (dayAdapter == null) {
                                    dayAdapter = new DayAdapter(getContext(), dayList);
                                    mylistview_day.setAdapter(dayAdapter);
                                } else {
                                    dayAdapter.notifyDataSetChanged();
                                }


                            }
                            if (dayDetailBean.getList2() != null && dayDetailBean.getList2().size() > 0) {

                                // The bottom button row is rebuilt only when the reply carries at
                                // least one button.
                                loadBottom(dayDetailBean.getList2());
                            }
                        } else if (TextUtils.equals(dayDetailBean.getIsOK(), "0")) {

                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    //------------牌子------------//
    private void loadPlacard(List<CalendarBase.CalendarBaseDayFlag> placardList) {

        // The list is reused, not replaced, so the adapter built on the first call keeps seeing
        // the current legend entries.
        if (dayFlagList == null) {
            dayFlagList = new ArrayList<>();
        } else {
            dayFlagList.clear();
        }
        dayFlagList.addAll(placardList);
        // The first call builds the adapter and attaches it; later calls pass the same list back
        // through setDatas and ask the list view to redraw.
        if (placardAdapter == null) {
            placardAdapter = new NestFullListViewAdapter<CalendarBase.CalendarBaseDayFlag>(R.layout.fragment_home_calendar_placard, dayFlagList) {
                @Override
                public void onBind(int pos, CalendarBase.CalendarBaseDayFlag bean, NestFullViewHolder holder) {
                    // Each legend entry shows its name, and Glide loads its icon from the image
                    // URL the server sent.
                    holder.setText(R.id.tv_type, bean.getIconName());
                    LinearLayout tv_container = holder.getView(R.id.ll_placard_container);
                    ImageView imageView = holder.getView(R.id.img_type);

                    Glide.with(getContext())
                            .load(bean.getIconImg())
                            .into(imageView);
                    // The first entry keeps its layout; every later one gets a left margin of 20,
                    // which LayoutParams reads as pixels, to space the row.
                    if (pos == 0) {
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.leftMargin = 20;
                        tv_container.setLayoutParams(params);
                    }
                }
            };
            lv_placard.setAdapter(placardAdapter);
        } else {
            placardAdapter.setDatas(dayFlagList);
            lv_placard.updateUI();
        }
    }

    //------------//签卡请假奖箱------------//
    private void loadBottom(List<DayBottomBean> bottom_list) {
        // Same refill-in-place pattern as loadPlacard, so BottomListener's lookups by index always
        // hit the current buttons.
        if (bottomItemList == null) {
            bottomItemList = new ArrayList<>();
        } else {
            bottomItemList.clear();
        }
        bottomItemList.addAll(bottom_list);
        if (bottomItemAdapter == null) {
            bottomItemAdapter = new NestFullListViewAdapter<DayBottomBean>(R.layout.fragment_home_calendar_bottom, bottomItemList) {
                @Override
                public void onBind(int pos, DayBottomBean dayBean, NestFullViewHolder holder) {
                    holder.setText(R.id.tv_type, dayBean.getBtnName());
                    LinearLayout tv_container = holder.getView(R.id.ll_placard_container);
                    ImageView imageView = holder.getView(R.id.img_type);

                    Glide.with(getContext())
                            .load(dayBean.getIconImg())
                            .into(imageView);
                    //------------点击事件------------//
                    tv_container.setOnClickListener(new BottomListener(pos));
                    imageView.setOnClickListener(new BottomListener(pos));
                    if (pos == 0) {
                    } else {
                        // As in the legend row, every button after the first is pushed right by 20
                        // pixels.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.leftMargin = 20;
                        tv_container.setLayoutParams(params);
                    }
                }

            };
            lv_bottom.setAdapter(bottomItemAdapter);
        } else {

            bottomItemAdapter.setDatas(bottomItemList);
            lv_bottom.updateUI();
        }
    }


    /**
     * The week header needs no data from the server; its labels come from weekInfo.
     */
    private void initWeek() {
        gv_week.setAdapter(weekAdapter);
    }

    /**
     * //------------//获取日期详情请求的日期------------//
     *
     * @param data yyyy/MM/dd 格式的日期
     * @return MM/dd/yyyy（格式）
     */
    private String getData(String data) {
        // Splits on "/" and reorders the parts as month, day, year, so YYYY/MM/DD becomes
        // MM/DD/YYYY; input with fewer than two slashes throws ArrayIndexOutOfBoundsException.
        String date = "";
        String[] date_arr = data.split("/");
        date = date_arr[1] + "/" + date_arr[2] + "/" + date_arr[0];
        return date;
    }

    /**
     * Handles the week arrows and the two panel toggles, telling them apart by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.last_week) {
            // Moves the calendar date back a week, clears the week highlight until the new grid is
            // drawn, and requests that calendar; timeForDay is unchanged, so that day is
            // highlighted again if it appears in the new grid.
            newCalendar = DateUtils.minusDay(newCalendar, 7);
            pressedPos = -1;
            weekAdapter.notifyDataSetChanged();
            initMonth();
        } else if (id == R.id.next_week) {
            // Same as the previous-week case but seven days forward.
            newCalendar = DateUtils.addDay(newCalendar, 7);
            pressedPos = -1;
            weekAdapter.notifyDataSetChanged();
            initMonth();
        } else if (id == R.id.icon_calendar) {
            //------------日历列表------------//
            if (ly_calendar.getVisibility() == View.VISIBLE) {
                ly_calendar.setVisibility(View.GONE);
                icon_calendar.setImageResource(R.mipmap.home_btn_arrow_right);

            } else {
                ly_calendar.setVisibility(View.VISIBLE);
                icon_calendar.setImageResource(R.mipmap.home_btn_arrow_down);

            }
        } else if (id == R.id.icon_sign) {
            //------------签卡请假------------//
            if (gridview_sign.getVisibility() == View.VISIBLE) {
                gridview_sign.setVisibility(View.GONE);
                icon_sign.setImageResource(R.mipmap.home_btn_arrow_right);

            } else {
                gridview_sign.setVisibility(View.VISIBLE);
                icon_sign.setImageResource(R.mipmap.home_btn_arrow_down);
            }
        }
    }

    //---------------------------------------------------------//
    //日历适配器，显示每日对应的图标
    class CalenderAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Cells from the server reply in grid order, including padding cells whose isDay is false.
         */
        private List<CalendarBase.CalendarBaseDay> calender;
        /**
         * Legend entries, scanned for each real day to find the icon URL of each flag type.
         */
        private List<CalendarBase.CalendarBaseDayFlag> calendarPlacardItems;

        public CalenderAdapter(Context context, List<CalendarBase.CalendarBaseDay> calender, List<CalendarBase.CalendarBaseDayFlag> calendarPlacardItems) {
            inflater = LayoutInflater.from(context);
            this.calender = calender;
            this.calendarPlacardItems = calendarPlacardItems;
        }

        @Override
        public int getCount() {
            // One cell for each reply entry; padding cells count, so the server sets the grid's
            // leading and trailing blanks.
            return calender.size();
        }

        @Override
        public Object getItem(int i) {
            return calender.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled cells keep their holder in the tag, so every branch below resets what an
            // earlier day might have left.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_home_calender_day, null);
                holder = new ViewHolder();
                holder.rl_day = (RelativeLayout) view.findViewById(R.id.rl_day);//整个item
                holder.tv_day = (TextView) view.findViewById(R.id.tv_day);//日期数字
                holder.iv_over_time = (ImageView) view.findViewById(R.id.iv_over_time);//加班卡片
                holder.iv_time_off = (ImageView) view.findViewById(R.id.iv_time_off);//请假卡片
                holder.iv_missing_clock = (ImageView) view.findViewById(R.id.iv_missing_clock);//忘打卡卡片
                holder.tv_attendance = (TextView) view.findViewById(R.id.tv_attendance);//出勤
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The attendance text is hidden in every cell.
            holder.tv_attendance.setVisibility(View.GONE);

            CalendarBase.CalendarBaseDay baseDay = calender.get(i);
            if (baseDay.isDay) {
                //判断选中的日期
                if (timeForDay.equals(baseDay.getWorkDate())) {
                    // The day number is the last slash-separated part of the work date, so
                    // "yyyy/MM/07" shows "07".
                    holder.tv_day.setText(baseDay.getWorkDate().split("/")[baseDay.getWorkDate().split("/").length - 1]);
                    holder.tv_day.setTextColor(getResources().getColor(R.color.black));
                    // Date type ids "60" and "61" draw the number red; the selected cell uses
                    // black or red, the others light black or light red.
                    if (TextUtils.equals(baseDay.getDateTypeId(), "60") || TextUtils.equals(baseDay.getDateTypeId(), "61")) {
                        holder.tv_day.setTextColor(getResources().getColor(R.color.red));
                    }

                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

                    try {
                        // Slashes are removed so the date fits the yyyyMMdd pattern; if parsing
                        // fails the Calendar keeps the current time and the header shows the
                        // current month.
                        calendar.setTime(dateFormat.parse(baseDay.getWorkDate().replace("/", "")));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tv_month.setText(monthInfo[calendar.get(Calendar.MONTH)]);
                    // The selection index is rediscovered on every redraw of this cell, and the
                    // week header is redrawn so its highlight follows.
                    pressedPos = i;
                    weekAdapter.notifyDataSetChanged();
                } else {
                    String[] workDate = baseDay.getWorkDate().split("/");
                    String date = workDate[workDate.length - 1];
                    holder.tv_day.setText(date);
                    // Unselected cells reset the background because a recycled view may carry
                    // another state.
                    holder.tv_day.setBackgroundResource(R.color.transparent);
                    holder.tv_day.setTextColor(getResources().getColor(R.color.light_black));
                    if (TextUtils.equals(baseDay.getDateTypeId(), "60") || TextUtils.equals(baseDay.getDateTypeId(), "61")) {
                        holder.tv_day.setTextColor(getResources().getColor(R.color.light_red));
                    }
                }

                String overTimeUrl = null;//加班
                String missingClockUrl = null;//忘打卡
                String timeOffUrl = null;//请假
                // Later entries of the same type overwrite earlier ones; a type with no entry
                // leaves its URL null for Glide.
                for (CalendarBase.CalendarBaseDayFlag flag : calendarPlacardItems) {
                    if ("1".equals(flag.getIconType())) {
                        overTimeUrl = flag.getIconImg();
                    } else if ("2".equals(flag.getIconType())) {
                        missingClockUrl = flag.getIconImg();
                    } else if ("3".equals(flag.getIconType())) {
                        timeOffUrl = flag.getIconImg();
                    }
                }

                //加班牌
                if ("Y".equals(baseDay.getIsOvertime())) {
                    holder.iv_over_time.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(overTimeUrl)
                            .into(holder.iv_over_time);
                } else {
                    holder.iv_over_time.setVisibility(View.INVISIBLE);
                }
                //忘打卡卡
                if ("Y".equals(baseDay.getIsMissingClock())) {
                    holder.iv_missing_clock.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(missingClockUrl)
                            .into(holder.iv_missing_clock);
                } else {
                    holder.iv_missing_clock.setVisibility(View.INVISIBLE);
                }
                //请假牌
                if ("Y".equals(baseDay.getIsTimeOff())) {
                    holder.iv_time_off.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(timeOffUrl)
                            .into(holder.iv_time_off);
                } else {
                    holder.iv_time_off.setVisibility(View.INVISIBLE);
                }

                // The listener holds this cell's index and day, so a tap knows what to select
                // without reading the adapter again.
                holder.rl_day.setOnClickListener(new CalenderListener(i, baseDay));
                holder.rl_day.setClickable(true);


            } else {//占位日期的
                // Padding cells show nothing and lose their click handler, so a recycled view from
                // a real day cannot open it.
                holder.iv_over_time.setVisibility(View.INVISIBLE);
                holder.iv_time_off.setVisibility(View.INVISIBLE);
                holder.iv_missing_clock.setVisibility(View.INVISIBLE);
                holder.tv_day.setText("");
                holder.tv_day.setBackgroundResource(R.color.transparent);
                holder.rl_day.setClickable(false);
                holder.rl_day.setOnClickListener(null);

            }
            return view;
        }

        class ViewHolder {
            ImageView iv_over_time, iv_missing_clock, iv_time_off;
            TextView tv_day, tv_attendance;
            RelativeLayout rl_day;
        }

        //点击事件
        class CalenderListener implements View.OnClickListener {
            private int position;
            private CalendarBase.CalendarBaseDay info;

            public CalenderListener(int position, CalendarBase.CalendarBaseDay info) {
                this.position = position;
                this.info = info;
            }

            @Override
            public void onClick(View view) {
                if (info.isDay) {
                    // Tapping the cell that is already selected does nothing, so the detail
                    // request is not repeated.
                    if (position != pressedPos) {
                        pressedPos = position;
                        // The redraw runs after this handler returns, so getView already sees the
                        // new timeForDay set below.
                        calenderAdapter.notifyDataSetChanged();
                        weekAdapter.notifyDataSetChanged();

                        timeForDay = info.getWorkDate();
                        //加载所选日期的详情
                        loadDetail(getData(info.getWorkDate()));
                        mylistview_day.setVisibility(View.VISIBLE);
                        lv_bottom.setVisibility(View.VISIBLE);

                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        try {
                            calendar.setTime(dateFormat.parse(info.getWorkDate().replace("/", "")));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Same parse and month label as in getView; a failed parse shows the
                        // current month.
                        tv_month.setText(monthInfo[calendar.get(Calendar.MONTH)]);
                    }
                }
            }
        }


    }

    //周适配
    class WeekAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Always seven columns, one per weekInfo label.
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            WeekAdapter.ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_calender_week, null);
                holder = new WeekAdapter.ViewHolder();
                holder.tv_week_item = (TextView) view.findViewById(R.id.tv_week_item);
                view.setTag(holder);
            } else {
                holder = (WeekAdapter.ViewHolder) view.getTag();
            }
            holder.tv_week_item.setText(weekInfo[position]);
            // Columns 0 to 4 are weekdays in the black family and 5 and 6 the red family; the
            // darker shade is used where pressedPos equals the column index.
            if (position < 5) {
                holder.tv_week_item.setTextColor(pressedPos == position ? getResources().getColor(R.color.black) : getResources().getColor(R.color.light_black));
            } else {
                holder.tv_week_item.setTextColor(pressedPos == position ? getResources().getColor(R.color.red) : getResources().getColor(R.color.light_red));
            }
            return view;
        }

        class ViewHolder {
            TextView tv_week_item;
        }

    }

    //详情button点击事件
    class BottomListener implements View.OnClickListener {

        /**
         * Position of the button in bottomItemList.
         */
        private int i;

        public BottomListener( int i) {

            this.i = i;

        }
        //--------------点击事件开始------------//
        @Override
        public void onClick(View view) {
            // The button is read from the shared list at click time, so it matches the latest
            // detail reply.
            DayBottomBean dayBottomBean = bottomItemList.get(i);
            // Page type "1" opens a native screen: the class name from the server is instantiated
            // and started through the parent's support delegate; an empty name does nothing.
            if (TextUtils.equals(dayBottomBean.getPageType(), "1")) {//原生点击事件
                if (!TextUtils.isEmpty(dayBottomBean.getAndroidClass() )){
                    // The named class must implement ISupportFragment, because the instance is
                    // cast to it before starting.
                    getParentFragments()
                            .getSupportDelegate()
                            .start((ISupportFragment) Fragment.instantiate(getContext(), dayBottomBean.getAndroidClass()));
                }
            } else {//H5
                // Any page type other than "1" opens the web page in FrgWebView.
                String url = dayBottomBean.getWebUrl();
                if (TextUtils.equals(dayBottomBean.getBtnType(), "1")) {
                    // For button type "1" the selected date is joined with "&" as MM/dd/yyyy, so
                    // it follows whatever query the URL already has.
                    url += "&Date=" + getData(timeForDay);
                }
                FrgWebView webViewFragment = new FrgWebView();
                Bundle args = new Bundle();
                // FrgWebView receives the address under the key WEB_URL.
                args.putString("WEB_URL", url);
                webViewFragment.setArguments(args);
                getParentFragments().getSupportDelegate().start(webViewFragment);
            }
        }
    }
    //---------------Dept部分---------------//
    //签卡，请假，Daily report奖箱内容着色
    class SignAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * Sign entries from the profile reply; each has its own text colours and target page.
         */
        private List<HomeDeptBean.SignItem> list;

        public SignAdapter(Context context, List<HomeDeptBean.SignItem> list) {
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HomeFullTimeFragment.SignAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_home_sign, null);
                holder = new HomeFullTimeFragment.SignAdapter.ViewHolder();
                holder.ll_sing = (LinearLayout) convertView.findViewById(R.id.ll_sing);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(holder);
            } else {
                holder = (HomeFullTimeFragment.SignAdapter.ViewHolder) convertView.getTag();
            }
            //---------------设置各属性的文字和颜色---------------//
            HomeDeptBean.SignItem item = list.get(position);
            // Text and colour are set only for non-empty keys and values; the colour string must
            // be one Color.parseColor accepts, such as "#RRGGBB", or it throws
            // IllegalArgumentException.
            if (!TextUtils.isEmpty(item.getKey())) {
                holder.tv_title.setText(item.getKey());
                holder.tv_title.setTextColor(Color.parseColor(item.getKeyColor()));
            }
            if (!TextUtils.isEmpty(item.getValue())) {
                holder.tv_value.setText(item.getValue());
                holder.tv_value.setTextColor(Color.parseColor(item.getValueColor()));
            }
            // A new listener is bound on each draw so a recycled row opens the item it now shows.
            holder.ll_sing.setOnClickListener(new HomeFullTimeFragment.SignAdapter.SignListener(item));
            return convertView;
        }

        class ViewHolder {
            TextView tv_title;
            TextView tv_value;
            LinearLayout ll_sing;
        }

        //---------------//===========点击事件开始===========//---------------//
        class SignListener implements View.OnClickListener {

            private HomeDeptBean.SignItem item;

            public SignListener(HomeDeptBean.SignItem item) {
                this.item = item;

            }

            @Override
            public void onClick(View v) {
                // Page type "1" starts a native DallasFragment with the item id in its arguments
                // under "id"; "2" opens the web page; any other value does nothing.
                if (TextUtils.equals(item.getPageType(), "1")) {//原生
                    if (!TextUtils.isEmpty(item.getAndroidClass())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId());
                        // The named class must extend DallasFragment, because the instance is cast
                        // to it before its arguments are set.
                        DallasFragment tFrag = (DallasFragment) Fragment.instantiate(getContext(), item.getAndroidClass());
                        tFrag.setArguments(bundle);
                        getParentFragments().getSupportDelegate().start(tFrag);
                    }


                } else if (TextUtils.equals(item.getPageType(), "2")) {//H5

                    FrgWebView webViewFragment = new FrgWebView();
                    Bundle args = new Bundle();
                    args.putString("WEB_URL", item.getWebUrl());
                    webViewFragment.setArguments(args);
                    getParentFragments().getSupportDelegate().start(webViewFragment);

                }
            }
        }

    }

    //---------------//===========点击展开收缩功能===========//---------------//
    class DayAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * This is the fragment's dayList itself, which is why loadDetail can refill it and only
         * notify.
         */
        private List<DayDetailItemBean> calender;

        public DayAdapter(Context context, List<DayDetailItemBean> calender) {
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_home_day, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//最上层
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);//三角
                holder.listview_item = (MyListView) convertView.findViewById(R.id.listview_item);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //item数据赋予
            DayDetailItemBean dayDetailItemBean = calender.get(position);
            //最上层大标题
            holder.tv_name.setText(dayDetailItemBean.getTypeName());
            // The title colour comes from the server and must be a string Color.parseColor
            // accepts.
            holder.tv_name.setTextColor(Color.parseColor(dayDetailItemBean.getColorValue()));

            // The arrow toggles this row's expanded flag through DayListener.
            holder.icon.setOnClickListener(new HomeFullTimeFragment.DayAdapter.DayListener(position));
            //加载内容
            if (dayDetailItemBean.isFlag()) {//判断是否展开并设置图标显示
                //展开
                if (!(dayDetailItemBean.getList() == null) && dayDetailItemBean.getList().size() > 0) {

                    // A fresh child adapter is built on each draw of an expanded row, so the
                    // nested list always shows that row's current entries.
                    HomeFullTimeFragment.DayItemAdapter adapter = new HomeFullTimeFragment.DayItemAdapter(getContext(), dayDetailItemBean.getList());
                    holder.listview_item.setAdapter(adapter);
                    holder.listview_item.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(R.mipmap.home_btn_arrow_down);
                } else{
                    holder.listview_item.setVisibility(View.GONE);
                    holder.icon.setImageResource(R.mipmap.home_btn_arrow_right);
                }
            } else {
                holder.listview_item.setVisibility(View.GONE);
                holder.icon.setImageResource(R.mipmap.home_btn_arrow_right);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_name;
            ImageView icon;
            MyListView listview_item;

        }

        class DayListener implements View.OnClickListener {

            private int position;

            public DayListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Reads through calender and writes through dayList; they are the same list
                // object, because DayAdapter was built with dayList.
                if (calender.get(position).isFlag()) {
                    dayList.get(position).setFlag(false);
                } else {
                    dayList.get(position).setFlag(true);
                }
                // Redrawing the whole list applies the new arrow and child visibility for the
                // tapped row.
                dayAdapter.notifyDataSetChanged();
            }
        }

    }

    //点击展开详情
    class DayItemAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * Child entries of one detail row; each supplies two styled text lines.
         */
        private List<DayDetailListBean> calender;

        public DayItemAdapter(Context context, List<DayDetailListBean> calender) {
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_home_day_item, null);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //title第一部分

            DayDetailListBean dayDetailItemBean = calender.get(position);
            if (!TextUtils.isEmpty(dayDetailItemBean.getTitle())) {
                // titleIndex holds "start,length"; "2,3" colours characters 2 to 4, since the span
                // end is start plus length; values past the text end make setSpan throw
                // IndexOutOfBoundsException.
                String title_pos[] = dayDetailItemBean.getTitleIndex().split(",");//位置
                SpannableStringBuilder style = new SpannableStringBuilder(dayDetailItemBean.getTitle());//内容
                style.setSpan(new ForegroundColorSpan(AppUtil.getColor(dayDetailItemBean.getTitleColor())), Integer.parseInt(title_pos[0]), Integer.parseInt(title_pos[0]) + Integer.parseInt(title_pos[1]), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.tv_title.setText(style);//颜色部分的文字
                // The same isBold flag makes both lines bold when it is exactly "1".
                holder.tv_title.getPaint().setFakeBoldText(TextUtils.equals(dayDetailItemBean.getIsBold(), "1"));//是否加粗
            }
            //第二部分
            if (!TextUtils.isEmpty(dayDetailItemBean.getStatus())) {
                // staIndex uses the same "start,length" form for the coloured part of the status
                // line.
                String sta_pos[] = dayDetailItemBean.getStaIndex().split(",");
                SpannableStringBuilder style = new SpannableStringBuilder(dayDetailItemBean.getStatus());
                style.setSpan(new ForegroundColorSpan(AppUtil.getColor(dayDetailItemBean.getStaColor())), Integer.parseInt(sta_pos[0]), Integer.parseInt(sta_pos[0]) + Integer.parseInt(sta_pos[1]), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.tv_value.setText(style);
                holder.tv_value.getPaint().setFakeBoldText(TextUtils.equals(dayDetailItemBean.getIsBold(), "1"));
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_title;
            TextView tv_value;
        }
    }

}
