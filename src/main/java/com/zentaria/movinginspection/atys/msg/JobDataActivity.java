/*
 * Lists task messages of one kind, chosen by the "type" extra that MsgInfoActivity passes. Type
 * "2" requests data with the P01 and P02 extras, and type "3" relabels the header columns and
 * requests data with P01 only. Any other non-empty type shows an empty list and makes no request.
 * Results come back through seMessageJump, and an empty result, a failure or a network error all
 * switch to the same no-data view.
 */
package com.zentaria.movinginspection.atys.msg;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.msg.JobDataAdapter;
import com.zentaria.movinginspection.base.BaseNetActivity;
import com.zentaria.movinginspection.beans.msg.JobDataListBean;
import com.zentaria.movinginspection.presenter.msg.JobListData;
import com.zentaria.movinginspection.utils.DensityUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务类消息列表
 */
public class JobDataActivity extends BaseNetActivity implements JobListData {

    private RecyclerView nRecycler;
    private LinearLayout nHeaderLl;
    private RelativeLayout no_date_rl;
    /**
     * The adapter starts from this empty list, and results are later handed to it through
     * setNewData.
     */
    private final List<JobDataListBean.DataBean> mDataList = new ArrayList<>();
    private String type = "";
    private JobDataAdapter mJobDataAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_data;
    }

    @Override
    public void initView() {
        super.initView();
        final Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // A null or empty type closes the screen before any view is set up.
        if (StringUtils.isEmpty(type)) {
            ToastUtils.showLongToast(mContext, "消息类型异常");
            finish();
            return;
        }
        findViewById(R.id.base_back_pressed_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_bar_title_tv)).setText("任务类消息");
        no_date_rl = (RelativeLayout) findViewById(R.id.no_date_rl);
        nHeaderLl = (LinearLayout) findViewById(R.id.ll_result);
        ViewGroup.LayoutParams layoutParams = nHeaderLl.getLayoutParams();
        // The header row's height is fixed at 30dp by changing its existing layout params in
        // place.
        layoutParams.height = DensityUtils.dp2px(30);
        nHeaderLl.setSelected(true);
        nRecycler = (RecyclerView) findViewById(R.id.result_rv);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter receives the type as well as the list.
        mJobDataAdapter = new JobDataAdapter(mDataList, type);
        nRecycler.setLayoutManager(linearLayoutManager);
        nRecycler.setAdapter(mJobDataAdapter);
        if ("2".equals(type)) {
            String p01 = intent.getStringExtra("P01");
            String p02 = intent.getStringExtra("P02");
            getMessageJump(TAG, p01, p02);
        } else if ("3".equals(type)) {
            // This depends on the header layout's child order: the first child holds the cells,
            // children 3, 5 and 7 are relabeled, and children 9 and 10 are hidden.
            LinearLayout linearLayout = (LinearLayout) nHeaderLl.getChildAt(0);
            View childAt = linearLayout.getChildAt(3);
            TextView tv = (TextView) childAt;
            final ViewGroup.LayoutParams layoutParams1 = childAt.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams1).weight = 1f;
            tv.setLayoutParams(layoutParams1);
            ((TextView) childAt).setText("工号");
            ((TextView) linearLayout.getChildAt(5)).setText("姓名");
            ((TextView) linearLayout.getChildAt(7)).setText("异常原因");
            linearLayout.getChildAt(9).setVisibility(View.GONE);
            linearLayout.getChildAt(10).setVisibility(View.GONE);
            // For type "3", P01 is the message time text that MsgInfoActivity displays.
            get排岗人员明细(TAG, intent.getStringExtra("P01"));
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so every click closes the screen.
        finish();
    }

    @Override
    public void seMessageJump(List<JobDataListBean.DataBean> data) {
        // A null or empty result hides the header, both divider lines and the list, and shows the
        // no-data view.
        if (data == null || data.size() == 0) {
            findViewById(R.id.v_line).setVisibility(View.GONE);
            findViewById(R.id.v_line1).setVisibility(View.GONE);
            nHeaderLl.setVisibility(View.GONE);
            nRecycler.setVisibility(View.GONE);
            no_date_rl.setVisibility(View.VISIBLE);
            return;
        }
        mJobDataAdapter.setNewData(data);
    }

    @Override
    public void showFail(String code, String error) {
        // A failure ends in the same no-data view as an empty result.
        ToastUtils.showShortToast(this, code, error);
        findViewById(R.id.v_line).setVisibility(View.GONE);
        findViewById(R.id.v_line1).setVisibility(View.GONE);
        nHeaderLl.setVisibility(View.GONE);
        nRecycler.setVisibility(View.GONE);
        no_date_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
        ToastUtils.showShortToast(this, "温馨提示", "暂无网络，请稍后再试");
        findViewById(R.id.v_line).setVisibility(View.GONE);
        findViewById(R.id.v_line1).setVisibility(View.GONE);
        nHeaderLl.setVisibility(View.GONE);
        nRecycler.setVisibility(View.GONE);
        no_date_rl.setVisibility(View.VISIBLE);
    }
}
