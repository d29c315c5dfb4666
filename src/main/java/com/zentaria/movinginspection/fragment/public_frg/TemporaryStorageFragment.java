/*
 * Lists the drafts saved for one inspection form and lets the user pick one to reopen. The form's
 * endpoint path comes in the arguments under "INTENT_TYPE". initTitleItem accepts only the paths
 * it knows and adds a heading row built from the layout id it also hands to the adapter.
 * setResultTitle then sets the page title and column names for that path. setDefaultUI starts a
 * load, and the presenter answers through setDataList, showFail or showNetError; each of these
 * stops the refresh animation and sets the empty panel. A tapped row closes the page and hands
 * that row's id to the listener.
 */
package com.zentaria.movinginspection.fragment.public_frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.public_ada.TemporaryStorageAdapter;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.recyclerviewbean.TemporaryStorageBean;
import com.zentaria.movinginspection.listener.OnItemSelectedListener;
import com.zentaria.movinginspection.presenter.public_interface.TemporaryStorageData;
import com.zentaria.movinginspection.views.ToastUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TemporaryStorageFragment extends BaseFragment implements TemporaryStorageData {
    /**
     * Gets the id of the tapped draft. While it is null, a tap only closes the page.
     */
    private OnItemSelectedListener mListener;
    /**
     * Backing list for the adapter. It is cleared and refilled in place, and only when a non-empty
     * result arrives.
     */
    private final List<TemporaryStorageBean.DataBean> mDataList = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Panel shown when there is nothing to list; mErrorTv tells why.
     */
    private RelativeLayout mNoDateRl;
    private LinearLayout mIncludeLl;
    private TextView mErrorTv;
    /**
     * Grey read once in initView and applied to every heading cell.
     */
    private int mResultTitleColor;
    private TemporaryStorageAdapter mAdapter;
    /*接口地址，由参数传入*/
    private String mUrl;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_temporary_storage;
    }

    public void setOnSelectedCallBack(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected String setTitleText() {
        return "暂存区";
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        // Without arguments there is no endpoint, so the page closes and returns before any view
        // is looked up.
        if (bundle == null) {
            onBackPressed();
            return;
        }

        /*颜色*/
        mResultTitleColor = mContext.getResources().getColor(R.color.color999999);
        mRefreshLayout = view.findViewById(R.id.refresh_v);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // The lambda reads mUrl when the user pulls, and by then it has been set below.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getDataList(TAG, mUrl));

        /*没有任何消息时，需要显示*/
        mNoDateRl = view.findViewById(R.id.no_date_rl);
        mErrorTv = view.findViewById(R.id.error_tv);
        RecyclerView recyclerView = view.findViewById(R.id.result_rv);
        mIncludeLl = view.findViewById(R.id.include_ll);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Must be set before initTitleItem and the adapter, because both depend on it.
        mUrl = (String) bundle.get("INTENT_TYPE");
        // initTitleItem runs first, adding the heading and setting the titles. For an unknown path
        // it closes the page and returns 0, and the adapter is still built with that 0.
        mAdapter = new TemporaryStorageAdapter(mUrl, initTitleItem(view), mDataList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The row is read from the adapter's data by position and cast to the draft bean.
            TemporaryStorageBean.DataBean selectedBean = (TemporaryStorageBean.DataBean) adapter.getData().get(position);
            // The page closes after a pick, even when no listener is set. It closes first: going
            // back cancels every request, so the form's draft request must start after it.
            onBackPressed();
            if (mListener != null) {
                mListener.onSelected(selectedBean.getId());
            }
        });
    }

    /**
     * 初始化title，设置表头
     *
     * @param view 用于获取id
     * @return 列表项布局id，地址无法识别时为0
     */
    private int initTitleItem(View view) {
        // Every accepted path shares one row layout. setResultTitle must list the same paths so
        // that each one gets its title and column names.
        int showLayout;
        switch (mUrl) {
            case "/civillBaseInfo/temp/select":
            case "/hiddenBaseInfo/temp/select":
            case "/check/tableware/temp/list":
            case "/check/mainMaterial/temp/list":
            case "/accessControlInfo/temp/select":
            case "/scapCheck/temp/list":
            case "/deviceCardBaseInfo/temp/select":
            case "/check/person/temp/list":
            case "/employeeAbnormal/temp/select":
            case "/deviceMonitorBaseInfo/temp/select":
            case "/check/serve/temp/list":
            case "/securityTally/temp/select":
            case "/testBaseInfo/temp/select":
            case "/deviceGateMagnetismBaseInfo/temp/select":
            case "/waterElectricInfo/temp/select":
            case "/materielInfo/temp/select":
            case "/importantEvent/temp/select":
                showLayout = R.layout.query_result_item5;
                // Inflating with the container as parent but attachToRoot false gives the heading
                // the container's layout params, and addView then attaches it once. The heading
                // uses the layout id passed to the adapter, so its cells match the rows.
                mIncludeLl.addView(LayoutInflater.from(mContext).inflate(showLayout, mIncludeLl, false));
                setResultTitle(view);
                break;
            default:
                // Any other path shows this toast, closes the page and returns 0.
                ToastUtils.showLongToast(mContext, "Data is abnormal, please contact the administrator!");
                showLayout = 0;
                onBackPressed();
                break;
        }

        return showLayout;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setDefaultUI() {
        // autoRefresh shows the header spinning; the callbacks below stop it with finishRefresh.
        mRefreshLayout.autoRefresh();

        // Loads the drafts for the current path.
        getDataList(TAG, mUrl);
    }

    /**
     * 设置标题和列表的内容表头
     *
     * @param view 用于获取id
     */
    private void setResultTitle(View view) {
        // Maps each path to a page title and four or five column names. initTitleItem calls this
        // only for paths it accepts, so the default branch does nothing.
        switch (mUrl) {
            case "/civillBaseInfo/temp/select":
                setTitleText("岗位稽核暂存区");
                setListTitle(view, "责任人", "地点", "违规类别", "处理期限");
                break;
            case "/hiddenBaseInfo/temp/select":
                setTitleText("隐患稽核暂存区");
                setListTitle(view, "责任人", "地点", "隐患类别", "处理期限");
                break;
            case "/check/tableware/temp/list":
                setTitleText("餐具稽核暂存区");
                // Canteen forms pass a fifth name, so every heading cell is filled.
                setListTitle(view, "责任人", "餐厅", "包商", "餐别", "餐具");
                break;
            case "/check/mainMaterial/temp/list":
                setTitleText("主料稽核暂存区");
                setListTitle(view, "责任人", "餐厅", "包商", "餐别", "档口");
                break;
            case "/accessControlInfo/temp/select":
                setTitleText("门禁违规暂存区");
                setListTitle(view, "姓名", "地点", "异常类别", "处理期限");
                break;
            case "/scapCheck/temp/list":
                setTitleText("废料监装暂存区");
                setListTitle(view, "责任人", "地点", "废料类别", "创建时间");
                break;
            case "/deviceCardBaseInfo/temp/select":
                setTitleText("卡机点检暂存区");
                setListTitle(view, "责任人", "地点", "卡机类别", "创建时间");
                break;
            case "/check/person/temp/list":
                setTitleText("就餐人数暂存区");
                setListTitle(view, "责任人", "餐厅", "包商", "餐别", "档口");
                break;
            case "/employeeAbnormal/temp/select":
                setTitleText("员工异常暂存区");
                setListTitle(view, "姓名", "地点", "异常类别", "处理期限");
                break;
            case "/deviceMonitorBaseInfo/temp/select":
                setTitleText("监控点检暂存区");
                setListTitle(view, "责任人", "地点", "监控类别", "创建时间");
                break;
            case "/check/serve/temp/list":
                setTitleText("供餐异常暂存区");
                setListTitle(view, "责任人", "餐厅", "包商", "餐别", "异常类别");
                break;
            case "/securityTally/temp/select":
                setTitleText("安检门点检暂存区");
                setListTitle(view, "责任人", "地点", "异常项目", "创建时间");
                break;
            case "/testBaseInfo/temp/select":
                setTitleText("防盗测试暂存区");
                setListTitle(view, "责任人", "地点", "测试类别", "创建时间");
                break;
            case "/deviceGateMagnetismBaseInfo/temp/select":
                setTitleText("门磁点检暂存区");
                setListTitle(view, "责任人", "地点", "点检类别", "创建时间");
                break;
            case "/waterElectricInfo/temp/select":
                setTitleText("水电气异常暂存区");
                setListTitle(view, "姓名", "地点", "异常类别", "处理期限");
                break;
            case "/materielInfo/temp/select":
                setTitleText("物料查获暂存区");
                setListTitle(view, "姓名", "地点", "异常类别", "处理期限");
                break;
            case "/importantEvent/temp/select":
                setTitleText("重大异常暂存区");
                setListTitle(view, "姓名", "地点", "异常类别", "处理期限");
                break;
            default:
                break;
        }
    }

    /**
     * 设置列表的内容表头
     *
     * @param view   用于获取id
     * @param title1 title1
     * @param title2 title2
     * @param title3 title3
     * @param title4 title4
     */
    private void setListTitle(View view, String title1, String title2, String title3, String title4) {
        // Passing null as title5 hides the fifth heading cell and its divider.
        setListTitle(view, title1, title2, title3, title4, null);
    }

    /**
     * 设置列表的内容表头
     *
     * @param view   用于获取id
     * @param title1 title1
     * @param title2 title2
     * @param title3 title3
     * @param title4 title4
     * @param title5 title5
     */
    private void setListTitle(View view, String title1, String title2, String title3, String title4, String title5) {
        // The cells are found by id under the page's root view, where initTitleItem has just added
        // the heading row.
        TextView numTitle = view.findViewById(R.id.num_tv);
        // The first column holds a row number and is headed "NO" on every form.
        numTitle.setText("NO");
        numTitle.setTextColor(mResultTitleColor);

        TextView title1Tv = view.findViewById(R.id.title1_tv);
        title1Tv.setText(title1);
        title1Tv.setTextColor(mResultTitleColor);

        TextView title2Tv = view.findViewById(R.id.title2_tv);
        title2Tv.setText(title2);
        title2Tv.setTextColor(mResultTitleColor);

        TextView title3Tv = view.findViewById(R.id.title3_tv);
        title3Tv.setText(title3);
        title3Tv.setTextColor(mResultTitleColor);

        // A null title hides its cell and its divider together, so no stray separator is left.
        if (title4 == null) {
            view.findViewById(R.id.title4_tv).setVisibility(View.GONE);
            view.findViewById(R.id.line4_v).setVisibility(View.GONE);
        } else {
            TextView title4Tv = view.findViewById(R.id.title4_tv);
            title4Tv.setText(title4);
            title4Tv.setTextColor(mResultTitleColor);
        }

        if (title5 == null) {
            view.findViewById(R.id.title5_tv).setVisibility(View.GONE);
            view.findViewById(R.id.line5_v).setVisibility(View.GONE);
        } else {
            TextView title5Tv = view.findViewById(R.id.title5_tv);
            title5Tv.setText(title5);
            title5Tv.setTextColor(mResultTitleColor);
        }
    }

    @Override
    public void showFail(String errStr, String eCode) {
        // finishRefresh(false) ends the animation as failed. Rows already loaded stay in
        // mDataList, and the panel shows a retry message.
        mRefreshLayout.finishRefresh(false);
        /*进行错误提示*/
        ToastUtils.showLongToast(mContext, errStr, eCode);
        if (mNoDateRl.getVisibility() == View.GONE) {
            mNoDateRl.setVisibility(View.VISIBLE);
        }
        mErrorTv.setText("数据获取失败,请稍后重试");
    }

    @Override
    public void setDataList(List<TemporaryStorageBean.DataBean> dataList, String titleText) {
        mRefreshLayout.finishRefresh(true);
        // A null or empty result shows the panel with "暂无数据" but leaves mDataList and the adapter
        // as they were.
        if (dataList == null || dataList.isEmpty()) {
            if (mNoDateRl.getVisibility() == View.GONE) {
                mNoDateRl.setVisibility(View.VISIBLE);
            }
            mErrorTv.setText("暂无数据");
        } else {
            // A non-empty result replaces every row, hides the panel and redraws the list.
            mDataList.clear();
            mDataList.addAll(dataList);

            if (mNoDateRl.getVisibility() == View.VISIBLE) {
                mNoDateRl.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNetError() {
        // Ends the refresh without a success flag, then shows the panel with the no-network text.
        // Rows already loaded stay in mDataList.
        mRefreshLayout.finishRefresh();

        if (mNoDateRl.getVisibility() == View.GONE) {
            mNoDateRl.setVisibility(View.VISIBLE);
        }
        mErrorTv.setText("暂无网络,请联网后重试");
    }
}
