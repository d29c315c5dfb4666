/*
 * Drives a single report form. It builds labelled rows from shared row layouts, fills them with
 * defaults, and lets the user change values through list, tree and date dialogs. It then validates
 * the form and submits it as a map, either as an upload or as a temporary save. Each choice is
 * kept twice: an ID String that is submitted, and a TextView that shows the name. isOk reads both.
 * After upLoadSuccess the attachments are sent first, then emails (upload only), and then the form
 * resets. A record picked from temporary storage comes back through setOldData, which stores
 * mOldId so the next submit carries that id.
 */
package com.zentaria.movinginspection.fragment.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.PeopleBean4;
import com.zentaria.movinginspection.beans.notification_info.WaterGasExceptionSaveAreaDetailBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.notification_info.WaterEData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.SelectedUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.TimeUtil;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.SelectedDialog;
import com.zentaria.movinginspection.views.TimeDialog;
import com.zentaria.movinginspection.views.TipButtonDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.viewutils.AttachmentViewUtil;
import com.zentaria.movinginspection.views.viewutils.EmailViewUtil;
import com.zentaria.movinginspection.views.viewutils.People4ViewUtil;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the WaterEData callbacks. setTime, set地点Data, setSelected2List, setOldData,
 * upLoadSuccess and showFail receive the answers to the request calls made in this class.
 */
public class WaterEFragment extends BaseFragment implements WaterEData {
    /**
     * Created in initView. setDefaultUI and onClick dereference it, so initView must have run
     * before either is called.
     */
    private SelectedDialog m地点Dialog;
    /**
     * Filled by the "SDQYC" case of setSelected2List. Each entry's child beans feed m类别说明List.
     */
    private List<IDandNameBean> m异常类型List = new ArrayList<>();
    /**
     * Rebuilt by set类别说明Data whenever an m异常类型 entry is applied, so it always mirrors the current
     * type's children.
     */
    private List<IDandNameBean> m类别说明List = new ArrayList<>();
    private List<IDandNameBean> m严重等级List = new ArrayList<>();
    /**
     * Unlike the other lists, this one is never fetched. setDefaultUI adds three fixed entries the
     * first time it runs.
     */
    private List<IDandNameBean> m处理状况List = new ArrayList<>();
    private TipButtonDialog mTipButtonDialog;
    private People4ViewUtil mPeople4ViewUtil;
    private EmailViewUtil mEmailViewUtil;
    private TextView m通报人;
    private TextView m通报时间;
    private TextView m异常区域;
    private ImageView m异常区域Iv;
    private EditText m详细地点Et;
    private TextView m异常类型;
    private ImageView m异常类别Iv;
    private TextView m类别说明;
    private ImageView m类别说明Iv;
    private EditText m类别描述Et;
    private TextView m严重等级;
    private ImageView m严重等级Iv;
    private TextView m处理期限;
    private ImageView m处理期限Iv;
    private TextView m处理状况;
    private ImageView m处理状况Iv;
    /**
     * These IDs hold the submitted values. An empty String means nothing usable is chosen, and
     * isOk rejects it.
     */
    private String m异常类型ID;
    private String m类别说明ID;
    private String m严重等级ID;
    private String m处理状况ID;
    private String m通报人ID;
    /**
     * Empty for a new record. setOldData sets it to the stored record's id, and upLoad sends it as
     * "id".
     */
    private String mOldId;
    private ScrollView mScrollSl;

    @Override
    protected void initView(View view) {
        initTitleView(view);
        mScrollSl = view.findViewById(R.id.sl);
        initItemView1(view);
        initItemView2(view);
        initLayoutView(view);
        //地点
        m地点Dialog = new SelectedDialog(getActivity(), (String id, String name) -> {
            m异常区域Iv.setSelected(false);
            if (!StringUtils.isEmpty(id)) {
                m异常区域.setText(name);
            }
        });
    }

    /**
     * Each helper is created only once per fragment instance. mAttachmentViewUtil is not declared
     * in this class, so it is inherited from BaseFragment.
     */
    private void initLayoutView(View view) {
        if (mPeople4ViewUtil == null) {
            mPeople4ViewUtil = new People4ViewUtil(this, TAG, view, false);
        }

        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }

        if (mEmailViewUtil == null) {
            mEmailViewUtil = new EmailViewUtil(this, TAG, view);
        }
    }

    /**
     * Every row reuses the same child ids (selected2_title_tv and others), so each lookup is
     * scoped to its own row LinearLayout. The content text and the arrow icon share one tag, so
     * onClick handles a tap on either the same way.
     */
    private void initItemView2(View view) {
        //异常类型
        LinearLayout item2_ll1 = view.findViewById(R.id.item2_ll1);
        TextView textView = item2_ll1.findViewById(R.id.selected2_title_tv);
        m异常类型 = item2_ll1.findViewById(R.id.selected2_content_tv);
        m异常类别Iv = item2_ll1.findViewById(R.id.selected2_iv);
        textView.setText("异常类型");
        m异常类型.setHint("请选择异常类型");
        m异常类型.setOnClickListener(this);
        m异常类别Iv.setOnClickListener(this);
        m异常类型.setTag(ButtonClickType.SELECTED1);
        m异常类别Iv.setTag(ButtonClickType.SELECTED1);
        //类别说明
        LinearLayout item2_ll2 = view.findViewById(R.id.item2_ll2);
        TextView textView2 = item2_ll2.findViewById(R.id.selected2_title_tv);
        m类别说明 = item2_ll2.findViewById(R.id.selected2_content_tv);
        m类别说明Iv = item2_ll2.findViewById(R.id.selected2_iv);
        textView2.setText("类别说明");
        m类别说明.setHint("请选择类别说明");
        m类别说明.setOnClickListener(this);
        m类别说明Iv.setOnClickListener(this);
        m类别说明.setTag(ButtonClickType.SELECTED2);
        m类别说明Iv.setTag(ButtonClickType.SELECTED2);
        //类别描述
        LinearLayout item2_ll3 = view.findViewById(R.id.item2_ll3);
        TextView textView3 = item2_ll3.findViewById(R.id.input_text_title_tv);
        m类别描述Et = item2_ll3.findViewById(R.id.input_text_content_et);
        textView3.setText("类别描述");
        m类别描述Et.setHint("请输入类别描述");
        //严重等级
        LinearLayout item2_ll4 = view.findViewById(R.id.item2_ll4);
        TextView textView4 = item2_ll4.findViewById(R.id.selected2_title_tv);
        m严重等级 = item2_ll4.findViewById(R.id.selected2_content_tv);
        m严重等级Iv = item2_ll4.findViewById(R.id.selected2_iv);
        textView4.setText("严重等级");
        m严重等级.setHint("请选择严重等级");
        m严重等级.setOnClickListener(this);
        m严重等级Iv.setOnClickListener(this);
        m严重等级.setTag(ButtonClickType.SELECTED3);
        m严重等级Iv.setTag(ButtonClickType.SELECTED3);
        //处理期限
        LinearLayout item2_ll5 = view.findViewById(R.id.item2_ll5);
        TextView textView5 = item2_ll5.findViewById(R.id.selected2_title_tv);
        m处理期限 = item2_ll5.findViewById(R.id.selected2_content_tv);
        m处理期限Iv = item2_ll5.findViewById(R.id.selected2_iv);
        textView5.setText("处理期限");
        m处理期限.setHint("请选择处理期限");
        m处理期限.setOnClickListener(this);
        m处理期限Iv.setOnClickListener(this);
        m处理期限.setTag(ButtonClickType.SELECTED4);
        m处理期限Iv.setTag(ButtonClickType.SELECTED4);
        //处理状况
        LinearLayout item2_ll6 = view.findViewById(R.id.item2_ll6);
        TextView textView6 = item2_ll6.findViewById(R.id.selected2_title_tv);
        m处理状况 = item2_ll6.findViewById(R.id.selected2_content_tv);
        m处理状况Iv = item2_ll6.findViewById(R.id.selected2_iv);
        textView6.setText("处理状况");
        m处理状况.setHint("请选择处理状况");
        m处理状况.setOnClickListener(this);
        m处理状况Iv.setOnClickListener(this);
        m处理状况.setTag(ButtonClickType.SELECTED5);
        m处理状况Iv.setTag(ButtonClickType.SELECTED5);
    }

    /**
     * The reporter row is filled from the stored user at once. setDefaultUI repeats this on every
     * reset.
     */
    private void initItemView1(View view) {
        //通报人
        LinearLayout item1_ll1 = view.findViewById(R.id.item1_ll1);
        TextView textView1 = item1_ll1.findViewById(R.id.show2_title_tv);
        m通报人 = item1_ll1.findViewById(R.id.show2_content_tv);
        textView1.setText("通报人");
        m通报人ID = SPUtils.getUserEmpNo();
        m通报人.setText(SPUtils.getUserName());
        //通报时间
        LinearLayout item1_ll2 = view.findViewById(R.id.item1_ll2);
        TextView textView2 = item1_ll2.findViewById(R.id.show2_title_tv);
        m通报时间 = item1_ll2.findViewById(R.id.show2_content_tv);
        textView2.setText("通报时间");
        //异常区域
        LinearLayout item1_ll3 = view.findViewById(R.id.item1_ll3);
        TextView textView3 = item1_ll3.findViewById(R.id.selected2_title_tv);
        m异常区域 = item1_ll3.findViewById(R.id.selected2_content_tv);
        m异常区域Iv = item1_ll3.findViewById(R.id.selected2_iv);
        textView3.setText("异常区域");
        m异常区域.setHint("请选择异常区域");
        m异常区域.setOnClickListener(this);
        m异常区域Iv.setOnClickListener(this);
        m异常区域.setTag(ButtonClickType.SELECTED);
        m异常区域Iv.setTag(ButtonClickType.SELECTED);
        //详细地点
        LinearLayout item1_ll4 = view.findViewById(R.id.item1_ll4);
        TextView textView4 = item1_ll4.findViewById(R.id.input_text_title_tv);
        // Hides the required-field marker but keeps its space (INVISIBLE, not GONE). This matches
        // isOk, which never checks m详细地点Et.
        View tv = item1_ll4.findViewById(R.id.text_must_tv);
        tv.setVisibility(View.INVISIBLE);
        m详细地点Et = item1_ll4.findViewById(R.id.input_text_content_et);
        textView4.setText("详细地点");
        m详细地点Et.setHint("请输入详细地点");
    }

    /**
     * The toolbar views are tagged GOBACK, UPLOAD, SAVE and DATA, which are the onClick cases that
     * handle them.
     */
    private void initTitleView(View view) {
        //返回
        ImageView backIv = view.findViewById(R.id.base3_back_pressed_iv);
        backIv.setOnClickListener(this);
        backIv.setTag(ButtonClickType.GOBACK);
        // 标题
        TextView titleTv = view.findViewById(R.id.base3_bar_title_tv);
        titleTv.setText("水电气异常");
        // 上传
        TextView certainTv1 = view.findViewById(R.id.base3_text1_tv);
        certainTv1.setText("上传");
        certainTv1.setOnClickListener(this);
        certainTv1.setTag(ButtonClickType.UPLOAD);
        // 暂存
        TextView certainTv2 = view.findViewById(R.id.base3_text2_tv);
        certainTv2.setText("暂存");
        certainTv2.setOnClickListener(this);
        certainTv2.setTag(ButtonClickType.SAVE);
        // 暂存区
        TextView certainTv3 = view.findViewById(R.id.base3_text3_tv);
        certainTv3.setText("暂存区");
        certainTv3.setOnClickListener(this);
        certainTv3.setTag(ButtonClickType.DATA);
    }

    @Override
    protected void setDefaultUI() {
        setDefaultUI(true);
    }

    /**
     * isTime is false only when called from setOldData. That way the stored report time is not
     * replaced by a fresh getTime result.
     */
    private void setDefaultUI(boolean isTime) {
        // Posted so the scroll runs after pending layout passes. A scroll made right away could be
        // undone when the reset content is laid out again.
        mScrollSl.post(() -> mScrollSl.scrollTo(0, 0));
        if (isTime) {
            getTime(TAG);
        }
        mOldId = "";
        m通报人ID = SPUtils.getUserEmpNo();
        m通报人.setText(SPUtils.getUserName());
        // Loads the area tree on first use. Later resets only restore the dialog's default
        // selection.
        if (m地点Dialog.isEmpty()) {
            get地点Data(TAG);
        } else {
            m地点Dialog.setDefaultData();
        }
        m详细地点Et.setText("");
        // On first use the list is still empty, so the default is applied later by
        // setSelected2List. Otherwise entry 0 is reapplied and its child categories are rebuilt.
        if (m异常类型List.isEmpty()) {
            getSelected2Data(TAG, "SDQYC");
        } else {
            IDandNameBean dandNameBean = m异常类型List.get(0);
            m异常类型ID = dandNameBean.getId();
            m异常类型.setText(dandNameBean.getName());
            set类别说明Data(dandNameBean.getChildBean());
        }
        m类别描述Et.setText("");
        if (m严重等级List.isEmpty()) {
            getSelected2Data(TAG, "YZCD");
        } else {
            IDandNameBean dandNameBean = m严重等级List.get(0);
            m严重等级ID = dandNameBean.getId();
            m严重等级.setText(dandNameBean.getName());
        }
        // The deadline defaults to today's date in TimeUtil's Y/M/D text format. upLoad converts
        // that format.
        m处理期限.setText(TimeUtil.getTimeYMD());
        // Added once, so repeated resets do not duplicate the three entries.
        if (m处理状况List.isEmpty()) {
            m处理状况List.add(new IDandNameBean("0", "已处理"));
            m处理状况List.add(new IDandNameBean("1", "处理中"));
            m处理状况List.add(new IDandNameBean("2", "未处理"));
        }
        // Runs on every reset, so the status always returns to entry 0. For example, id "0" with
        // its matching name.
        IDandNameBean dandNameBean = m处理状况List.get(0);
        m处理状况ID = dandNameBean.getId();
        m处理状况.setText(dandNameBean.getName());
        // Text colour follows the status id and is reapplied wherever m处理状况ID changes.
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        mPeople4ViewUtil.setDefaultUI();
        mAttachmentViewUtil.setDefaultUI();
        mEmailViewUtil.setDefaultUI();
    }

    @Override
    public void onClick(View v) {
        // Every clickable view registered in this class carries a ButtonClickType tag. A view
        // without one would make the enum switch throw NullPointerException.
        ButtonClickType tag = (ButtonClickType) v.getTag();
        switch (tag) {
            case GOBACK:
                onBackPressed();
                break;
            case SELECTED:
                // The arrow is marked selected only when the dialog has data to show. The dialog
                // callback in initView resets it.
                m异常区域Iv.setSelected(!m地点Dialog.isEmpty());
                m地点Dialog.show();
                break;
            case SELECTED1:
                show异常类型Dialog();
                break;
            case SELECTED2:
                show类别说明Dialog();
                break;
            case SELECTED3:
                show严重等级Dialog();
                break;
            case SELECTED4:
                show处理期限Dialog();
                break;
            case SELECTED5:
                show处理状况Dialog();
                break;
            case UPLOAD:
                // 上传
                show上传Dialog(true);
                break;
            case SAVE:
                // 暂存
                show上传Dialog(false);
                break;
            // Opens the temporary storage list for the given path. A non-empty selected id is
            // passed to getOldData, and the loaded record is applied by setOldData.
            case DATA:
                Bundle bundle2 = new Bundle();
                bundle2.putString("INTENT_TYPE", "/waterElectricInfo/temp/select");
                TemporaryStorageFragment temporaryStorageFragment2 = new TemporaryStorageFragment();
                temporaryStorageFragment2.setArguments(bundle2);
                changeFragment(temporaryStorageFragment2);
                temporaryStorageFragment2.setOnSelectedCallBack((id) -> {
                    if (!StringUtils.isEmpty(id)) {
                        getOldData(TAG, id);
                    }
                });
                break;
        }
    }

    /**
     * A null callback argument means nothing was chosen, so only the arrow is reset. A real choice
     * also rebuilds the category list beneath it.
     */
    private void show异常类型Dialog() {
        m异常类别Iv.setSelected(!m异常类型List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m异常类型List, dandNameBean -> {
            m异常类别Iv.setSelected(false);
            if (dandNameBean == null) {
                return;
            }
            m异常类型ID = dandNameBean.getId();
            m异常类型.setText(dandNameBean.getName());
            set类别说明Data(dandNameBean.getChildBean());
        }).show();
    }

    /**
     * Converts child beans into list entries and defaults to the first one. A null or empty child
     * list gives an empty ID and a placeholder text, so isOk blocks submission until a type with
     * children is chosen.
     */
    private void set类别说明Data(List<IDandNameBean.ChildBean> childBean) {
        m类别说明List.clear();
        if (childBean != null) {
            for (IDandNameBean.ChildBean bean : childBean) {
                m类别说明List.add(new IDandNameBean(bean.getId(), bean.getName()));
            }
        }
        if (m类别说明List.isEmpty()) {
            m类别说明ID = "";
            m类别说明.setText("暂无数据");
        } else {
            IDandNameBean dandNameBean = m类别说明List.get(0);
            m类别说明ID = dandNameBean.getId();
            m类别说明.setText(dandNameBean.getName());
        }
    }

    private void show类别说明Dialog() {
        m类别说明Iv.setSelected(!m类别说明List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m类别说明List, dandNameBean -> {
            m类别说明Iv.setSelected(false);
            if (dandNameBean == null) {
                return;
            }
            m类别说明ID = dandNameBean.getId();
            m类别说明.setText(dandNameBean.getName());
        }).show();
    }

    private void show严重等级Dialog() {
        m严重等级Iv.setSelected(!m严重等级List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m严重等级List, dandNameBean -> {
            m严重等级Iv.setSelected(false);
            if (dandNameBean == null) {
                return;
            }
            m严重等级ID = dandNameBean.getId();
            m严重等级.setText(dandNameBean.getName());
        }).show();
    }

    /**
     * Both bounds are parsed from today's date. The end bound is the same array with its first
     * element raised by one.
     */
    private void show处理期限Dialog() {
        String time = TimeUtil.getTimeYMD();
        int[] startTime = TimeUtil.getIntYMS(time);
        int[] endTime = TimeUtil.getIntYMS(time);
        endTime[0] = endTime[0] + 1;
        m处理期限Iv.setSelected(true);
        TimeDialog.show(mContext, startTime, endTime, "", (date, v) -> {
            m处理期限Iv.setSelected(false);
            if (date == null) {
                return;
            }
            // Stores the picked date in the same Y/M/D text format as the default, so upLoad's
            // conversion applies to both.
            m处理期限.setText(TimeUtil.getTimeYMD(date));
        });
    }

    private void show处理状况Dialog() {
        m处理状况Iv.setSelected(!m处理状况List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m处理状况List, dandNameBean -> {
            m处理状况Iv.setSelected(false);
            if (dandNameBean == null) {
                return;
            }
            m处理状况ID = dandNameBean.getId();
            m处理状况.setText(dandNameBean.getName());
            SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        }).show();
    }

    /**
     * Validation runs before any prompt. When isOk fails, its toast is the only feedback and no
     * dialog is configured. The confirm button calls upLoad with the same isUp flag.
     */
    private void show上传Dialog(boolean isUp) {
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        String upStr = isUp ? "上传" : "暂存";
        if (isOk()) {
            mTipButtonDialog.setTip("温馨提示", "是否" + upStr + "此笔数据", "取消", upStr, v -> {
                upLoad(isUp);
            });
        }
    }

    /**
     * Checks run in form order and stop at the first failure, so only one toast appears per
     * attempt. The detail location is optional. At least one person entry is required.
     */
    private boolean isOk() {
        if (StringUtils.isEmpty(m通报人ID)) {
            ToastUtils.showLongToast(mContext, "请重新获取通报人");
            return false;
        }
        // The report time comes only from setTime or setOldData. An empty value means that time
        // request has not filled it.
        if (StringUtils.isEmpty(m通报时间.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取通报时间");
            return false;
        }

        if (StringUtils.isEmpty(m异常区域.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请选择异常区域");
            return false;
        }
        if (StringUtils.isEmpty(m异常类型ID)) {
            ToastUtils.showLongToast(mContext, "请选择异常类型");
            return false;
        }
        if (StringUtils.isEmpty(m类别说明ID)) {
            ToastUtils.showLongToast(mContext, "请选择类别说明");
            return false;
        }
        // Trimmed so that text made only of spaces counts as empty.
        if (StringUtils.isEmpty(m类别描述Et.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请填写类别描述");
            return false;
        }
        if (StringUtils.isEmpty(m严重等级ID)) {
            ToastUtils.showLongToast(mContext, "请选择严重等级");
            return false;
        }
        if (StringUtils.isEmpty(m处理期限.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请选择处理期限");
            return false;
        }
        if (StringUtils.isEmpty(m处理状况ID)) {
            ToastUtils.showLongToast(mContext, "请选择处理状况");
            return false;
        }
        if (mPeople4ViewUtil.get人员List().isEmpty()) {
            ToastUtils.showLongToast(mContext, "请添加详细说明");
            return false;
        }
        return true;
    }

    /**
     * Builds the request body. Display slashes in dates become dashes, and the deadline gets "
     * 00:00:00" appended. setOldData reverses both steps when loading.
     */
    private void upLoad(boolean isUp) {
        Map map = new HashMap<>();
        map.put("id", mOldId);
        map.put("s_user_no", m通报人ID);
        map.put("reporter", m通报人.getText().toString());
        map.put("reportDate", m通报时间.getText().toString().replaceAll("/", "-"));
        map.put("reportReplace", m异常区域.getText().toString());
        map.put("detailReplace", m详细地点Et.getText().toString().trim());
        map.put("anomalyTypeId", m异常类型ID);
        map.put("littleTypeId", m类别说明ID);
        map.put("typeDescribe", m类别描述Et.getText().toString().trim());
        map.put("seriousLevel", m严重等级ID);
        map.put("handleDeadline", m处理期限.getText().toString().replaceAll("/", "-") + " 00:00:00");
        map.put("dealWithSituation", m处理状况ID);
        // "0" marks a real upload and "1" a temporary save.
        map.put("uploadTempFlag", isUp ? "0" : "1");
        map.put("list", mPeople4ViewUtil.get人员List());
        upLoadData(TAG, map, isUp);
        // Dismisses the confirm dialog right after the request is issued. The result arrives later
        // through upLoadSuccess or showFail.
        mTipButtonDialog.dismiss();
    }

    @Override
    public void upLoadSuccess(String id, boolean isUp) {
        // Attachments are uploaded under the id the server returned, and nothing else happens
        // unless that succeeds. An upload then also sends emails with type "SDQYC" and resets only
        // if that step succeeds too. A temporary save resets at once.
        mAttachmentViewUtil.setOnUpDataResultCallBack(id, isSuccess -> {
            if (isSuccess) {
                if (isUp) {
                    if (mTipButtonDialog == null) {
                        mTipButtonDialog = new TipButtonDialog(getActivity());
                    }
                    ToastUtils.showLongToast(mContext, "上传成功");
                    // Scrolls to the bottom, where the attachment and email sections are
                    // presumably shown while they finish.
                    mScrollSl.post(() -> mScrollSl.fullScroll(View.FOCUS_DOWN));
                    mEmailViewUtil.setOnUpDataResultCallBack(id, "SDQYC", isSuccess1 -> {
                        if (isSuccess1) {
                            setDefaultUI();
                        }
                    });
                } else {
                    ToastUtils.showLongToast(mContext, "暂存成功");
                    setDefaultUI();
                }
            }
        }, true);
    }

    @Override
    public void setOldData(WaterGasExceptionSaveAreaDetailBean.DataBean dataBean) {
        setDefaultUI(false);
        mOldId = dataBean.getId();
        // Loads the stored record's attachments by its event id, which is separate from mOldId.
        mAttachmentViewUtil.getAttachmentData(dataBean.getEventId());
        m通报人.setText(dataBean.getReporter());
        m通报人ID = dataBean.getReporterEmpNo();
        m通报时间.setText(dataBean.getReportDate().replaceAll("-", "/"));
        m异常区域.setText(dataBean.getReportReplace());
        m详细地点Et.setText(dataBean.getDetailReplace());

        m异常类型ID = dataBean.getAnomalyTypeId();
        m异常类型.setText(dataBean.getAnomalyTypeIdStr());
        m类别说明ID = dataBean.getLittleTypeId();
        m类别说明.setText(dataBean.getLittleType());
        m类别描述Et.setText(dataBean.getTypeDescribe());
        m严重等级ID = dataBean.getSeriousLevel();
        m严重等级.setText(dataBean.getSerious());
        m处理期限.setText(dataBean.getHandleDeadline().replaceAll("-", "/").replace(" 00:00:00", ""));
        m处理状况ID = dataBean.getDealWithSituation();
        m处理状况.setText(dataBean.getDealWithSituationStr());
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        // 人员信息
        List<WaterGasExceptionSaveAreaDetailBean.DataBean.ListBean> list = dataBean.getList();
        List<PeopleBean4> peopleListInfos = mPeople4ViewUtil.get人员List();
        for (WaterGasExceptionSaveAreaDetailBean.DataBean.ListBean bean : list) {
            PeopleBean4 peopleBean4 = new PeopleBean4();
            peopleBean4.set证件类型ID(bean.getCertificatesType());
            peopleBean4.set证件类型(bean.getCertificatesTypeStr());
            peopleBean4.set证件号(bean.getCertificatesCode());
            peopleBean4.set姓名(bean.getIllegalId());
            peopleBean4.set联系方式(bean.getContact());
            peopleBean4.set责任主管(bean.getCaptainId());
            peopleBean4.set单位信息(bean.getCompanyName());
            peopleListInfos.add(peopleBean4);
        }
        mPeople4ViewUtil.refreshData();
    }

    @Override
    public void setSelected2List(String type, List<IDandNameBean> list) {
        switch (type) {
            case "SDQYC":
                if (list == null || list.isEmpty()) {
                    m异常类型ID = "";
                    m异常类型.setText("暂无数据");
                    // An empty list is passed so the category row also shows its placeholder and
                    // its ID is cleared.
                    set类别说明Data(new ArrayList<>());
                } else {
                    m异常类型List.clear();
                    m异常类型List.addAll(list);
                    IDandNameBean dandNameBean = m异常类型List.get(0);
                    m异常类型ID = dandNameBean.getId();
                    m异常类型.setText(dandNameBean.getName());
                    set类别说明Data(dandNameBean.getChildBean());
                }
                break;
            case "YZCD":
                if (list == null || list.isEmpty()) {
                    m严重等级ID = "";
                    m严重等级.setText("暂无数据");
                } else {
                    m严重等级List.clear();
                    m严重等级List.addAll(list);
                    IDandNameBean dandNameBean = m严重等级List.get(0);
                    m严重等级ID = dandNameBean.getId();
                    m严重等级.setText(dandNameBean.getName());
                }
                break;
        }
    }

    @Override
    public void set地点Data(List<SelectedBean> sList1) {
        if (sList1 == null || sList1.isEmpty()) {
            m异常区域.setText("");
        } else {
            m地点Dialog.setRefreshData(sList1, 3, true);
        }
    }

    @Override
    public void setTime(String s) {
        m通报时间.setText(s);
    }

    @Override
    public void showFail(String message, String type) {
        ToastUtils.showLongToast(mContext, message, type);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_water_e;
    }

    @Override
    protected String setTitleText() {
        return null;
    }
}
