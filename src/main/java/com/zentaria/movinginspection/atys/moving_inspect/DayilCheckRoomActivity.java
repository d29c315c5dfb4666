/*
 * Shows the rooms of one apartment floor as a three-column grid and opens the per-room person
 * check screen when a room is tapped. Apartment, building and floor arrive as intent extras in
 * initData. Each onResume asks the presenter for the room list using those values plus the stored
 * employee number. The presenter answers through getRoomCheckNum with a JSON string that replaces
 * the grid contents, or the empty-state layout is shown when nothing usable comes back.
 */
package com.zentaria.movinginspection.atys.moving_inspect;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.moving_inspect.DayilCheckRoomAdapter;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.CheckRoomNumberEntity;
import com.zentaria.movinginspection.contract.moving_inspect.DayilCheckRoomContract;
import com.zentaria.movinginspection.presenter.moving_inspect.DayilCheckRoomPresenter;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 日常查寝-检查房间号
 */
public class DayilCheckRoomActivity extends BaseActivity implements DayilCheckRoomContract.View {
    private ImageView iconLeftBackIv;
    private TextView titleName;
    private RecyclerView myRv;
    private RelativeLayout noDateRl;

    private String empNo;
    private DayilCheckRoomPresenter mPresenter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<CheckRoomNumberEntity.DataBean> mStringList;
    private DayilCheckRoomAdapter myAdapter;

    /**
     * Query filters read from the launching intent in initData; floor is also forwarded to the
     * next screen.
     */
    private String apartment, build, floor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dayil_check_room;
    }

    @Override
    public void initView() {
        super.initView();
        iconLeftBackIv = findViewById(R.id.icon_left_back_iv);
        iconLeftBackIv.setOnClickListener(view -> finish());
        titleName = findViewById(R.id.title_name);
        myRv = findViewById(R.id.my_rv);
        noDateRl = findViewById(R.id.no_date_rl);

        titleName.setText("日常查寝");
        empNo = SPUtils.getUserEmpNo();
        mStringList = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        myRv.setLayoutManager(layoutManager);
        myAdapter = new DayilCheckRoomAdapter(mStringList);
        myRv.setAdapter(myAdapter);
        // Taps are handled only on the item_ll child view. The tapped item supplies apartment,
        // building and room, while floor comes from this screen's own extra rather than from the
        // item.
        myAdapter.addChildClickViewIds(R.id.item_ll);
        myAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CheckRoomNumberEntity.DataBean itemData = (CheckRoomNumberEntity.DataBean) adapter.getData().get(position);
            Intent intent = new Intent(DayilCheckRoomActivity.this, DayilCheckPersonActivity.class);
            intent.putExtra("apartment", itemData.getApartment());
            intent.putExtra("build", itemData.getBuilding());
            intent.putExtra("floor", floor);
            intent.putExtra("room", itemData.getFroom());
            startActivity(intent);

        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        apartment = intent.getStringExtra("apartment");
        build = intent.getStringExtra("build");
        floor = intent.getStringExtra("floor");
        // onResume calls mPresenter, so it must be created here before the first resume.
        mPresenter = new DayilCheckRoomPresenter(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the grid when the user comes back from the person
        // check screen.
        mPresenter.getRoomCheckNum(TAG, empNo, apartment, build, floor);
    }

    @Override
    public void getRoomCheckNum(String result) {
        CheckRoomNumberEntity checkRoomNumberData = GsonUtils.getGsonData(result, CheckRoomNumberEntity.class);
        // A null parse result, null data or an empty list all fall to the else branch, which
        // empties the grid and shows the no-data layout. Otherwise the new rooms replace the old
        // ones; for example, a reply with 12 rooms after one with 15 leaves exactly 12 cells.
        if (checkRoomNumberData != null && checkRoomNumberData.getData() != null && checkRoomNumberData.getData().size() > 0) {
            noDateRl.setVisibility(View.GONE);
            List<CheckRoomNumberEntity.DataBean> checkDataList = checkRoomNumberData.getData();
            mStringList.clear();
            mStringList.addAll(checkDataList);
            myAdapter.notifyDataSetChanged();
        } else {
            mStringList.clear();
            myAdapter.notifyDataSetChanged();
            noDateRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFail(String code, String msg) {
        ToastUtils.showLongToast(this, msg);
    }

    @Override
    public void showNetError() {
        ToastUtils.showLongToast(this, "网络连接失败，请稍后再试。");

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
