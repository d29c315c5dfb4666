/*
 * Shows staging-area rows, each with a progress bar of used against total capacity, and lets the
 * user open either a row's details or a query for one chosen building. initView asks for the list
 * data and builds the adapter, and setDefaultUI creates the location dialog and loads its address
 * data. Results come back through the StagingInfoData callbacks: setListData fills the list,
 * setAddressDataList fills the dialog, and the two string callbacks open activities with the raw
 * response. The building ID chosen in the dialog is shared state: it decides whether the query
 * button is selected, and it is the value sent when that button is clicked.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.atys.query.StagingInfoActivity;
import com.zentaria.movinginspection.atys.query.StagingInfoExcelActivity;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.beans.query.StagingInfoDataBean;
import com.zentaria.movinginspection.presenter.query.StagingInfoData;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.SelectedDialog2;
import com.zentaria.movinginspection.views.ToastUtils;

import java.util.List;

public class StagingInfoFragment extends BaseFragment implements StagingInfoData {

    private TextView m区域Tv;
    private TextView m查询Tv;
    private ImageView m区域Iv;
    private SelectedDialog2 m地点Dialog;
    private BaseQuickAdapter<StagingInfoDataBean.DataBean,BaseViewHolder> mAdapter;
    private String m厂区ID;
    /**
     * Set only by the dialog callback; onClick sends it with the query, and whether it is empty
     * decides the query button's selected state.
     */
    private String m楼栋ID;

    @Override
    public String setTitleText() {
        return "暂存区信息";
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_staging_info;
    }

    @Override
    public void initView(View view) {
        // The list request goes out before mAdapter is created further down, which is why
        // setListData checks mAdapter for null before filling it.
        getListData(TAG);

        m区域Tv=view.findViewById(R.id.selected_tv);
        m区域Iv=view.findViewById(R.id.selected_iv);
        m查询Tv=view.findViewById(R.id.query_tv);

        m区域Tv.setOnClickListener(this);
        m区域Iv.setOnClickListener(this);
        m查询Tv.setOnClickListener(this);

        RecyclerView recyclerView=view.findViewById(R.id.result_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter=new BaseQuickAdapter<StagingInfoDataBean.DataBean,BaseViewHolder>(R.layout.staging_info_item_layout,null) {
            @Override
            protected void convert(BaseViewHolder helper, StagingInfoDataBean.DataBean item) {
                helper.setText(R.id.area_tv,item.getArea());
                ProgressBar progressBar=helper.getView(R.id.area_progress_pb);
                int total=StringUtils.getStrInt(item.getAreaTotal());
                int usedNum=StringUtils.getStrInt(item.getUsed());
                // Clamps the used count to the range 0 to total so the bar never runs past either
                // end. For example, with total 10, a used value of 14 becomes 10 and a value of -3
                // becomes 0.
                int used=usedNum > total ? total : Math.max(usedNum,0);
                progressBar.setMax(total);
                progressBar.setProgress(used);
            }
        });
        // A row tap requests that row's area details, and the answer arrives in setListInfoData.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            StagingInfoDataBean.DataBean item= (StagingInfoDataBean.DataBean) adapter.getData().get(position);
            getListInfoData(TAG,item.getArea());
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.selected_tv:
            case R.id.selected_iv:
                // The dialog is null until setDefaultUI has run, so a click before then does
                // nothing.
                if(m地点Dialog != null){
                    if(m地点Dialog.getData().isEmpty()){
                        ToastUtils.showShortToast(mContext,"暂无数据");
                    }else{
                        // The icon stays selected while the dialog is open, and the dialog
                        // callback clears it again.
                        m区域Iv.setSelected(true);
                        m地点Dialog.show();
                    }
                }
                break;
            case R.id.query_tv:
                // The selected state works as the enable flag for this button, and it is true only
                // after a building ID has been chosen.
                if(m查询Tv.isSelected()){
                    querySelectedData(TAG,m楼栋ID);
                }
                break;
        }
    }

    @Override
    protected void setDefaultUI() {
        if(m地点Dialog == null){
            // The dialog is created once and reused. If the callback gets a null factory or
            // building, the earlier IDs and text stay as they were, and the query state is worked
            // out again from the stored building ID.
            m地点Dialog=new SelectedDialog2(getActivity(),(facory,building)->{
                m区域Iv.setSelected(false);

                if(facory != null && building != null){
                    m厂区ID=facory.mId;
                    m楼栋ID=building.mId;
                    m区域Tv.setText(facory.mName + "-" + building.mName);
                }
                m查询Tv.setSelected(!StringUtils.isEmpty(m楼栋ID));
            });
        }
        // Address data is fetched only while the dialog is empty; otherwise the dialog's default
        // selection is restored.
        if(m地点Dialog.getData().isEmpty()) {
            getSelectedData(TAG);
        }else{
            m地点Dialog.setDefaultData();
        }
    }

    @Override
    public void setAddressDataList(List<SelectedBean> data) {
        if(data != null && !data.isEmpty()){
            // An empty or null result leaves the dialog empty, so the area click shows the no-data
            // toast instead of opening it.
            m地点Dialog.setNewData(data,true);
        }else{
            m区域Tv.setText("暂无数据");
        }
    }

    @Override
    public void setSelectedData(String response) {
        if(StringUtils.isEmpty(response)){
            ToastUtils.showLongToast(mContext,"暂无数据");
        }else{
            // The raw response string is handed over unparsed under the "DATA" extra, and the
            // target activity reads it there.
            Intent intent=new Intent(mContext, StagingInfoExcelActivity.class);
            intent.putExtra("DATA",response);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void setListData(List<StagingInfoDataBean.DataBean> data) {
        if(data != null && !data.isEmpty()){
            if(mAdapter != null){
                mAdapter.setNewData(data);
            }
        }else{
            ToastUtils.showLongToast(mContext,"暂无数据");
        }
    }

    @Override
    public void setListInfoData(String response) {
        if(StringUtils.isEmpty(response)){
            ToastUtils.showLongToast(mContext,"暂无数据");
        }else{
            Intent intent=new Intent(mContext, StagingInfoActivity.class);
            intent.putExtra("DATA",response);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void showFail(String errCode, String errMsg) {
        ToastUtils.showLongToast(mContext,errCode,errMsg);
    }

    @Override
    public void showNetError() {
        ToastUtils.showLongToast(mContext,"暂无网络,请稍后重试!");
    }
}
