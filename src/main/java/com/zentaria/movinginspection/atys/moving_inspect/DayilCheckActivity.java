/*
 * Lists the rooms of a chosen dormitory area and building in a three-column grid, and opens a room
 * screen when a room is tapped. At start the presenter fetches the areas and their buildings into
 * areaAndBuild. Tapping the area field opens a picker over that list. An event bus event carrying
 * the picked index then fills child with that area's buildings, and the building field picks from
 * child. The chosen codes are kept in the two TextViews' tags, where an empty string means nothing
 * is chosen; the query button sends both codes to the presenter, and its reply replaces the room
 * list.
 */
package com.zentaria.movinginspection.atys.moving_inspect;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.moving_inspect.DayilCheckAdapter;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.eventbusbean.EventBusBean;
import com.zentaria.movinginspection.beans.moving_inspect.DailyCheckEntity;
import com.zentaria.movinginspection.beans.spot_check.RoomEntity;
import com.zentaria.movinginspection.contract.moving_inspect.DayilCheckContract;
import com.zentaria.movinginspection.presenter.moving_inspect.DayilCheckPresenter;
import com.zentaria.movinginspection.utils.DialogUtils;
import com.zentaria.movinginspection.utils.EventBusUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description：日常查寝列表
 */
public class DayilCheckActivity extends BaseActivity implements DayilCheckContract.View, View.OnClickListener {
    private ImageView iconLeftBackIv;
    private TextView titleName;
    private TextView accommodationSelectedTv;
    private TextView floorSelectedTv;
    private RecyclerView myRv;
    private DayilCheckAdapter myAdapter;
    private TextView titleRightNameTv;
    /**
     * Stays null until getSelectLsit handles the first response, so the area click and the event
     * handler both check for null.
     */
    private List<DailyCheckEntity.DataBean.AreaAndBuildBean> areaAndBuild;
    /**
     * The buildings of the currently picked area. It stays null until a POSITON event arrives.
     */
    private List<DailyCheckEntity.DataBean.AreaAndBuildBean.ChildBean> child;
    private DayilCheckPresenter mPresenter;
    /**
     * The list the adapter was built with. getFloorAndBuild and getEventBusCode change it in place
     * and then notify the adapter.
     */
    private List<RoomEntity.DataBean> roomEntityList;
    private String empNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dayil_check;
    }

    @Override
    protected boolean eventBusRegisterState() {
        // Returns true so that getEventBusCode receives the area-selection events.
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        iconLeftBackIv = (ImageView) findViewById(R.id.icon_left_back_iv);
        iconLeftBackIv.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);//标题
        accommodationSelectedTv = (TextView) findViewById(R.id.accommodation_selected_tv);//选择的宿舍区
        floorSelectedTv = (TextView) findViewById(R.id.floor_selected_tv);//选择的楼栋
        myRv = (RecyclerView) findViewById(R.id.my_rv);//数据列表
        titleRightNameTv = (TextView) findViewById(R.id.title_right_name_tv);//查询 按钮
        titleRightNameTv.setOnClickListener(this);
        accommodationSelectedTv.setOnClickListener(this);

        // Both tags start as "" so the getTag().toString() calls in the click handlers cannot fail
        // before anything is picked. An empty tag is the "not selected" marker that those handlers
        // test.
        accommodationSelectedTv.setTag("");
        floorSelectedTv.setTag("");
        titleRightNameTv.setVisibility(View.VISIBLE);
        titleRightNameTv.setText("查询");
        titleName.setText("日常查寝");
        empNo = SPUtils.getUserEmpNo();  //获取工号

        roomEntityList = new ArrayList<>();
        floorSelectedTv.setOnClickListener(this);
        // Three rooms per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        myRv.setLayoutManager(gridLayoutManager);
        myAdapter = new DayilCheckAdapter(roomEntityList);
        myAdapter.addChildClickViewIds(R.id.item_ll);
        myRv.setAdapter(myAdapter);
        myAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_ll) {
                // Passes the area and building codes from the tags, plus the room number and floor
                // of the tapped item, to the room screen.
                RoomEntity.DataBean dataBean = (RoomEntity.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(DayilCheckActivity.this, DayilCheckRoomActivity.class);
                intent.putExtra("apartment", accommodationSelectedTv.getTag().toString());
                intent.putExtra("build", floorSelectedTv.getTag().toString());
                intent.putExtra("roomNumber", dataBean.getFroomnum());
                intent.putExtra("floor", dataBean.getFloor());
                startActivity(intent);
            }
        });
        mPresenter = new DayilCheckPresenter(this);
        // Loads the area and building list once, when the screen is built.
        mPresenter.getSelectLsit(TAG, empNo);
    }

    @Override
    public void getSelectLsit(String response) {
        // Keeps only the area list. The building list for an area is taken from it later, when an
        // area is picked.
        DailyCheckEntity gsonData = GsonUtils.getGsonData(response, DailyCheckEntity.class);
        DailyCheckEntity.DataBean data = gsonData.getData();
        areaAndBuild = data.getAreaAndBuild();

    }

    @Override
    public void getFloorAndBuild(String response) {
        RoomEntity gsonData = GsonUtils.getGsonData(response, RoomEntity.class);
        // Clears first so that a repeated query replaces the grid instead of adding to it.
        roomEntityList.clear();
        roomEntityList.addAll(gsonData.getData());
        myAdapter.notifyDataSetChanged();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusCode(EventBusBean eventBusBean) {
        // Every event, whatever its code, empties the grid, because the shown rooms no longer
        // match the selection.
        int code = eventBusBean.getCode();
        roomEntityList.clear();
        myAdapter.notifyDataSetChanged();
        // Picking a new area resets the building text and tag, since the old building belonged to
        // the previous area. The event data is the picked index: for example, picking the third
        // area gives 2, so child becomes areaAndBuild.get(2).getChild().
        if (code == EventBusUtils.EventCode.POSITON) {//选择宿舍区后更新楼栋列表
            floorSelectedTv.setText("");
            floorSelectedTv.setTag("");
            int position = (int) eventBusBean.getData();
            if (areaAndBuild != null) {
                if (areaAndBuild.size() > 0) {
                    child = areaAndBuild.get(position).getChild();
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_left_back_iv:
                finish();
                break;
            case R.id.floor_selected_tv:
                // A building can be picked only after an area tag is set. An area without
                // buildings shows a toast instead of the dialog.
                if (!accommodationSelectedTv.getTag().toString().isEmpty()) {
                    if (child != null && child.size() > 0) {
                        for (int j = 0; j < child.size(); j++) {
                            DailyCheckEntity.DataBean.AreaAndBuildBean.ChildBean childBean = child.get(j);
                            // Null codes and names are replaced with "" on the shared objects
                            // before they are handed to the picker dialog.
                            if (childBean.getCode() == null) {
                                childBean.setCode("");
                            }
                            if (childBean.getCodeName() == null) {
                                childBean.setCodeName("");
                            }
                        }
                        DialogUtils.getInstance().showBudlidingData1(this, child, floorSelectedTv);
                    } else {
                        ToastUtils.showLongToast(this, "暂无楼栋。");
                    }
                } else {
                    ToastUtils.showLongToast(this, "请先选择宿舍区。");
                }
                break;
            case R.id.title_right_name_tv:
                // The query runs only when both the area and the building tags are non-empty.
                if (!accommodationSelectedTv.getTag().toString().isEmpty() && !floorSelectedTv.getTag().toString().isEmpty()) {
                    mPresenter.getFloorAndBuild(TAG, empNo, accommodationSelectedTv.getTag().toString(), floorSelectedTv.getTag().toString());
                } else {
                    ToastUtils.showLongToast(this, "宿舍区,楼栋信息都不能为空。");
                }
                break;
            case R.id.accommodation_selected_tv:
                // If the area list has not loaded yet, or is empty, tapping the area field does
                // nothing.
                if (areaAndBuild != null) {
                    if (areaAndBuild.size() > 0) {
                        for (int i = 0; i < areaAndBuild.size(); i++) {
                            DailyCheckEntity.DataBean.AreaAndBuildBean areaAndBuildBean = areaAndBuild.get(i);
                            if (areaAndBuildBean.getCode() == null) {
                                areaAndBuildBean.setCode("");
                            }
                            if (areaAndBuildBean.getCodeName() == null) {
                                areaAndBuildBean.setCodeName("");
                            }
                        }
                        DialogUtils.getInstance().showSuSheData1(this, areaAndBuild, accommodationSelectedTv);
                    }
                }
                break;
        }
    }
}
