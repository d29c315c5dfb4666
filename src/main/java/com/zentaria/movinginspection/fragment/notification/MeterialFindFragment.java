/*
 * A form screen for recording a material-seizure report. It is filled with defaults, validated,
 * and then either uploaded or stored temporarily. Each picker keeps the chosen id in a String
 * field and shows the name in a TextView. Option lists are requested once through the
 * MeterialFindData methods and then cached, and results come back through setSelected2List,
 * set地点Data and setTime. On a successful save, upLoadSuccess first uploads attachments and then
 * sends email (upload only) before resetting the form. Choosing an entry from
 * TemporaryStorageFragment calls getOldData, whose result setOldData puts back into the same
 * fields. setDefaultUI depends on the views and m地点Dialog that initView creates, so initView must
 * run first.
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
import com.zentaria.movinginspection.beans.PeopleBean3;
import com.zentaria.movinginspection.beans.notification_info.MeterialFindSaveAreaDetailBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.notification_info.MeterialFindData;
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
import com.zentaria.movinginspection.views.viewutils.People3ViewUtil;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements MeterialFindData so that data requests made through TAG come back into this
 * fragment's setter methods.
 */
public class MeterialFindFragment extends BaseFragment implements MeterialFindData {
    private ScrollView mScrollSl;
    private People3ViewUtil mPeople3ViewUtil;
    /**
     * Each arrow is set selected while its picker is open and cleared in the picker callback,
     * whether or not a value was chosen.
     */
    private ImageView m异常类别Iv, m类别说明Iv, m严重等级Iv, m处理期限Iv, m处理状况Iv, m异常区域Iv;
    /**
     * m通报时间, m异常区域 and m处理期限 have no id field, so isOk and upLoad read their displayed text
     * directly.
     */
    private TextView m通报人, m通报时间, m异常类别, m类别说明, m严重等级, m处理期限, m处理状况, m异常区域;
    private EditText m详细地点Et, m类别描述Et;

    /**
     * Created lazily and reused by show上传Dialog; upLoad dismisses it once the request has been
     * issued.
     */
    private TipButtonDialog mTipButtonDialog;

    @Override
    protected void initView(View view) {
        initTitleView(view);
        mScrollSl = (ScrollView) view.findViewById(R.id.sl);
        initItemView1(view);
        initItemView2(view);
        initLayoutView(view);

        // The area picker only writes the name when the returned id is non-empty, so a cancelled
        // pick keeps the previous area text.
        m地点Dialog = new SelectedDialog(getActivity(), (id, name) -> {
            m异常区域Iv.setSelected(false);
            if (!StringUtils.isEmpty(id)) {
                m异常区域.setText(name);
            }
        });
    }

    private EmailViewUtil mEmailViewUtil;

    /**
     * The null checks mean a repeated call keeps the helpers created the first time instead of
     * building new ones.
     */
    private void initLayoutView(View view) {

        if (mPeople3ViewUtil == null) {
            mPeople3ViewUtil = new People3ViewUtil(this, TAG, view);
        }
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }
        if (mEmailViewUtil == null) {
            mEmailViewUtil = new EmailViewUtil(this, TAG, view);
        }
    }

    /**
     * A text view and its arrow share one ButtonClickType tag, so onClick opens the same picker
     * for either: SELECTED1 to SELECTED5 map to category, category note, level, deadline and
     * status.
     */
    private void initItemView2(View view) {
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.item2_ll1);
        TextView titleTv = (TextView) ll1.findViewById(R.id.selected2_title_tv);
        m异常类别 = (TextView) ll1.findViewById(R.id.selected2_content_tv);
        m异常类别Iv = (ImageView) ll1.findViewById(R.id.selected2_iv);
        titleTv.setText("异常类别");
        m异常类别.setHint("请选择异常类别");
        m异常类别.setOnClickListener(this);
        m异常类别Iv.setOnClickListener(this);
        m异常类别.setTag(ButtonClickType.SELECTED1);
        m异常类别Iv.setTag(ButtonClickType.SELECTED1);

        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.item2_ll2);
        TextView titleTv2 = (TextView) ll2.findViewById(R.id.selected2_title_tv);
        m类别说明 = (TextView) ll2.findViewById(R.id.selected2_content_tv);
        m类别说明Iv = (ImageView) ll2.findViewById(R.id.selected2_iv);
        titleTv2.setText("类别说明");
        m类别说明.setHint("请选择类别说明");
        m类别说明.setOnClickListener(this);
        m类别说明Iv.setOnClickListener(this);
        m类别说明.setTag(ButtonClickType.SELECTED2);
        m类别说明Iv.setTag(ButtonClickType.SELECTED2);
        // The description input carries no tag and never passes through onClick; isOk reads its
        // trimmed text.
        LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.item2_ll3);
        TextView titleTv3 = (TextView) ll3.findViewById(R.id.input_text_title_tv);
        m类别描述Et = (EditText) ll3.findViewById(R.id.input_text_content_et);
        titleTv3.setText("类别描述");
        m类别描述Et.setHint("请输入类别描述");

        LinearLayout ll4 = (LinearLayout) view.findViewById(R.id.item2_ll4);
        TextView titleTv4 = (TextView) ll4.findViewById(R.id.selected2_title_tv);
        m严重等级 = (TextView) ll4.findViewById(R.id.selected2_content_tv);
        m严重等级Iv = (ImageView) ll4.findViewById(R.id.selected2_iv);
        titleTv4.setText("严重等级");
        m严重等级.setHint("请选择严重等级");
        m严重等级.setOnClickListener(this);
        m严重等级Iv.setOnClickListener(this);
        m严重等级.setTag(ButtonClickType.SELECTED3);
        m严重等级Iv.setTag(ButtonClickType.SELECTED3);
        LinearLayout ll5 = (LinearLayout) view.findViewById(R.id.item2_ll5);
        TextView titleTv5 = (TextView) ll5.findViewById(R.id.selected2_title_tv);
        m处理期限 = (TextView) ll5.findViewById(R.id.selected2_content_tv);
        m处理期限Iv = (ImageView) ll5.findViewById(R.id.selected2_iv);
        titleTv5.setText("处理期限");
        m处理期限.setHint("请选择处理期限");
        m处理期限.setOnClickListener(this);
        m处理期限Iv.setOnClickListener(this);
        m处理期限.setTag(ButtonClickType.SELECTED4);
        m处理期限Iv.setTag(ButtonClickType.SELECTED4);
        LinearLayout ll6 = (LinearLayout) view.findViewById(R.id.item2_ll6);
        TextView titleTv6 = (TextView) ll6.findViewById(R.id.selected2_title_tv);
        m处理状况 = (TextView) ll6.findViewById(R.id.selected2_content_tv);
        m处理状况Iv = (ImageView) ll6.findViewById(R.id.selected2_iv);
        titleTv6.setText("处理状况");
        m处理状况.setHint("请选择处理状况");
        m处理状况.setOnClickListener(this);
        m处理状况Iv.setOnClickListener(this);
        m处理状况.setTag(ButtonClickType.SELECTED5);
        m处理状况Iv.setTag(ButtonClickType.SELECTED5);
    }

    /**
     * The reporter is prefilled from SPUtils, and the report time stays empty until setTime
     * delivers it.
     */
    private void initItemView1(View view) {
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.item1_ll1);
        TextView titleTv = (TextView) ll1.findViewById(R.id.show2_title_tv);
        m通报人 = (TextView) ll1.findViewById(R.id.show2_content_tv);
        titleTv.setText("通报人");
        m通报人ID = SPUtils.getUserEmpNo();
        m通报人.setText(SPUtils.getUserName());

        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.item1_ll2);
        TextView titleTv2 = (TextView) ll2.findViewById(R.id.show2_title_tv);
        m通报时间 = (TextView) ll2.findViewById(R.id.show2_content_tv);
        titleTv2.setText("通报时间");
        LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.item1_ll3);
        TextView titleTv3 = (TextView) ll3.findViewById(R.id.selected2_title_tv);
        m异常区域 = (TextView) ll3.findViewById(R.id.selected2_content_tv);
        m异常区域Iv = (ImageView) ll3.findViewById(R.id.selected2_iv);
        titleTv3.setText("异常区域");
        m异常区域.setHint("请选择异常区域");
        m异常区域.setOnClickListener(this);
        m异常区域Iv.setOnClickListener(this);
        m异常区域.setTag(ButtonClickType.SELECTED);
        m异常区域Iv.setTag(ButtonClickType.SELECTED);

        LinearLayout ll4 = (LinearLayout) view.findViewById(R.id.item1_ll4);
        TextView titleTv4 = (TextView) ll4.findViewById(R.id.input_text_title_tv);
        // The required marker is hidden for the detail-location input, which matches isOk never
        // checking m详细地点Et.
        ll4.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m详细地点Et = (EditText) ll4.findViewById(R.id.input_text_content_et);
        titleTv4.setText("详细地点");
        m详细地点Et.setHint("请输入详细地点");

    }


    /**
     * The three title text buttons are tagged UPLOAD, SAVE and DATA, so onClick can tell upload,
     * temporary save and opening stored drafts apart.
     */
    private void initTitleView(View view) {
        ImageView backIv = (ImageView) view.findViewById(R.id.base3_back_pressed_iv);
        backIv.setOnClickListener(this);
        backIv.setTag(ButtonClickType.GOBACK);

        TextView titleTv = (TextView) view.findViewById(R.id.base3_bar_title_tv);
        titleTv.setText("物料查获");

        TextView showText1Iv = (TextView) view.findViewById(R.id.base3_text1_tv);
        showText1Iv.setText("上传");
        showText1Iv.setOnClickListener(this);
        showText1Iv.setTag(ButtonClickType.UPLOAD);
        TextView showText2Iv = (TextView) view.findViewById(R.id.base3_text2_tv);
        showText2Iv.setText("暂存");
        showText2Iv.setOnClickListener(this);
        showText2Iv.setTag(ButtonClickType.SAVE);
        TextView showText3Iv = (TextView) view.findViewById(R.id.base3_text3_tv);
        showText3Iv.setText("暂存区");
        showText3Iv.setOnClickListener(this);
        showText3Iv.setTag(ButtonClickType.DATA);

    }

    private SelectedDialog m地点Dialog;
    /**
     * These option lists survive form resets, so setDefaultUI only asks the server again while a
     * list is still empty; m类别说明List is rebuilt from the chosen category's children.
     */
    private List<IDandNameBean> m异常类别List = new ArrayList<>(), m类别说明List = new ArrayList<>(), m严重等级List = new ArrayList<>(), m处理状况List = new ArrayList<>();
    private String m通报人ID, m异常类别ID, m类别说明ID, m严重等级ID, m处理状况ID;
    /**
     * Empty for a new record; setOldData sets it to the loaded draft's id, and upLoad sends it as
     * "id".
     */
    private String mOldId;

    @Override
    protected void setDefaultUI() {
        // A plain reset also fetches a fresh report time.
        setDefaultUI(true);
    }

    /**
     * Resets every field. Cached lists supply their first entry immediately, while empty lists
     * trigger a request whose callback picks the first entry later. isGetTime is false when called
     * from setOldData, because the loaded record supplies the time.
     */
    private void setDefaultUI(boolean isGetTime) {
        // Posted so the scroll runs after the pending layout pass.
        mScrollSl.post(() -> {
            mScrollSl.scrollTo(0, 0);
        });

        if (isGetTime) {
            getTime(TAG);
        }
        mOldId = "";
        m通报人ID = SPUtils.getUserEmpNo();
        m通报人.setText(SPUtils.getUserName());
        // A request here is answered through set地点Data.
        if (m地点Dialog.isEmpty()) {
            get地点Data(TAG);
        } else {
            m地点Dialog.setDefaultData();
        }
        m详细地点Et.setText("");
        // Either asks for the "WLCH" list, answered in setSelected2List, or takes the first cached
        // category and rebuilds the category-note choices from its children.
        if (m异常类别List.isEmpty()) {
            getSelected2Data(TAG, "WLCH");
        } else {
            //有数据
            IDandNameBean bean = m异常类别List.get(0);
            m异常类别ID = bean.getId();
            m异常类别.setText(bean.getName());

            set类别说明Data(bean.getChildBean());
        }
        m类别描述Et.setText("");
        if (m严重等级List.isEmpty()) {
            getSelected2Data(TAG, "YZCD");
        } else {
            //有数据
            IDandNameBean bean = m严重等级List.get(0);
            m严重等级ID = bean.getId();
            m严重等级.setText(bean.getName());
        }
        // The deadline defaults to today's date text from TimeUtil.
        m处理期限.setText(TimeUtil.getTimeYMD());
        // The status list is built locally once, with ids "0", "1" and "2", and the first entry is
        // always the default; setStateColor colours the text by that id.
        if (m处理状况List.isEmpty()) {
            m处理状况List.add(new IDandNameBean("0", "已处理"));
            m处理状况List.add(new IDandNameBean("1", "处理中"));
            m处理状况List.add(new IDandNameBean("2", "未处理"));
        }
        IDandNameBean bean = m处理状况List.get(0);
        m处理状况ID = bean.getId();
        m处理状况.setText(bean.getName());
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        // The people, attachment and email helpers reset their own sections.
        mPeople3ViewUtil.setDefaultUI();
        mAttachmentViewUtil.setDefaultUI();
        mEmailViewUtil.setDefaultUI();
    }

    @Override
    public void onClick(View view) {
        // Every view registered with this listener carries a ButtonClickType tag, because
        // switching on a null enum throws a NullPointerException.
        ButtonClickType tag = (ButtonClickType) view.getTag();
        switch (tag) {
            case SELECTED:
                // The arrow is marked selected only when the area picker has data to show.
                m异常区域Iv.setSelected(!m地点Dialog.isEmpty());
                m地点Dialog.show();
                break;
            case SELECTED1:
                show异常类别Dialog();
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
                show上传Dialog(true);
                break;
            case SAVE:
                show上传Dialog(false);
                break;
            case DATA:
                // Opens the draft list for the "/materielInfo/temp/select" path; a non-empty id
                // returned through the callback loads that draft via getOldData, which ends in
                // setOldData.
                Bundle bunlde = new Bundle();
                bunlde.putString("INTENT_TYPE", "/materielInfo/temp/select");
                TemporaryStorageFragment frag = new TemporaryStorageFragment();
                frag.setArguments(bunlde);
                changeFragment(frag);
                frag.setOnSelectedCallBack(id -> {
                    if (!StringUtils.isEmpty(id)) {
                        getOldData(TAG, id);
                    }
                });
                break;
            case GOBACK:
                onBackPressed();
                break;
        }
    }

    /**
     * Picking a category also resets the category note to the first child of the new category, so
     * the pair of ids stays consistent.
     */
    private void show异常类别Dialog() {
        m异常类别Iv.setSelected(!m异常类别List.isEmpty());
        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m异常类别List, bean -> {
            m异常类别Iv.setSelected(false);
            // A null bean means nothing was picked, and the current values are kept.
            if (bean == null) {
                return;
            }
            m异常类别ID = bean.getId();
            m异常类别.setText(bean.getName());

            set类别说明Data(bean.getChildBean());

        });
        dialog.show();
    }

    /**
     * Copies the children into IDandNameBean entries. A null or empty list leaves the id as ""
     * with the text "暂无数据", and isOk then rejects the form at the category-note check. For
     * example, children [A, B] select A.
     */
    private void set类别说明Data(List<IDandNameBean.ChildBean> list) {
        m类别说明List.clear();
        if (list != null) {
            for (IDandNameBean.ChildBean bean : list) {
                m类别说明List.add(new IDandNameBean(bean.getId(), bean.getName()));
            }
        }

        if (m类别说明List.isEmpty()) {
            //无数据
            m类别说明ID = "";
            m类别说明.setText("暂无数据");
        } else {
            //有数据
            IDandNameBean bean = m类别说明List.get(0);
            m类别说明ID = bean.getId();
            m类别说明.setText(bean.getName());
        }
    }

    private void show类别说明Dialog() {
        m类别说明Iv.setSelected(!m类别说明List.isEmpty());
        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m类别说明List, bean -> {
            m类别说明Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m类别说明ID = bean.getId();
            m类别说明.setText(bean.getName());
        });
        dialog.show();

    }

    private void show严重等级Dialog() {
        m严重等级Iv.setSelected(!m严重等级List.isEmpty());
        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m严重等级List, bean -> {
            m严重等级Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m严重等级ID = bean.getId();
            m严重等级.setText(bean.getName());
        });
        dialog.show();
    }

    /**
     * Two arrays are parsed separately from the same date string, so bumping the first element of
     * the second array by one leaves the first array unchanged; both are passed to TimeDialog.
     */
    private void show处理期限Dialog() {
        String timeYMD = TimeUtil.getTimeYMD();
        int[] intYMS = TimeUtil.getIntYMS(timeYMD);
        int[] intYMS1 = TimeUtil.getIntYMS(timeYMD);
        intYMS1[0] += 1;
        m处理期限Iv.setSelected(true);
        TimeDialog.show(mContext, intYMS, intYMS1, "", (date, v) -> {
            m处理期限Iv.setSelected(false);
            // A null date means the picker was dismissed, and the deadline text is kept.
            if (date == null) {
                return;
            }
            m处理期限.setText(TimeUtil.getTimeYMD(date));
        });
    }

    private void show处理状况Dialog() {
        m处理状况Iv.setSelected(!m处理状况List.isEmpty());

        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m处理状况List, bean -> {
            m处理状况Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m处理状况ID = bean.getId();
            m处理状况.setText(bean.getName());
            // Recolours the status text whenever a new status id is chosen.
            SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        });
        dialog.show();

    }

    /**
     * Validation runs before the confirmation dialog. If isOk fails, its toast is the only
     * feedback and no dialog appears. Confirming calls upLoad with the same flag.
     */
    private void show上传Dialog(boolean isUpLoad) {
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        String upText = isUpLoad ? "上传" : "暂存";

        boolean isOk = isOk();
        if (isOk)
            mTipButtonDialog.setTip("温馨提示", "是否" + upText + "此笔数据", "取消", upText, view -> {
                upLoad(isUpLoad);
            });
    }

    /**
     * Checks run in screen order and stop at the first failure, so only one message is shown per
     * attempt. Pickers are judged by their id fields, while time, area and deadline are judged by
     * their text. At least one entry must exist in the people list.
     */
    private boolean isOk() {
        if (StringUtils.isEmpty(m通报人ID)) {
            ToastUtils.showLongToast(mContext, "请重新获取通报人");
            return false;
        }
        if (StringUtils.isEmpty(m通报时间.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取通报时间");
            return false;
        }
        if (StringUtils.isEmpty(m异常区域.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请选择异常区域");
            return false;
        }
        if (StringUtils.isEmpty(m异常类别ID)) {
            ToastUtils.showLongToast(mContext, "请选择异常类别");
            return false;
        }
        if (StringUtils.isEmpty(m类别说明ID)) {
            ToastUtils.showLongToast(mContext, "请选择类别说明");
            return false;
        }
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
        if (mPeople3ViewUtil.get人员List().isEmpty()) {
            ToastUtils.showLongToast(mContext, "请添加详细说明");
            return false;
        }
        return true;
    }

    /**
     * Builds the request map. Every "/" in the report time and deadline becomes "-", and the
     * deadline gets " 00:00:00" appended; setOldData reverses both steps. uploadTempFlag is "0"
     * for upload and "1" for temporary save.
     */
    private void upLoad(boolean isUpLoad) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mOldId);
        map.put("s_user_no", m通报人ID);
        map.put("reporter", m通报人.getText().toString());
        map.put("reportDate", m通报时间.getText().toString().replaceAll("/", "-"));
        map.put("reportReplace", m异常区域.getText().toString());
        map.put("detailReplace", m详细地点Et.getText().toString().trim());
        map.put("anomalyTypeId", m异常类别ID);
        map.put("littleTypeId", m类别说明ID);
        map.put("typeDescribe", m类别描述Et.getText().toString().trim());
        map.put("seriousLevel", m严重等级ID);
        map.put("handleDeadline", m处理期限.getText().toString().replaceAll("/", "-") + " 00:00:00");
        map.put("dealWithSituation", m处理状况ID);
        map.put("uploadTempFlag", isUpLoad ? "0" : "1");
        map.put("list", mPeople3ViewUtil.get人员List());
        upLoadData(TAG, map, isUpLoad);
        mTipButtonDialog.dismiss();
    }

    /**
     * The attachments are uploaded against the returned id first. If that fails, nothing is reset,
     * so the entered data stays on screen. An upload then scrolls to the bottom and sends email
     * with "WLCH", resetting only after the email succeeds. A temporary save resets straight away
     * without email.
     */
    @Override
    public void upLoadSuccess(String id,boolean isUp) {
        mAttachmentViewUtil.setOnUpDataResultCallBack(id, isSuccess -> {
            if (isSuccess) {
                if (isUp) {
                    if (mTipButtonDialog == null) {
                        mTipButtonDialog = new TipButtonDialog(getActivity());
                    }
                    ToastUtils.showLongToast(mContext, "上传成功");
                    mScrollSl.post(() -> {
                        mScrollSl.fullScroll(View.FOCUS_DOWN);
                    });
                    mEmailViewUtil.setOnUpDataResultCallBack(id, "WLCH", isSuccess1 -> {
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
    public void setOldData(MeterialFindSaveAreaDetailBean.DataBean data) {
        setDefaultUI(false);
        mOldId = data.getId();
        mAttachmentViewUtil.getAttachmentData(data.getEventId());
        m通报人.setText(data.getReporter());
        m通报人ID = data.getReporterEmpNo();
        // The stored record uses "-", while the screen shows "/"; upLoad converts back.
        m通报时间.setText(data.getReportDate().replaceAll("-", "/"));
        m异常区域.setText(data.getReportReplace());
        m详细地点Et.setText(data.getDetailReplace());

        m异常类别ID = data.getAnomalyTypeId();
        m异常类别.setText(data.getAnomalyTypeIdStr());

        m类别说明ID = data.getLittleTypeId();
        m类别说明.setText(data.getLittleType());

        m类别描述Et.setText(data.getTypeDescribe());

        m严重等级ID = data.getSeriousLevel();
        m严重等级.setText(data.getSerious());

        m处理期限.setText(data.getHandleDeadline().replaceAll("-", "/").replace(" 00:00:00", ""));

        m处理状况ID = data.getDealWithSituation();
        m处理状况.setText(data.getDealWithSituationStr());
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);

        // Each stored entry is converted to a PeopleBean3 and added to the list returned by
        // get人员List; refreshData is then called so the people section shows them.
        List<MeterialFindSaveAreaDetailBean.DataBean.ListBean> list = data.getList();
        List<PeopleBean3> allList = mPeople3ViewUtil.get人员List();
        for (MeterialFindSaveAreaDetailBean.DataBean.ListBean l : list) {
            PeopleBean3 bean = new PeopleBean3();
            bean.set证件类型ID(l.getCertificatesType());
            bean.set证件类型(l.getCertificatesTypeStr());
            bean.set证件号(l.getCertificatesCode());
            bean.set姓名(l.getIllegalId());
            bean.set联系方式(l.getContact());
            bean.set责任主管(l.getCaptainId());
            bean.set单位信息(l.getCompanyName());
            bean.set物品名称(l.getGoodsName());
            bean.set物品型号(l.getGoodsType());
            bean.set放行单号(l.getGoodsCode());
            bean.set物品数量(l.getGoodsCount());
            allList.add(bean);
        }
        mPeople3ViewUtil.refreshData();

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_meterial_find;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public void setSelected2List(String type, List<IDandNameBean> list) {
        switch (type) {
            case "WLCH":
                if (list == null || list.isEmpty()) {
                    //无数据
                    m异常类别ID = "";
                    m异常类别.setText("暂无数据");
                    set类别说明Data(new ArrayList<>());
                } else {
                    //有数据
                    m异常类别List.clear();
                    m异常类别List.addAll(list);

                    IDandNameBean bean = m异常类别List.get(0);
                    m异常类别ID = bean.getId();
                    m异常类别.setText(bean.getName());

                    set类别说明Data(bean.getChildBean());
                }
                break;
            case "YZCD":
                if (list == null || list.isEmpty()) {
                    //无数据
                    m严重等级ID = "";
                    m严重等级.setText("暂无数据");
                } else {
                    //有数据
                    m严重等级List.clear();
                    m严重等级List.addAll(list);

                    IDandNameBean bean = m严重等级List.get(0);
                    m严重等级ID = bean.getId();
                    m严重等级.setText(bean.getName());
                }
                break;
        }
    }

    @Override
    public void set地点Data(List<SelectedBean> list) {
        if (list == null || list.isEmpty()) {
            //无数据
            m异常区域.setText("");
        } else {
            //有数据
            m地点Dialog.setRefreshData(list, 3, true);
        }
    }

    @Override
    public void setTime(String currentTime) {
        m通报时间.setText(currentTime);
    }

    @Override
    public void showFail(String msg, String code) {
        ToastUtils.showLongToast(mContext, msg, code);
    }

}
