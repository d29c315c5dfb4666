/*
 * Drives a single form for a door-magnet spot check: it builds labelled rows, fills them with
 * defaults, lets the user pick values from dialogs, validates the input, and then sends it either
 * as a final upload or as a temporary save. The inherited fetch calls (getTime, get地点Data,
 * getSelected2Data, getOldData, upLoadData) are started from setDefaultUI, onClick and upLoad, and
 * the DoorSpotCheckData callbacks near the end write their results into the fields and option
 * lists. After a successful send, upLoadSuccess uploads the attachments. A final upload then also
 * sends email and resets the form, while a temporary save resets the form straight away. The
 * visibility of abnormalInfoLl is shared state that decides whether the abnormal fields are
 * validated and sent. initView must run before setDefaultUI, because setDefaultUI uses every view
 * and dialog that initView creates.
 */
package com.zentaria.movinginspection.fragment.spot_inspection;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.beans.spot_check.DoorSpotCheckBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.spot_check.DoorSpotCheckData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.SelectedUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.BaseLinearLayout;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.SelectedDialog;
import com.zentaria.movinginspection.views.TipButtonDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.viewutils.AttachmentViewUtil;
import com.zentaria.movinginspection.views.viewutils.EmailViewUtil;
import com.zentaria.publics.util.SPUtils;
import com.zentaria.movinginspection.listener.OnEmailUpLoadListener;
import com.zentaria.movinginspection.listener.OnFileUpLoadListener;
import com.zentaria.movinginspection.listener.OnItemSelectedListener;
import com.zentaria.movinginspection.listener.OnSelectedBeanListener;
import com.zentaria.movinginspection.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门磁点检
 */
public class DoorSpotChecklFragment extends BaseFragment implements DoorSpotCheckData{


    /**
     * Created once in initLayoutView and cleared in setDefaultUI. After a successful final upload,
     * upLoadSuccess uses it to send email for the same event id.
     */
    private EmailViewUtil mEmailViewUtil;
    /**
     * Created lazily in showUploadDialog. upLoad dismisses it without a null check, so upLoad
     * relies on being reached through this dialog's confirm button.
     */
    private TipButtonDialog mTipButtonDialog;

    private TextView checkerTv, checkTimeTv, checkLocationTv, abnormalTypeTv, abnormalLevelTv, caseStatusTv;
    private EditText detailLocationEt, deviceCodeEt, abnormalDescEt, monitorEt, captainEt;

    /**
     * checkerId is the employee number, not the display name. abnormalFlagId is "1" for abnormal
     * and "0" for normal. doorMagnetId is the id of the first "MCDJ" entry, and upLoad sends it as
     * both cardTypeId and monitorTypeId.
     */
    private String checkerId, abnormalFlagId, abnormalTypeId, abnormalLevelId, caseStatusId, doorMagnetId;
    private ImageView checkLocationIv, abnormalTypeIv, abnormalLevelIv, caseStatusIv;

    /**
     * Its isEmpty result decides whether setDefaultUI fetches locations again or only resets the
     * dialog's selection.
     */
    private SelectedDialog locationDialog;//地点弹框
    private ScrollView mScrollSl;

    /**
     * Empty for a new record and set by setOldData to the loaded draft's id. upLoad sends it as
     * "id". setDefaultUI clears it, so a loaded record keeps its id only until the next reset.
     */
    private String mOldId;//旧数据id

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_door_spot_check;
    }

    @Override
    protected void initView(View view) {
        initTitleView(view);
        mScrollSl = (ScrollView) view.findViewById(R.id.sl);
        initItemView1(view);
        initItemView2(view);
        initLayoutView(view);

        //设置地点对话框
        locationDialog = new SelectedDialog(getActivity(), new OnSelectedListener() {
            @Override
            public void onSelected(String id, String name) {
                // The arrow is unhighlighted whatever the result. Only a non-empty id replaces the
                // text, so an empty id leaves the previously chosen location in place.
                checkLocationIv.setSelected(false);
                if (!StringUtils.isEmpty(id)) {
                    checkLocationTv.setText(name);
                }
            }
        });

    }

    /**
     * Option lists for the four picker dialogs. The flag and case-status lists are filled locally
     * once. The type and level lists come from setSelected2List. All four are kept across resets,
     * so a default is always their entry at index 0.
     */
    private List<IDandNameBean> abnormalFlagList = new ArrayList<>();
    private List<IDandNameBean> abnormalTypeList = new ArrayList<>();
    private List<IDandNameBean> abnormalLevelList = new ArrayList<>();
    private List<IDandNameBean> caseStatusList = new ArrayList<>();

    private void initLayoutView(View view) {
        // The null checks create each helper only once, so a later call keeps the existing
        // instances.
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }
        if (mEmailViewUtil == null) {
            mEmailViewUtil = new EmailViewUtil(this, TAG, view);
        }
    }

    /**
     * Container for the abnormal-only rows. isOk and upLoad read its visibility, so showing or
     * hiding it is what makes those fields required and sent, or skipped.
     */
    private BaseLinearLayout abnormalInfoLl;//异常信息
    private void initItemView2(View view) {
        LinearLayout item2_ll1 = (LinearLayout) view.findViewById(R.id.item2_ll1);
        // The check-category row shows fixed text only, so its required marker is hidden.
        item2_ll1.findViewById(R.id.show2_must_tv).setVisibility(View.INVISIBLE);
        TextView title = (TextView) item2_ll1.findViewById(R.id.show2_title_tv);
        TextView content = (TextView) item2_ll1.findViewById(R.id.show2_content_tv);
        title.setText("点检类别");
        content.setText("门磁点检");

        LinearLayout item2_ll2 = (LinearLayout) view.findViewById(R.id.item2_ll2);
        // Device code is optional: its marker is hidden and isOk never checks it.
        item2_ll2.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        TextView device_code_tv = (TextView) item2_ll2.findViewById(R.id.input_text_title_tv);
        deviceCodeEt = (EditText) item2_ll2.findViewById(R.id.input_text_content_et);
        device_code_tv.setText("设备编号");
        deviceCodeEt.setHint("请输入设备编号");



        LinearLayout item2_ll3 = (LinearLayout) view.findViewById(R.id.item2_ll3);
        TextView check_location_tv = (TextView) item2_ll3.findViewById(R.id.selected2_title_tv);
        abnormalFlagTv = (TextView) item2_ll3.findViewById(R.id.selected2_content_tv);
        abnormalFlagIv = (ImageView) item2_ll3.findViewById(R.id.selected2_iv);
        check_location_tv.setText("是否异常");
        abnormalFlagTv.setHint("请选择是否异常");
        // Both the text and the arrow share the fragment's onClick and carry the same tag, so a
        // tap on either one opens the same dialog.
        abnormalFlagTv.setOnClickListener(this);//是否异常控件
        abnormalFlagIv.setOnClickListener(this);//是否异常控件
        abnormalFlagTv.setTag(ButtonClickType.SELECTED3);//按钮类型-是否异常
        abnormalFlagIv.setTag(ButtonClickType.SELECTED3);//按钮类型-是否异常

        abnormalInfoLl = (BaseLinearLayout) view.findViewById(R.id.error_info_ll);


        // Abnormal category row. Tapping it opens showAbnormalTypeDialog through the SELECTED4
        // tag.
        LinearLayout item2_ll7 = (LinearLayout) view.findViewById(R.id.item2_ll5);
        TextView abnormal_type_tv = (TextView) item2_ll7.findViewById(R.id.selected2_title_tv);
        abnormalTypeTv = (TextView) item2_ll7.findViewById(R.id.selected2_content_tv);
        abnormalTypeIv = (ImageView) item2_ll7.findViewById(R.id.selected2_iv);
        abnormal_type_tv.setText("异常类别");
        abnormalTypeTv.setHint("请选择异常类别");
        abnormalTypeTv.setOnClickListener(this);//异常类别控件
        abnormalTypeIv.setOnClickListener(this);//异常类别控件
        abnormalTypeTv.setTag(ButtonClickType.SELECTED4);//按钮类型-异常类别
        abnormalTypeIv.setTag(ButtonClickType.SELECTED4);//按钮类型-异常类别


        LinearLayout item2_ll8 = (LinearLayout) view.findViewById(R.id.item2_ll6);
        TextView error_desc_tv = (TextView) item2_ll8.findViewById(R.id.input_text_title_tv);
        // Abnormal description. isOk requires it to be non-blank only while the abnormal block is
        // visible.
        abnormalDescEt = (EditText) item2_ll8.findViewById(R.id.input_text_content_et);
        error_desc_tv.setText("异常描述");
        abnormalDescEt.setHint("请输入异常描述");



        LinearLayout item2_ll9 = (LinearLayout) view.findViewById(R.id.item2_ll7);
        TextView error_level_tv = (TextView) item2_ll9.findViewById(R.id.selected2_title_tv);
        abnormalLevelTv = (TextView) item2_ll9.findViewById(R.id.selected2_content_tv);
        abnormalLevelIv = (ImageView) item2_ll9.findViewById(R.id.selected2_iv);
        error_level_tv.setText("异常等级");
        abnormalLevelTv.setHint("请选择异常等级");
        abnormalLevelTv.setOnClickListener(this);//异常等级控件
        abnormalLevelIv.setOnClickListener(this);//异常等级控件
        abnormalLevelTv.setTag(ButtonClickType.SELECTED5);//按钮类型-异常等级
        abnormalLevelIv.setTag(ButtonClickType.SELECTED5);//按钮类型-异常等级


        LinearLayout item2_ll11 = (LinearLayout) view.findViewById(R.id.item2_ll8);
        // Responsible monitor and captain are optional free text. upLoad sends them trimmed as
        // monitorId and captainId, and isOk never checks them.
        item2_ll11.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        TextView monitor_tv = (TextView) item2_ll11.findViewById(R.id.input_text_title_tv);
        monitorEt = (EditText) item2_ll11.findViewById(R.id.input_text_content_et);
        monitor_tv.setText("责任班长");
        monitorEt.setHint("请输入责任班长");

        LinearLayout item2_ll12 = (LinearLayout) view.findViewById(R.id.item2_ll9);
        item2_ll12.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        TextView captain_tv = (TextView) item2_ll12.findViewById(R.id.input_text_title_tv);
        captainEt = (EditText) item2_ll12.findViewById(R.id.input_text_content_et);
        captain_tv.setText("责任组长");
        captainEt.setHint("请输入责任组长");

        LinearLayout item2_ll10 = (LinearLayout) view.findViewById(R.id.item2_ll10);
        TextView case_status_tv = (TextView) item2_ll10.findViewById(R.id.selected2_title_tv);
        caseStatusTv = (TextView) item2_ll10.findViewById(R.id.selected2_content_tv);
        caseStatusIv = (ImageView) item2_ll10.findViewById(R.id.selected2_iv);
        case_status_tv.setText("案件状态");
        caseStatusTv.setHint("请选择案件状态");
        caseStatusTv.setOnClickListener(this);//案件状态控件
        caseStatusIv.setOnClickListener(this);//案件状态控件
        // Case status is routed through SELECTED1, not a number matching its row.
        caseStatusTv.setTag(ButtonClickType.SELECTED1);//按钮类型-案件状态
        caseStatusIv.setTag(ButtonClickType.SELECTED1);//按钮类型-案件状态



    }

    private TextView abnormalFlagTv;
    private ImageView abnormalFlagIv;
    private void initItemView1(View view) {
        //表头4项：点检人、点检时间、点检地点、详细地点,
        LinearLayout item1_ll1 = (LinearLayout) view.findViewById(R.id.item1_ll1);
        TextView check_name_tv = (TextView) item1_ll1.findViewById(R.id.show2_title_tv);
        checkerTv = (TextView) item1_ll1.findViewById(R.id.show2_content_tv);
        check_name_tv.setText("点检人");
        // The checker is read from the logged-in user's stored data when the view is built.
        // setDefaultUI reads it again on every reset, and setOldData may replace it with the
        // draft's checker.
        checkerId = SPUtils.getUserEmpNo();
        checkerTv.setText(SPUtils.getUserName());

        LinearLayout item1_ll2 = (LinearLayout) view.findViewById(R.id.item1_ll2);
        TextView check_time_tv = (TextView) item1_ll2.findViewById(R.id.show2_title_tv);
        // Left empty here and filled only through setTime. isOk blocks submission while it is
        // empty.
        checkTimeTv = (TextView) item1_ll2.findViewById(R.id.show2_content_tv);
        check_time_tv.setText("点检时间");


        LinearLayout item1_ll3 = (LinearLayout) view.findViewById(R.id.item1_ll3);
        TextView check_location_tv = (TextView) item1_ll3.findViewById(R.id.selected2_title_tv);
        checkLocationTv = (TextView) item1_ll3.findViewById(R.id.selected2_content_tv);
        checkLocationIv = (ImageView) item1_ll3.findViewById(R.id.selected2_iv);
        check_location_tv.setText("点检地点");
        checkLocationTv.setHint("请选择点检地点");
        // The location text is what gets validated and sent, since no location id is kept.
        checkLocationTv.setOnClickListener(this);//点检地点控件
        checkLocationIv.setOnClickListener(this);//点检地点控件
        checkLocationTv.setTag(ButtonClickType.SELECTED);//按钮类型-点检地点
        checkLocationIv.setTag(ButtonClickType.SELECTED);//按钮类型-点检地点

        LinearLayout item1_ll4 = (LinearLayout) view.findViewById(R.id.item1_ll4);
        TextView detail_location_tv = (TextView) item1_ll4.findViewById(R.id.input_text_title_tv);
        // Detail location is optional: its marker is hidden and isOk skips it.
        item1_ll4.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        detailLocationEt = (EditText) item1_ll4.findViewById(R.id.input_text_content_et);
        detail_location_tv.setText("详细地点");
        detailLocationEt.setHint("请输入详细地点");
    }

    private void initTitleView(View view) {
        // All four title-bar controls use this fragment as their click listener and differ only by
        // their ButtonClickType tag.
        ImageView backIv = (ImageView) view.findViewById(R.id.base3_back_pressed_iv);
        backIv.setOnClickListener(this);//返回键
        backIv.setTag(ButtonClickType.GOBACK);//按钮类型-返回键

        TextView titleTv = (TextView) view.findViewById(R.id.base3_bar_title_tv);
        titleTv.setText("门磁点检");

        TextView uploadTv = (TextView) view.findViewById(R.id.base3_text1_tv);
        uploadTv.setText("上传");
        uploadTv.setOnClickListener(this);
        uploadTv.setTag(ButtonClickType.UPLOAD);//按钮类型-上传
        //设置暂存
        TextView saveTv = (TextView) view.findViewById(R.id.base3_text2_tv);
        saveTv.setText("暂存");
        saveTv.setOnClickListener(this);
        saveTv.setTag(ButtonClickType.SAVE);//按钮类型-点击暂存

        //暂存区
        TextView storageTv = (TextView) view.findViewById(R.id.base3_text3_tv);
        storageTv.setText("暂存区");
        storageTv.setOnClickListener(this);
        storageTv.setTag(ButtonClickType.DATA);//按钮类型-暂存区
    }



    @Override
    protected String setTitleText() {
        // Returns null because initTitleView sets the title text on the bar directly.
        return null;
    }

    @Override
    protected void setDefaultUI() {
       // A full reset, which also asks for a fresh check time.
       setDefaultUI(true);
    }

    /**
     * Resets every field to its default. showTime is false when setOldData calls it, because the
     * draft's own date is written straight afterwards.
     */
    private void setDefaultUI(boolean showTime){
        // Posted so the scroll runs after pending layout passes. Otherwise a reset made while
        // scrolled down could leave the form mid-page.
        mScrollSl.post(new Runnable() {
            @Override
            public void run() {
                mScrollSl.scrollTo(0,0);
            }
        });

        if (showTime) {
            getTime(TAG);
        }

        // Clearing the id makes the next upload carry an empty id instead of the previous
        // record's.
        mOldId = "";
        //点检人
        checkerId = SPUtils.getUserEmpNo();
        checkerTv.setText(SPUtils.getUserName());

        //点检地点
        if (locationDialog.isEmpty()) {
            get地点Data(TAG);
        } else {
            locationDialog.setDefaultData();
        }

        detailLocationEt.setText("");
        deviceCodeEt.setText("");


        //是否异常，1--是，0--否
        if (abnormalFlagList.isEmpty()) {
            abnormalFlagList.add(new IDandNameBean("1","是"));
            abnormalFlagList.add(new IDandNameBean("0","否"));
        }
        IDandNameBean b = abnormalFlagList.get(0);
        abnormalFlagId = b.getId();
        abnormalFlagTv.setText(b.getName());
        // Colours the flag text according to its id.
        SelectedUtils.setStateColor2(mContext,abnormalFlagId,abnormalFlagTv);
        if (StringUtils.equals("1",abnormalFlagId)){
            abnormalInfoLl.setVisibility(View.VISIBLE);
        }else {
            abnormalInfoLl.setVisibility(View.GONE);
        }

        //异常种类
        if (abnormalTypeList.isEmpty()) {
            //门磁
            getSelected2Data(TAG,"MCDJ");
        } else {
            IDandNameBean b1 = abnormalTypeList.get(0);
            abnormalTypeId = b1.getId();
            abnormalTypeTv.setText(b1.getName());
        }


        abnormalDescEt.setText("");

        //设置异常等级
        if (abnormalLevelList.isEmpty()) {
            // 异常等级：YZCD
            getSelected2Data(TAG,"YZCD");
        } else {
            IDandNameBean b1 = abnormalLevelList.get(0);
            abnormalLevelId = b1.getId();
            abnormalLevelTv.setText(b1.getName());
        }

        monitorEt.setText("");
        captainEt.setText("");

        //设置案件状态
        if (caseStatusList.isEmpty()) {
            // Index 0 is "0"/已处理, so every reset defaults the case status to 已处理 and colours it
            // with setStateColor.
            caseStatusList.add(new IDandNameBean("0","已处理"));
            caseStatusList.add(new IDandNameBean("1","处理中"));
            caseStatusList.add(new IDandNameBean("2","未处理"));
        }
        IDandNameBean b1 = caseStatusList.get(0);
        caseStatusId = b1.getId();
        caseStatusTv.setText(b1.getName());
        SelectedUtils.setStateColor(mContext,caseStatusId,caseStatusTv);
        // Attachment and email sections are reset together with the fields, so nothing from the
        // previous record stays attached.
        mAttachmentViewUtil.setDefaultUI();
        mEmailViewUtil.setDefaultUI();
    }


    @Override
    public void onClick(View v) {
        // Every view given this listener must carry a ButtonClickType tag, because switching on a
        // null tag throws a NullPointerException.
        ButtonClickType tag = (ButtonClickType)v.getTag();
        switch (tag) {
            case GOBACK:
                //返回键
                onBackPressed();
                break;
            case UPLOAD:
                //上传
                showUploadDialog(true);
                break;
            case SAVE:
                //暂存
                showUploadDialog(false);
                break;
            case DATA:
                //暂存区
                Bundle bundle = new Bundle();
                // The path tells the storage screen which kind of temporary records to list.
                bundle.putString("INTENT_TYPE", "/deviceGateMagnetismBaseInfo/temp/select");
                TemporaryStorageFragment fragment = new TemporaryStorageFragment();
                fragment.setArguments(bundle);
                changeFragment(fragment);
                // The callback is set after the fragment is switched in. An empty id means nothing
                // was picked, and a non-empty id asks for that record, which then arrives through
                // setOldData.
                fragment.setOnSelectedCallBack(new OnItemSelectedListener() {
                    @Override
                    public void onSelected(String id) {
                        if (!StringUtils.isEmpty(id)) {
                            getOldData(TAG,id);
                        }
                    }
                });
                break;
            //点检地点
            case SELECTED:
                // The arrow is highlighted only when the dialog has locations to show.
                checkLocationIv.setSelected(!locationDialog.isEmpty());
                locationDialog.show();
                break;

            //是否异常
            case SELECTED3:
                showAbnormalFlagDialog();
                break;
            //异常种类
            case SELECTED4:
                showAbnormalTypeDialog();
                break;

            //异常等级
            case SELECTED5:
                showAbnormalLevelDialog();
                break;

            //案件状态
            case SELECTED1:
                showCaseStatusDialog();
                break;
            default:

                break;
        }
    }

    /**
     * Opens the yes/no picker. Only a changed value does anything. For example, switching from "1"
     * to "0" clears the abnormal inputs, recolours the text and hides the block, so the next
     * upload leaves out all abnormal keys.
     */
    private void showAbnormalFlagDialog(){
        abnormalFlagIv.setSelected(!abnormalFlagList.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), abnormalFlagList, new OnSelectedBeanListener() {
            @Override
            public void onSelected(IDandNameBean bean) {
                abnormalFlagIv.setSelected(false);
                if (bean == null) {
                    return;
                }
                String id = bean.getId();
                if (!StringUtils.equals(abnormalFlagId, id)) {
                    abnormalFlagId = id;
                    abnormalFlagTv.setText(bean.getName());

                    // The abnormal inputs are cleared whenever the flag changes, so values typed
                    // before a switch to "0" and back are not carried over.
                    clearErrorInput();
                    SelectedUtils.setStateColor2(mContext,abnormalFlagId,abnormalFlagTv);
                    if (StringUtils.equals(abnormalFlagId,"1")){
                        abnormalInfoLl.setVisibility(View.VISIBLE);
                    }else {
                        abnormalInfoLl.setVisibility(View.GONE);
                    }
                }

            }
        }).show();

    }


    /**
     * Resets only the abnormal fields to their first list entries and blank text. Unlike
     * setDefaultUI it never fetches, so an empty list leaves its old id and text in place.
     */
    private void clearErrorInput(){

        if (!abnormalTypeList.isEmpty()){
            IDandNameBean b1 = abnormalTypeList.get(0);
            abnormalTypeId = b1.getId();
            abnormalTypeTv.setText(b1.getName());
        }

        if (!abnormalLevelList.isEmpty()) {
            IDandNameBean b1 = abnormalLevelList.get(0);
            abnormalLevelId = b1.getId();
            abnormalLevelTv.setText(b1.getName());
        }

        abnormalDescEt.setText("");
        monitorEt.setText("");
        captainEt.setText("");

        if (!caseStatusList.isEmpty()) {
            IDandNameBean b1 = caseStatusList.get(0);
            caseStatusId = b1.getId();
            caseStatusTv.setText(b1.getName());
            SelectedUtils.setStateColor(mContext,caseStatusId,caseStatusTv);
        }

    }


    /**
     * 显示异常种类Dialog
     */
    private void showAbnormalTypeDialog(){
        // A picked entry replaces both the id and the shown name. A null result (no pick) only
        // clears the arrow highlight.
        abnormalTypeIv.setSelected(!abnormalTypeList.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), abnormalTypeList, new OnSelectedBeanListener() {
            @Override
            public void onSelected(IDandNameBean bean) {
                abnormalTypeIv.setSelected(false);
                if (bean == null) {
                    return;
                }
                abnormalTypeId = bean.getId();
                abnormalTypeTv.setText(bean.getName());
            }
        }).show();
    }

    /**
     * 显示异常等级Dialog
     */
    private void showAbnormalLevelDialog(){
        // Works the same as the type dialog but over the severity list fetched under "YZCD".
        abnormalLevelIv.setSelected(!abnormalLevelList.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), abnormalLevelList, new OnSelectedBeanListener() {
            @Override
            public void onSelected(IDandNameBean bean) {
                abnormalLevelIv.setSelected(false);
                if (bean == null) {
                    return;
                }
                abnormalLevelId = bean.getId();
                abnormalLevelTv.setText(bean.getName());
            }
        }).show();
    }



    /**
     * 显示案件状态Dialog
     */
    private void showCaseStatusDialog(){
        // Unlike type and level, a status pick also recolours the text according to the chosen id.
        caseStatusIv.setSelected(!caseStatusList.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), caseStatusList, new OnSelectedBeanListener() {
            @Override
            public void onSelected(IDandNameBean bean) {
                caseStatusIv.setSelected(false);
                if (bean == null) {
                    return;
                }
                caseStatusId = bean.getId();
                caseStatusTv.setText(bean.getName());
                SelectedUtils.setStateColor(mContext,caseStatusId,caseStatusTv);

            }
        }).show();
    }


    /**
     * 显示上传Dialog
     * @param isUpload true-上传,false-暂存
     */
    private void showUploadDialog(boolean isUpload) {
        // Validation runs before the dialog is shown, so the confirm button, which calls upLoad
        // with the same flag, is offered only for a complete form.
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        // The same dialog serves both actions. Only the verb in the message and on the confirm
        // button changes, for example 是否上传此笔数据 for an upload.
        String name = isUpload ? "上传" : "暂存";
        if (isOk()) {
            mTipButtonDialog.setTip("温馨提示", "是否" + name + "此笔数据",
                    "取消", name, v -> upLoad(isUpload));
        }
    }

    /**
     * 完整性校验
     * @return true-合格.
     */
    private boolean isOk(){

        if (StringUtils.isEmpty(checkerId)) {
            ToastUtils.showLongToast(mContext,"请重新获取点检人");
            return false;
        }

        if (StringUtils.isEmpty(checkTimeTv.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取点检时间");
            return false;
        }

        // Location is checked by its displayed text, since no location id is stored. An empty
        // dialog result leaves the text blank and fails here.
        if (StringUtils.isEmpty(checkLocationTv.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请选择点检地点");
            return false;
        }

        if (StringUtils.isEmpty(abnormalFlagId)) {
            ToastUtils.showLongToast(mContext, "请选择是否异常");
            return false;
        }

        // 异常信息显示时才校验异常项
        if (abnormalInfoLl.getVisibility() == View.VISIBLE){
            if (StringUtils.isEmpty(abnormalTypeId)) {
                ToastUtils.showLongToast(mContext, "请选择异常类别");
                return false;
            }

            // The description is trimmed first, so text made only of spaces fails.
            if (StringUtils.isEmpty(abnormalDescEt.getText().toString().trim())) {
                ToastUtils.showLongToast(mContext, "请填写异常描述");
                return false;
            }

            if (StringUtils.isEmpty(abnormalLevelId)) {
                ToastUtils.showLongToast(mContext, "请选择异常等级");
                return false;
            }

            if (StringUtils.isEmpty(caseStatusId)) {
                ToastUtils.showLongToast(mContext, "请选择案件状态");
                return false;
            }

        }

        return true;
    }

    /**
     * 上传数据
     * @param isUpload true-上传,false-暂存
     */
    private void upLoad(boolean isUpload) {

        //门磁点检
        Map<String, Object> params = new HashMap<>();
        // Empty for a new record, or the id of the draft loaded through setOldData.
        params.put("id",mOldId);
        params.put("s_user_no",checkerId);
        params.put("checker", checkerId);
        //时间格式改为“-”分隔
        params.put("checkDate", checkTimeTv.getText().toString().replaceAll("/", "-"));
        params.put("checkReplace",checkLocationTv.getText().toString());//点检地点
        params.put("detailReplace",detailLocationEt.getText().toString().trim());//详细地点
        params.put("cardTypeId",doorMagnetId);
        params.put("monitorTypeId", doorMagnetId);//监控类型Id
        params.put("deviceCode", deviceCodeEt.getText().toString().trim());
        // The check type is sent as a fixed name, and the device type is always "1" from this
        // form.
        params.put("checkTypeId","门磁");
        params.put("deviceType","1");
        params.put("whetherAbnormal",abnormalFlagId);//是否异常

        // The abnormal keys are added only while the block is visible, so a normal record ("0")
        // sends none of them, not even empty values.
        if (abnormalInfoLl.getVisibility() == View.VISIBLE){
            params.put("abnormalTypeId", abnormalTypeId);
            params.put("abnormalDescribe", abnormalDescEt.getText().toString().trim());
            params.put("seriousLevel", abnormalLevelId);//异常等级
            params.put("monitorId", monitorEt.getText().toString().trim());//责任班长
            params.put("captainId", captainEt.getText().toString().trim());//责任组长
            params.put("handleStatus", caseStatusId);//案件状态
        }

        // "0" marks a final upload and "1" marks a temporary save.
        params.put("uploadTempFlag", isUpload ? "0" : "1");//是否是暂存上传



        upLoadData(TAG, params, isUpload);
        // Dismissed right after the request is started, without waiting for its result.
        mTipButtonDialog.dismiss();
    }

    @Override
    public void upLoadSuccess(String eventId,final boolean isUpload) {
        mAttachmentViewUtil.setOnUpDataResultCallBack(eventId, new OnFileUpLoadListener() {
            @Override
            public void onUpLoadResult(boolean b) {
                if (mTipButtonDialog != null) {
                    mTipButtonDialog.dismiss();
                }
                if (b) {
                    if (isUpload) {
                        if (mTipButtonDialog == null) {
                            mTipButtonDialog = new TipButtonDialog(getActivity());
                        }
                        ToastUtils.showLongToast(mContext,"上传成功");
                        //滚动到底部，再上传邮件
                        mScrollSl.post(new Runnable() {
                            @Override
                            public void run() {
                                mScrollSl.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                        mEmailViewUtil.setOnUpDataResultCallBack(eventId,"MCDJ", new OnEmailUpLoadListener() {
                            @Override
                            public void onUpLoadResult(boolean b) {
                                if (b) {
                                    setDefaultUI();
                                }
                            }
                        });

                    } else {
                        ToastUtils.showLongToast(mContext, "暂存成功");
                        setDefaultUI();
                    }

                }
            }
        }, true);
    }

    @Override
    public void setOldData(DoorSpotCheckBean.DataBean bean) {
        // The form is reset first, without fetching a new time, so anything the draft lacks falls
        // back to its default. mOldId is set afterwards because the reset clears it.
        setDefaultUI(false);
        mOldId = bean.getId();

        //附件
        mAttachmentViewUtil.getAttachmentData(bean.getEventId());


        //点检人、点检时间
        checkerTv.setText(bean.getCheckerName());
        checkerId = bean.getCheckerEmpNo();
        // Turns the stored "-" separators back into the "/" form that upLoad converts again.
        checkTimeTv.setText(bean.getCheckDate().replaceAll("-", "/"));
        checkLocationTv.setText(bean.getCheckReplace());//点检地点

        deviceCodeEt.setText(bean.getDeviceCode());//设备编号
        detailLocationEt.setText(bean.getDetailReplace());//详细地点


        //是否异常，1--是，0--否
        if (StringUtils.equals(bean.getWhetherAbnormal(),"1")){
            abnormalFlagId = "1";
            abnormalFlagTv.setText("是");
            abnormalInfoLl.setVisibility(View.VISIBLE);
            abnormalTypeId = bean.getAbnormalTypeId();

            abnormalTypeTv.setText(bean.getMcAbnormalTypeIdStr());
            abnormalDescEt.setText(bean.getAbnormalDescribe());
            abnormalLevelId = bean.getSeriousLevel();
            abnormalLevelTv.setText(bean.getSerious());
            captainEt.setText(bean.getCaptainId());//责任组长
            monitorEt.setText(bean.getMonitorId());//责任班长
            caseStatusId = bean.getHandleStatus();
            caseStatusTv.setText(bean.getHandleStatusStr());
            SelectedUtils.setStateColor(mContext,caseStatusId,caseStatusTv);

        }else {
            abnormalFlagId = "0";
            abnormalFlagTv.setText("否");
            abnormalInfoLl.setVisibility(View.GONE);
        }
        //设置是否异常文本颜色
        SelectedUtils.setStateColor2(mContext,abnormalFlagId,abnormalFlagTv);

    }



    /**
     * 设置二级数据
     * @param type “MCDJ”-门磁, “YZCD”-严重程度, 其他-异常类别
     * @param selectedList 数据
     */
    @Override
    public void setSelected2List(String type, List<IDandNameBean> selectedList) {

        switch (type) {
            case "MCDJ":
                // The type list is only cleared here. Its entries arrive in the default branch
                // after the follow-up request below.
                abnormalTypeList.clear();
                if (selectedList != null && !selectedList.isEmpty()) {

                    // The first entry's id becomes doorMagnetId, and it is used both as the key
                    // for the abnormal types and in the upload's cardTypeId and monitorTypeId.
                    doorMagnetId = selectedList.get(0).getId();
                    getSelected2Data(TAG, doorMagnetId);
                } else {
                    // With no door-magnet entry the follow-up request is never made, so the type
                    // shows 暂无数据 with an empty id, which isOk rejects while the block is visible.
                    abnormalTypeId = "";
                    abnormalTypeTv.setText("暂无数据");
                }
                break;

            case "YZCD":
                abnormalLevelList.clear();
                if (selectedList != null && !selectedList.isEmpty()) {
                    // The level list is replaced, not appended to, so repeated fetches never
                    // duplicate entries, and the first level becomes the default.
                    abnormalLevelList.addAll(selectedList);
                    IDandNameBean b1 = abnormalLevelList.get(0);
                    abnormalLevelId = b1.getId();
                    abnormalLevelTv.setText(b1.getName());
                } else {
                    abnormalLevelId = "";
                    abnormalLevelTv.setText("暂无数据");
                }

                break;

                // The response to the follow-up request made with doorMagnetId. The first type
                // becomes the default, and an empty result shows 暂无数据 with an empty id.
                default:


                    abnormalTypeList.clear();
                    if (selectedList != null && !selectedList.isEmpty()) {
                        abnormalTypeList.addAll(selectedList);
                        IDandNameBean b = abnormalTypeList.get(0);
                        abnormalTypeId = b.getId();
                        abnormalTypeTv.setText(b.getName());
                    } else {
                        abnormalTypeId = "";
                        abnormalTypeTv.setText("暂无数据");
                    }



        }


    }


    @Override
    public void set地点Data(List<SelectedBean> selectedBeanList) {
        if (selectedBeanList != null && !selectedBeanList.isEmpty()) {
            //地点
            locationDialog.setRefreshData(selectedBeanList, 3, true);
            checkLocationTv.setHint("请选择点检地点");
        } else {
            checkLocationTv.setText("");
            checkLocationTv.setHint("暂无数据");
        }
    }

    @Override
    public void setTime(String time) {
        // The time is shown as received. upLoad later converts its "/" separators to "-".
        checkTimeTv.setText(time);
    }

    @Override
    public void showFail(String content, String tag) {
        // Shows the error message with the tag passed along, via the project's toast helper.
        ToastUtils.showLongToast(mContext,content, tag);
    }
}
