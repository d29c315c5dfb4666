/*
 * Shows a list of records passed in through the fragment arguments. The "LIST_INFO" value picks
 * the mode: "EHS_PAPERS" titles the screen and shows the Serializable list under "LIST_INFO_DATA"
 * through QueryEHSPapersResultAdapter. Any other value shows a "开发中" title and a placeholder
 * message. setData runs from initView, from setDefaultUI and whenever the fragment becomes
 * visible. It creates the adapter on the first call and replaces its data on later ones.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.query.QueryEHSPapersResultAdapter;
import com.zentaria.movinginspection.base.BaseFragment;

import java.util.List;

public class ListInfoFragment extends BaseFragment {

    private RecyclerView mResultRv;
    private RelativeLayout mNoDateRl;
    private TextView mErrorTv;
    /**
     * Created on the first EHS_PAPERS call of setData and then reused, with setNewData swapping
     * its contents.
     */
    private BaseQuickAdapter mAdapter;

    @Override
    public int setLayoutId() {
        return R.layout.list_info_layout;
    }

    @Override
    public String setTitleText() {
        // No title is given here; setData sets the title once the mode is known.
        return null;
    }

    @Override
    public void initView(View view) {
        mResultRv = view.findViewById(R.id.result_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置Recycler View的布局方式为纵向布局
        mResultRv.setLayoutManager(linearLayoutManager);
        mNoDateRl = view.findViewById(R.id.no_date_rl);
        mErrorTv = view.findViewById(R.id.error_tv);
        setData();
    }

    @Override
    protected void setDefaultUI() {
        setData();
    }

    private void setData(){
        // Arguments must be set, since getString is called on them directly.
        Bundle bundle = getArguments();
        if ("EHS_PAPERS".equals(bundle.getString("LIST_INFO"))){
            setTitleText("证件信息");
            // The list is raw and passed to the adapter unchecked, so its items must be the type
            // QueryEHSPapersResultAdapter expects.
            List rootBeans = (List) bundle.getSerializable("LIST_INFO_DATA");
            if(mAdapter == null){
                mAdapter = new QueryEHSPapersResultAdapter(rootBeans);
                mResultRv.setAdapter(mAdapter);
            } else {
                mAdapter.setNewData(rootBeans);
            }
        } else {
            setTitleText("开发中");
            mNoDateRl.setVisibility(View.VISIBLE);
            mErrorTv.setText("该功能开发中，敬请期待!");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mResultRv is still null before initView, so visibility changes that arrive earlier skip
        // setData.
        if (isVisibleToUser && mResultRv != null) {
            setData();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showFail(String errTitle, String response) {

    }
}
