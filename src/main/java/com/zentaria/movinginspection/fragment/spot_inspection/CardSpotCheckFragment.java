/*
 * Drives a form for recording one card-machine spot check, then uploads it or stores it
 * temporarily. Option lists are requested under the codes "KJDJ" and "YZCD", or under a card-type
 * ID. They come back through setSelected2List, which fills the matching picker and, for the
 * card-type list, requests the abnormality types for the chosen entry. The visibility of m异常InfoLl
 * is shared state: it decides which fields isOk checks and which keys upLoad sends. A save or
 * upload goes through show上传Dialog, isOk and upLoad, then upLoadSuccess. setOldData refills the
 * form from a stored record by resetting it first and then overwriting it.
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
import com.zentaria.movinginspection.beans.spot_check.CardSpotCheckBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.spot_check.CardSpotCheckData;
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
 * @FileName: com.zentaria.movinginspection.fragment.spot_inspection.CardSpotCheckFragment
 */
public class CardSpotCheckFragment extends BaseFragment implements CardSpotCheckData {
    private ScrollView mScrollSl;
    private EmailViewUtil mEmailViewUtil;
    private TextView m卡机类别;
    private ImageView m卡机类别Iv;
    /**
     * Each *List field holds the options of one picker. An empty list means the options are not
     * loaded yet, and the reset, clear and dialog code tests for that before reading element 0.
     */
    private List<IDandNameBean> m卡机类别List = new ArrayList<>();
    private TextView m是否异常;
    private ImageView m是否异常Iv;
    private List<IDandNameBean> m是否异常List = new ArrayList<>();
    /**
     * Its visibility is the single record of whether the form is in abnormal mode. isOk and upLoad
     * read it instead of m是否异常ID.
     */
    private BaseLinearLayout m异常InfoLl;//异常信息父
    private TextView m异常类别;
    private ImageView m异常类别Iv;
    private List<IDandNameBean> m异常类别List = new ArrayList<>();
    private EditText m异常描述Et;
    private TextView m异常等级;
    private ImageView m异常等级Iv;
    private List<IDandNameBean> m异常等级List = new ArrayList<>();
    private EditText m卡机IP地址Et;
    private EditText m卡机MAC地址Et;
    private TextView m案件状态;
    private ImageView m案件状态Iv;
    private List<IDandNameBean> m案件状态List = new ArrayList<>();
    private TextView m点检地点;
    private ImageView m点检地点Iv;
    private SelectedDialog m地点Dialog;
    private TextView m点检人;
    private TextView m点检时间;
    private EditText m详细地点Et;

    /**
     * Selected option IDs. These are what is validated and uploaded, while the paired TextViews
     * only show names, so each selection path sets both together.
     */
    private String m异常类别ID;
    private String m异常等级ID;
    private String m案件状态ID;
    private String m卡机类别ID;//监控类别ID
    private String m是否异常ID;
    /**
     * Starts as the logged-in user's employee number, and is replaced by the stored checker when a
     * record is loaded.
     */
    private String m点检人ID;

    private TipButtonDialog mTipButtonDialog;
    /**
     * Empty for a new record. setOldData sets it to the loaded record's id so a later upload or
     * save is sent with that id. setDefaultUI empties it again.
     */
    private String mOldId;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_card_spot_check;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initView(View mView) {
        initTitleView(mView);

        mScrollSl = mView.findViewById(R.id.sl);
        initItemView1(mView);

        initItemView2(mView);

        initLayoutView(mView);

        // The callback always clears the icon's selected state. It changes the location text only
        // for a non-empty id, so closing the dialog without a choice keeps the previous location.
        m地点Dialog = new SelectedDialog(getActivity(), (id, name) -> {
            m点检地点Iv.setSelected(false);
            if (!StringUtils.isEmpty(id)) {
                m点检地点.setText(name);
            }
        });
    }

    private void initLayoutView(View view) {
        // The helpers are created only when null, so running initView again reuses the existing
        // attachment and email helpers.
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }
        if (mEmailViewUtil == null) {
            mEmailViewUtil = new EmailViewUtil(this, TAG, view);
        }
    }

    private void initItemView2(View view) {
        // Each row is an included template whose child views share the same IDs, so children are
        // looked up inside their own row container rather than in the whole view.
        LinearLayout itemLl1 = view.findViewById(R.id.item2_ll1);
        itemLl1.findViewById(R.id.show2_must_tv).setVisibility(View.INVISIBLE);
        TextView itemTitleTv1 = itemLl1.findViewById(R.id.show2_title_tv);
        TextView itemContentTv1 = itemLl1.findViewById(R.id.show2_content_tv);
        itemTitleTv1.setText("点检类别");
        itemContentTv1.setText("卡机点检");

        LinearLayout itemLl2 = view.findViewById(R.id.item2_ll2);
        TextView itemTitleTv2 = itemLl2.findViewById(R.id.selected2_title_tv);
        m卡机类别 = itemLl2.findViewById(R.id.selected2_content_tv);
        m卡机类别Iv = itemLl2.findViewById(R.id.selected2_iv);
        itemTitleTv2.setText("卡机类别");
        m卡机类别.setHint("请选择卡机类别");

        m卡机类别.setOnClickListener(this);
        m卡机类别Iv.setOnClickListener(this);
        // The text and the icon of a row carry the same ButtonClickType, so onClick treats a tap
        // on either one the same way.
        m卡机类别.setTag(ButtonClickType.SELECTED2);
        m卡机类别Iv.setTag(ButtonClickType.SELECTED2);

        //select3 是否异常
        LinearLayout itemLl4 = view.findViewById(R.id.item2_ll4);
        TextView itemTitleTv3 = itemLl4.findViewById(R.id.selected2_title_tv);
        m是否异常 = itemLl4.findViewById(R.id.selected2_content_tv);
        m是否异常Iv = itemLl4.findViewById(R.id.selected2_iv);
        itemTitleTv3.setText("是否异常");
        m是否异常.setHint("请选择是否异常");

        m是否异常.setOnClickListener(this);
        m是否异常Iv.setOnClickListener(this);
        m是否异常.setTag(ButtonClickType.SELECTED3);
        m是否异常Iv.setTag(ButtonClickType.SELECTED3);

        //异常信息层，设置异常时才显示
        {
            // These rows sit inside m异常InfoLl, so hiding that layout hides all of them at once.
            m异常InfoLl = view.findViewById(R.id.error_info_ll);
            LinearLayout itemLl5 = view.findViewById(R.id.item2_ll5);
            TextView itemTitleTv5 = itemLl5.findViewById(R.id.selected2_title_tv);
            m异常类别 = itemLl5.findViewById(R.id.selected2_content_tv);
            m异常类别Iv = itemLl5.findViewById(R.id.selected2_iv);
            itemTitleTv5.setText("异常类别");
            m异常类别.setHint("请选择异常类别");

            m异常类别.setOnClickListener(this);
            m异常类别Iv.setOnClickListener(this);
            m异常类别.setTag(ButtonClickType.SELECTED4);
            m异常类别Iv.setTag(ButtonClickType.SELECTED4);

            LinearLayout itemLl6 = view.findViewById(R.id.item2_ll6);
            TextView itemTitleTv6 = itemLl6.findViewById(R.id.input_text_title_tv);
            m异常描述Et = itemLl6.findViewById(R.id.input_text_content_et);
            itemTitleTv6.setText("异常描述");
            m异常描述Et.setHint("请输入异常描述");

            LinearLayout itemLl7 = view.findViewById(R.id.item2_ll7);
            TextView itemTitleTv7 = itemLl7.findViewById(R.id.selected2_title_tv);
            m异常等级 = itemLl7.findViewById(R.id.selected2_content_tv);
            m异常等级Iv = itemLl7.findViewById(R.id.selected2_iv);
            itemTitleTv7.setText("异常等级");
            m异常等级.setHint("请选择异常等级");

            m异常等级.setOnClickListener(this);
            m异常等级Iv.setOnClickListener(this);
            m异常等级.setTag(ButtonClickType.SELECTED5);
            m异常等级Iv.setTag(ButtonClickType.SELECTED5);

            LinearLayout itemLl8 = view.findViewById(R.id.item2_ll8);
            // The IP and MAC rows hide their required marker, and isOk does not check these two
            // fields.
            itemLl8.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
            TextView itemTitleTv8 = itemLl8.findViewById(R.id.input_text_title_tv);
            m卡机IP地址Et = itemLl8.findViewById(R.id.input_text_content_et);
            itemTitleTv8.setText("卡机IP地址");
            m卡机IP地址Et.setHint("请输入卡机IP地址");

            LinearLayout itemLl9 = view.findViewById(R.id.item2_ll9);
            itemLl9.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
            TextView itemTitleTv9 = itemLl9.findViewById(R.id.input_text_title_tv);
            m卡机MAC地址Et = itemLl9.findViewById(R.id.input_text_content_et);
            itemTitleTv9.setText("卡机MAC地址");
            m卡机MAC地址Et.setHint("请输入卡机MAC地址");

            LinearLayout itemLl10 = view.findViewById(R.id.item2_ll10);
            TextView itemTitleTv10 = itemLl10.findViewById(R.id.selected2_title_tv);
            m案件状态 = itemLl10.findViewById(R.id.selected2_content_tv);
            m案件状态Iv = itemLl10.findViewById(R.id.selected2_iv);
            itemTitleTv10.setText("案件状态");
            m案件状态.setHint("请选择案件状态");

            m案件状态.setOnClickListener(this);
            m案件状态Iv.setOnClickListener(this);
            // Case status uses SELECTED1 even though it is the last row, and onClick maps
            // SELECTED1 to show案件状态Dialog.
            m案件状态.setTag(ButtonClickType.SELECTED1);
            m案件状态Iv.setTag(ButtonClickType.SELECTED1);
        }


    }

    private void initItemView1(View view) {
        // Fills the checker from the logged-in user's stored name and number. The check time is
        // left blank here and is filled by setTime.
        LinearLayout itemLl1 = view.findViewById(R.id.item1_ll1);
        TextView itemTitleTv1 = itemLl1.findViewById(R.id.show2_title_tv);
        m点检人 = itemLl1.findViewById(R.id.show2_content_tv);
        itemTitleTv1.setText("点检人");
        m点检人ID = SPUtils.getUserEmpNo();
        m点检人.setText(SPUtils.getUserName());

        LinearLayout itemLl2 = view.findViewById(R.id.item1_ll2);
        TextView itemTitleTv2 = itemLl2.findViewById(R.id.show2_title_tv);
        m点检时间 = itemLl2.findViewById(R.id.show2_content_tv);
        itemTitleTv2.setText("点检时间");

        LinearLayout itemLl3 = view.findViewById(R.id.item1_ll3);
        TextView itemTitleTv3 = itemLl3.findViewById(R.id.selected2_title_tv);
        m点检地点 = itemLl3.findViewById(R.id.selected2_content_tv);
        m点检地点Iv = itemLl3.findViewById(R.id.selected2_iv);
        itemTitleTv3.setText("点检地点");
        m点检地点.setHint("请选择点检地点");

        m点检地点.setOnClickListener(this);
        m点检地点Iv.setOnClickListener(this);
        m点检地点.setTag(ButtonClickType.SELECTED);
        m点检地点Iv.setTag(ButtonClickType.SELECTED);

        LinearLayout itemLl4 = view.findViewById(R.id.item1_ll4);
        TextView itemTitleTv4 = itemLl4.findViewById(R.id.input_text_title_tv);
        itemLl4.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m详细地点Et = itemLl4.findViewById(R.id.input_text_content_et);
        itemTitleTv4.setText("详细地点");
        m详细地点Et.setHint("请输入详细地点");
    }

    private void initTitleView(View view) {
        ImageView backIv = view.findViewById(R.id.base3_back_pressed_iv);
        // Each title-bar control gets its ButtonClickType tag, and onClick switches on that tag,
        // so a new clickable view needs a tag too.
        backIv.setOnClickListener(this);
        backIv.setTag(ButtonClickType.GOBACK);

        TextView titleTv = view.findViewById(R.id.base3_bar_title_tv);
        titleTv.setText("卡机点检");

        TextView text1Tv = view.findViewById(R.id.base3_text1_tv);
        text1Tv.setText("上传");
        text1Tv.setOnClickListener(this);
        text1Tv.setTag(ButtonClickType.UPLOAD);

        TextView text2Tv = view.findViewById(R.id.base3_text2_tv);
        text2Tv.setText("暂存");
        text2Tv.setOnClickListener(this);
        text2Tv.setTag(ButtonClickType.SAVE);

        TextView text3Tv = view.findViewById(R.id.base3_text3_tv);
        text3Tv.setText("暂存区");
        text3Tv.setOnClickListener(this);
        text3Tv.setTag(ButtonClickType.DATA);


    }

    @Override
    protected void setDefaultUI() {
        setDefaultUI(true);
    }

    private void setDefaultUI(boolean flag) {
        // The scroll to the top is posted so it runs after pending layout. The flag is false only
        // when called from setOldData, which skips the time request and the abnormality-type
        // refetch because the stored record supplies those values.
        mScrollSl.post(() -> mScrollSl.scrollTo(0, 0));
        if (flag) {
            getTime(TAG);//必须 获取日期
        }
        //id需要清空
        mOldId = "";
        m点检人ID = SPUtils.getUserEmpNo();
        m点检人.setText(SPUtils.getUserName());

        // Locations are requested only while the dialog holds no data. Otherwise the dialog just
        // resets to its own default.
        if (m地点Dialog.isEmpty()) {
            get地点Data(TAG);
        } else {
            m地点Dialog.setDefaultData();
        }
        m详细地点Et.setText("");

        //监控类别
        if (m卡机类别List.isEmpty()) {
            // First pass: the card-type list is requested here, and its response in
            // setSelected2List chains the abnormality-type request.
            getSelected2Data(TAG, "KJDJ");
        } else {
            IDandNameBean bean = m卡机类别List.get(0);
            m卡机类别ID = bean.getId();
            m卡机类别.setText(bean.getName());
            // The card-type list is fetched only once. Later resets reuse its first entry and,
            // unless a stored record is being loaded, refetch the abnormality types that belong to it.
            m异常类别ID = "";
            if (flag) {
                getSelected2Data(TAG, m卡机类别ID);
            }
        }

        if (m是否异常List.isEmpty()) {
            m是否异常List.add(new IDandNameBean("1", "是"));
            m是否异常List.add(new IDandNameBean("0", "否"));
        }
        // The yes/no list is built locally with "1" first, so a reset always selects "1" and shows
        // the abnormality layout.
        IDandNameBean bean = m是否异常List.get(0);
        m是否异常ID = bean.getId();
        m是否异常.setText(bean.getName());
        SelectedUtils.setStateColor2(mContext, m是否异常ID, m是否异常);
        // 3 设异常时才显示 异常信息
        if (StringUtils.equals(m是否异常ID, "1")) {
            m异常InfoLl.setVisibility(View.VISIBLE);
        } else {
            m异常InfoLl.setVisibility(View.GONE);
        }
        // 异常描述、异常等级
        m异常描述Et.setText("");
        // If the severity list is not loaded yet it is requested. Otherwise the first entry
        // becomes the default.
        if (m异常等级List.isEmpty()) {
            getSelected2Data(TAG, "YZCD");
        } else {
            IDandNameBean bean2 = m异常等级List.get(0);
            m异常等级ID = bean2.getId();
            m异常等级.setText(bean2.getName());
        }
        m卡机IP地址Et.setText("");
        m卡机MAC地址Et.setText("");

        if (m案件状态List.isEmpty()) {
            m案件状态List.add(new IDandNameBean("0", "已处理"));
            m案件状态List.add(new IDandNameBean("1", "处理中"));
            m案件状态List.add(new IDandNameBean("2", "未处理"));
        }
        // The case-status list is built locally in the order "0", "1", "2", so a reset always
        // selects "0".
        IDandNameBean bean2 = m案件状态List.get(0);
        m案件状态ID = bean2.getId();
        m案件状态.setText(bean2.getName());
        SelectedUtils.setStateColor(mContext, m案件状态ID, m案件状态);

        // The attachment and email helpers are reset together with the form, so a new record
        // starts without the previous attachments or recipients.
        mAttachmentViewUtil.setDefaultUI();
        mEmailViewUtil.setDefaultUI();
    }

    @Override
    public void onClick(View v) {

        // The tag is read as a ButtonClickType, and the matching handler is chosen by it.
        ButtonClickType type = (ButtonClickType) v.getTag();
        switch (type) {
            case GOBACK:
                onBackPressed();
                break;
            case SELECTED:
                // The icon is marked selected only when the dialog has data to show, and the
                // dialog's callback clears that mark.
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
                // Opens the temporary-storage list with the INTENT_TYPE path used for card
                // records. The callback is registered after changeFragment.
                bundle.putString("INTENT_TYPE", "/deviceCardBaseInfo/temp/select");
                TemporaryStorageFragment fragment = new TemporaryStorageFragment();
                fragment.setArguments(bundle);
                changeFragment(fragment);
                // Only a non-empty id loads a stored record. That record then fills the form
                // through setOldData.
                fragment.setOnSelectedCallBack(id -> {
                    if (!StringUtils.isEmpty(id)) {
                        getOldData(TAG, id);
                    }
                });
                break;
            default:
                break;
        }
    }

    //监控类别
    private void show监控类别Dialog() {
        // The icon is highlighted while the dialog is open, and the callback clears it before the
        // null check, so the mark is reset even when no bean is returned.
        m卡机类别Iv.setSelected(!m卡机类别List.isEmpty());
        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m卡机类别List, bean -> {
            m卡机类别Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            String tempId = bean.getId();
            // Abnormality types are refetched only when the card type actually changes. Their
            // response then replaces the current abnormality type with the first entry of the
            // new list, unless the current one is in it.
            if (!StringUtils.equals(m卡机类别ID, tempId)) {
                //按卡机类别获取异常类别
                getSelected2Data(TAG, tempId);
            }
            m卡机类别ID = tempId;
            m卡机类别.setText(bean.getName());
        });
        dialog.show();
    }

    private void show是否异常Dialog() {
        m是否异常Iv.setSelected(!m是否异常List.isEmpty());
        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m是否异常List, bean -> {
            m是否异常Iv.setSelected(false);
            if (bean == null) {
                return;
            }

            String tempId = bean.getId();
            // The abnormality inputs are cleared and the layout is toggled only when the value
            // actually changes. Picking the current value again keeps what the user entered.
            if (!StringUtils.equals(tempId, m是否异常ID)) {
                m是否异常ID = tempId;
                m是否异常.setText(bean.getName());
                //清空异常所有内容
                clearErrorInput();
                SelectedUtils.setStateColor2(mContext, m是否异常ID, m是否异常);

                if ("1".equals(m是否异常ID)) {
                    m异常InfoLl.setVisibility(View.VISIBLE);
                } else {
                    m异常InfoLl.setVisibility(View.GONE);
                }
            }
        });
        dialog.show();
    }

    private void clearErrorInput() {
        // Each picker is reset to the first entry of its list, but only if that list is loaded.
        // With an empty list, the old ID and text stay in place. For example, if the severity list
        // has not arrived, m异常等级ID keeps its previous value.
        if (!m异常类别List.isEmpty()) {
            IDandNameBean bean4 = m异常类别List.get(0);
            m异常类别ID = bean4.getId();
            m异常类别.setText(bean4.getName());
        }
        if (!m异常等级List.isEmpty()) {
            IDandNameBean bean5 = m异常等级List.get(0);
            m异常等级ID = bean5.getId();
            m异常等级.setText(bean5.getName());
        }
        m异常描述Et.setText("");
        m卡机IP地址Et.setText("");
        m卡机MAC地址Et.setText("");
        if (!m案件状态List.isEmpty()) {
            IDandNameBean bean2 = m案件状态List.get(0);
            m案件状态ID = bean2.getId();
            m案件状态.setText(bean2.getName());
            SelectedUtils.setStateColor(mContext, m案件状态ID, m案件状态);
        }
    }

    private void show异常类别Dialog() {
        m异常类别Iv.setSelected(!m异常类别List.isEmpty());
        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m异常类别List, bean -> {
            m异常类别Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m异常类别ID = bean.getId();
            m异常类别.setText(bean.getName());
        });
        dialog.show();
    }

    private void show异常等级Dialog() {
        m异常等级Iv.setSelected(!m异常等级List.isEmpty());
        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m异常等级List, bean -> {
            m异常等级Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m异常等级ID = bean.getId();
            m异常等级.setText(bean.getName());
        });
        dialog.show();
    }

    private void show案件状态Dialog() {
        m案件状态Iv.setSelected(!m案件状态List.isEmpty());
        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m案件状态List, bean -> {
            m案件状态Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m案件状态ID = bean.getId();
            m案件状态.setText(bean.getName());
            //set color
            SelectedUtils.setStateColor(mContext, m案件状态ID, m案件状态);
        });
        dialog.show();
    }

    private void show上传Dialog(boolean isUpload) {
        // The confirmation dialog is created once and reused, and the same dialog serves both
        // upload and temporary save.
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        String text2 = isUpload ? "上传" : "暂存";
        // The confirmation appears only after every check in isOk passes. Confirming runs upLoad
        // with the same isUpload flag.
        if (isOk()) {
            mTipButtonDialog.setTip("温馨提示", "是否" + text2 + "此笔数据", "取消", text2, (view) -> upLoad(isUpload));
        }
    }

    /**
     * The checks run in form order, and the first failure shows one toast and stops. The
     * abnormality fields, except IP and MAC, are checked only while m异常InfoLl is visible, so a "0"
     * record passes with them empty.
     */
    private boolean isOk() {
        //点检用户
        if (StringUtils.isEmpty(m点检人ID)) {
            ToastUtils.showLongToast(mContext, "请重新获取点检人");
            return false;
        }
        //点检时间
        if (StringUtils.isEmpty(m点检时间.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取点检时间");
            return false;
        }
        // 地点
        if (StringUtils.isEmpty(m点检地点.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请选择点检地点");
            return false;
        }
        //卡机类别
        if (StringUtils.isEmpty(m卡机类别ID)) {
            ToastUtils.showLongToast(mContext, "请选择卡机类别");
            return false;
        }
        //是否异常
        if (StringUtils.isEmpty(m是否异常ID)) {
            ToastUtils.showLongToast(mContext, "请选择是否异常");
            return false;
        }
        // The layout's visibility is tested, not m是否异常ID. The two stay in step because every path
        // that sets the ID also sets the visibility.
        if (m异常InfoLl.getVisibility() == View.VISIBLE) {
            //异常类别
            if (StringUtils.isEmpty(m异常类别ID)) {
                ToastUtils.showLongToast(mContext, "请选择异常类别");
                return false;
            }
            //异常描述
            if (StringUtils.isEmpty(m异常描述Et.getText().toString().trim())) {
                ToastUtils.showLongToast(mContext, "请填写异常描述");
                return false;
            }
            //异常等级
            if (StringUtils.isEmpty(m异常等级ID)) {
                ToastUtils.showLongToast(mContext, "请选择异常等级");
                return false;
            }

            //案件状态
            if (StringUtils.isEmpty(m案件状态ID)) {
                ToastUtils.showLongToast(mContext, "请选择案件状态");
                return false;
            }
        }
        return true;
    }


    private void upLoad(boolean isUpload) {
        // Builds the request map from the current form state. Keys that belong only to abnormal
        // records are added only in abnormal mode.
        Map<String, Object> map = new HashMap<>();
        map.put("id", mOldId);//暂存再次上传才需要这个id
        //userNo
        map.put("s_user_no", m点检人ID);
        map.put("checker", m点检人ID);
        //checkDate
        String date = m点检时间.getText().toString().replaceAll("/", "-");
        map.put("checkDate", date);
        //checkReplace
        map.put("checkReplace", m点检地点.getText().toString());
        //detailReplace
        map.put("detailReplace", m详细地点Et.getText().toString().trim());
        map.put("cardTypeId", m卡机类别ID);
        // Both cardTypeId and monitorTypeId carry the same selected card-type ID.
        map.put("monitorTypeId", m卡机类别ID);
        map.put("checkTypeId", "卡机点检");

        //是否异常
        map.put("whetherAbnormal", m是否异常ID);

        // With the abnormality layout hidden, none of the six abnormality keys are put, so they
        // are absent from the map rather than empty.
        if (m异常InfoLl.getVisibility() == View.VISIBLE) {
            map.put("abnormalTypeId", m异常类别ID);
            map.put("abnormalDescribe", m异常描述Et.getText().toString().trim());
            map.put("seriousLevel", m异常等级ID);
            map.put("cardIp", m卡机IP地址Et.getText().toString().trim());
            map.put("macAddress", m卡机MAC地址Et.getText().toString().trim());
            map.put("handleStatus", m案件状态ID);
        }

        // "0" marks a real upload and "1" marks a temporary save.
        map.put("uploadTempFlag", isUpload ? "0" : "1");

        upLoadData(TAG, map, isUpload);

        // The dialog is dismissed right after the request is issued, without waiting for its
        // result.
        if (mTipButtonDialog != null) {
            mTipButtonDialog.dismiss();
        }
    }

    /**
     * After the record is saved, its attachments are uploaded under the returned id, and nothing
     * further happens unless that succeeds. A temporary save resets the form at once. A real
     * upload first scrolls to the bottom and sends email under "KJDJ", and it resets the form only
     * when sending reports success.
     */
    @Override
    public void upLoadSuccess(String id, boolean isUpload) {
        //附件上传成功后刷新UI
        mAttachmentViewUtil.setOnUpDataResultCallBack(id, success -> {
            if (success) {
                if (isUpload) {
                    if (mTipButtonDialog == null) {
                        mTipButtonDialog = new TipButtonDialog(getActivity());
                    }
                    ToastUtils.showLongToast(mContext, "上传成功");
                    mScrollSl.post(() -> mScrollSl.fullScroll(ScrollView.FOCUS_DOWN));

                    //邮件发送
                    mEmailViewUtil.setOnUpDataResultCallBack(id, "KJDJ", s -> {
                        // On a failed send the form is not reset, so the entered data stays
                        // visible.
                        if (s) {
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

    /**
     * Loads a stored record into the form.
     */
    @Override
    public void setOldData(CardSpotCheckBean.DataBean bean) {
        // The reset runs first, so any field the record does not set keeps its default instead of
        // data from a previous record.
        setDefaultUI(false);
        mOldId = bean.getId();

        //set attachment
        mAttachmentViewUtil.getAttachmentData(bean.getEventId());

        //点检人
        m点检人.setText(bean.getCheckerName());
        m点检人ID = bean.getChecker();

        // Stored dates use hyphens and are shown with slashes, the reverse of upLoad.
        m点检时间.setText(bean.getCheckDate().replaceAll("-", "/"));
        m点检地点.setText(bean.getCheckReplace());

        m详细地点Et.setText(bean.getDetailReplace());

        //卡机类别
        m卡机类别ID = bean.getCardTypeId();
        m卡机类别.setText(bean.getCardTypeIdStr());
        // If the card-type list is already loaded, the abnormality types for the stored card type
        // are requested here. If it is empty, the KJDJ request from setDefaultUI is still pending,
        // and its response keeps this stored ID through findOrFirst, then requests the abnormality
        // types itself.
        if (!m卡机类别List.isEmpty() && !StringUtils.isEmpty(m卡机类别ID)) {
            getSelected2Data(TAG, m卡机类别ID);
        }

        //是否异常
        String checkTypeIdStr = bean.getWhetherAbnormal();
        // Only "1" counts as abnormal. Any other value, including null, loads the record as "0"
        // with the abnormality layout hidden.
        if (StringUtils.equals(checkTypeIdStr, "1")) {
            m是否异常ID = "1";
            m是否异常.setText("是");
            m异常InfoLl.setVisibility(View.VISIBLE);

            //异常类别
            m异常类别ID = bean.getAbnormalTypeId();
            m异常类别.setText(bean.getAbnormalTypeIdStr());
            //异常描述
            m异常描述Et.setText(bean.getAbnormalDescribe());

            m异常等级ID = bean.getSeriousLevel();
            m异常等级.setText(bean.getSerious());
            m卡机MAC地址Et.setText(bean.getMacAddress());
            m卡机IP地址Et.setText(bean.getCardIp());
            //案件状态
            m案件状态ID = bean.getHandleStatus();
            m案件状态.setText(bean.getHandleStatusStr());
            SelectedUtils.setStateColor(mContext, m案件状态ID, m案件状态);
        } else {
            // In the normal case the abnormality fields keep the defaults that setDefaultUI(false)
            // just set.
            m是否异常ID = "0";
            m是否异常.setText("否");
            m异常InfoLl.setVisibility(View.GONE);
        }
        SelectedUtils.setStateColor2(mContext, m是否异常ID, m是否异常);

    }


    /**
     * KJDJ: 卡机类别，取得后按卡机类别ID获取异常类别
     * YZCD: 异常等级
     * 其他: 异常类别
     */
    @Override
    public void setSelected2List(String mCheckType, List<IDandNameBean> list) {
        // The code names the list. "KJDJ" is the card-type list, "YZCD" is the severity list, and
        // any other value, which is a card-type ID, fills the abnormality-type list.
        switch (mCheckType) {
            case "KJDJ":
                m卡机类别List.clear();
                if (list != null && !list.isEmpty()) {
                    m卡机类别List.addAll(list);
                    // findOrFirst keeps the current selection when the new list still contains it.
                    // This lets a stored record's card type survive a late response. Otherwise the
                    // first entry is chosen.
                    IDandNameBean bean = findOrFirst(m卡机类别List, m卡机类别ID);
                    m卡机类别ID = bean.getId();
                    m卡机类别.setText(bean.getName());
                    //卡机类别----->异常类别
                    getSelected2Data(TAG, m卡机类别ID);
                } else {
                    m卡机类别ID = "";
                    m卡机类别.setText("暂无数据");
                    // TAG is passed as the code, so as long as it is not "KJDJ" or "YZCD" this
                    // reaches the default branch with null. That empties the abnormality types and
                    // shows the no-data text there as well.
                    setSelected2List(TAG, null);
                }
                break;
            case "YZCD":
                m异常等级List.clear();
                if (list != null && !list.isEmpty()) {
                    m异常等级List.addAll(list);
                    IDandNameBean bean2 = findOrFirst(m异常等级List, m异常等级ID);
                    m异常等级ID = bean2.getId();
                    m异常等级.setText(bean2.getName());
                } else {
                    m异常等级ID = "";
                    m异常等级.setText("暂无数据");
                }
                break;
            default:
                m异常类别List.clear();
                if (list != null && !list.isEmpty()) {
                    m异常类别List.addAll(list);
                    IDandNameBean bean3 = findOrFirst(m异常类别List, m异常类别ID);
                    m异常类别ID = bean3.getId();
                    m异常类别.setText(bean3.getName());
                } else {
                    m异常类别ID = "";
                    m异常类别.setText("暂无数据");
                }
                break;
        }

    }

    /**
     * Precondition: the list is not empty, which every caller checks before calling. For example,
     * with IDs ["A","B"], an id of "B" returns B, while an id of "" or "C" returns A.
     */
    private static IDandNameBean findOrFirst(List<IDandNameBean> list, String id) {
        for (IDandNameBean b : list) {
            if (StringUtils.equals(b.getId(), id)) {
                return b;
            }
        }
        return list.get(0);
    }

    @Override
    public void set地点Data(List<SelectedBean> list) {
        // A non-empty result refreshes the dialog's data. An empty result clears the location
        // text, so isOk then blocks saving until a location is chosen.
        if (list != null && !list.isEmpty()) {
            m地点Dialog.setRefreshData(list, 3, true);
        } else {
            m点检地点.setText("");
        }
    }

    @Override
    public void setTime(String time) {
        // This is the only place the check time is set for a new record. Until it is set, isOk
        // rejects the form.
        this.m点检时间.setText(time);
    }

    @Override
    public void showFail(String result, String ref) {
        // Both the message and the reference string are passed on to the toast helper.
        ToastUtils.showLongToast(mContext, result, ref);
    }

}
