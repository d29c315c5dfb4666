/*
 * Shows a table of hazard rectification records. It sets the header labels, asks the presenter for
 * the list, and puts the rows into a vertical RecyclerView that can be refreshed by pulling down.
 * Tapping a row opens a detail fragment with that row's bean. When the detail fragment reports an
 * update, the list is loaded again. The presenter is only assigned in initData, and setDefaultUI,
 * the refresh listener and the detail callback all call it. A shared placeholder shows the text
 * for an empty result, a failure or no network.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.query.HiddenRectificationAdapter;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.query.HiddenInfoBean;
import com.zentaria.movinginspection.contract.query.HiddenRectificationContract;
import com.zentaria.movinginspection.presenter.query.HiddenRectificationPresenter;
import com.zentaria.movinginspection.views.ToastUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 隐患整改
 */
public class HiddenRectificationFragment extends BaseFragment implements HiddenRectificationContract.View {
    private RelativeLayout mNoDateRl;
    private TextView mErrorTv;
    private SmartRefreshLayout mRefreshLayout;
    private HiddenRectificationAdapter mAdapter;
    private HiddenRectificationPresenter mPresenter;
    /**
     * Built on the first row tap and reused after that. Each tap replaces its arguments with the
     * tapped row.
     */
    private HiddenRectificationInfoFragment m隐患整改详情Frm;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_hidden_rectification;
    }

    @Override
    public void initView(View inflate) {
        mNoDateRl = inflate.findViewById(R.id.no_date_rl);
        mErrorTv = inflate.findViewById(R.id.error_tv);
        initTitle(inflate);
        initRv(inflate);
    }

    @Override
    protected void setDefaultUI() {
        // The dialog opened here is closed in dismissLoading, which also ends any pull-to-refresh.
        showLoadingDialog(null);
        mPresenter.getDataList(TAG);
    }

    /**
     * The header row text is set in code, and all six labels use the same grey color.
     */
    private void initTitle(View inflate) {
        int titleColor = getResources().getColor(R.color.color999999);
        TextView num_tv = inflate.findViewById(R.id.num_tv);
        num_tv.setText("序号");
        num_tv.setTextColor(titleColor);
        TextView title1_tv = inflate.findViewById(R.id.title1_tv);
        title1_tv.setText("稽查日期");
        title1_tv.setTextColor(titleColor);
        TextView title2_tv = inflate.findViewById(R.id.title2_tv);
        title2_tv.setText("整改日期");
        title2_tv.setTextColor(titleColor);
        TextView title3_tv = inflate.findViewById(R.id.title3_tv);
        title3_tv.setText("地点");
        title3_tv.setTextColor(titleColor);
        TextView title4_tv = inflate.findViewById(R.id.title4_tv);
        title4_tv.setText("隐患类型");
        title4_tv.setTextColor(titleColor);
        TextView title5_tv = inflate.findViewById(R.id.title5_tv);
        title5_tv.setText("隐患程度");
        title5_tv.setTextColor(titleColor);
    }

    private void initRv(View inflate) {
        RecyclerView result_rv = inflate.findViewById(R.id.result_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        result_rv.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data, and rows arrive only through setDataList.
        mAdapter = new HiddenRectificationAdapter(null);
        result_rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //隐患整改详情
            HiddenInfoBean.DataBean dataBean = (HiddenInfoBean.DataBean) adapter.getData().get(position);
            // The update callback is registered only when the fragment is first created. That one
            // callback reloads the list for every later update, whichever row was opened.
            if (m隐患整改详情Frm == null) {
                m隐患整改详情Frm = new HiddenRectificationInfoFragment();
                m隐患整改详情Frm.setOnUpDataResultCallBack(() -> {
                    mPresenter.getDataList(TAG);
                    return false;
                });
            }
            Bundle bundle = new Bundle();
            // The row bean is passed under the key "Data". Because putSerializable is used, the
            // bean travels as a Serializable.
            bundle.putSerializable("Data", dataBean);
            m隐患整改详情Frm.setArguments(bundle);
            changeFragment(m隐患整改详情Frm);
        });
        mRefreshLayout = inflate.findViewById(R.id.refresh_v);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // A pull-down reloads without the loading dialog. The indicator stops when dismissLoading
        // calls finishRefresh.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getDataList(TAG));
    }

    @Override
    public void initData() {
        super.initData();
        //1:启动presenter
        mPresenter = new HiddenRectificationPresenter(this);
    }

    @Override
    public void showFail(String iconType, String msg) {
        // Failure shows a toast and the placeholder, but it does not clear the adapter, unlike an
        // empty result.
        ToastUtils.showLongToast(getContext(), iconType, msg);
        if (mNoDateRl.getVisibility() == View.GONE) {
            mNoDateRl.setVisibility(View.VISIBLE);
        }
        mErrorTv.setText("加载失败");
    }

    /**
     * Left empty because setDefaultUI opens the loading dialog itself.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void dismissLoading() {
        // Runs after both dialog loads and pull-down loads, so it closes whichever indicator is
        // active.
        dismissLoadingDialog();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setDataList(List<HiddenInfoBean.DataBean> dataBeanList) {
        // A list with at least one item hides the placeholder and replaces all rows in the
        // adapter.
        if (dataBeanList != null && !dataBeanList.isEmpty()) {
            if (mNoDateRl.getVisibility() == View.VISIBLE) {
                mNoDateRl.setVisibility(View.GONE);
            }
            if (mAdapter != null) {
                mAdapter.setNewData(dataBeanList);
            }
        } else {
            // A null or empty result shows the placeholder and clears rows already in the adapter.
            if (mNoDateRl.getVisibility() == View.GONE) {
                mNoDateRl.setVisibility(View.VISIBLE);
            }
            if (mAdapter != null) {
                mAdapter.setNewData(null);
            }
            mErrorTv.setText("暂无数据");
        }
    }

    @Override
    public void showNetError() {
        // No-network only updates the placeholder, with no toast and no change to the rows.
        if (mNoDateRl.getVisibility() == View.GONE) {
            mNoDateRl.setVisibility(View.VISIBLE);
        }
        mErrorTv.setText("暂无网络,请联网后重试");
    }

    @Override
    public String setTitleText() {
        // Returned to the base fragment as this screen's title.
        return "隐患整改";
    }
}
