/*
 * Query screen for post scheduling. The user picks a three-level place, an optional work type and
 * a date, then presses query. initView binds the widgets and builds the result table. setDefaultUI
 * requests the pick lists once. onClick opens the pickers or sends floorId, workType and workDate
 * through queryData. The SafetyPlatoonData callbacks then fill the pickers, the table or the error
 * panel. mFloorId and mWorkId are the state shared between the pickers and the query.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.query.AGPGQueryResultAdapter;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.gsonbean.AddressDataBean;
import com.zentaria.movinginspection.beans.query.AGPGResultListBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.presenter.query.SafetyPlatoonData;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.TimeUtil;
import com.zentaria.movinginspection.views.AddressSelectedDialog2;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.TimeDialog;
import com.zentaria.movinginspection.views.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安全排岗: who is scheduled on which post, by place (floor), work type and date.
 */
public class SafetyPlatoonFragment extends BaseFragment implements SafetyPlatoonData {
    private TextView mAddressTv, mWorkTv, mDateTv;
    private RelativeLayout mNoDateRl;
    private TextView mErrorTv;
    private AddressSelectedDialog2 mAddressDialog;
    private AGPGQueryResultAdapter mAdapter;
    private final List<IDandNameBean> mWorkList = new ArrayList<>();
    /**
     * Both ids start as "" and are set only by the pickers. The query refuses an empty floor but
     * sends an empty work type as it is.
     */
    private String mFloorId = "", mWorkId = "";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_safety_platoon;
    }

    @Override
    protected String setTitleText() {
        return "安全排岗";
    }

    @Override
    protected void initView(View view) {
        mAddressTv = view.findViewById(R.id.address_tv);
        mWorkTv = view.findViewById(R.id.work_tv);
        mDateTv = view.findViewById(R.id.date_tv);
        mNoDateRl = view.findViewById(R.id.no_date_rl);
        mErrorTv = view.findViewById(R.id.error_tv);
        mAddressTv.setOnClickListener(this);
        mWorkTv.setOnClickListener(this);
        mDateTv.setOnClickListener(this);
        view.findViewById(R.id.query_btn).setOnClickListener(this);
        // Titles and view ids are paired by index. The loop runs over ids.length and reads
        // titles[i], so titles must be at least as long as ids.
        String[] titles = {"序号", "日期", "梁号", "岗位", "工号", "姓名", "班别"};
        int[] ids = {R.id.num_tv, R.id.title1_tv, R.id.title2_tv, R.id.title3_tv, R.id.title4_tv, R.id.title5_tv, R.id.title6_tv};
        View header = view.findViewById(R.id.title_ll);
        for (int i = 0; i < ids.length; i++) {
            ((TextView) header.findViewById(ids[i])).setText(titles[i]);
        }
        RecyclerView resultRv = view.findViewById(R.id.result_rv);
        resultRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AGPGQueryResultAdapter();
        resultRv.setAdapter(mAdapter);
        // Only a full three-level pick counts. When child2 is null the callback returns, so
        // mFloorId and the label keep their earlier values. The label joins the three names with
        // "-", as in "A-B-C".
        mAddressDialog = new AddressSelectedDialog2(mContext, (floor, child, child2) -> {
            if (child2 == null) return;
            mFloorId = child2.getId();
            mAddressTv.setText(floor.getName() + "-" + child.getName() + "-" + child2.getName());
        });
        // The date starts as today. Its text is sent unchanged as workDate, so the date format
        // shown is the format the query gets.
        mDateTv.setText(TimeUtil.getTimeYMD());
    }

    @Override
    protected void setDefaultUI() {
        // Requests the pick lists only while the address dialog holds none, so coming back to the
        // screen does not reload them.
        if (mAddressDialog.getData().isEmpty()) {
            getSelectedData(TAG);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.address_tv) {
            mAddressDialog.show();
        } else if (id == R.id.work_tv) {
            // The picker is built from mWorkList on each click. Before setWorkDataList has run, it
            // shows an empty list.
            OneSelectedDialog.getInstance(getActivity(), mWorkList, bean -> {
                if (bean == null) return;
                mWorkId = bean.getId();
                mWorkTv.setText(bean.getName());
            }).show();
        } else if (id == R.id.date_tv) {
            // Limits the choice to 2000-01-01 through 2100-12-31 and opens on the date currently
            // shown. A null date leaves the text unchanged.
            TimeDialog.show(mContext, new int[]{2000, 1, 1}, new int[]{2100, 12, 31}, mDateTv.getText().toString(), (date, view) -> {
                if (date != null) mDateTv.setText(TimeUtil.getTimeYMD(date));
            });
        } else if (id == R.id.query_btn) {
            if (StringUtils.isEmpty(mFloorId)) {
                ToastUtils.showLongToast(mContext, "请选择地点");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("floorId", mFloorId);
            params.put("workType", mWorkId);
            params.put("workDate", mDateTv.getText().toString());
            queryData(TAG, params);
        }
    }

    @Override
    public void setAddressDataList(List<AddressDataBean> addressDataList) {
        mAddressDialog.setData(false, addressDataList);
    }

    @Override
    public void setWorkDataList(List<IDandNameBean> workDataList) {
        // The list is final and handed to the picker, so it is refilled in place. A null input
        // leaves it empty rather than null.
        mWorkList.clear();
        if (workDataList != null) mWorkList.addAll(workDataList);
    }

    @Override
    public void setDataList(List<AGPGResultListBean.DataBean> dataList) {
        // The no-data panel is hidden even when dataList is empty, which then shows an empty
        // table.
        mNoDateRl.setVisibility(View.GONE);
        mAdapter.setList(dataList);
    }

    @Override
    public void showFail(String title, String msg) {
        ToastUtils.showLongToast(mContext, title, msg);
        // Clears the earlier rows so that stale results are not shown beside the error text.
        mAdapter.setList(null);
        mNoDateRl.setVisibility(View.VISIBLE);
        mErrorTv.setText(msg);
    }
}
