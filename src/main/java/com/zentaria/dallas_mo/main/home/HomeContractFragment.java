/*
 * Builds a home page from sections the server lists for one work date. onBindView sets that date
 * to today and calls initData, which fetches the section list and sends one more request for each
 * section of type "3" (initWorkData) or "4" (initAttendence). Every finished request bumps the
 * shared counter flag and calls showView, which clears home_view and redraws it only once flag
 * equals the section count, adding views just for sections marked successful. Choosing a date in
 * the calendar popup sets timeForDay and runs initData again, and a feedback submit whose reply
 * has IsOK "1" also reruns it, so the whole page reloads.
 */
package com.zentaria.dallas_mo.main.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.fragments.bottom.BottomItemFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.movinginspection.views.MyGridView;
import com.zentaria.dallas_core.ui.view.MyListView;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.FrgWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds the per-date state that the request callbacks write and showView reads; nothing is drawn
 * from a response until the counting rule on flag is met.
 */
public class HomeContractFragment extends BottomItemFragment implements View.OnClickListener {
    private LinearLayout home_view;
    /**
     * Work date sent with every request, in MM/dd/yyyy form; getTitle parses it in that form, so a
     * date handed back by the calendar popup has to match it for the header to show.
     */
    private String timeForDay;
    /**
     * Milliseconds of the moment the view was bound; used only to format the first timeForDay.
     */
    private long curMonth;
    private Calendar newCalendar;
    /**
     * Sunday-first so that Calendar.DAY_OF_WEEK minus one indexes it: SUNDAY (1) gives 0, "Sun";
     * SATURDAY (7) gives 6, "Sat".
     */
    private String[] strWeek = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /**
     * Items of the last type "3" response with IsOK "1"; showView reads only its first entry.
     */
    private List<WorkListBean> workList;
    /**
     * The page is drawn only once this equals contractList.size(). Each type "3" or "4" section
     * adds one when its request ends, whether it succeeds, fails or errors; any other section
     * adds one as soon as the list is read.
     */
    private int flag = 0;//number of finished section requests
    /**
     * Sections in server order; showView draws them in this order, and its size is the target flag
     * has to reach.
     */
    private List<HomeContractBean.HomeContractItemBean> contractList = new ArrayList<>();
    /**
     * Last type "4" response with IsOK "1"; showView reads its title and list.
     */
    private AttendenceBean attendenceBean;

    @Override
    public Object setLayout() {
        return R.layout.fragment_home_contract;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        newCalendar = Calendar.getInstance();
        curMonth = newCalendar.getTimeInMillis();
        timeForDay = DateUtils.toTime(curMonth, "MM/dd/yyyy");
        home_view = $(R.id.home_view);
        initData();
        // For a fresh fragment, flag is 0 and contractList is empty, so the counts match and the
        // loop has nothing to add; this call only clears home_view, and drawing happens from the
        // section callbacks.
        showView();

    }

    /**
     * Turns an MM/dd/yyyy date into the date followed by its weekday abbreviation, by dropping the
     * slashes and parsing as MMddyyyy. If parsing throws, the trace is printed and an empty string
     * is returned, so the calendar header shows nothing.
     */
    private String getTitle(String timeForDay) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("MMddyyyy");
        String output1 = "";
        try {
            calendar.setTime(formatter.parse(timeForDay.replace("/", "")));
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            output1 = timeForDay + " " + strWeek[week];
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return output1;
    }

    //loads the homepage sections, then each section's data
    private void initData() {
        // Reset because each load counts its sections from zero; counts left from an earlier load
        // would push flag past contractList.size() and the equality in showView would never hold.
        flag = 0;
        // Asks for the section list for timeForDay and the signed-in employee; failure and error
        // do nothing, so the current page stays as it is.
        RestClient.builder()
                .params("Func", "AppFrame-GetPhoneHomepageSpv2")
                .params("WorkDate", timeForDay)
                .params("User", DallasPreference.getEmpNo())
                .params("AppVersion", AppUtil.getVersionName())
                .params("AppType", "Android")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The body is AES-decoded with the default key before fastjson parses it,
                        // as every reply in this class is.
                        response = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        HomeContractBean contractBean = JSONObject.parseObject(response, HomeContractBean.class);
                        if (TextUtils.equals(contractBean.getIsOK(), "1")) {
                            // A missing or empty list leaves contractList, flag and the page
                            // unchanged.
                            if (contractBean.getList() != null && contractBean.getList().size() > 0) {
                                // Cleared and refilled with freshly parsed beans, so no section
                                // keeps a success mark from an earlier load.
                                contractList.clear();
                                contractList.addAll(contractBean.getList());
                                for (int i = 0; i < contractList.size(); i++) {
                                    // Types other than "3" and "4" send no request, so they count
                                    // as finished at once.
                                    if (TextUtils.equals(contractList.get(i).getType(), "3")) {
                                        initWorkData(contractList.get(i));
                                    } else if (TextUtils.equals(contractList.get(i).getType(), "4")) {
                                        initAttendence(contractList.get(i));
                                    } else {
                                        flag = flag + 1;
                                    }
                                }
                            }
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

    /**
     * Fetches one work section using the function name the section carries. flag rises once
     * whatever the outcome so showView can reach its target; only a reply with IsOK "1" marks the
     * section successful, and an unmarked section is left off the page.
     */
    private void initWorkData(HomeContractBean.HomeContractItemBean contractItemBean) {
        RestClient.builder()
                .params("Func", contractItemBean.getFunc())
                .params("WorkDate", timeForDay)
                .params("User", DallasPreference.getEmpNo())
                .params("AppVersion", AppUtil.getVersionName())
                .params("AppType", "Android")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Counted before parsing, so a reply whose IsOK is not "1" still finishes
                        // the section.
                        flag = flag + 1;
                        response = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        WorkBean workBean = JSONObject.parseObject(response, WorkBean.class);
                        if (TextUtils.equals(workBean.getIsOK(), "1")) {
                            // Stored in one shared field; if several sections have type "3", each
                            // reply overwrites it and all of them draw from the last one.
                            workList = workBean.getList();
                            for (int i = 0; i < contractList.size(); i++) {
                                // Matched by type, not by identity, so every section with this
                                // type is marked.
                                if (TextUtils.equals(contractList.get(i).getType(), contractItemBean.getType())) {
                                    contractList.get(i).setSuccess(true);
                                }
                            }
                        }
                        // Called after every outcome; it draws only when this was the last section
                        // to finish.
                        showView();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        flag = flag + 1;
                        showView();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        flag = flag + 1;
                        showView();
                    }
                })
                .build()
                .post();
    }

    /**
     * Same counting and marking scheme as initWorkData, for an attendance section; a reply with
     * IsOK "1" replaces attendenceBean.
     */
    private void initAttendence(HomeContractBean.HomeContractItemBean contractItemBean) {
        RestClient.builder()
                .params("Func", contractItemBean.getFunc())
                .params("WorkDate", timeForDay)
                .params("User", DallasPreference.getEmpNo())
                .params("AppVersion", AppUtil.getVersionName())
                .params("AppType", "Android")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        flag = flag + 1;
                        response = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        AttendenceBean attendenceb = JSONObject.parseObject(response, AttendenceBean.class);
                        if (TextUtils.equals(attendenceb.getIsOK(), "1")) {
                            // Assigned only in the same case that marks the section, so the bean
                            // read by showView comes from a reply with IsOK "1".
                            attendenceBean = attendenceb;
                            for (int i = 0; i < contractList.size(); i++) {
                                if (TextUtils.equals(contractList.get(i).getType(), contractItemBean.getType())) {
                                    contractList.get(i).setSuccess(true);
                                }
                            }
                        }
                        showView();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        flag = flag + 1;
                        showView();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        flag = flag + 1;
                        showView();
                    }
                })
                .build()
                .post();
    }


    /**
     * Rebuilds home_view from scratch on each call. Example: sections of types "3", "4" and "1"
     * give a target of 3; the type "1" section counts at once, so the first request to finish
     * leaves flag at 2 and the page empty, and the second brings it to 3 and draws.
     */
    private void showView() {
        home_view.removeAllViews();
        if (flag == contractList.size()) {
            for (int i = 0; i < contractList.size(); i++) {
                // Sections whose request failed, errored or returned IsOK other than "1" are
                // skipped.
                if (contractList.get(i).isSuccess()) {
                    View view = null;
                    if (TextUtils.equals(contractList.get(i).getType(), "3")) {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_work, home_view, false);
                        TextView tv_calender = view.findViewById(R.id.tv_calender);
                        ImageView img_calender = view.findViewById(R.id.img_calender);
                        TextView tv_key = view.findViewById(R.id.tv_key);
                        TextView tv_value = view.findViewById(R.id.tv_value);
                        MyGridView gridview_work = view.findViewById(R.id.gridview_work);
                        MyGridView gridview_work_item = view.findViewById(R.id.gridview_work_item);
                        // Tapping the calendar icon opens a date picker that reloads the page for
                        // the chosen date.
                        img_calender.setOnClickListener(new WorkListener());
                        tv_calender.setText(getTitle(timeForDay));
                        if (workList != null && workList.size() > 0) {
                            tv_key.setText(workList.get(0).getTitle());
                            tv_value.setText(workList.get(0).getTitleValue());
                            if (workList.get(0).getList() != null && workList.get(0).getList().size() > 0) {
                                // Both grids take one column per item, so each shows all items in
                                // a single row and the two rows line up column by column.
                                gridview_work.setNumColumns(workList.get(0).getList().size());
                                gridview_work_item.setNumColumns(workList.get(0).getList().size());
                                // One item list feeds both grids: WorkAdapter shows key and value
                                // text, WorkItemAdapter shows tappable icon buttons.
                                gridview_work.setAdapter(new WorkAdapter(getContext(), workList.get(0).getList()));
                                gridview_work_item.setAdapter(new WorkItemAdapter(getContext(), workList.get(0).getList()));
                            }
                        }
                    } else if (TextUtils.equals(contractList.get(i).getType(), "4")) {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_attendence, home_view, false);
                        TextView tv_name = view.findViewById(R.id.tv_name);
                        ImageView icon = view.findViewById(R.id.icon);
                        MyListView listview_item = view.findViewById(R.id.listview_item);
                        tv_name.setText(attendenceBean.getTitle());
                        // The arrow icon opens and closes the list below it; see Attendence.
                        icon.setOnClickListener(new Attendence(listview_item, icon));
                        if (attendenceBean.getList() != null && attendenceBean.getList().size() > 0) {
                            listview_item.setAdapter(new AttendenceAdapter(getContext(), attendenceBean.getList()));
                        }
                    }
                    home_view.addView(view);
                }
            }
        }
    }

    /**
     * Posts the work button's type as the feedback result for timeForDay and the employee, with an
     * empty description. The reply is read only for IsOK; "1" reloads every section through
     * initData, while failure and error change nothing.
     */
    private void submitFeed(String resultType) {
        RestClient.builder()
                .params("Func", "AppContractConfirm-SubmitFeedbackResult")
                .params("WorkDate", timeForDay)
                .params("Eeid", DallasPreference.getEmpNo())
                .params("ResultType", resultType)
                .params("ResultDesc", "")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        response = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        WorkBean workBean = JSONObject.parseObject(response, WorkBean.class);
                        if (TextUtils.equals(workBean.getIsOK(), "1")) {
                            initData();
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

    @Override
    public void onClick(View v) {

    }

    /**
     * Opens the calendar popup centred on the window's decor view. The popup reads the current
     * date through UpOrDown and returns a chosen date through toCalendar, which replaces
     * timeForDay and reloads every section for it.
     */
    private class WorkListener implements View.OnClickListener {


        @Override
        public void onClick(View view) {
            CalendarPopupWindow calendarPopupWindow = new CalendarPopupWindow(getActivity());
            calendarPopupWindow.setOnData(new CalendarPopupWindow.OnGetData() {

                @Override
                public String UpOrDown() {
                    return timeForDay;
                }

                @Override
                public void toCalendar(String dateForChange) {
                    timeForDay = dateForChange;
                    initData();
                }
            });
            View decorView = getActivity().getWindow().getDecorView();
            calendarPopupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Renders each work item as an icon and label whose tap action depends on the item's
     * ClickFlag.
     */
    class WorkItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<WorkItemBean> list;

        public WorkItemAdapter(Context context, List<WorkItemBean> list) {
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
            final ViewHolder holder;
            // Rows are reused through the ViewHolder tag, so everything item-specific below is set
            // again on each bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_home_work_item_s, null);
                holder = new ViewHolder();
                holder.img_icon = convertView.findViewById(R.id.img_icon);
                holder.tv_value = convertView.findViewById(R.id.tv_value);
                holder.ly_parent = convertView.findViewById(R.id.ly_parent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WorkItemBean workItemBean = list.get(position);
            // Loaded on every bind, so a reused row's image is replaced with the current item's
            // icon.
            Glide.with(getContext())
                    .load(workItemBean.getIcon())
                    .into(holder.img_icon);
            holder.tv_value.setText(workItemBean.getBtnName());
            // A new listener per bind keeps a reused row tied to the item now at its position.
            ItemListener listener = new ItemListener(workItemBean, position);
            holder.ly_parent.setOnClickListener(listener);
            return convertView;
        }

        class ViewHolder {
            ImageView img_icon;
            TextView tv_value;
            LinearLayout ly_parent;
        }

        class ItemListener implements View.OnClickListener {
            private int position;
            private WorkItemBean info;

            public ItemListener(WorkItemBean info, int position) {
                this.position = position;
                this.info = info;
            }

            /**
             * ClickFlag "R" sends the item's BtnType as feedback and "W" opens its WebUrl in a
             * FrgWebView pushed through the parent fragment's delegate; "N", "C" and any other
             * value do nothing.
             */
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(info.getClickFlag(), "N")) {

                } else if (TextUtils.equals(info.getClickFlag(), "R")) {
                    submitFeed(info.getBtnType());
                } else if (TextUtils.equals(info.getClickFlag(), "C")) {

                } else if (TextUtils.equals(info.getClickFlag(), "W")) {
                    FrgWebView frgWebView = new FrgWebView();
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", info.getWebUrl());
                    frgWebView.setArguments(bundle);
                    getParentFragments().getSupportDelegate().start(frgWebView);
                }
            }
        }

    }

    /**
     * Shows each work item as a key and value text pair, one per grid column.
     */
    class WorkAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<WorkItemBean> list;

        public WorkAdapter(Context context, List<WorkItemBean> list) {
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
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_home_work_s, null);
                holder = new ViewHolder();
                holder.tv_key = convertView.findViewById(R.id.tv_key);
                holder.tv_value = convertView.findViewById(R.id.tv_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WorkItemBean workItemBean = list.get(position);
            holder.tv_key.setText(workItemBean.getKey());
            holder.tv_value.setText(workItemBean.getVal());
            return convertView;
        }

        class ViewHolder {
            TextView tv_key;
            TextView tv_value;
        }
    }

    /**
     * Shows each attendance entry as a key and value row in the collapsible list.
     */
    class AttendenceAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<AttendenceListBean> list;

        public AttendenceAdapter(Context context, List<AttendenceListBean> list) {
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
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_home_attendence_item, null);
                holder = new ViewHolder();
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.tv_value = convertView.findViewById(R.id.tv_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AttendenceListBean attendenceListBean = list.get(position);
            holder.tv_title.setText(attendenceListBean.getKey());
            holder.tv_value.setText(attendenceListBean.getVal());
            return convertView;
        }

        class ViewHolder {
            TextView tv_title;
            TextView tv_value;
        }
    }

    /**
     * Toggles the attendance list between VISIBLE and GONE and swaps the arrow to match: down when
     * open, right when closed. A list in any state other than VISIBLE, such as INVISIBLE, is
     * opened.
     */
    private class Attendence implements View.OnClickListener {
        private MyListView listview_item;
        private ImageView icon;

        public Attendence(MyListView listview_item, ImageView icon) {
            this.listview_item = listview_item;
            this.icon = icon;

        }

        @Override
        public void onClick(View v) {
            if (listview_item.getVisibility() == View.VISIBLE) {
                listview_item.setVisibility(View.GONE);
                icon.setImageResource(R.mipmap.home_btn_arrow_right);
            } else {
                listview_item.setVisibility(View.VISIBLE);
                icon.setImageResource(R.mipmap.home_btn_arrow_down);
            }
        }
    }
}
