/*
 * Shows, as a list, the beds behind one of the counts on the clean-bed screen, and opens a detail
 * screen for a tapped row. The filter and type code arrive as intent extras and are kept in
 * fields. They are resent to LeaveJobCleanBedPresenter.getFcbData on every onResume, so the list
 * reloads after the user returns from the detail screen. The reply comes back in getFcbData, where
 * the type code chooses which of the three lists in the response fills the adapter.
 */
package com.zentaria.movinginspection.atys.moving_inspect;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.moving_inspect.LeaveJobCleanBedChartActivityAdapter;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.moving_inspect.FcbDataEntity;
import com.zentaria.movinginspection.contract.moving_inspect.LeaveJobCleanBedContract;
import com.zentaria.movinginspection.presenter.moving_inspect.LeaveJobCleanBedPresenter;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.views.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 离职清床报表
 */
public class LeaveJobCleanBedChartActivity extends BaseActivity implements LeaveJobCleanBedContract.View {
    private ImageView iconLeftBackIv;
    private TextView titleName;
    private LeaveJobCleanBedPresenter mPresenter;
    private RecyclerView myRv;
    private LeaveJobCleanBedChartActivityAdapter myAdapter;
    /**
     * Backing list given to the adapter; it is cleared and refilled in place, so the adapter keeps
     * the same instance.
     */
    private List<FcbDataEntity.DataBean.YddListBean> mList;
    /**
     * Filter values and type code from the intent, resent unchanged on each reload.
     */
    private String empNo,accommodationState,accommodationRegion,buliding,type;
    private RelativeLayout noDateRl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_job_clean_bed_chart;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        empNo = intent.getStringExtra("empNo");
        accommodationState = intent.getStringExtra("accommodationState");
        accommodationRegion = intent.getStringExtra("accommodationRegion");
        buliding = intent.getStringExtra("buliding");
        type = intent.getStringExtra("type");
        iconLeftBackIv = findViewById(R.id.icon_left_back_iv);
        iconLeftBackIv.setOnClickListener(view -> finish());
        titleName = findViewById(R.id.title_name);
        myRv = findViewById(R.id.my_rv);
        noDateRl = findViewById(R.id.no_date_rl);
        // The type code picks the title; any other value leaves the title set by the layout.
        if (type.equals("0")){
            titleName.setText("离职清床-已督导");
        }else if (type.equals("4")){
            titleName.setText("离职清床-未确认");
        }else if (type.equals("0,4")){
            titleName.setText("离职清床-合计");
        }
        mPresenter = new LeaveJobCleanBedPresenter(this);
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRv.setLayoutManager(layoutManager);
        myAdapter =new LeaveJobCleanBedChartActivityAdapter(mList);
        myRv.setAdapter(myAdapter);
        // Only taps on the item_ll child reach the listener below.
        myAdapter.addChildClickViewIds(R.id.item_ll);
        myAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.item_ll) {
                // Rows are read as YddListBean whichever list filled them; the row's id goes to
                // LeaveJobCleanBedDetialActivity as the "id" extra.
                FcbDataEntity.DataBean.YddListBean dataBean = (FcbDataEntity.DataBean.YddListBean)adapter.getData().get(position);
                String bedId = dataBean.getId();
                Intent intent1 = new Intent();
                intent1.putExtra("id",bedId);
                intent1.setClass(this,LeaveJobCleanBedDetialActivity.class);
                startActivity(intent1);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in initView reloads the list each time the screen comes back
        // to the foreground, including the first start.
        mPresenter.getFcbData(TAG,empNo,accommodationState,accommodationRegion,buliding,type);
    }

    /**
     * This screen never requests the selector options, so this callback has nothing to do.
     */
    @Override
    public void getClearBedSelect(String result) {
        
    }

    @Override
    public void getFcbData(String result) {
        FcbDataEntity gsonData = GsonUtils.getGsonData(result, FcbDataEntity.class);
        // Old rows are cleared, and the adapter told, before the new ones are checked, so a reply
        // with no rows for the type leaves an empty list with the no-data view shown.
        mList.clear();
        myAdapter.notifyDataSetChanged();
        // "0" takes YddList, "4" takes WqrList and "0,4" takes ListAll from the same response; any
        // other code leaves the list empty and the no-data view as it was.
        switch (type){
            case "0":
                if (gsonData.getData().getYddList()!=null && gsonData.getData().getYddList().size()>0){
                    noDateRl.setVisibility(View.GONE);
                    mList.addAll(gsonData.getData().getYddList());
                    myAdapter.notifyDataSetChanged();
                }else {
                    noDateRl.setVisibility(View.VISIBLE);
                }
                break;
            case "4":
                if (gsonData.getData().getWqrList()!=null && gsonData.getData().getWqrList().size()>0){
                    noDateRl.setVisibility(View.GONE);
                    mList.addAll(gsonData.getData().getWqrList());
                    myAdapter.notifyDataSetChanged();
                }else {
                    noDateRl.setVisibility(View.VISIBLE);
                }
                break;
            case "0,4":
                if (gsonData.getData().getListAll()!=null && gsonData.getData().getListAll().size()>0){
                    noDateRl.setVisibility(View.GONE);
                    mList.addAll(gsonData.getData().getListAll());
                    myAdapter.notifyDataSetChanged();
                }else {
                    noDateRl.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void showFail(String code, String msg) {
        ToastUtils.showLongToast(this,msg);
    }

    @Override
    public void showNetError() {
        ToastUtils.showLongToast(this,"网络连接失败");
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
