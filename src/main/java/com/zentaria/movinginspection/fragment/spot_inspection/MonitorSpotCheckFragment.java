/*
 * Drives a monitor spot-check form: it fills the inspector, time, place and pick lists, validates
 * the input, and sends it as a map either for upload or for temporary storage. Lookups start from
 * setDefaultUI and the pick dialogs, and their results are received by the MonitorSpotCheckData
 * callbacks at the end, which refill the lists and select first entries. The visibility of the
 * abnormal-info panel, driven by the yes/no choice, decides both which fields isOk checks and
 * which keys upLoad sends. A record picked from the temporary storage screen is loaded by
 * setOldData, which first resets the form without refetching the time and then overwrites each
 * field.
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
import com.zentaria.movinginspection.beans.spot_check.MonitorSpotCheckBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.spot_check.MonitorSpotCheckData;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses the view hooks, mAttachmentViewUtil, TAG and mContext that come from BaseFragment; every
 * clickable view gets a ButtonClickType tag so that onClick can dispatch on it.
 */
public class MonitorSpotCheckFragment extends BaseFragment implements MonitorSpotCheckData {

    private TextView m案件状态;
    private EditText m责任班长, m责任组长;
    private TextView m点检地点, m点检人, m点检时间;
    private EditText m设备编号Et;
    private EditText m详细地点Et;
    private SelectedDialog m地点Dialog;
    private TextView m监控类别;
    /**
     * ID of the chosen monitor category; it is also the type code passed to getSelected2Data to
     * fetch the abnormal categories that belong to it.
     */
    private String m监控类别ID;
    private List<IDandNameBean> m监控类别List = new ArrayList<>();
    private TextView m是否异常;
    /**
     * "1" for yes and "0" for no, matching the two entries setDefaultUI puts in m是否异常List.
     */
    private String m是否异常ID;
    private List<IDandNameBean> m是否异常List = new ArrayList<>();
    private ScrollView mScrollSl;
    /**
     * Employee number of the inspector, sent as both s_user_no and checker, while m点检人 shows the
     * name.
     */
    private String m点检人ID;
    private ImageView m点检地点Iv, m异常类别Iv, m异常等级Iv, m案件状态Iv, m监控类别Iv, m是否异常Iv;
    private TextView m异常类别, m异常等级;
    private String m异常类别ID, m异常等级ID, m案件状态ID;
    private List<IDandNameBean> m异常类别List = new ArrayList<>();
    private List<IDandNameBean> m异常等级List = new ArrayList<>();
    /**
     * Set by setOldData just before it refetches abnormal categories, so that the next
     * default-branch call of setSelected2List keeps the stored abnormal category instead of
     * selecting the first entry; that call clears the flag again.
     */
    private boolean mKeep异常类别;
    private List<IDandNameBean> m案件状态List = new ArrayList<>();
    /**
     * Holds the abnormal-info rows; its visibility decides which fields isOk checks and which keys
     * upLoad sends.
     */
    private BaseLinearLayout m异常InfoLl;
    private EmailViewUtil mEmailViewUtil;
    private EditText m异常描述Et;
    /**
     * Empty for a new record and the stored record's ID after setOldData; sent as "id" so a stored
     * record is sent under its own ID.
     */
    private String mOldId;
    private TipButtonDialog mTipButtonDialog;


    @Override
    protected void initView(View view) {
        initTitleView(view);
        mScrollSl = view.findViewById(R.id.sl);
        initItemView1(view);
        initItemView2(view);
        initLayoutView(view);
        // The place dialog is built last, after the rows it writes to exist; its callback only
        // lowers the arrow and, for a non-empty ID, shows the name, so an empty pick leaves the
        // text as it was.
        m地点Dialog = new SelectedDialog(getActivity(), (id, name) -> {
            m点检地点Iv.setSelected(false);
            if (!StringUtils.isEmpty(id))
                m点检地点.setText(name);
        });
    }

    private void initLayoutView(View view) {
        // Each helper is created only when absent, so a repeated call keeps the existing instance.
        if (mAttachmentViewUtil == null)
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        if (mEmailViewUtil == null)
            mEmailViewUtil = new EmailViewUtil(this, TAG, view);
    }

    private void initItemView2(View view) {
        LinearLayout item2_ll1 = view.findViewById(R.id.item2_ll1);
        // The required marker is hidden on this fixed row and on the device number, detail place,
        // team leader and group leader rows; isOk checks none of them.
        item2_ll1.findViewById(R.id.show2_must_tv).setVisibility(View.INVISIBLE);
        TextView tv11 = item2_ll1.findViewById(R.id.show2_title_tv);
        TextView tv12 = item2_ll1.findViewById(R.id.show2_content_tv);
        tv11.setText("点检类别");
        tv12.setText("监控点检");

        LinearLayout item2_ll2 = view.findViewById(R.id.item2_ll2);
        TextView tv21 = item2_ll2.findViewById(R.id.selected2_title_tv);
        m监控类别 = item2_ll2.findViewById(R.id.selected2_content_tv);
        m监控类别Iv = item2_ll2.findViewById(R.id.selected2_iv);
        tv21.setText("监控类别");
        m监控类别.setHint("请选择监控类别");
        m监控类别.setOnClickListener(this);
        m监控类别Iv.setOnClickListener(this);
        // The text and the arrow share one tag, so a click on either opens the same dialog.
        m监控类别.setTag(ButtonClickType.SELECTED2);
        m监控类别Iv.setTag(ButtonClickType.SELECTED2);

        LinearLayout item2_ll3 = view.findViewById(R.id.item2_ll3);
        item2_ll3.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        TextView tv31 = item2_ll3.findViewById(R.id.input_text_title_tv);
        m设备编号Et = item2_ll3.findViewById(R.id.input_text_content_et);
        tv31.setText("设备编号");
        m设备编号Et.setHint("请输入设备编号");

        LinearLayout item2_ll4 = view.findViewById(R.id.item2_ll4);
        TextView tv41 = item2_ll4.findViewById(R.id.selected2_title_tv);
        m是否异常 = item2_ll4.findViewById(R.id.selected2_content_tv);
        m是否异常Iv = item2_ll4.findViewById(R.id.selected2_iv);
        tv41.setText("是否异常");
        m是否异常.setHint("请选择是否异常");
        m是否异常.setOnClickListener(this);
        m是否异常Iv.setOnClickListener(this);
        m是否异常.setTag(ButtonClickType.SELECTED3);
        m是否异常Iv.setTag(ButtonClickType.SELECTED3);

        //异常信息 item2_ll5~10
        m异常InfoLl = view.findViewById(R.id.error_info_ll);
        LinearLayout item2_ll5 = view.findViewById(R.id.item2_ll5);
        TextView tv51 = item2_ll5.findViewById(R.id.selected2_title_tv);
        m异常类别 = item2_ll5.findViewById(R.id.selected2_content_tv);
        m异常类别Iv = item2_ll5.findViewById(R.id.selected2_iv);
        tv51.setText("异常类别");
        m异常类别.setHint("请选择异常类别");
        m异常类别.setOnClickListener(this);
        m异常类别Iv.setOnClickListener(this);
        m异常类别.setTag(ButtonClickType.SELECTED4);
        m异常类别Iv.setTag(ButtonClickType.SELECTED4);

        LinearLayout item2_ll6 = view.findViewById(R.id.item2_ll6);
        TextView tv61 = item2_ll6.findViewById(R.id.input_text_title_tv);
        m异常描述Et = item2_ll6.findViewById(R.id.input_text_content_et);
        tv61.setText("异常描述");
        m异常描述Et.setHint("请输入异常描述");

        LinearLayout item2_ll7 = view.findViewById(R.id.item2_ll7);
        TextView tv71 = item2_ll7.findViewById(R.id.selected2_title_tv);
        m异常等级 = item2_ll7.findViewById(R.id.selected2_content_tv);
        m异常等级Iv = item2_ll7.findViewById(R.id.selected2_iv);
        tv71.setText("异常等级");
        m异常等级.setHint("请选择异常等级");
        m异常等级.setOnClickListener(this);
        m异常等级Iv.setOnClickListener(this);
        m异常等级.setTag(ButtonClickType.SELECTED5);
        m异常等级Iv.setTag(ButtonClickType.SELECTED5);

        LinearLayout item2_ll8 = view.findViewById(R.id.item2_ll8);
        item2_ll8.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        TextView tv81 = item2_ll8.findViewById(R.id.input_text_title_tv);
        m责任班长 = item2_ll8.findViewById(R.id.input_text_content_et);
        tv81.setText("责任班长");
        m责任班长.setHint("请输入责任班长");

        LinearLayout item2_ll9 = view.findViewById(R.id.item2_ll9);
        item2_ll9.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        TextView tv91 = item2_ll9.findViewById(R.id.input_text_title_tv);
        m责任组长 = item2_ll9.findViewById(R.id.input_text_content_et);
        tv91.setText("责任组长");
        m责任组长.setHint("请输入责任组长");

        LinearLayout item2_ll10 = view.findViewById(R.id.item2_ll10);
        TextView tv101 = item2_ll10.findViewById(R.id.selected2_title_tv);
        m案件状态 = item2_ll10.findViewById(R.id.selected2_content_tv);
        m案件状态Iv = item2_ll10.findViewById(R.id.selected2_iv);
        tv101.setText("案件状态");
        m案件状态.setHint("请选择案件状态");
        m案件状态.setOnClickListener(this);
        m案件状态Iv.setOnClickListener(this);
        // SELECTED1 is the case-status picker even though it sits in the last row; the tag, not
        // the row order, chooses the dialog in onClick.
        m案件状态.setTag(ButtonClickType.SELECTED1);
        m案件状态Iv.setTag(ButtonClickType.SELECTED1);
    }

    private void initItemView1(View view) {
        LinearLayout item1_ll1 = view.findViewById(R.id.item1_ll1);
        TextView tv11 = item1_ll1.findViewById(R.id.show2_title_tv);
        m点检人 = item1_ll1.findViewById(R.id.show2_content_tv);
        tv11.setText("点检人");
        // The inspector comes from the stored login values, and setDefaultUI reads them again on
        // every reset.
        m点检人ID = SPUtils.getUserEmpNo();
        m点检人.setText(SPUtils.getUserName());

        LinearLayout item1_ll2 = view.findViewById(R.id.item1_ll2);
        TextView tv21 = item1_ll2.findViewById(R.id.show2_title_tv);
        m点检时间 = item1_ll2.findViewById(R.id.show2_content_tv);
        // Left empty here; setTime fills it after getTime is called from setDefaultUI.
        tv21.setText("点检时间");

        LinearLayout item1_ll3 = view.findViewById(R.id.item1_ll3);
        TextView tv31 = item1_ll3.findViewById(R.id.selected2_title_tv);
        m点检地点 = item1_ll3.findViewById(R.id.selected2_content_tv);
        m点检地点Iv = item1_ll3.findViewById(R.id.selected2_iv);
        tv31.setText("点检地点");
        m点检地点.setHint("请选择点检地点");
        m点检地点.setOnClickListener(this);
        m点检地点Iv.setOnClickListener(this);
        // SELECTED opens the place dialog, which is a SelectedDialog rather than a
        // OneSelectedDialog.
        m点检地点.setTag(ButtonClickType.SELECTED);
        m点检地点Iv.setTag(ButtonClickType.SELECTED);

        LinearLayout item1_ll4 = view.findViewById(R.id.item1_ll4);
        TextView tv41 = item1_ll4.findViewById(R.id.input_text_title_tv);
        item1_ll4.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m详细地点Et = item1_ll4.findViewById(R.id.input_text_content_et);
        tv41.setText("详细地点");
        m详细地点Et.setHint("请输入详细地点");

    }

    /**
     * Upload and save both go through show上传Dialog and differ only in its flag; the third text
     * button opens the storage list.
     */
    private void initTitleView(View view) {
        ImageView iv = view.findViewById(R.id.base3_back_pressed_iv);
        iv.setOnClickListener(this);
        iv.setTag(ButtonClickType.GOBACK);

        TextView title = view.findViewById(R.id.base3_bar_title_tv);
        title.setText("监控点检");

        TextView tv1 = view.findViewById(R.id.base3_text1_tv);
        tv1.setText("上传");
        tv1.setOnClickListener(this);
        tv1.setTag(ButtonClickType.UPLOAD);
        TextView tv2 = view.findViewById(R.id.base3_text2_tv);
        tv2.setText("暂存");
        tv2.setOnClickListener(this);
        tv2.setTag(ButtonClickType.SAVE);
        TextView tv3 = view.findViewById(R.id.base3_text3_tv);
        tv3.setText("暂存区");
        tv3.setOnClickListener(this);
        tv3.setTag(ButtonClickType.DATA);
    }

    @Override
    protected void setDefaultUI() {
        // A fresh form always refetches the inspection time.
        setDefaultUI(true);
    }

    /**
     * Resets every field to its starting state; with b false, as setOldData calls it, the time is
     * not refetched and a filled monitor category list keeps the current category, because the
     * caller overwrites both.
     */
    private void setDefaultUI(boolean b) {//b为true时重新获取点检时间
        // Posted so the scroll runs after pending layout, when the scroll view has its content
        // size.
        mScrollSl.post(() -> mScrollSl.scrollTo(0, 0));
        if (b)
            getTime(TAG);
        mOldId = "";
        m点检人ID = SPUtils.getUserEmpNo();
        m点检人.setText(SPUtils.getUserName());
        // Places are requested only while the dialog is empty; later resets only restore the
        // dialog's default.
        if (m地点Dialog.isEmpty())
            get地点Data(TAG);
        else
            m地点Dialog.setDefaultData();
        m详细地点Et.setText("");


        // An empty list starts the "JKDJ" chain in setSelected2List. A filled list resets to its
        // first entry and refetches the abnormal categories for it, because the current abnormal
        // category list may belong to another monitor category. A stored record being loaded (b
        // false) keeps its own.
        if (m监控类别List.isEmpty()) {
            getSelected2Data(TAG, "JKDJ");
        } else if (b) {
            IDandNameBean bean = m监控类别List.get(0);
            m监控类别ID = bean.getId();
            m监控类别.setText(bean.getName());
            getSelected2Data(TAG, m监控类别ID);
        }

        m设备编号Et.setText("");

        // The yes/no list is built locally once, with "1" first, so yes is the default and the
        // abnormal panel is shown after every reset.
        if (m是否异常List.isEmpty()) {
            m是否异常List.add(new IDandNameBean("1", "是"));
            m是否异常List.add(new IDandNameBean("0", "否"));
        }
        IDandNameBean bean = m是否异常List.get(0);
        m是否异常ID = bean.getId();
        m是否异常.setText(bean.getName());
        SelectedUtils.setStateColor2(mContext, m是否异常ID, m是否异常);

        if (StringUtils.equals("1", m是否异常ID)) {
            m异常InfoLl.setVisibility(View.VISIBLE);
        } else {
            m异常InfoLl.setVisibility(View.GONE);
        }

        m异常描述Et.setText("");

        // Severity levels are fetched with code YZCD only while the list is empty; later resets
        // select the first cached entry.
        if (m异常等级List.isEmpty()) {
            getSelected2Data(TAG, "YZCD");
        } else {
            IDandNameBean bean1 = m异常等级List.get(0);
            m异常等级ID = bean1.getId();
            m异常等级.setText(bean1.getName());
        }
        m责任班长.setText("");
        m责任组长.setText("");

        // Case-status list is local: "0" handled, "1" in progress, "2" not handled, matching the
        // handleStatus note in upLoad; the first entry, handled, is the default.
        if (m案件状态List.isEmpty()) {
            m案件状态List.add(new IDandNameBean("0", "已处理"));
            m案件状态List.add(new IDandNameBean("1", "处理中"));
            m案件状态List.add(new IDandNameBean("2", "未处理"));
        }
        IDandNameBean bean2 = m案件状态List.get(0);
        m案件状态ID = bean2.getId();
        m案件状态.setText(bean2.getName());
        SelectedUtils.setStateColor(mContext, m案件状态ID, m案件状态);
        // Attachment and e-mail rows are reset by their own helpers.
        mAttachmentViewUtil.setDefaultUI();
        mEmailViewUtil.setDefaultUI();
    }

    @Override
    protected String setTitleText() {
        // The title is set directly in initTitleView.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_monitor_spot_check;
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener gets a tag in the init methods; the cast relies
        // on that.
        ButtonClickType tag = (ButtonClickType) v.getTag();
        switch (tag) {
            case GOBACK:
                onBackPressed();
                break;
            case SELECTED:
                // The arrow is raised only when the dialog has places to show; the dialog callback
                // lowers it again.
                m点检地点Iv.setSelected(!m地点Dialog.isEmpty());
                m地点Dialog.show();
                break;
            case SELECTED1:
                show案件状态Dialog();
                break;
            case SELECTED2:
                show监控类别Dialog();
                break;
            case SELECTED3:
                show是否异常Dialog();
                break;
            case SELECTED4:
                show异常类别Dialog();
                break;
            case SELECTED5:
                show异常等级Dialog();
                break;
            case UPLOAD:
                show上传Dialog(true);
                break;
            case SAVE:
                show上传Dialog(false);
                break;
            case DATA:
                Bundle bundle = new Bundle();
                // The path string tells the storage screen which kind of records to list.
                bundle.putString("INTENT_TYPE", "/deviceMonitorBaseInfo/temp/select");
                TemporaryStorageFragment temporaryStorageFragment = new TemporaryStorageFragment();
                temporaryStorageFragment.setArguments(bundle);
                changeFragment(temporaryStorageFragment);
                // An empty ID means nothing was picked and is ignored; otherwise the stored record
                // is requested by its ID.
                temporaryStorageFragment.setOnSelectedCallBack(id -> {
                    if (!StringUtils.isEmpty(id)) {
                        getOldData(TAG, id);
                    }
                });
                break;
        }
    }

    /**
     * Changing the category requests its abnormal categories before the new ID is stored; picking
     * the same category again only rewrites the text.
     */
    private void show监控类别Dialog() {
        m监控类别Iv.setSelected(!m监控类别List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m监控类别List, bean -> {
            m监控类别Iv.setSelected(false);
            if (bean == null)
                return;
            String newID = bean.getId();
            if (!StringUtils.equals(newID, m监控类别ID)) {
                getSelected2Data(TAG, newID);
            }
            m监控类别ID = newID;
            m监控类别.setText(bean.getName());

        }).show();
    }

    /**
     * Only a real change resets the abnormal inputs; choosing yes while yes is already set keeps
     * whatever was entered.
     */
    private void show是否异常Dialog() {
        m是否异常Iv.setSelected(!m是否异常List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m是否异常List, bean -> {
            m是否异常Iv.setSelected(false);
            if (bean == null)
                return;
            String newID = bean.getId();
            if (!StringUtils.equals(newID, m是否异常ID)) {
                m是否异常ID = newID;
                m是否异常.setText(bean.getName());
                clearErrorInput();
                SelectedUtils.setStateColor2(mContext, m是否异常ID, m是否异常);
                if (StringUtils.equals("1", m是否异常ID)) {
                    m异常InfoLl.setVisibility(View.VISIBLE);
                } else {
                    m异常InfoLl.setVisibility(View.GONE);
                }
            }
        }).show();
    }

    /**
     * Each pick list is reset to its first entry only when it has entries; an empty list leaves
     * the previous ID and text in place.
     */
    private void clearErrorInput() {
        if (!m异常类别List.isEmpty()) {
            IDandNameBean bean = m异常类别List.get(0);
            m异常类别ID = bean.getId();
            m异常类别.setText(bean.getName());
        }
        if (!m异常等级List.isEmpty()) {
            IDandNameBean bean2 = m异常等级List.get(0);
            m异常等级ID = bean2.getId();
            m异常等级.setText(bean2.getName());
        }

        m异常描述Et.setText("");
        m责任班长.setText("");
        m责任组长.setText("");

        if (!m案件状态List.isEmpty()) {
            IDandNameBean bean3 = m案件状态List.get(0);
            m案件状态ID = bean3.getId();
            m案件状态.setText(bean3.getName());
            SelectedUtils.setStateColor(mContext, m案件状态ID, m案件状态);
        }
    }

    private void show异常类别Dialog() {
        m异常类别Iv.setSelected(!m异常类别List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m异常类别List, bean -> {
            m异常类别Iv.setSelected(false);
            // A null bean from the dialog keeps the current choice; the arrow is lowered either
            // way.
            if (bean == null)
                return;
            m异常类别ID = bean.getId();
            m异常类别.setText(bean.getName());

        }).show();
    }

    private void show异常等级Dialog() {
        m异常等级Iv.setSelected(!m异常等级List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m异常等级List, bean -> {
            m异常等级Iv.setSelected(false);
            if (bean == null)
                return;

            m异常等级ID = bean.getId();
            m异常等级.setText(bean.getName());

        }).show();
    }

    private void show案件状态Dialog() {
        m案件状态Iv.setSelected(!m案件状态List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m案件状态List, bean -> {
            m案件状态Iv.setSelected(false);
            if (bean == null)
                return;

            m案件状态ID = bean.getId();
            m案件状态.setText(bean.getName());
            SelectedUtils.setStateColor(mContext, m案件状态ID, m案件状态);
        }).show();
    }

    /**
     * Validation runs before any dialog; when isOk fails it has already shown a toast and nothing
     * else happens. The tip dialog is created once and reused for both actions.
     */
    private void show上传Dialog(boolean b) {
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        String text = b ? "上传" : "暂存";
        if (isOk()) {
            // The confirm button calls upLoad with the same flag; for example b false gives 暂存
            // labels and uploadTempFlag "1".
            mTipButtonDialog.setTip("温馨提示", "是否" + text + "此笔数据", "取消", text, view -> {
                upLoad(b);
            });
        }
    }

    /**
     * Checks in form order and stops at the first gap with a toast naming it; the abnormal fields
     * count only while the panel is visible, a description of spaces alone fails after trim, and
     * 暂无数据 as place text counts as no place.
     */
    private boolean isOk() {
        if (StringUtils.isEmpty(m点检人ID)) {
            ToastUtils.showLongToast(mContext, "请重新获取点检人");
            return false;
        }
        if (StringUtils.isEmpty(m点检时间.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取点检时间");
            return false;
        }
        if (StringUtils.isEmpty(m点检地点.getText().toString()) || StringUtils.equals("暂无数据", m点检地点.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请选择点检地点");
            return false;
        }
        if (StringUtils.isEmpty(m监控类别ID)) {
            ToastUtils.showLongToast(mContext, "请选择监控类别");
            return false;
        }
        if (StringUtils.isEmpty(m是否异常ID)) {
            ToastUtils.showLongToast(mContext, "请选择是否异常");
            return false;
        }
        if (m异常InfoLl.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(m异常类别ID)) {
                ToastUtils.showLongToast(mContext, "请选择异常类别");
                return false;
            }
            if (StringUtils.isEmpty(m异常描述Et.getText().toString().trim())) {
                ToastUtils.showLongToast(mContext, "请填写异常描述");
                return false;
            }
            if (StringUtils.isEmpty(m异常等级ID)) {
                ToastUtils.showLongToast(mContext, "请选择异常等级");
                return false;
            }
            if (StringUtils.isEmpty(m案件状态ID)) {
                ToastUtils.showLongToast(mContext, "请选择案件状态");
                return false;
            }
        }


        return true;
    }

    private void upLoad(boolean b) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mOldId);//主键ID
        map.put("s_user_no", m点检人ID);
        map.put("checker", m点检人ID);
        // Slashes are turned back into dashes, the reverse of what setOldData does when it shows a
        // stored date.
        map.put("checkDate", m点检时间.getText().toString().replaceAll("/", "-"));//点检时间
        map.put("checkReplace", m点检地点.getText().toString());//点检地点
        map.put("detailReplace", m详细地点Et.getText().toString().trim());//详细地点
        map.put("cardTypeId", m监控类别ID);//监控类别ID
        map.put("monitorTypeId", m监控类别ID);//监控类别ID
        map.put("deviceCode", m设备编号Et.getText().toString().trim());//设备编号
        map.put("checkTypeId", "监控");//点检类别
        map.put("deviceType", "0");//设备类型，固定传0
        map.put("whetherAbnormal", m是否异常ID);//是否异常，1是，0否
        // When the answer is no, the abnormal keys are left out of the map entirely rather than
        // sent empty.
        if (m异常InfoLl.getVisibility() == View.VISIBLE) {
            map.put("abnormalTypeId", m异常类别ID);//异常类别ID
            map.put("abnormalDescribe", m异常描述Et.getText().toString().trim());//异常描述
            map.put("seriousLevel", m异常等级ID);//异常等级ID
            map.put("monitorId", m责任班长.getText().toString().trim());//责任班长
            map.put("captainId", m责任组长.getText().toString().trim());//责任组长
            map.put("handleStatus", m案件状态ID);//处理状态，0已处理/1处理中/2未处理
        }
        map.put("uploadTempFlag", b ? "0" : "1");//"0"上传，"1"暂存
        upLoadData(TAG, map, b);
        // The confirm dialog closes right after the request is handed off, before any result
        // arrives.
        mTipButtonDialog.dismiss();
    }

    @Override
    public void upLoadSuccess(String id, boolean b) {
        mAttachmentViewUtil.setOnUpDataResultCallBack(id, b1 -> {
            if (mTipButtonDialog != null)
                mTipButtonDialog.dismiss();
            if (b1) {
                if (b) {
                    if (mTipButtonDialog == null) {
                        mTipButtonDialog = new TipButtonDialog(getActivity());
                    }
                    ToastUtils.showLongToast(mContext, "上传成功");
                    // Scrolls to the end of the form, below the last field.
                    mScrollSl.post(() -> mScrollSl.fullScroll(View.FOCUS_DOWN));
                    mEmailViewUtil.setOnUpDataResultCallBack(id, "JKDJ", b11 -> {
                        if (b11) {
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
    public void setOldData(MonitorSpotCheckBean.DataBean bean) {
        // Resets first without refetching the time, so any field the record does not set starts
        // from its default; the time and every stored field are overwritten below.
        setDefaultUI(false);
        mOldId = bean.getId();

        // Attachments are loaded by the record's event ID, not by the record ID kept in mOldId.
        mAttachmentViewUtil.getAttachmentData(bean.getEventId());

        m点检人.setText(bean.getCheckerName());
        m点检人ID = bean.getCheckerEmpNo();
        // Stored dates use dashes and are shown with slashes; upLoad converts them back.
        m点检时间.setText(bean.getCheckDate().replaceAll("-", "/"));
        m点检地点.setText(bean.getCheckReplace());
        m设备编号Et.setText(bean.getDeviceCode());
        m详细地点Et.setText(bean.getDetailReplace());
        // A different monitor category needs its own abnormal categories. The stored one is kept
        // when they arrive.
        if (!StringUtils.equals(m监控类别ID, bean.getMonitorTypeId())) {
            m异常类别List.clear();
            mKeep异常类别 = true;
            getSelected2Data(TAG, bean.getMonitorTypeId());
        }
        m监控类别ID = bean.getMonitorTypeId();
        m监控类别.setText(bean.getMonitorTypeIdStr());
        // setDefaultUI has just set m是否异常ID to "1", so this test holds exactly when the stored
        // value is "1": then the abnormal panel is shown and filled, and any other value shows 否
        // and hides it.
        if (StringUtils.equals(bean.getWhetherAbnormal(), m是否异常ID)) {
            m是否异常ID = "1";
            m是否异常.setText("是");
            m异常InfoLl.setVisibility(View.VISIBLE);

            m异常类别ID = bean.getAbnormalTypeId();
            m异常类别.setText(bean.getAbnormalTypeIdStr());

            m异常描述Et.setText(bean.getAbnormalDescribe());
            m异常等级ID = bean.getSeriousLevel();
            m异常等级.setText(bean.getSerious());

            // captainId fills the group leader and monitorId the team leader, the same pairing
            // upLoad uses when sending them.
            m责任组长.setText(bean.getCaptainId());
            m责任班长.setText(bean.getMonitorId());


            m案件状态ID = bean.getHandleStatus();
            m案件状态.setText(bean.getHandleStatusStr());
            SelectedUtils.setStateColor(mContext, m案件状态ID, m案件状态);
        } else {
            m是否异常ID = "0";
            m是否异常.setText("否");
            m异常InfoLl.setVisibility(View.GONE);
        }
        // The yes/no colour is applied once, after either branch.
        SelectedUtils.setStateColor2(mContext, m是否异常ID, m是否异常);
    }

    /**
     * Dispatches on the type code: YZCD fills severity levels, JKDJ fills monitor categories, and
     * any other code, which is a monitor category ID, fills abnormal categories.
     */
    @Override
    public void setSelected2List(String typeStr, List<IDandNameBean> list) {
        switch (typeStr) {
            case "YZCD":
                m异常等级List.clear();
                // A null or empty result shows 暂无数据 with an empty ID, which isOk rejects while the
                // abnormal panel is visible.
                if (list != null && !list.isEmpty()) {
                    m异常等级List.addAll(list);
                    IDandNameBean bean = m异常等级List.get(0);
                    m异常等级ID = bean.getId();
                    m异常等级.setText(bean.getName());
                } else {
                    m异常等级ID = "";
                    m异常等级.setText("暂无数据");
                }
                break;
            case "JKDJ":
                m监控类别List.clear();
                if (list != null && !list.isEmpty()) {
                    m监控类别List.addAll(list);
                    IDandNameBean bean = m监控类别List.get(0);
                    m监控类别ID = bean.getId();
                    m监控类别.setText(bean.getName());
                    // Selecting the first category chains straight into fetching its abnormal
                    // categories, so one JKDJ request ends up filling both lists.
                    getSelected2Data(TAG, m监控类别ID);
                } else {
                    m监控类别ID = "";
                    m监控类别.setText("暂无数据");
                    // With no categories, TAG is passed as the type code; unless TAG equals YZCD
                    // or JKDJ this reaches the default branch and marks the abnormal categories as
                    // empty too.
                    setSelected2List(TAG, null);
                }
                break;
            default://异常类别
                // The keep flag is read and cleared first, so it applies to exactly one result,
                // empty or not. With the flag set and entries present, only the list is replaced
                // and the ID and text set by setOldData stay.
                boolean keep = mKeep异常类别;
                mKeep异常类别 = false;
                m异常类别List.clear();
                if (list != null && !list.isEmpty()) {
                    m异常类别List.addAll(list);
                    if (keep) {
                        return;
                    }
                    IDandNameBean bean = m异常类别List.get(0);
                    m异常类别ID = bean.getId();
                    m异常类别.setText(bean.getName());
                } else {
                    m异常类别ID = "";
                    m异常类别.setText("暂无数据");
                }
                break;
        }
    }

    @Override
    public void set地点Data(List<SelectedBean> list) {
        // A non-empty list refreshes the dialog; otherwise the place text shows 暂无数据, which isOk
        // treats as no place chosen.
        if (list != null && !list.isEmpty()) {
            m地点Dialog.setRefreshData(list, 3, true);
        } else
            m点检地点.setText("暂无数据");
    }

    @Override
    public void setTime(String time) {
        // isOk only requires this text to be non-empty, and upLoad converts its slashes to dashes.
        m点检时间.setText(time);
    }

    @Override
    public void showFail(String error, String str) {
        // Both strings are passed on unchanged to the toast.
        ToastUtils.showLongToast(mContext, error, str);
    }

}
