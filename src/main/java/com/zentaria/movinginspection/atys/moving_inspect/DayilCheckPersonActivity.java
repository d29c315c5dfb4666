/*
 * Shows the beds and occupants of one room, and lets the user open a bed record or upload the room
 * check. The area, building, room and floor arrive as intent extras and are passed unchanged to
 * the presenter: to the room query at start, and to the upload call from the title button. The
 * reply to the room query either fills the list or shows the empty-data view. Tapping a row opens
 * the bed detail screen only when that row lacks a name or an employee number.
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
import com.zentaria.movinginspection.adapters.moving_inspect.DayilCheckPersonAdapter;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.RoomEmployeeEntity;
import com.zentaria.movinginspection.contract.moving_inspect.PersonContract;
import com.zentaria.movinginspection.presenter.moving_inspect.PersonPresenter;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：日常查寢-人員查詢列表
 */
public class DayilCheckPersonActivity extends BaseActivity implements PersonContract.View, View.OnClickListener {
    private ImageView iconLeftBackIv;
    private TextView titleName;
    private List<RoomEmployeeEntity.DataBean> mStringList;
    private RecyclerView myRv;
    private DayilCheckPersonAdapter myAdapter;
    private PersonPresenter mPersonPresenter;
    private TextView titleRightNameTv;
    private RelativeLayout noDateRl;
    /**
     * These four values come from intent extras and are null if the caller did not set them.
     */
    private String apartment;
    private String build;
    private String floor;
    private String room;
    private String empNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dayil_check_person;
    }


    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        // Reads the extras under the keys "apartment", "build", "room" and "floor".
        apartment = intent.getStringExtra("apartment");
        build = intent.getStringExtra("build");
        room = intent.getStringExtra("room");
        floor = intent.getStringExtra("floor");
        mStringList = new ArrayList<>();
        iconLeftBackIv = (ImageView) findViewById(R.id.icon_left_back_iv);
        iconLeftBackIv.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);//标题
        myRv = (RecyclerView) findViewById(R.id.my_rv);//数据列表
        titleRightNameTv = findViewById(R.id.title_right_name_tv);
        titleRightNameTv.setOnClickListener(this);
        noDateRl = findViewById(R.id.no_date_rl);


        titleName.setText("人员信息");
        titleRightNameTv.setText("上传");
        titleRightNameTv.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRv.setLayoutManager(gridLayoutManager);

        empNo = SPUtils.getUserEmpNo();  //获取工号

        myAdapter = new DayilCheckPersonAdapter(mStringList);
        myRv.setAdapter(myAdapter);
        myAdapter.addChildClickViewIds(R.id.item_ll);
        // Rows that already have both a name and an employee number ignore taps.
        myAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            RoomEmployeeEntity.DataBean dataBean = (RoomEmployeeEntity.DataBean) adapter.getData().get(position);
            String fbed = dataBean.getFbed();//座位號
            String occupyFalg = dataBean.getOccupyFalg();//是否占用
            String bedInfo = dataBean.getBedInfo();//员工工号姓名损坏等情况
            // For example, a row with a name but an employee number of "" opens the detail screen,
            // while a row with both filled does nothing.
            if (dataBean.getFname() == null || dataBean.getFname().isEmpty() || dataBean.getFemployeeno() == null || dataBean.getFemployeeno().isEmpty()) {
                // Renames the values for the detail screen's keys: build is sent as "building",
                // room as "roomNumber" and the bed number as "bed". The row's district is sent as
                // "site".
                Intent intent1 = new Intent(DayilCheckPersonActivity.this, DayilCheckPersonDetialActivity.class);
                intent1.putExtra("apartment", apartment);
                intent1.putExtra("building", build);
                intent1.putExtra("roomNumber", room);
                intent1.putExtra("bed", fbed);
                intent1.putExtra("site", dataBean.getFdistric());
                intent1.putExtra("occupyFalg", occupyFalg);
                intent1.putExtra("bedInfo", bedInfo);
                startActivity(intent1);
            }
        });
        mPersonPresenter = new PersonPresenter(this);
        // The room query is sent without the floor. The floor is used only for the upload.
        mPersonPresenter.getRoomEmployee(TAG, empNo, apartment, build, room);
    }

    @Override
    public void getRoomEmployee(String response) {
        RoomEmployeeEntity gsonData = GsonUtils.getGsonData(response, RoomEmployeeEntity.class);
        List<RoomEmployeeEntity.DataBean> data = gsonData.getData();
        // A null or empty reply shows the no-data view. Otherwise the rows are appended to the
        // adapter's list; it is loaded once, from initView.
        if (data != null && data.size() > 0) {
            noDateRl.setVisibility(View.GONE);
            mStringList.addAll(data);
            myAdapter.notifyDataSetChanged();
        } else {
            noDateRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void uploadRoom(String response) {
        // The raw response text of the upload is shown as the toast.
        ToastUtils.showLongToast(this, response);

    }

    @Override
    public void showFail(String errorCode, String msg) {
        ToastUtils.showLongToast(this, msg);
    }

    @Override
    public void showNetError() {
        ToastUtils.showLongToast(this, "网络连接失败，请稍后再试。");
    }

    @Override
    public void showLoading(String title) {
        super.showProgressDialog(title);
    }

    @Override
    public void dismissLoading() {
        super.dismissProgressDialog();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_left_back_iv:
                finish();
                break;
            case R.id.title_right_name_tv:
                // Sends the upload every time the button is tapped, with no local check of the
                // values.
                mPersonPresenter.uploadRoom(TAG, empNo, apartment, build, floor, room);
                break;
        }
    }

}
