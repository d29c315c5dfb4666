/*
 * Drives a filter form for querying events: a start and end date, event type, handling status,
 * lesson and group, each held as a string in the *Id fields and shown in its own row. The
 * presenter's replies come back as raw JSON strings through the set* callbacks, which Gson-parse
 * them into the IDandNameBean lists that feed OneSelectedDialog, or into result rows for the
 * RecyclerView. Choosing a lesson clears the group choice and requests a fresh group list, so
 * groups can only be picked after a lesson. The query button sends all six ids to
 * SafePresenter.getData. Tapping a nonzero count cell in a result row opens
 * QuerySafeResultActivity for that row and state.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.query.QuerySafeResultAdapter;
import com.zentaria.movinginspection.atys.query.QuerySafeResultActivity;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.query.EventTypeBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.QueryResultBean;
import com.zentaria.movinginspection.beans.query.SelectedTypeBean;
import com.zentaria.movinginspection.contract.query.SafeContract;
import com.zentaria.movinginspection.listener.OnSelectedBeanListener;
import com.zentaria.movinginspection.presenter.query.SafePresenter;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.TimeUtil;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.TimeSelectedDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SafeFragment extends BaseFragment implements SafeContract.View {

    private SafePresenter mPresenter;
    private Button mButton;
    private RecyclerView mResultRv;

    private Context mContext;

    /**
     * Handed to QuerySafeResultAdapter in initrv; setData and setDefaultUI change this same list
     * in place rather than assigning a new one.
     */
    private List<QueryResultBean.DataBean> mResultDataList = new ArrayList<>();
    private QuerySafeResultAdapter mResultAdapter;

    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView eventTypeTv;
    private ImageView eventTypeIv;
    private TextView handleStatusTv;
    private ImageView handleStatusIv;
    private TextView lessonTv;
    private ImageView lessonIv;
    private TextView groupTv;
    private ImageView groupIv;

    /**
     * Header row for the result table, visible only while setData has put at least one row in the
     * list.
     */
    private LinearLayout mResultTiitleLl;

    /**
     * Options for the four single-choice dialogs: handleStatusList is filled locally in
     * initSelectedState, eventTypeList and lessonList from presenter replies, and groupList from a
     * reply for the currently chosen lesson.
     */
    private List<IDandNameBean> handleStatusList = new ArrayList<>();
    private List<IDandNameBean> eventTypeList = new ArrayList<>();
    private List<IDandNameBean> lessonList = new ArrayList<>();
    private List<IDandNameBean> groupList = new ArrayList<>();

    /**
     * Current filter values, passed to getData in this order; an empty string means no choice for
     * that filter, and the two times hold strings from TimeUtil.getTimeYMD.
     */
    private String startTimeId = "", endTimeId = "", eventTypeId = "", handleStatusId = "", lessonId = "", groupId = "";


    @Override
    public void initView(View v) {
        mContext=getContext();
        // The base-class button resets the whole form through setDefaultUI.
        setButtonText("清除", view -> setDefaultUI());
        initItem(v);
        initrv(v);
        // Fills both dates at once, so the query button starts selected without the user touching
        // the pickers.
        setDefaultTime();
    }

    @Override
    protected void setDefaultUI() {
        startTimeId = "";
        endTimeId = "";
        eventTypeId = "";
        handleStatusId = "";
        lessonId = "";
        groupId = "";
        setDefaultTime();
        eventTypeTv.setText("");
        handleStatusTv.setText("");
        lessonTv.setText("");
        groupTv.setText("");
        //如果已成功获取过数据,就不再重复获取
        if (eventTypeList.isEmpty()) {
            mPresenter.getEventType(TAG);
        }
        if (lessonList.isEmpty()) {
            mPresenter.getLessonsType(TAG);
        }
        // Deselected here, then setButtonBg at the end selects it again because setDefaultTime has
        // just refilled both dates.
        mButton.setSelected(false);
        // Results are cleared and their header and list hidden, so a cleared form shows no stale
        // table.
        mResultDataList.clear();
        if (mResultTiitleLl.getVisibility() == View.VISIBLE) {
            mResultTiitleLl.setVisibility(View.GONE);
        }
        if (mResultRv.getVisibility() == View.VISIBLE) {
            mResultRv.setVisibility(View.GONE);
        }
        setButtonBg();
    }

    /**
     * Start and end get the same string, a one-day range, which keeps the start-before-end rule
     * true.
     */
    private void setDefaultTime() {
        String timeYMD = TimeUtil.getTimeYMD();
        startTimeId = timeYMD;
        endTimeId = timeYMD;
        startTimeTv.setText(timeYMD);
        endTimeTv.setText(timeYMD);
        setButtonBg();
    }

    @Override
    public void initData() {
        mPresenter = new SafePresenter(this);
        // Appends without clearing, so each call adds three more status entries.
        initSelectedState();
    }

    private void initSelectedState() {
        handleStatusList.add(new IDandNameBean("0", "已处理"));
        handleStatusList.add(new IDandNameBean("1", "处理中"));
        handleStatusList.add(new IDandNameBean("2", "未处理"));
    }

    @Override
    public void onClick(View v) {
        // Every view that uses this listener must carry a ButtonClickType under R.id.tag; a
        // missing tag makes the cast give null and the switch throw.
        switch ((ButtonClickType) v.getTag(R.id.tag)) {
            case START_TIME:
                showTimeDialog(true);
                break;
            case END_TIME:
                showTimeDialog(false);
                break;
            case SELECTED3:
                // Stays empty until setEventType parses a reply with at least one entry, so a
                // failed or empty reply leads here.
                if (eventTypeList.size() == 0) {
                    ToastUtils.showLongToast(mContext, "暂无分类");
                    return;
                }
                // The arrow icon stays selected while the dialog is open and is reset in the
                // callback, even when nothing was picked.
                eventTypeIv.setSelected(true);
                OneSelectedDialog.getInstance(getActivity(), eventTypeList, new OnSelectedBeanListener() {
                    @Override
                    public void onSelected(IDandNameBean idAndName) {
                        eventTypeIv.setSelected(false);
                        if (idAndName == null) return;
                        eventTypeId = idAndName.getId();
                        eventTypeTv.setText(idAndName.getName());
                        setButtonBg();
                    }
                }).show();
                break;
            case SELECTED5:
                if (handleStatusList.size() == 0) {
                    ToastUtils.showLongToast(mContext, "暂无分类");
                    return;
                }
                handleStatusIv.setSelected(true);
                OneSelectedDialog.getInstance(getActivity(), handleStatusList, new OnSelectedBeanListener() {
                    @Override
                    public void onSelected(IDandNameBean idAndName) {
                        handleStatusIv.setSelected(false);
                        if (idAndName == null) return;
                        handleStatusId = idAndName.getId();
                        handleStatusTv.setText(idAndName.getName());
                        setButtonBg();
                    }
                }).show();
                break;
            case SELECTED6:
                if (lessonList.size() == 0) {
                    ToastUtils.showLongToast(mContext, "暂无分类");
                    return;
                }
                lessonIv.setSelected(true);
                OneSelectedDialog.getInstance(getActivity(), lessonList, new OnSelectedBeanListener() {
                    @Override
                    public void onSelected(IDandNameBean idAndName) {
                        lessonIv.setSelected(false);
                        //课别改变时才重新获取组别
                        if (idAndName != null && !StringUtils.equals(idAndName.getId(), lessonId)) {
                            lessonId = idAndName.getId();
                            lessonTv.setText(idAndName.getName());
                            // The group request returns later through setGroupType. Until then
                            // groupList is empty.
                            groupList.clear();
                            mPresenter.getGroupType(TAG, lessonId);
                            //清空组别选择
                            groupId = "";
                            groupTv.setText("");
                        }
                        // Runs even when the pick was null or the same lesson, in which case the
                        // group choice and list are left untouched.
                        setButtonBg();
                    }
                }).show();
                break;
            case SELECTED7:
                // Empty until a lesson has been picked and setGroupType has filled the list; an
                // empty group reply for that lesson also ends here.
                if (groupList.size() == 0) {
                    ToastUtils.showLongToast(mContext, "请先选择课别");
                    return;
                }
                groupIv.setSelected(true);
                OneSelectedDialog.getInstance(getActivity(), groupList, new OnSelectedBeanListener() {
                    @Override
                    public void onSelected(IDandNameBean idAndName) {
                        groupIv.setSelected(false);
                        if (idAndName == null) return;
                        groupId = idAndName.getId();
                        groupTv.setText(idAndName.getName());
                        setButtonBg();
                    }
                }).show();
                break;
            case BUTTON:
                if (StringUtils.isEmpty(startTimeId)) {
                    ToastUtils.showLongToast(mContext, "请选择开始时间");
                    return;
                }
                if (StringUtils.isEmpty(endTimeId)) {
                    ToastUtils.showLongToast(mContext, "请选择结束时间");
                    return;
                }
                // Filters the user never set go out as empty strings.
                mPresenter.getData(TAG, startTimeId, endTimeId, eventTypeId, handleStatusId, lessonId, groupId);
                break;
            default:
                break;
        }
    }

    private void initrv(View thisView) {
        mResultTiitleLl = thisView.findViewById(R.id.result_tiitle_ll);
        initResultTitle();
        mResultRv = thisView.findViewById(R.id.result_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mResultRv.setLayoutManager(linearLayoutManager);
        mResultAdapter = new QuerySafeResultAdapter(mResultDataList);
        mResultRv.setAdapter(mResultAdapter);
        mResultAdapter.addChildClickViewIds(R.id.num1_tv, R.id.num2_tv, R.id.num3_tv);
        mResultAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // The adapter position indexes the adapter's own data, which is mResultDataList.
                QueryResultBean.DataBean dataBean = (QueryResultBean.DataBean) baseQuickAdapter.getData().get(i);
                // Missing counts become "0", so the checks below treat them like a zero count.
                String dataNum1 = "", dataNum2 = "", dataNum3 = "";
                if (StringUtils.isEmpty(dataBean.getSituation0())) {
                    dataNum1 = "0";
                } else {
                    dataNum1 = dataBean.getSituation0();
                }
                if (StringUtils.isEmpty(dataBean.getSituation1())) {
                    dataNum2 = "0";
                } else {
                    dataNum2 = dataBean.getSituation1();
                }
                if (StringUtils.isEmpty(dataBean.getSituation2())) {
                    dataNum3 = "0";
                } else {
                    dataNum3 = dataBean.getSituation2();
                }
                Intent intent = new Intent(mContext, QuerySafeResultActivity.class);
                intent.putExtra("EVENT_TYPE", dataBean.getEventType());
                intent.putExtra("XCTIME", dataBean.getXcDate());
                int viewId = view.getId();
                // Each cell opens the detail screen only for a nonzero count, and each cell reads
                // a fixed situation field with a fixed state: num1_tv uses situation2 with STATE
                // "2", num2_tv situation1 with "1", num3_tv situation0 with "0". For example, a
                // row with situation1 "3" opens on a num2_tv tap with STATE "1", while situation1
                // empty or "0" leaves the tap doing nothing.
                if (viewId == R.id.num1_tv) {
                    if (!StringUtils.isEmpty(dataNum3) && !StringUtils.equals("0", dataNum3)) {
                        intent.putExtra("STATE", "2");
                        startActivity(intent);
                    }
                } else if (viewId == R.id.num2_tv) {
                    if (!StringUtils.isEmpty(dataNum2) && !StringUtils.equals("0", dataNum2)) {
                        intent.putExtra("STATE", "1");
                        startActivity(intent);
                    }
                } else if (viewId == R.id.num3_tv) {
                    if (!StringUtils.isEmpty(dataNum1) && !StringUtils.equals("0", dataNum1)) {
                        intent.putExtra("STATE", "0");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * The header reuses the row layout's ids, so it lines up with the list columns; it sits
     * outside the adapter, which keeps the child click handler from reaching it.
     */
    private void initResultTitle() {
        int titleColor = getResources().getColor(R.color.color999999);
        TextView numTitleTv = mResultTiitleLl.findViewById(R.id.num_tv);
        TextView dataTitleTv = mResultTiitleLl.findViewById(R.id.date_tv);
        TextView typeTitleTv = mResultTiitleLl.findViewById(R.id.type_tv);
        TextView num1TitleTv = mResultTiitleLl.findViewById(R.id.num1_tv);
        TextView num2TitleTv = mResultTiitleLl.findViewById(R.id.num2_tv);
        TextView num3TitleTv = mResultTiitleLl.findViewById(R.id.num3_tv);
        numTitleTv.setTextColor(titleColor);
        dataTitleTv.setTextColor(titleColor);
        typeTitleTv.setTextColor(titleColor);
        num1TitleTv.setTextColor(titleColor);
        num2TitleTv.setTextColor(titleColor);
        num3TitleTv.setTextColor(titleColor);

        numTitleTv.setText("NO");
        dataTitleTv.setText("日期");
        typeTitleTv.setText("事件类型");
        num1TitleTv.setText("未处理");
        num2TitleTv.setText("处理中");
        num3TitleTv.setText("已处理");
    }

    private void initItem(View thisView) {
        // Each form row is an included layout: the outer id picks which row, and the inner shared
        // ids find that row's title, content and icon.
        LinearLayout startTimeLl = (LinearLayout) thisView.findViewById(R.id.show_ll1);
        startTimeLl = (LinearLayout) startTimeLl.findViewById(R.id.show2_ll);
        TextView startTitleTv = (TextView) startTimeLl.findViewById(R.id.show2_title_tv);
        startTimeTv = (TextView) startTimeLl.findViewById(R.id.show2_content_tv);
        startTitleTv.setText("开始时间");
        startTimeTv.setHint("请选择开始时间");
        // The text and, for the choice rows, the arrow icon carry the same tag, so a tap on either
        // opens the same picker in onClick.
        startTimeTv.setTag(R.id.tag, ButtonClickType.START_TIME);
        startTimeTv.setOnClickListener(this);

        LinearLayout endTimeLl = (LinearLayout) thisView.findViewById(R.id.show_ll2);
        endTimeLl = (LinearLayout) endTimeLl.findViewById(R.id.show2_ll);
        TextView endTitleTv = (TextView) endTimeLl.findViewById(R.id.show2_title_tv);
        endTimeTv = (TextView) endTimeLl.findViewById(R.id.show2_content_tv);
        endTitleTv.setText("结束时间");
        endTimeTv.setHint("请选择结束时间");
        endTimeTv.setTag(R.id.tag, ButtonClickType.END_TIME);
        endTimeTv.setOnClickListener(this);

        LinearLayout eventTypeLl = (LinearLayout) thisView.findViewById(R.id.selected_ll1);
        eventTypeLl = (LinearLayout) eventTypeLl.findViewById(R.id.selected_ll);
        TextView eventTypeTitleTv = (TextView) eventTypeLl.findViewById(R.id.selected_title_tv);
        eventTypeTv = (TextView) eventTypeLl.findViewById(R.id.selected_content_tv);
        eventTypeIv = (ImageView) eventTypeLl.findViewById(R.id.selected_iv);
        eventTypeTitleTv.setText("事件类型");
        eventTypeTv.setHint("请选择事件类型");
        eventTypeTv.setTag(R.id.tag, ButtonClickType.SELECTED3);
        eventTypeIv.setTag(R.id.tag, ButtonClickType.SELECTED3);
        eventTypeTv.setOnClickListener(this);
        eventTypeIv.setOnClickListener(this);


        LinearLayout handleStatusLl = (LinearLayout) thisView.findViewById(R.id.selected_ll2);
        handleStatusLl = (LinearLayout) handleStatusLl.findViewById(R.id.selected_ll);
        TextView handleStatusTitleTv = (TextView) handleStatusLl.findViewById(R.id.selected_title_tv);
        handleStatusTv = (TextView) handleStatusLl.findViewById(R.id.selected_content_tv);
        handleStatusIv = (ImageView) handleStatusLl.findViewById(R.id.selected_iv);
        handleStatusTitleTv.setText("处理状况");
        handleStatusTv.setHint("请选择处理状况");
        handleStatusTv.setTag(R.id.tag, ButtonClickType.SELECTED5);
        handleStatusIv.setTag(R.id.tag, ButtonClickType.SELECTED5);
        handleStatusTv.setOnClickListener(this);
        handleStatusIv.setOnClickListener(this);


        LinearLayout lessonLl = (LinearLayout) thisView.findViewById(R.id.selected_ll3);
        // This row is found by child position, not by id: its first child must be the row, holding
        // title, content and icon as children 0, 1 and 2, or these casts fail.
        lessonLl = (LinearLayout) lessonLl.getChildAt(0);
        TextView lessonTitleTv = (TextView) lessonLl.getChildAt(0);
        lessonTv = (TextView) lessonLl.getChildAt(1);
        lessonIv = (ImageView) lessonLl.getChildAt(2);
        lessonTitleTv.setText("课别");
        lessonTv.setHint("请选择课别");
        lessonTv.setTag(R.id.tag, ButtonClickType.SELECTED6);
        lessonIv.setTag(R.id.tag, ButtonClickType.SELECTED6);
        lessonTv.setOnClickListener(this);
        lessonIv.setOnClickListener(this);


        LinearLayout groupLl = (LinearLayout) thisView.findViewById(R.id.selected_ll4);
        groupLl = (LinearLayout) groupLl.findViewById(R.id.selected_ll);
        TextView groupTitleTv = (TextView) groupLl.findViewById(R.id.selected_title_tv);
        groupTv = (TextView) groupLl.findViewById(R.id.selected_content_tv);
        groupIv = (ImageView) groupLl.findViewById(R.id.selected_iv);
        groupTitleTv.setText("组别");
        groupTv.setHint("请选择组别");
        groupTv.setTag(R.id.tag, ButtonClickType.SELECTED7);
        groupIv.setTag(R.id.tag, ButtonClickType.SELECTED7);
        groupTv.setOnClickListener(this);
        groupIv.setOnClickListener(this);

        mButton = thisView.findViewById(R.id.button_btn);
        mButton.setTag(R.id.tag, ButtonClickType.BUTTON);
        mButton.setOnClickListener(this);
    }

    /**
     * For the start picker the int array is parsed from the current end time; the end picker gets
     * a fresh all-zero array. Either way the current value for that side goes in as the
     * preselected string.
     */
    private void showTimeDialog(boolean isStart) {
        int[] startSelectedInt = new int[3];
        String startSelectedS = "";
        if (isStart) {
            startSelectedInt = TimeUtil.getIntYMS(endTimeId);
            startSelectedS = startTimeId;
        } else {
            startSelectedS = endTimeId;
        }
        L.d("发送选中时间为", startSelectedS);
        TimeSelectedDialog.getInstance(mContext, startSelectedInt, startSelectedS, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A null date leaves both times and the button unchanged.
                if (date == null) return;
                String nowTime = TimeUtil.getTimeYMD(date);
                // Ordering is checked only in the end-time branch; a start pick is stored as
                // given.
                if (isStart) {  //如果是开始时间
                    startTimeId = nowTime;
                    startTimeTv.setText(startTimeId);
                    L.d("已选中开始时间", startTimeId);
                } else {  //如果是结束时间
                    endTimeId = nowTime;
                    //一旦结束时间被修改,开始时间就可能会产生逻辑错误,所以需要验证 值
                    int[] startIntY = TimeUtil.getIntYMS(startTimeId);
                    int[] endIntY = TimeUtil.getIntYMS(nowTime);
                    // The swap is skipped when the first part of the parsed start is zero.
                    if (startIntY[0] != 0) {
                        //开始时间晚于结束时间时互换
                        if (
                                (startIntY[0] > endIntY[0])
                                        || (startIntY[0] == endIntY[0] && startIntY[1] > endIntY[1])
                                        || (startIntY[0] == endIntY[0] && startIntY[1] == endIntY[1]
                                        && startIntY[2] > endIntY[2])
                        ) {
                            // After the swap the start text is refreshed here and the end text
                            // just below, so both rows show the swapped values.
                            String temp = startTimeId;
                            startTimeId = endTimeId;
                            endTimeId = temp;
                            startTimeTv.setText(startTimeId);
                            L.d("起始时间已调换位置");
                        }
                    }
                    L.d("已选中最大时间", endTimeId);
                    endTimeTv.setText(endTimeId);
                }
                // Applies the same rule as setButtonBg after either branch.
                mButton.setSelected(!(StringUtils.isEmpty(startTimeId) || StringUtils.isEmpty(endTimeId)));
            }
        }).show();

    }

    //设置按钮状态  查询传递参数为 开始时间 和 结束时间  默认已通过计算和初始化默认了时间
    private void setButtonBg() {
        // Only the two dates decide whether the button is selected; the other four filters are
        // optional and do not affect it.
        mButton.setSelected(!(StringUtils.isEmpty(startTimeId) || StringUtils.isEmpty(endTimeId)));
    }

    /**
     * 设置事件类型列表
     */
    @Override
    public void setEventType(String msg, String resultBean) {
        // Cleared before checking the reply, so a failed or empty reply leaves no stale types and
        // the event-type row then shows its empty-list toast.
        eventTypeList.clear();
        if (StringUtils.isEmpty(resultBean)) {
            ToastUtils.showLongToast(mContext, msg);
            return;
        }
        try {
            // A reply whose data list is null throws inside the loop and ends in the parse-error
            // toast, with the list left holding whatever was added before the failure.
            EventTypeBean resultBeanT = new Gson().fromJson(resultBean, EventTypeBean.class);
            IDandNameBean idAndName;
            for (EventTypeBean.DataBean dataBean : resultBeanT.getData()) {
                idAndName = new IDandNameBean();
                idAndName.setId(dataBean.getCode());
                idAndName.setName(dataBean.getName());
                eventTypeList.add(idAndName);
            }
        } catch (Exception e) {
            L.e(TAG, "setEventType()-" + e);
            ToastUtils.showLongToast(mContext, "数据解析异常,请联系管理员");
        }
    }

    @Override
    public void setLessonsType(String msg, String resultBean) {
        lessonList.clear();
        // Unlike setEventType, an empty reply returns without a toast and leaves the lesson list
        // empty.
        if (StringUtils.isEmpty(resultBean)) return;
        try {
            SelectedTypeBean resultBeanT = new Gson().fromJson(resultBean, SelectedTypeBean.class);
            for (SelectedTypeBean.DataBean dataBean : resultBeanT.getData()) {
                lessonList.add(new IDandNameBean(dataBean.getCode(), dataBean.getCodeTypeName()));
            }
        } catch (Exception e) {
            L.e(TAG, "setLessonsType()-" + e);
            ToastUtils.showLongToast(mContext, "课别数据解析异常,请联系管理员");
        }
    }

    @Override
    public void setGroupType(String msg, String resultBean) {
        // Replaces the whole list for the lesson most recently requested in onClick; an empty
        // reply leaves it empty, so group taps keep showing the pick-a-lesson toast.
        groupList.clear();
        if (StringUtils.isEmpty(resultBean)) return;
        try {
            SelectedTypeBean resultBeanT = new Gson().fromJson(resultBean, SelectedTypeBean.class);
            for (SelectedTypeBean.DataBean dataBean : resultBeanT.getData()) {
                groupList.add(new IDandNameBean(dataBean.getCode(), dataBean.getCodeTypeName()));
            }
        } catch (Exception e) {
            L.e(TAG, "setGroupType()-" + e);
            ToastUtils.showLongToast(mContext, "组别数据解析异常,请联系管理员");
        }
    }

    @Override
    public void setData(String msg, String resultBean) {
        // Clearing and notifying first removes old rows from screen even if this reply is empty or
        // fails to parse.
        mResultDataList.clear();
        mResultAdapter.notifyDataSetChanged();
        if (StringUtils.isEmpty(resultBean)) {
            ToastUtils.showLongToast(mContext, msg);
            return;
        }

        try {
            QueryResultBean resultBeanT = new Gson().fromJson(resultBean, QueryResultBean.class);
            List<QueryResultBean.DataBean> dataBeanList = resultBeanT.getData();
            // A null data list throws here and is reported by the catch below, leaving the table
            // with no rows.
            mResultDataList.addAll(dataBeanList);
            if (mResultDataList.size() == 0) {
                //隐藏控件
                if (mResultTiitleLl.getVisibility() == View.VISIBLE) {
                    mResultTiitleLl.setVisibility(View.GONE);
                }
                if (mResultRv.getVisibility() == View.VISIBLE) {
                    mResultRv.setVisibility(View.GONE);
                }
                ToastUtils.showLongToast(mContext, "暂无数据");
            } else {
                //展示控件
                if (mResultTiitleLl.getVisibility() == View.GONE) {
                    mResultTiitleLl.setVisibility(View.VISIBLE);
                }
                if (mResultRv.getVisibility() == View.GONE) {
                    mResultRv.setVisibility(View.VISIBLE);
                }
                // The adapter is notified again once rows have been added. The empty branch hides the
                // table instead.
                mResultAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            L.e(TAG, "setData()-" + e);
            ToastUtils.showLongToast(mContext, "数据解析异常,请联系管理员");
        }
    }

    @Override
    public void showFail(String msg, String e) {
        // Both the message and the error text go to the toast helper.
        ToastUtils.showLongToast(mContext, msg, e);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_safe;
    }

    @Override
    public String setTitleText() {
        return "安全类事件";
    }
}
