/*
 * Lists the absence-care records that match the region, building and iftimeout value passed in the
 * intent, and opens a detail screen for a tapped record. The extras are read in initView, where
 * iftimeout also picks the title. onResume then asks the presenter for the data, and the reply
 * lands in getChartDate, which refills the list or shows the empty layout. This screen shares
 * DutyConfirmContract.View with the picker screen, so getSelectLsit is implemented but left empty
 * here.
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
import com.zentaria.movinginspection.adapters.moving_inspect.DutyConfirmChartActivityAdapter;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.moving_inspect.DutyConfirmChartEntity;
import com.zentaria.movinginspection.contract.moving_inspect.DutyConfirmContract;
import com.zentaria.movinginspection.presenter.moving_inspect.DutyConfirmPresenter;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.views.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 缺勤关爱-图像 接口 公用
 * <p>
 * 缺勤被关爱
 * <p>
 * 未逾期的参数
 * iftimeout=N
 * <p>
 * 已逾期
 * iftimeout=Y
 * <p>
 * 合计人
 * iftimeout=Y,N
 */
public class DutyConfirmChartActivity extends BaseActivity implements DutyConfirmContract.View {
    private ImageView iconLeftBackIv;
    private TextView titleName;
    private RecyclerView myRv;
    private RelativeLayout noDateRl;
    private String empNo;
    private DutyConfirmPresenter mPresenter;
    private List<DutyConfirmChartEntity.DataBean.ListBean> mList;
    private DutyConfirmChartActivityAdapter myAdapter;
    /**
     * Copied from the extras in initView and resent unchanged on every resume.
     */
    private String iftimeout, accommodationRegion, buliding;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_duty_confirm_chart;
    }


    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        empNo = intent.getStringExtra("empNo");
        accommodationRegion = intent.getStringExtra("accommodationRegion");
        buliding = intent.getStringExtra("buliding");
        iftimeout = intent.getStringExtra("iftimeout");

        iconLeftBackIv = findViewById(R.id.icon_left_back_iv);
        iconLeftBackIv.setOnClickListener(view -> finish());
        titleName = findViewById(R.id.title_name);
        myRv = findViewById(R.id.my_rv);
        noDateRl = findViewById(R.id.no_date_rl);

        // Only the three values "N", "Y" and "Y,N" set a title; any other value leaves the title
        // as it was.
        if (iftimeout.equals("N")) {
            titleName.setText("缺勤关爱-未逾期");
        } else if (iftimeout.equals("Y")) {
            titleName.setText("缺勤关爱-已逾期");
        } else if (iftimeout.equals("Y,N")) {
            titleName.setText("缺勤关爱-合计");
        }

        mPresenter = new DutyConfirmPresenter(this);
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRv.setLayoutManager(layoutManager);
        myAdapter = new DutyConfirmChartActivityAdapter(mList);
        myRv.setAdapter(myAdapter);
        myAdapter.addChildClickViewIds(R.id.item_ll);
        // Tapping item_ll forwards six fields of the record to DutyConfirmDetialActivity; the
        // group is sent under the key "group1".
        myAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DutyConfirmChartEntity.DataBean.ListBean dataBean = (DutyConfirmChartEntity.DataBean.ListBean) adapter.getData().get(position);
            String id = dataBean.getId();
            String group = dataBean.getGroup1();
            String apartment = dataBean.getApartment();
            String building = dataBean.getBuilding();
            String roomNumber = dataBean.getRoomNumber();
            String seatNumber = dataBean.getSeatNumber();

            Intent intent1 = new Intent();
            intent1.putExtra("id", id);
            intent1.putExtra("group1", group);
            intent1.putExtra("apartment", apartment);
            intent1.putExtra("building", building);
            intent1.putExtra("roomNumber", roomNumber);
            intent1.putExtra("seatNumber", seatNumber);

            intent1.setClass(DutyConfirmChartActivity.this, DutyConfirmDetialActivity.class);
            startActivity(intent1);

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on each resume refreshes the list after the user returns from the detail
        // screen.
        mPresenter.getChartDate(TAG, empNo, accommodationRegion, buliding, iftimeout);
    }

    @Override
    public void showFail(String code, String msg) {
        ToastUtils.showLongToast(this, msg);
    }

    @Override
    public void showNetError() {
        ToastUtils.showLongToast(this, "网络连接失败");
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }


    @Override
    public void getSelectLsit(String result) {

    }

    @Override
    public void getChartDate(String result) {
        DutyConfirmChartEntity chartData = GsonUtils.getGsonData(result, DutyConfirmChartEntity.class);
        // The list is cleared before the branch so both outcomes drop old rows. With a null or
        // empty list the adapter shows nothing and the no-data layout appears.
        mList.clear();
        if (chartData.getData().getList() != null && chartData.getData().getList().size() > 0) {
            noDateRl.setVisibility(View.GONE);
            List<DutyConfirmChartEntity.DataBean.ListBean> listData = chartData.getData().getList();
            mList.addAll(listData);
            myAdapter.notifyDataSetChanged();
        } else {
            myAdapter.notifyDataSetChanged();
            noDateRl.setVisibility(View.VISIBLE);
        }
    }

}
