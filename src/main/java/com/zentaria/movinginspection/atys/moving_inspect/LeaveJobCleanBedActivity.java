/*
 * Lets a user pick an accommodation state, a dormitory area and a building, query three counts for
 * that filter, and open a detail list behind any count. On start it reads the employee number from
 * SPUtils and asks LeaveJobCleanBedPresenter for the selector options, which arrive in
 * getClearBedSelect and are kept in fields. An EventBus event carrying an area index selects that
 * area's buildings as the building options. The title-bar query sends the tags of the three
 * selector views to getFcbData, whose reply fills the underlined counts. Tapping a count starts
 * LeaveJobCleanBedChartActivity with the same filter and a type code.
 */
package com.zentaria.movinginspection.atys.moving_inspect;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.eventbusbean.EventBusBean;
import com.zentaria.movinginspection.beans.moving_inspect.ClearBedSelectEntity;
import com.zentaria.movinginspection.beans.moving_inspect.FcbDataEntity;
import com.zentaria.movinginspection.contract.moving_inspect.LeaveJobCleanBedContract;
import com.zentaria.movinginspection.presenter.moving_inspect.LeaveJobCleanBedPresenter;
import com.zentaria.movinginspection.utils.DialogUtils;
import com.zentaria.movinginspection.utils.EventBusUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 离职清床
 */
public class LeaveJobCleanBedActivity extends BaseActivity implements LeaveJobCleanBedContract.View, View.OnClickListener {
    private ImageView iconLeftBackIv;
    private TextView titleName;
    private TextView titleRightNameTv;
    private TextView noConfirmNumber;
    private TextView supervisionNo;
    private TextView totalNumber;
    private LinearLayout accommodationStateLl;
    private TextView accommodationStateTv;
    private LinearLayout accommodationRegionLl;
    private TextView accommodationRegionTv;
    private LinearLayout bulidingLl;
    private TextView bulidingTv;
    private LeaveJobCleanBedPresenter mPresenter;
    /**
     * Employee number, read once in initView and sent with both presenter requests and to the
     * chart screen.
     */
    private String empNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_job_clean_bed;
    }

    @Override
    public void initView() {
        super.initView();
        iconLeftBackIv = findViewById(R.id.icon_left_back_iv);
        iconLeftBackIv.setOnClickListener(this);
        titleName = findViewById(R.id.title_name);
        titleRightNameTv = findViewById(R.id.title_right_name_tv);
        titleRightNameTv.setOnClickListener(this);
        noConfirmNumber = findViewById(R.id.no_confirm_number);
        noConfirmNumber.setOnClickListener(this);
        supervisionNo = findViewById(R.id.supervision_no);
        supervisionNo.setOnClickListener(this);
        totalNumber = findViewById(R.id.total_number);
        totalNumber.setOnClickListener(this);
        accommodationStateTv = findViewById(R.id.accommodation_state_tv);
        accommodationStateLl = findViewById(R.id.accommodation_state_ll);
        accommodationStateLl.setOnClickListener(this);
        accommodationRegionTv = findViewById(R.id.accommodation_region_tv);
        accommodationRegionLl = findViewById(R.id.accommodation_region_ll);
        accommodationRegionLl.setOnClickListener(this);
        bulidingTv = findViewById(R.id.buliding_tv);
        bulidingLl = findViewById(R.id.buliding_ll);
        bulidingLl.setOnClickListener(this);
        titleName.setText("离职清床");
        titleRightNameTv.setVisibility(View.VISIBLE);
        titleRightNameTv.setText("查询");
        // Underlines the three count views to show they can be tapped; each one opens the chart
        // screen for its count.
        noConfirmNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noConfirmNumber.getPaint().setAntiAlias(true);
        supervisionNo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        supervisionNo.getPaint().setAntiAlias(true);
        totalNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        totalNumber.getPaint().setAntiAlias(true);
        // Empty tags let the query and the jumps send an empty state or building when the user
        // picked none, since getTag().toString() is read from these views on every query.
        accommodationStateTv.setTag("");
        bulidingTv.setTag("");
        empNo = SPUtils.getUserEmpNo();
        mPresenter=new LeaveJobCleanBedPresenter(this);
        // Loads the state, area and building options; the reply comes back through
        // getClearBedSelect.
        mPresenter.getClearBedSelect(TAG,empNo);
    }
    /**
     * Type code sent with the query and the chart jump: "4" for the unconfirmed count, "0" for the
     * supervised count, "0,4" for the total. LeaveJobCleanBedChartActivity picks its list and
     * title by the same code. Each click branch sets it before use.
     */
    private String type="0,4";
    /**
     * Starts the chart screen with the filter as extras. The area checked here is the area tag, so
     * an area whose text is set but whose tag is empty still stops here with a toast.
     */
    private void jumpToLeaveJobCleanBedChartActivity(String accommodationState,String accommodationRegion,String buliding,String type){
        if (TextUtils.isEmpty(accommodationRegion)){
            ToastUtils.showLongToast(this,"请先选择宿舍区。");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("empNo",empNo);
        intent.putExtra("accommodationState",accommodationState);
        intent.putExtra("accommodationRegion",accommodationRegion);
        intent.putExtra("buliding",buliding);
        intent.putExtra("type",type);
        intent.setClass(this,LeaveJobCleanBedChartActivity.class);
        startActivity(intent);
    }
    /**
     * Selector options from getClearBedSelect. They stay null until that reply arrives, and the
     * click handlers skip a null or empty list.
     */
    private List<ClearBedSelectEntity.DataBean.IfoutListBean> ifoutList;
    private List<ClearBedSelectEntity.DataBean.AreaAndBuildBean> areaAndBuildBeanList;
    /**
     * Buildings of the area last picked, filled by getEventBusCode; until it is set, the building
     * selector shows a toast instead of a dialog.
     */
    private List<ClearBedSelectEntity.DataBean.AreaAndBuildBean.ChildBean> childBeanList;
    @Override
    public void getClearBedSelect(String result) {
        // An empty reply keeps the lists null, so the state and area selectors do nothing and the
        // building selector asks for an area first.
        if (!TextUtils.isEmpty(result)){
            ClearBedSelectEntity gsonData = GsonUtils.getGsonData(result, ClearBedSelectEntity.class);
            ifoutList = gsonData.getData().getIfoutList();
            areaAndBuildBeanList = gsonData.getData().getAreaAndBuild();
        }else {
            ToastUtils.showLongToast(this,"请求数据为空");
        }
    }

    @Override
    public void getFcbData(String result) {
        // Fills the three underlined counts from the reply: unconfirmed, supervised and total. The
        // same views open the chart screen when tapped.
        ToastUtils.showLongToast(this,"查询成功。");
        FcbDataEntity gsonData = GsonUtils.getGsonData(result, FcbDataEntity.class);
        noConfirmNumber.setText(gsonData.getData().getWqrNum());
        supervisionNo.setText(gsonData.getData().getYddNum());
        totalNumber.setText(gsonData.getData().getToatl());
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
    @Override
    protected boolean eventBusRegisterState() {
        return true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusCode(EventBusBean eventBusBean) {
        int code = eventBusBean.getCode();
        // The building choice is cleared for any event code, before the code is checked, so a
        // building from the earlier area is not sent with a new area.
        bulidingTv.setText("");
        bulidingTv.setTag("");
        // A dormitory area was picked; its buildings become the building choices
        if (code == EventBusUtils.EventCode.POSITON) {
            // The payload is the index of the chosen area in areaAndBuildBeanList; for example,
            // index 2 makes the third area's children the building options.
            int data = (int) eventBusBean.getData();
            if (areaAndBuildBeanList!=null && areaAndBuildBeanList.size()>0){
                childBeanList = areaAndBuildBeanList.get(data).getChild();
            }
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.icon_left_back_iv) {
            finish();
        }else if (id == R.id.title_right_name_tv) {
            // The title-bar query always uses the combined code "0,4". It sends the tag values of
            // the three selectors, not their visible text.
            type = "0,4";
            // Here the visible area text is the guard; if it is empty, the query stops with a
            // toast.
            if (TextUtils.isEmpty(accommodationRegionTv.getText())){
                ToastUtils.showLongToast(this,"宿舍区不能为空。");
                return;
            }
            mPresenter.getFcbData(TAG,empNo,accommodationStateTv.getTag().toString(),accommodationRegionTv.getTag().toString(),bulidingTv.getTag().toString(),type);
        }else if (id == R.id.accommodation_state_ll) {
            if (ifoutList!=null && ifoutList.size()>0){
                for (int i = 0; i < ifoutList.size(); i++) {
                    ClearBedSelectEntity.DataBean.IfoutListBean dataBean = ifoutList.get(i);
                    // Null codes and names are replaced in place with empty strings, so the list
                    // handed to DialogUtils holds no nulls; the change stays in the stored list.
                    if (dataBean.getIfout()==null){
                        dataBean.setIfout("");
                    }
                    if (dataBean.getIfoutStr()==null){
                        dataBean.setIfoutStr("");
                    }
                }
                // DialogUtils receives the target TextView, whose text and tag the query and the
                // jumps read later.
                DialogUtils.getInstance().showLiveState(this,ifoutList,accommodationStateTv);
            }
        }else if (id == R.id.accommodation_region_ll) {
            if (areaAndBuildBeanList!=null && areaAndBuildBeanList.size()>0){
                for (int i = 0; i < areaAndBuildBeanList.size(); i++) {
                    ClearBedSelectEntity.DataBean.AreaAndBuildBean dataBean = areaAndBuildBeanList.get(i);
                    // Same null-to-empty cleanup as for the states, applied to each area's code
                    // and name.
                    if (dataBean.getCode()==null){
                        dataBean.setCode("");
                    }
                    if (dataBean.getCodeName()==null){
                        dataBean.setCodeName("");
                    }
                }
                DialogUtils.getInstance().showSuSheData(this,areaAndBuildBeanList,accommodationRegionTv);
            }
        }else if (id == R.id.buliding_ll) {
            if (childBeanList!=null && childBeanList.size()>0){
                for (int i = 0; i < childBeanList.size(); i++) {
                    ClearBedSelectEntity.DataBean.AreaAndBuildBean.ChildBean dataBean = childBeanList.get(i);
                    // Same cleanup for the buildings of the picked area.
                    if (dataBean.getCode()==null){
                        dataBean.setCode("");
                    }
                    if (dataBean.getCodeName()==null){
                        dataBean.setCodeName("");
                    }
                }
                DialogUtils.getInstance().showBudlidingData(this,childBeanList,bulidingTv);
            }else {
                ToastUtils.showLongToast(this,"请先选择宿舍区。");
            }
        }else if (id == R.id.no_confirm_number) {
            // Unconfirmed count: opens the chart with code "4". Unlike in the title-bar query, the
            // tags are trimmed before they are sent.
            type = "4";
            if (TextUtils.isEmpty(accommodationRegionTv.getText())){
                ToastUtils.showLongToast(this,"宿舍区不能为空。");
                return;
            }
            jumpToLeaveJobCleanBedChartActivity(accommodationStateTv.getTag().toString().trim(),
                    accommodationRegionTv.getTag().toString().trim(),
                    bulidingTv.getTag().toString().trim(),type);
        }else if (id == R.id.supervision_no) {
            // Supervised count: opens the chart with code "0", after the same area-text guard.
            type = "0";
            if (TextUtils.isEmpty(accommodationRegionTv.getText())){
                ToastUtils.showLongToast(this,"宿舍区不能为空。");
                return;
            }
            jumpToLeaveJobCleanBedChartActivity(accommodationStateTv.getTag().toString().trim(),
                    accommodationRegionTv.getTag().toString().trim(),
                    bulidingTv.getTag().toString().trim(),type);
        }else if (id == R.id.total_number) {
            // Total count: opens the chart with code "0,4", the same filter and code as the
            // title-bar query.
            type = "0,4";
            if (TextUtils.isEmpty(accommodationRegionTv.getText())){
                ToastUtils.showLongToast(this,"宿舍区不能为空。");
                return;
            }
            jumpToLeaveJobCleanBedChartActivity(accommodationStateTv.getTag().toString().trim(),
                    accommodationRegionTv.getTag().toString().trim(),
                    bulidingTv.getTag().toString().trim(),type);
        }
    }

}
