/*
 * Shows one leave-job bed-clearing record and lets the user pick a handling result, add a note and
 * photos or videos, and submit them. initView reads the record id from the "id" extra and asks the
 * presenter for the record and for its temporary media. Those replies come back through
 * getDataById and loadAllTempFileSuccess, which fill the form and the media list. Upload sends the
 * form through update. Its callback refills the form and, when the server returns an id and media
 * were picked in this session, uploads that media before closing. The media list and its adapter
 * are inherited and are shared with deleteTempFile and loadDeleteTempFileSuccess.
 */
package com.zentaria.movinginspection.atys.moving_inspect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import com.zentaria.movinginspection.beans.moving_inspect.GetDataByIdEntity;
import com.zentaria.movinginspection.contract.moving_inspect.LeaveJobCleanBedDetialContract;
import com.zentaria.movinginspection.presenter.moving_inspect.LeaveJobCleanBedDetialPresenter;
import com.zentaria.movinginspection.utils.DialogUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.PermissionInterface;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * @description:@ 离职清床 - 详情界面
 */

public class LeaveJobCleanBedDetialActivity extends BaseActivity implements PermissionInterface, LeaveJobCleanBedDetialContract.View, View.OnClickListener {
    private ImageView iconLeftBackIv;
    private TextView titleName;
    private TextView workNoTv;
    private TextView nameTv;
    private TextView seatNumberTv;
    private TextView handleResultTv;
    private RelativeLayout cameraRl;
    private RecyclerView rvImageVideoList; // 照/录视频recyclerview
    private TextView workStateTv; // 状态
    private EditText explanationEt;
    private TextView titleRightNameTv; // 上传
    private LinearLayout handleResultLl;
    private ImageView cameraImg; // 相机图标
    private TextView groupTv;
    private TextView apartmentTv;
    private TextView buildTv;
    private TextView roomNumberTv;


    private LeaveJobCleanBedDetialPresenter mPresenter;
    private String beanId; // 上一个界面跳转过来的beanid
    /**
     * Each successful pick replaces this list rather than adding to it, and update uploads only
     * this list, so media loaded from the temporary table is not sent again.
     */
    private List<LocalMedia> localMedia2; // 拍照 录视频的 选择结果回调
    private String checkPer; // 当前登录的工号
    /**
     * Options for the handling-result dialog, taken from the latest getDataById or update reply;
     * while it is null or empty the dialog does not open.
     */
    private List<GetDataByIdEntity.DataBean.IfoutBean> ifout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_job_clean_bed_detial;
    }

    @Override
    public void initView() {
        super.initView();
        iconLeftBackIv = (ImageView) findViewById(R.id.icon_left_back_iv);
        iconLeftBackIv.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);
        workNoTv = (TextView) findViewById(R.id.work_no_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        seatNumberTv = (TextView) findViewById(R.id.seat_number_tv);
        handleResultTv = (TextView) findViewById(R.id.handle_result_tv);
        cameraRl = (RelativeLayout) findViewById(R.id.camera_rl);
        cameraRl.setOnClickListener(this);
        rvImageVideoList = (RecyclerView) findViewById(R.id.rv_image_video_list);
        workStateTv = (TextView) findViewById(R.id.work_state_tv);
        explanationEt = (EditText) findViewById(R.id.explanation_et);
        titleRightNameTv = (TextView) findViewById(R.id.title_right_name_tv);
        titleRightNameTv.setOnClickListener(this);
        handleResultLl = (LinearLayout) findViewById(R.id.handle_result_ll);
        handleResultLl.setOnClickListener(this);
        cameraImg = (ImageView) findViewById(R.id.camera_img);
        groupTv = (TextView) findViewById(R.id.group_tv);
        apartmentTv = (TextView) findViewById(R.id.apartment_tv);
        buildTv = (TextView) findViewById(R.id.build_tv);
        roomNumberTv = (TextView) findViewById(R.id.room_number_tv);


        titleRightNameTv.setVisibility(View.VISIBLE);
        titleRightNameTv.setText("上传");

        titleName.setText("离职清床-详情");

        beanId = getIntent().getStringExtra("id");

        initImageVideoFile(rvImageVideoList); // 一进来就调用，在后面调用notify才有数据
        mPresenter = new LeaveJobCleanBedDetialPresenter(this, this);

        // Both requests use beanId; if the "id" extra is missing it is null and null is passed to
        // the presenter.
        mPresenter.getDataById(TAG,beanId); // 初始化数据

        mPresenter.getTempFile(TAG, beanId); // 获取临时表数据

        // Read after the requests are sent, because only the upload in onClick needs it.
        checkPer = SPUtils.getUserEmpNo();

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.icon_left_back_iv) {
            finish();

        } else if (id == R.id.handle_result_ll) { // 处理结果
            if (ifout != null && ifout.size() > 0) {
                DialogUtils.getInstance().showResultData(this, ifout, handleResultTv);
            }

        } else if (id == R.id.camera_rl) {
            // Debounced so a double tap does not ask for permissions twice; the helper is given
            // request code 2 together with the camera and storage permissions.
            if (isNotFastDoubleClick()) {
                mPermissionHelper.requestPermissionsSuccess
                        (mContext, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else if (id == R.id.title_right_name_tv) {
            // 上传
            if (handleResultTv.getTag() == null) {
                // The tag holds the result code (set from getSearchResults), not the label shown;
                // while it is null, for example before the record has loaded, the tap does nothing
                // and shows no message.
                return;
            }
            // Sends the displayed field values, the result code and the trimmed note; the reply
            // arrives in update.
            mPresenter.update(TAG,
                    beanId,
                    checkPer,
                    workNoTv.getText().toString(),
                    nameTv.getText().toString(),
                    seatNumberTv.getText().toString(),
                    handleResultTv.getTag().toString(),
                    explanationEt.getText().toString().trim()
            );


        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with request code 1000 is handled, so a cancelled picker leaves
        // the earlier selection in localMedia2.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                localMedia2 = PictureSelector.obtainMultipleResult(data);
                notifyImageVideoList(localMedia2, rvImageVideoList);
            }
        }
    }


    @Override
    public void getDataById(String data) {
        // The getData() calls below assume the parsed reply contains a data object.
        GetDataByIdEntity gsonData = GsonUtils.getGsonData(data, GetDataByIdEntity.class);
        workNoTv.setText(gsonData.getData().getEmpNo());
        nameTv.setText(gsonData.getData().getEmpName());
        seatNumberTv.setText(gsonData.getData().getSeatNumber());
        handleResultTv.setText(gsonData.getData().getSearchResultsStr());

        // The text shows the label while the tag keeps the code that upload sends.
        handleResultTv.setTag(gsonData.getData().getSearchResults());

        groupTv.setText(gsonData.getData().getGroup1());
        apartmentTv.setText(gsonData.getData().getApartmentStr());
        buildTv.setText(gsonData.getData().getBuildingStr());
        roomNumberTv.setText(gsonData.getData().getRoomNumber());


        // A null remark leaves whatever the user has typed; otherwise setSelection puts the cursor
        // after the text, so a 6-character remark gives cursor position 6.
        if (gsonData.getData().getRemark() != null) {
            explanationEt.setText(gsonData.getData().getRemark());
            explanationEt.setSelection(gsonData.getData().getRemark().length());
        }

        // Cleared on every load.
        workStateTv.setText("");

        ifout = gsonData.getData().getIfout();
    }

    @Override
    public void update(String data) {
        // The update reply has the same shape as getDataById, so the form is refilled from it
        // before the screen closes.
        GetDataByIdEntity gsonData = GsonUtils.getGsonData(data, GetDataByIdEntity.class);

        workNoTv.setText(gsonData.getData().getEmpNo());
        nameTv.setText(gsonData.getData().getEmpName());
        seatNumberTv.setText(gsonData.getData().getSeatNumber());
        handleResultTv.setText(gsonData.getData().getSearchResultsStr());

        handleResultTv.setTag(gsonData.getData().getSearchResults());

        groupTv.setText(gsonData.getData().getGroup1());
        apartmentTv.setText(gsonData.getData().getApartmentStr());
        buildTv.setText(gsonData.getData().getBuildingStr());
        roomNumberTv.setText(gsonData.getData().getRoomNumber());

        if (gsonData.getData().getRemark() != null) {
            explanationEt.setText(gsonData.getData().getRemark());
            explanationEt.setSelection(gsonData.getData().getRemark().length());
        }

        workStateTv.setText("");
        ifout = gsonData.getData().getIfout();


        // The returned id links the uploaded files to the saved record. With no id, or with no
        // media picked in this session, the screen reports success and closes at once; with media,
        // closing waits for loadUploadFileSuccess.
        if (gsonData.getData().getId() != null) {
            if (localMedia2 != null && localMedia2.size() > 0) {
                mPresenter.getUploadImageVideoFileInfo(TAG, gsonData.getData().getId(), localMedia2);
            } else {
                ToastUtils.showLongToast(LeaveJobCleanBedDetialActivity.this, "上传成功");
                finish();
            }
        } else {
            ToastUtils.showLongToast(LeaveJobCleanBedDetialActivity.this, "上传成功");
            finish();
        }
    }

    @Override
    public void loadSendEmailSuccess(String sendemailinfo) {

    }

    @Override
    public void loadUploadFileSuccess(String tag, String data) {
        // Final step of an upload that included media.
        ToastUtils.showLongToast(LeaveJobCleanBedDetialActivity.this, "上传成功");
        finish();
    }

    @Override
    public void showFail(String code, String errorMsg) {
        // Shows the server's message as given.
        ToastUtils.showLongToast(this, errorMsg);
    }

    @Override
    public void showNetError() {
        ToastUtils.showLongToast(LeaveJobCleanBedDetialActivity.this, "网络连接失败");
    }

    @Override
    public void showLoading(String content) {
        showProgressDialog(content);
    }

    @Override
    public void dissmissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void loadDialogItemSuccess(List<DialogItemBean.DataBean> data, int deptOrLabour) {

    }

    @Override
    public void loadAllTempFileSuccess(List<LocalMedia> list) {
        // A null or empty temporary list leaves the media list as initView set it up.
        if (list != null && !list.isEmpty()) {
            notifyImageVideoList(list, rvImageVideoList);
        }
    }

    @Override
    public void loadDeleteTempFileSuccess(int position) {
        // position comes from deleteTempFile, so it must still match the list; removing an item
        // shifts the later items down by one.
        mSelectImageVideoList.remove(position);
        mImageVideoAdapter.notifyDataSetChanged();
        // The list is hidden once its last item is gone.
        if (mSelectImageVideoList.isEmpty()) {
            rvImageVideoList.setVisibility(View.GONE);
        } else {
            rvImageVideoList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadTimeItemSuccess(String week) {

    }


    /**
     * 删除临时文件
     */
    public void deleteTempFile(LocalMedia localMedia, int position) {
        // cutPath is split on commas and only the first part is sent to deleteFile, so "abc,def"
        // deletes "abc". A null media, a path with no comma or an empty first part sends nothing,
        // so no success callback removes the row.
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
    public void loadPersonInfoDetailByEmpNo(PersonInfoDetailBean.DataBean emp) {

    }

    @Override
    public void loadAddressItemSuccess(List<AddressBean.DataBean> list) {

    }
}
