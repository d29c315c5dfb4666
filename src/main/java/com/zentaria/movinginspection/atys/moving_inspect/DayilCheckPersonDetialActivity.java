/*
 * Records the check of one bed: whether it is in use, plus optional photos or videos. The location
 * and the current in-use flag come from intent extras, and the flag sets the checkbox. Saving
 * sends the location and a Y/N flag to the presenter. If the reply carries a record id and media
 * were picked, the media are uploaded against that id and the screen closes when the upload
 * succeeds; otherwise it closes at once. Picked media arrive in onActivityResult and are shown in
 * myRv through list helpers inherited from BaseActivity, which also holds mSelectImageVideoList.
 */
package com.zentaria.movinginspection.atys.moving_inspect;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.DialogItemBean;
import com.zentaria.movinginspection.beans.PersonInfoDetailBean;
import com.zentaria.movinginspection.beans.gsonbean.AddressBean;
import com.zentaria.movinginspection.beans.moving_inspect.SaveLogEntity;
import com.zentaria.movinginspection.contract.moving_inspect.DayilCheckPersonDetialContract;
import com.zentaria.movinginspection.presenter.moving_inspect.DayilCheckPersonDetialPresenter;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * @Description：日常查寝-人員
 */
public class DayilCheckPersonDetialActivity extends BaseActivity implements DayilCheckPersonDetialContract.View, View.OnClickListener {
    private ImageView iconLeftBackIv;
    private TextView titleName;
    private RecyclerView myRv;
    private CheckBox useCb;
    private RelativeLayout cameraRl;
    private ImageView cameraImg;
    private Button save;
    /**
     * Null until the picker returns a result. saveLog uses it to decide whether an upload follows
     * the save.
     */
    private List<LocalMedia> localMedia2;

    private String apartment;
    private String building;
    private String roomNumber;
    private String seatNumber;
    private String site;
    private String empNo;
    /**
     * Starts as the extra's value and is overwritten with "Y" or "N" on save.
     */
    private String occupyFalg;//是否占用
    private String bedInfo;
    private TextView bedInfoTv;
    private DayilCheckPersonDetialPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dayil_check_person_detial;
    }


    @Override
    public void initView() {
        super.initView();
        iconLeftBackIv = (ImageView) findViewById(R.id.icon_left_back_iv);
        iconLeftBackIv.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);//标题
        useCb = (CheckBox) findViewById(R.id.use_cb);//使用CheckBox
        useCb.setOnClickListener(this);
        cameraImg = (ImageView) findViewById(R.id.camera_img);//拍照
        cameraImg.setOnClickListener(this);
        cameraRl = (RelativeLayout) findViewById(R.id.camera_rl);//拍照
        cameraRl.setOnClickListener(this);
        myRv = (RecyclerView) findViewById(R.id.my_rv);//数据列表
        bedInfoTv = findViewById(R.id.bed_info);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        // Sets up myRv as the inherited media list.
        initImageVideoFile(myRv);
        titleName.setText("日常查寝");

        empNo = SPUtils.getUserEmpNo();  //获取工号

        mPresenter = new DayilCheckPersonDetialPresenter(this, this);
        Intent intent = getIntent();
        apartment = intent.getStringExtra("apartment");
        building = intent.getStringExtra("building");
        roomNumber = intent.getStringExtra("roomNumber");
        seatNumber = intent.getStringExtra("bed");
        site = intent.getStringExtra("site");

        occupyFalg = intent.getStringExtra("occupyFalg");
        bedInfo = intent.getStringExtra("bedInfo");
        bedInfoTv.setText(bedInfo);
        // The box is checked only for exactly "Y"; null or any other value leaves it unchecked.
        useCb.setChecked("Y".equals(occupyFalg));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1000 replaces localMedia2 and refreshes the
        // media list.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            localMedia2 = PictureSelector.obtainMultipleResult(data);
            notifyImageVideoList(localMedia2, myRv);
        }
    }

    @Override
    public void saveLog(String response) {
        SaveLogEntity gsonData = GsonUtils.getGsonData(response, SaveLogEntity.class);
        // The saved record's id links the uploaded files to this check.
        String id = gsonData.getData().getId();
        if (id != null && localMedia2 != null && localMedia2.size() > 0) {
            // The files are uploaded with "0" as the last argument. Success arrives in
            // loadUploadFileSuccess, which closes the screen.
            mPresenter.getUploadImageVideoFileInfo(TAG, id, localMedia2, "0");
        } else {
            ToastUtils.showLongToast(this, "上传成功");
            finish();
        }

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
    public void dissmissLoading() {
        super.dismissProgressDialog();
    }

    @Override
    public void loadAddressItemSuccess(List<AddressBean.DataBean> itemData) {

    }

    @Override
    public void loadTimeItemSuccess(String time) {

    }

    @Override
    public void loadDialogItemSuccess(List<DialogItemBean.DataBean> dataBean, int requestCode) {

    }

    /**
     * Shows the server message and closes, ending the flow that started with save.
     */
    @Override
    public void loadUploadFileSuccess(String msg, String fileAddress) {
        ToastUtils.showLongToast(this, msg);
        finish();
    }

    @Override
    public void loadAllTempFileSuccess(List<LocalMedia> localMedia) {
        // Temporary files that the presenter reports are added to the list only when there is at
        // least one.
        if (localMedia != null && !localMedia.isEmpty()) {
            notifyImageVideoList(localMedia, myRv);
        }
    }


    @Override
    public void loadPersonInfoDetailByEmpNo(PersonInfoDetailBean.DataBean dataBean) {

    }

    @Override
    public void loadSendEmailSuccess(String msg) {

    }

    /**
     * Removes the media item at the position given to deleteFile, then hides the list when no
     * items are left.
     */
    @Override
    public void loadDeleteTempFileSuccess(int tempRequestCode) {
        mSelectImageVideoList.remove(tempRequestCode);
        mImageVideoAdapter.notifyDataSetChanged();
        if (mSelectImageVideoList.isEmpty()) {
            myRv.setVisibility(View.GONE);
        } else {
            myRv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Deletes a temporary file through the presenter, keyed by the part of cutPath before the
     * first comma. For example, "a,b" gives "a". A cutPath without a comma, or with an empty first
     * part, sends nothing.
     */
    public void deleteTempFile(LocalMedia localMedia, int position) {
        if (localMedia != null) {
            String cutPath = localMedia.getCutPath();
            if (!StringUtils.isEmpty(cutPath) && cutPath.contains(",")) {
                String[] split = cutPath.split(",");
                if (!StringUtils.isEmpty(split[0])) {
                    mPresenter.deleteFile(TAG, split[0], position);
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
            // Clicks on the checkbox do nothing here; its state is read only when saving.
            case R.id.use_cb:
                break;
            case R.id.camera_rl:
            case R.id.camera_img:
                // Fast repeated taps are ignored. The camera and storage permissions are requested
                // with request code 2.
                if (isNotFastDoubleClick()) {
                    mPermissionHelper.requestPermissionsSuccess(mContext, new String[]{Manifest.permission.CAMERA
                            , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
                break;
            case R.id.save:
                // Turns the checkbox into the "Y"/"N" flag that saveLog sends.
                if (useCb.isChecked()) {
                    occupyFalg = "Y";
                } else {
                    occupyFalg = "N";
                }
                mPresenter.saveLog(TAG, empNo, apartment, building, roomNumber, seatNumber, site, occupyFalg);
                break;
        }

    }
}
