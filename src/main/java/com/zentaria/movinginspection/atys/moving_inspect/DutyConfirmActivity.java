/*
 * Lets the user pick an accommodation region and optionally a building, then either queries
 * absence-care counts for that choice or opens the list screen for one count. The region and
 * building data are fetched once in initView and arrive through getSelectLsit. Picking a region is
 * reported back through EventBus with its position, which selects that region's buildings for the
 * second picker. Each picker dialog is given the TextView it belongs to; later reads use the text
 * to test whether a choice was made and the tag as the code sent to the server. The query button
 * fills the three counts through getChartDate, and tapping a count opens DutyConfirmChartActivity
 * with a matching iftimeout value.
 */
package com.zentaria.movinginspection.atys.moving_inspect;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.eventbusbean.EventBusBean;
import com.zentaria.movinginspection.beans.moving_inspect.BuildAndFoolerEntity;
import com.zentaria.movinginspection.beans.moving_inspect.DutyConfirmChartEntity;
import com.zentaria.movinginspection.contract.moving_inspect.DutyConfirmContract;
import com.zentaria.movinginspection.presenter.moving_inspect.DutyConfirmPresenter;
import com.zentaria.movinginspection.utils.DialogUtils;
import com.zentaria.movinginspection.utils.EventBusUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 缺勤关爱-图像
 */

public class DutyConfirmActivity extends BaseActivity implements DutyConfirmContract.View, View.OnClickListener {
    private ImageView iconLeftBackIv;
    private TextView titleName;
    private TextView titleRightNameTv;
    private TextView accommodationRegionTv;
    private LinearLayout accommodationRegionLl;
    private TextView bulidingTv;
    private LinearLayout bulidingLl;
    private TextView noConfirmNumber;
    private TextView confirmNo;
    private TextView totalNumber;

    /**
     * Last chosen filter, "N", "Y" or "Y,N"; every click that uses it sets it first.
     */
    private String type;
    private DutyConfirmPresenter mPresenter;
    private String empNo;
    /**
     * Region list from getSelectLsit; it stays null until that reply arrives, so the region picker
     * does nothing before then.
     */
    private List<BuildAndFoolerEntity.DataBean.AreaAndBuildBean> areaAndBuildBeanList;
    /**
     * Buildings of the region last picked, set by the EventBus handler; null until a region has
     * been picked.
     */
    private List<BuildAndFoolerEntity.DataBean.AreaAndBuildBean.ChildBean> childBeanList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_duty_confirm;
    }

    @Override
    public void initView() {
        super.initView();


        iconLeftBackIv = (ImageView) findViewById(R.id.icon_left_back_iv);
        iconLeftBackIv.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);
        titleRightNameTv = (TextView) findViewById(R.id.title_right_name_tv);
        titleRightNameTv.setOnClickListener(this);
        accommodationRegionTv = (TextView) findViewById(R.id.accommodation_region_tv);
        accommodationRegionLl = (LinearLayout) findViewById(R.id.accommodation_region_ll);
        accommodationRegionLl.setOnClickListener(this);
        bulidingTv = (TextView) findViewById(R.id.buliding_tv);
        bulidingLl = (LinearLayout) findViewById(R.id.buliding_ll);
        bulidingLl.setOnClickListener(this);
        noConfirmNumber = (TextView) findViewById(R.id.no_confirm_number);
        noConfirmNumber.setOnClickListener(this);
        confirmNo = (TextView) findViewById(R.id.confirm_no);
        confirmNo.setOnClickListener(this);
        totalNumber = (TextView) findViewById(R.id.total_number);
        totalNumber.setOnClickListener(this);

        titleName.setText("缺勤关爱");
        titleRightNameTv.setVisibility(View.VISIBLE);
        titleRightNameTv.setText("查询");

        // Empty tags let the getTag().toString() calls in onClick run before any pick has been
        // made, and an empty building tag is sent as is when no building is chosen.
        accommodationRegionTv.setTag("");
        bulidingTv.setTag("");

        empNo = SPUtils.getUserEmpNo();
        mPresenter = new DutyConfirmPresenter(this);
        // Fetches the picker data once per creation; the reply arrives in getSelectLsit.
        mPresenter.getSelectLsit(TAG, empNo);

    }

    @Override
    public void getSelectLsit(String result) {
        BuildAndFoolerEntity selectData = GsonUtils.getGsonData(result, BuildAndFoolerEntity.class);
        areaAndBuildBeanList = selectData.getData().getAreaAndBuild();
    }

    @Override
    public void getChartDate(String result) {
        // Fills the three count labels from N_num, Y_num and Toatl of the reply; these same labels
        // open the list screen with "N", "Y" and "Y,N" respectively.
        ToastUtils.showLongToast(this, "查询成功。");
        DutyConfirmChartEntity chartData = GsonUtils.getGsonData(result, DutyConfirmChartEntity.class);
        noConfirmNumber.setText(chartData.getData().getN_num());
        confirmNo.setText(chartData.getData().getY_num());
        totalNumber.setText(chartData.getData().getToatl());
    }

    @Override
    public void showFail(String code, String msg) {
        ToastUtils.showLongToast(this, msg);
    }

    @Override
    public void showNetError() {
        ToastUtils.showLongToast(this, "网络请求失败。");
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusCode(EventBusBean eventBusBean) {
        // Every event clears the building choice before its code is checked, so a building picked
        // under the previous region does not stay selected.
        bulidingTv.setText("");
        bulidingTv.setTag("");
        // code sent when an accommodation region is picked; data is its position
        if (eventBusBean.getCode() == EventBusUtils.EventCode.DUTY_CONFIRM_POSITON) {
            int mPosition = (int) eventBusBean.getData();
            if (areaAndBuildBeanList != null && areaAndBuildBeanList.size() > 0) {
                // If the region list is still null or empty, childBeanList keeps its previous
                // value.
                childBeanList = areaAndBuildBeanList.get(mPosition).getChild();
            }
        }
    }

    @Override
    protected boolean eventBusRegisterState() {
        return true;
    }

    private void jumpToChartActivity(String accommodationRegion, String buliding, String iftimeout) {
        // An empty region code stops the jump with a toast. Callers already check the region text,
        // so this catches a region text that was set without a code.
        if (TextUtils.isEmpty(accommodationRegion)) {
            ToastUtils.showLongToast(this, "请选择住宿区。");
        } else {
            Intent intent = new Intent();
            intent.putExtra("empNo", empNo);
            intent.putExtra("accommodationRegion", accommodationRegion);
            intent.putExtra("buliding", buliding);
            intent.putExtra("iftimeout", iftimeout);
            intent.setClass(this, DutyConfirmChartActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.icon_left_back_iv) {
            finish();
        } else if (viewId == R.id.title_right_name_tv) {
            type = "Y,N";
            // The query button always asks for all records ("Y,N") and requires a region; the
            // building may stay empty.
            if (TextUtils.isEmpty(accommodationRegionTv.getText())) {
                ToastUtils.showLongToast(this, "住宿区不能为空。");
            } else {
                mPresenter.getChartDate(TAG, empNo, accommodationRegionTv.getTag().toString(), bulidingTv.getTag().toString(), type);
            }
        } else if (viewId == R.id.accommodation_region_ll) {
            if (areaAndBuildBeanList != null && areaAndBuildBeanList.size() > 0) {
                // Null code or name fields are replaced with empty strings before the dialog is
                // shown, so the dialog receives no null values.
                for (int i = 0; i < areaAndBuildBeanList.size(); i++) {
                    BuildAndFoolerEntity.DataBean.AreaAndBuildBean childBean = areaAndBuildBeanList.get(i);
                    if (childBean.getCode() == null) {
                        childBean.setCode("");
                    }
                    if (childBean.getCodeName() == null) {
                        childBean.setCodeName("");
                    }
                }
                DialogUtils.getInstance().showDutyConfirmSuSheData(this, areaAndBuildBeanList, accommodationRegionTv);
            }
        } else if (viewId == R.id.buliding_ll) {
            // The building picker needs childBeanList, which exists only after a region has been
            // picked; otherwise the user is told to pick a region first.
            if (childBeanList != null && childBeanList.size() > 0) {
                for (int i = 0; i < childBeanList.size(); i++) {
                    BuildAndFoolerEntity.DataBean.AreaAndBuildBean.ChildBean childBean = childBeanList.get(i);
                    if (childBean.getCode() == null) {
                        childBean.setCode("");
                    }
                    if (childBean.getCodeName() == null) {
                        childBean.setCodeName("");
                    }
                }
                DialogUtils.getInstance().showDutyConfirmBudlidingData(this, childBeanList, bulidingTv);
            } else {
                ToastUtils.showLongToast(this, "请先选择宿舍区。");
            }
        } else if (viewId == R.id.no_confirm_number) {
            // The three count labels differ only in the iftimeout value they pass ("N", "Y" or
            // "Y,N"), and each trims both tags before the jump.
            type = "N";
            if (TextUtils.isEmpty(accommodationRegionTv.getText())) {
                ToastUtils.showLongToast(this, "住宿区不能为空。");
            } else {
                jumpToChartActivity(accommodationRegionTv.getTag().toString().trim(), bulidingTv.getTag().toString().trim(), type);
            }
        } else if (viewId == R.id.confirm_no) {
            type = "Y";
            if (TextUtils.isEmpty(accommodationRegionTv.getText())) {
                ToastUtils.showLongToast(this, "住宿区不能为空。");
            } else {
                jumpToChartActivity(accommodationRegionTv.getTag().toString().trim(), bulidingTv.getTag().toString().trim(), type);
            }
        } else if (viewId == R.id.total_number) {
            type = "Y,N";
            if (TextUtils.isEmpty(accommodationRegionTv.getText())) {
                ToastUtils.showLongToast(this, "住宿区不能为空。");
            } else {
                jumpToChartActivity(accommodationRegionTv.getTag().toString().trim(), bulidingTv.getTag().toString().trim(), type);
            }
        }
    }

}
