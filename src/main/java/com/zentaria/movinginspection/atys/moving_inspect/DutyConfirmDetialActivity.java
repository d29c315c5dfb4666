/*
 * Shows one absence-care record for editing and submits it. initView reads the record id and
 * location extras from the launching intent. It then asks the presenter for the record and for its
 * stored temporary media, and the presenter answers through the contract callbacks, which fill the
 * views and the two option lists. The bed and health fields keep their display text in the view
 * text and their submitted codes in the view tags, so submitting waits until those tags are set.
 * Submitting calls update, and the update callback either uploads media picked in this session
 * against the returned id or closes the page.
 */
package com.zentaria.movinginspection.atys.moving_inspect;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.DialogItemBean;
import com.zentaria.movinginspection.beans.PersonInfoDetailBean;
import com.zentaria.movinginspection.beans.gsonbean.AddressBean;
import com.zentaria.movinginspection.beans.moving_inspect.DutyConfirmDetialEntity;
import com.zentaria.movinginspection.contract.moving_inspect.DutyConfirmDetialContract;
import com.zentaria.movinginspection.presenter.moving_inspect.DutyConfirmDetialPresenter;
import com.zentaria.movinginspection.utils.DialogUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.PermissionInterface;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class DutyConfirmDetialActivity extends BaseActivity
        implements PermissionInterface, DutyConfirmDetialContract.View, View.OnClickListener {
    private ImageView iconLeftBackIv;
    private TextView titleName;
    private TextView workNoTv;
    private TextView nameTv;
    private TextView seatNumberTv;

    private RecyclerView rvImageVideoList;
    private RelativeLayout cameraRl;
    private EditText explanationEt;
    private TextView titleRightNameTv;
    private ImageView cameraImg;
    /**
     * Created in initView; every network call on this page goes through it, and its results come
     * back through this activity's contract callbacks.
     */
    private DutyConfirmDetialPresenter mPresenter;
    private TextView workClassTv;
    private TextView inBedTv;
    private TextView jiankangTv;
    private LinearLayout inBedLl;
    private LinearLayout jiankangLl;
    /**
     * Option lists for the health and bed dialogs; both stay null until getDataById parses a
     * record, so the dialogs cannot open before then.
     */
    private List<DutyConfirmDetialEntity.DataBean.HealthResultListBean> healthResultList;
    private List<DutyConfirmDetialEntity.DataBean.IsBedListBean> isBedList;
    /**
     * Holds only the latest picker result. Media restored by loadAllTempFileSuccess is not put
     * here, so update uploads just what was picked since the page opened.
     */
    private List<com.luck.picture.lib.entity.LocalMedia> localMedia2;
    private TextView groupTv;
    private TextView apartmentTv;
    private TextView roomNumberTv;
    private TextView buildTv;
    /**
     * Apartment, room and building are taken from the intent and sent unchanged on submit, while
     * the views show the server's display strings instead.
     */
    private String apartment;
    private String roomNumber;
    private String building;
    /**
     * Employee number of the signed-in user, read at the end of initView and sent with the submit.
     */
    private String checkPer;
    private String group1;
    /**
     * Record id from the intent; it keys the record fetch, the temporary-file fetch and the
     * submit.
     */
    private String id_2;

    @Override
    public void initView() {
        super.initView();
        iconLeftBackIv = (ImageView) findViewById(R.id.icon_left_back_iv);
        iconLeftBackIv.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);
        workNoTv = (TextView) findViewById(R.id.work_no_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        seatNumberTv = (TextView) findViewById(R.id.seat_number_tv);
        cameraRl = (RelativeLayout) findViewById(R.id.camera_rl);
        cameraRl.setOnClickListener(this);
        rvImageVideoList = (RecyclerView) findViewById(R.id.rv_image_video_list);
        cameraImg = (ImageView) findViewById(R.id.camera_img);
        explanationEt = (EditText) findViewById(R.id.explanation_et);
        workClassTv = (TextView) findViewById(R.id.work_class_tv);
        inBedTv = (TextView) findViewById(R.id.in_bed_tv);
        inBedLl = (LinearLayout) findViewById(R.id.in_bed_ll);
        inBedLl.setOnClickListener(this);
        jiankangTv = (TextView) findViewById(R.id.jiankang_tv);
        jiankangLl = (LinearLayout) findViewById(R.id.jiankang_ll);
        jiankangLl.setOnClickListener(this);
        groupTv = (TextView) findViewById(R.id.group_tv);
        apartmentTv = (TextView) findViewById(R.id.apartment_tv);
        buildTv = (TextView) findViewById(R.id.build_tv);
        roomNumberTv = (TextView) findViewById(R.id.room_number_tv);
        titleRightNameTv = (TextView) findViewById(R.id.title_right_name_tv);
        titleRightNameTv.setVisibility(View.VISIBLE);
        titleRightNameTv.setText("提交");
        titleRightNameTv.setOnClickListener(this);

        titleName.setText("缺勤关爱-详情");

        // Extras are read before the presenter calls below because both calls need id_2; a missing
        // extra leaves the field null, and it is passed on as null.
        Intent intent = getIntent();
        id_2 = intent.getStringExtra("id");
        group1 = intent.getStringExtra("group1");
        apartment = intent.getStringExtra("apartment");
        roomNumber = intent.getStringExtra("roomNumber");
        building = intent.getStringExtra("building");

        // 初始化拍照的录像 列表布局
        initImageVideoFile(rvImageVideoList);
        // The media list is set up first so that loadAllTempFileSuccess has a list to fill when it
        // arrives.
        mPresenter = new DutyConfirmDetialPresenter(this, this);
        mPresenter.getDataById(TAG, id_2);
        mPresenter.getTempFile(TAG, id_2);

        checkPer = SPUtils.getUserEmpNo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duty_confirm_detial;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_left_back_iv:
                finish();
                break;
            case R.id.camera_rl:
                // 拍照与存储权限申请
                if (isNotFastDoubleClick()) {
                    // Request code 2 here is separate from the code 1000 that onActivityResult
                    // treats as a picker result.
                    mPermissionHelper.requestPermissionsSuccess(mContext, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 2);

                }
                break;
            case R.id.title_right_name_tv:
                // The tags are set only when a record has been parsed, so a null tag means the
                // fetch has not filled them. The codes in the tags, not the shown text, are what
                // gets sent.
                if (inBedTv.getTag() == null || jiankangTv.getTag() == null) {
                    ToastUtils.showLongToast(this, "数据未加载完成");
                    break;
                }
                // Work number, name and seat are read back from the views, so they carry whatever
                // the last parsed response put there.
                mPresenter.update(TAG, id_2,checkPer,group1
                        ,workNoTv.getText().toString(),nameTv.getText().toString()
                        ,apartment,building,
                        roomNumber,
                        seatNumberTv.getText().toString(),
                        inBedTv.getTag().toString(),
                        jiankangTv.getTag().toString(),
                        explanationEt.getText().toString().trim());

                break;
            case R.id.in_bed_ll:
                // A null or empty list means no record has been loaded yet, so the tap does
                // nothing.
                if (isBedList != null && isBedList.size() > 0) {
                    DialogUtils.getInstance().showInBedData(DutyConfirmDetialActivity.this, isBedList, inBedTv);
                }
                break;
            case R.id.jiankang_ll:
                if (healthResultList != null && healthResultList.size() > 0) {
                    DialogUtils.getInstance().showhealthResultListData(DutyConfirmDetialActivity.this, healthResultList, jiankangTv);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1000 is taken as picked media; a cancelled
        // pick leaves localMedia2 and the list unchanged.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            // 图片、视频、音频选择结果回调
            localMedia2 = PictureSelector.obtainMultipleResult(data);
            notifyImageVideoList(localMedia2, rvImageVideoList);
        }
    }

    /**
     * Fills every field from the parsed record; a response whose data part is null changes nothing
     * and shows no message.
     */
    @Override
    public void getDataById(String data) {
        if (data != null && !TextUtils.isEmpty(data)) {
            DutyConfirmDetialEntity data1 = GsonUtils.getGsonData(data, DutyConfirmDetialEntity.class);
            if (data1.getData() !=null){
                workNoTv.setText(data1.getData().getEmpNo());
                nameTv.setText(data1.getData().getEmpName());
                seatNumberTv.setText(data1.getData().getSeatNumber());
                workClassTv.setText(data1.getData().getHwt());
                jiankangTv.setText(data1.getData().getHealthResultStr());
                // The tag holds the code sent on submit, while the text holds its label for
                // display.
                jiankangTv.setTag(data1.getData().getHealthResult());
                inBedTv.setText(data1.getData().getIsBedStr());
                inBedTv.setTag(data1.getData().getIsBed());
                groupTv.setText(data1.getData().getGroup1());

                apartmentTv.setText(data1.getData().getApartmentStr());
                buildTv.setText(data1.getData().getBuildingStr());
                roomNumberTv.setText(data1.getData().getRoomNumber());
                // A null remark keeps whatever is already typed; setSelection moves the cursor to
                // the end of the loaded text.
                if (data1.getData().getRemark() !=null){
                    explanationEt.setText(data1.getData().getRemark());
                    explanationEt.setSelection(data1.getData().getRemark().length());
                }
                healthResultList = data1.getData().getHealthResultList();
                isBedList = data1.getData().getIsBedList();
            }
        }else{
            ToastUtils.showLongToast(this,"后台返回数据为空。");
        }
    }

    /**
     * Called after the submit succeeds. The response fills the views the same way getDataById
     * does, and then the media step decides how the page closes.
     */
    @Override
    public void update(String data) {
        if (data != null && !TextUtils.isEmpty(data)) {
            DutyConfirmDetialEntity data1 = GsonUtils.getGsonData(data, DutyConfirmDetialEntity.class);
            if (data1.getData() !=null){
                workNoTv.setText(data1.getData().getEmpNo());
                nameTv.setText(data1.getData().getEmpName());
                seatNumberTv.setText(data1.getData().getSeatNumber());
                workClassTv.setText(data1.getData().getHwt());
                jiankangTv.setText(data1.getData().getHealthResultStr());
                jiankangTv.setTag(data1.getData().getHealthResult());
                inBedTv.setText(data1.getData().getIsBedStr());
                inBedTv.setTag(data1.getData().getIsBed());
                groupTv.setText(data1.getData().getGroup1());

                apartmentTv.setText(data1.getData().getApartmentStr());
                buildTv.setText(data1.getData().getBuildingStr());
                roomNumberTv.setText(data1.getData().getRoomNumber());
                if (data1.getData().getRemark() != null){
                    explanationEt.setText(data1.getData().getRemark());
                    explanationEt.setSelection(data1.getData().getRemark().length());
                }
                // With an id and at least one picked file, the page stays open until
                // loadUploadFileSuccess finishes it. With no id or nothing picked, it reports
                // success and closes at once.
                if (data1.getData().getId() != null && localMedia2 != null && localMedia2.size() > 0){
                    mPresenter.getUploadImageVideoFileInfo(TAG, data1.getData().getId(), localMedia2);
                }else {
                    ToastUtils.showLongToast(this, "上传成功");
                    finish();
                }
            }
        }else{
            ToastUtils.showLongToast(this,"后台返回数据为空。");
        }
    }

    @Override
    public void showFail(String msg, String info) {
        ToastUtils.showLongToast(this, info);
    }

    @Override
    public void showNetError() {
        ToastUtils.showLongToast(this, "网络连接失败");
    }

    @Override
    public void showLoading(String tag) {
        showProgressDialog(tag);
    }

    @Override
    public void dissmissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void loadUploadFileSuccess(String msg, String result) {
        ToastUtils.showLongToast(this, msg);
        finish();
    }

    @Override
    public void loadAllTempFileSuccess(List<LocalMedia> data) {
        if (data != null && !data.isEmpty()) {
            notifyImageVideoList(data, rvImageVideoList);
        }
    }

    /**
     * pos indexes the base class list mSelectImageVideoList and is the same position that was
     * given to deleteFile. When the last item is removed, the list view is hidden.
     */
    @Override
    public void loadDeleteTempFileSuccess(int pos) {
        mSelectImageVideoList.remove(pos);
        mImageVideoAdapter.notifyDataSetChanged();
        if (mSelectImageVideoList.isEmpty()) {
            rvImageVideoList.setVisibility(View.GONE);
        } else {
            rvImageVideoList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes a stored media file by the first comma-separated part of its cut path, so "a1,b2"
     * sends "a1". A path without a comma, or one starting with a comma such as ",b2", is skipped
     * and the item stays in the list, because removal happens only in loadDeleteTempFileSuccess.
     */
    public void deleteTempFile(LocalMedia data, int pos) {
        if (data != null) {
            String cutPath = data.getCutPath();
            if (StringUtils.isEmpty(cutPath) || !cutPath.contains(",")) {
                return;
            }
            String[] split = cutPath.split(",");
            if (!StringUtils.isEmpty(split[0])) {
                mPresenter.deleteFile(TAG, split[0], pos);
            }
        }
    }
    /*************************************************************下面是在本页面不必须实现的方法******************************************************************************************************************/

    @Override
    public void loadPersonInfoDetailByEmpNo(PersonInfoDetailBean.DataBean bean) {

    }

    /**
     * These contract callbacks do nothing on this page.
     */
    @Override
    public void loadTimeItemSuccess(String string) {

    }

    @Override
    public void loadDialogItemSuccess(List<DialogItemBean.DataBean> list, int type) {

    }

    @Override
    public void loadAddressItemSuccess(List<AddressBean.DataBean> list) {

    }

    @Override
    public void loadSendEmailSuccess(String type) {

    }
}
