/*
 * Drives a comprehensive inspection entry form: it binds the rows of one layout, fills their pick
 * lists from data callbacks, checks the required choices and sends the entered values as one
 * upload. initView must run before setDefaultUI, because setDefaultUI uses the dialogs and helper
 * views created there. initData fills the fixed 案件状态 list, which setDefaultUI also reads.
 * setDefaultUI asks for the time, location, category and severity data; the answers come back
 * through setTime, set地点Data, set获取异常类别Data and setSelected2List. The upload button runs isOk,
 * then a confirmation, then upLoad. uploadSuccess then chains the attachment upload and an
 * optional email step, and both end by resetting the form through setDefaultUI.
 */
package com.zentaria.movinginspection.fragment.inspection;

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
import com.zentaria.movinginspection.listener.OnButtonClickListener;
import com.zentaria.movinginspection.presenter.moving_inspect.ComprehensiveInspectionData;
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
import com.zentaria.movinginspection.views.viewutils.PeopleViewUtil;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 综合巡查
 */
public class ComprehensiveInspectionFragment extends BaseFragment implements ComprehensiveInspectionData {
    /**
     * Filled by setTime, and sent as checkTime after TimeUtil.setCommintTime converts the shown
     * text.
     */
    private TextView m时间;//时间

    private TextView m地点;//下拉条
    private ImageView m地点Iv;
    /**
     * Its callback stores only the shown name, with no ID, so upLoad sends the location as display
     * text.
     */
    private SelectedDialog m地点Dialog;

    private EditText m详细地点Et;//输入框

    private TextView m异常类别;//下拉条
    private ImageView m异常类别Iv;
    private SelectedDialog m异常类别Dialog;
    /**
     * Set to "" by setDefaultUI and stays empty until a category is picked; isOk refuses an empty
     * value.
     */
    private String m异常类别ID;

    private TextView m异常类型;
    private ImageView m异常类型Iv;
    private SelectedDialog m异常类型Dialog;
    private String m异常类型ID;

    private EditText m异常描述Et;

    private TextView m严重程度;//选择
    private ImageView m严重程度Iv;
    private String m严重程度ID;
    /**
     * Filled only by setSelected2List; an empty list makes setDefaultUI request the data again
     * instead of choosing a default.
     */
    private final List<IDandNameBean> m严重程度Data = new ArrayList<>();

    private EditText m现场处理措施Et;//输入框
    private EditText m长期整改办法Et;//输入框

    private TextView m整改期限;//选择
    private ImageView m整改期限Iv;

    private TextView m案件状态;//选择
    private ImageView m案件状态Iv;
    private String m案件状态ID;
    /**
     * Holds three fixed entries from initData; setDefaultUI reads index 0, so initData must have
     * run first.
     */
    private final List<IDandNameBean> m案件状态Data = new ArrayList<>();

    private PeopleViewUtil mPeopleViewUtil;
    ScrollView mScrollSl;
    EmailViewUtil mEmailViewUtil;

    /**
     * Shared by the upload confirmation and the post-upload prompt; both places create it lazily.
     */
    private TipButtonDialog mTipButtonDialog;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_composite_inspect;
    }

    @Override
    protected String setTitleText() {
        setButtonText("上传", view -> show上传Dialog());
        return "综合巡查";
    }

    @Override
    protected void initView(View rootView) {
        initItemView(rootView);

        // Each callback first resets the arrow icon, then returns with no change when the pick is
        // empty, so a cancelled dialog keeps the previous value.
        m地点Dialog = new SelectedDialog(getActivity(), (id, name) -> {
            m地点Iv.setSelected(false);
            if (StringUtils.isEmpty(name)) {
                return;
            }
            m地点.setText(name);
        });

        // Picking a category stores its ID and rebuilds the 异常类型 choices from the selected item's
        // child list.
        m异常类别Dialog = new SelectedDialog(getActivity(), (id, name) -> {
            m异常类别Iv.setSelected(false);
            if (StringUtils.isEmpty(id)) {
                return;
            }
            m异常类别ID = id;
            m异常类别.setText(name);
            set异常类型Data(m异常类别Dialog.getFirstSelectedData());
        });

        m异常类型Dialog = new SelectedDialog(getActivity(), (id, name) -> {
            m异常类型Iv.setSelected(false);
            if (StringUtils.isEmpty(id)) {
                return;
            }
            m异常类型ID = id;
            m异常类型.setText(name);
        });


        // The null checks keep the three helper views from being rebuilt when initView runs again
        // on the same fragment instance.
        if (mPeopleViewUtil == null) {
            mPeopleViewUtil = new PeopleViewUtil(this, TAG, rootView);
        }
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, rootView);
        }
        if (mEmailViewUtil == null) {
            mEmailViewUtil = new EmailViewUtil(this, TAG, rootView);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Clearing first stops a repeated initData from appending duplicate entries; the IDs "0",
        // "1" and "2" are the values sent as caseStatus.
        m案件状态Data.clear();
        m案件状态Data.add(new IDandNameBean("0", "已处理"));
        m案件状态Data.add(new IDandNameBean("1", "处理中"));
        m案件状态Data.add(new IDandNameBean("2", "未处理"));
    }

    private void initItemView(View rootView) {
        // Every row is an included layout with the same child IDs, so each lookup is scoped to
        // that row's container ll and not to rootView.
        mScrollSl = rootView.findViewById(R.id.sl);
        LinearLayout ll = rootView.findViewById(R.id.item_ll1);
        TextView titleTv = ll.findViewById(R.id.show_title_tv);
        m时间 = ll.findViewById(R.id.show_content_tv);
        titleTv.setText("时间");

        ll = rootView.findViewById(R.id.item_ll2);
        titleTv = ll.findViewById(R.id.selected2_title_tv);
        m地点 = ll.findViewById(R.id.selected2_content_tv);
        m地点Iv = ll.findViewById(R.id.selected2_iv);
        titleTv.setText("地点");
        m地点.setHint("请选择地点");
        m地点.setOnClickListener(this);
        m地点Iv.setOnClickListener(this);
        // The text and the arrow get the same tag, so a click on either opens the same picker
        // through onClick.
        m地点.setTag(ButtonClickType.SELECTED1);
        m地点Iv.setTag(ButtonClickType.SELECTED1);

        ll = rootView.findViewById(R.id.item_ll3);
        titleTv = ll.findViewById(R.id.input_text_title_tv);
        // The required marker is hidden on free-text rows that isOk does not check.
        View 必填 = ll.findViewById(R.id.text_must_tv);
        必填.setVisibility(View.INVISIBLE);
        m详细地点Et = ll.findViewById(R.id.input_text_content_et);
        titleTv.setText("详细地点");
        m详细地点Et.setHint("请填写详细地点");

        ll = rootView.findViewById(R.id.item_ll5);
        titleTv = ll.findViewById(R.id.selected2_title_tv);
        m异常类别 = ll.findViewById(R.id.selected2_content_tv);
        m异常类别Iv = ll.findViewById(R.id.selected2_iv);
        titleTv.setText("异常类别");
        m异常类别.setHint("请选择异常类别");
        m异常类别.setOnClickListener(this);
        m异常类别Iv.setOnClickListener(this);
        m异常类别.setTag(ButtonClickType.SELECTED2);
        m异常类别Iv.setTag(ButtonClickType.SELECTED2);

        ll = rootView.findViewById(R.id.item_ll6);
        titleTv = ll.findViewById(R.id.selected2_title_tv);
        m异常类型 = ll.findViewById(R.id.selected2_content_tv);
        m异常类型Iv = ll.findViewById(R.id.selected2_iv);
        titleTv.setText("异常类型");
        m异常类型.setHint("请选择异常类型");
        m异常类型.setOnClickListener(this);
        m异常类型Iv.setOnClickListener(this);
        m异常类型.setTag(ButtonClickType.SELECTED3);
        m异常类型Iv.setTag(ButtonClickType.SELECTED3);

        ll = rootView.findViewById(R.id.item_ll7);
        titleTv = ll.findViewById(R.id.input_text_title_tv);
        必填 = ll.findViewById(R.id.text_must_tv);
        必填.setVisibility(View.INVISIBLE);
        m异常描述Et = ll.findViewById(R.id.input_text_content_et);
        titleTv.setText("异常描述");
        m异常描述Et.setHint("请填写异常描述");

        ll = rootView.findViewById(R.id.item_ll8);
        titleTv = ll.findViewById(R.id.selected2_title_tv);
        m严重程度 = ll.findViewById(R.id.selected2_content_tv);
        m严重程度Iv = ll.findViewById(R.id.selected2_iv);
        titleTv.setText("严重程度");
        m严重程度.setHint("请选择严重程度");
        m严重程度.setOnClickListener(this);
        m严重程度Iv.setOnClickListener(this);
        m严重程度.setTag(ButtonClickType.SELECTED4);
        m严重程度Iv.setTag(ButtonClickType.SELECTED4);

        ll = rootView.findViewById(R.id.item_ll9);
        titleTv = ll.findViewById(R.id.input_text_title_tv);
        必填 = ll.findViewById(R.id.text_must_tv);
        必填.setVisibility(View.INVISIBLE);
        m现场处理措施Et = ll.findViewById(R.id.input_text_content_et);
        titleTv.setText("现场处理措施");
        m现场处理措施Et.setHint("请填写现场处理措施");

        ll = rootView.findViewById(R.id.item_ll10);
        titleTv = ll.findViewById(R.id.input_text_title_tv);
        必填 = ll.findViewById(R.id.text_must_tv);
        必填.setVisibility(View.INVISIBLE);
        m长期整改办法Et = ll.findViewById(R.id.input_text_content_et);
        titleTv.setText("长期整改办法");
        m长期整改办法Et.setHint("请填写长期整改办法");

        ll = rootView.findViewById(R.id.item_ll11);
        // This row's marker uses selected2_must_tv; the deadline is optional, and upLoad sends
        // whatever text the row holds.
        必填 = ll.findViewById(R.id.selected2_must_tv);
        必填.setVisibility(View.INVISIBLE);
        titleTv = ll.findViewById(R.id.selected2_title_tv);
        m整改期限 = ll.findViewById(R.id.selected2_content_tv);
        m整改期限Iv = ll.findViewById(R.id.selected2_iv);
        titleTv.setText("整改期限");
        m整改期限.setHint("请选择整改期限");
        m整改期限.setOnClickListener(this);
        m整改期限Iv.setOnClickListener(this);
        m整改期限.setTag(ButtonClickType.SELECTED5);
        m整改期限Iv.setTag(ButtonClickType.SELECTED5);

        ll = rootView.findViewById(R.id.item_ll12);
        titleTv = ll.findViewById(R.id.selected2_title_tv);
        m案件状态 = ll.findViewById(R.id.selected2_content_tv);
        m案件状态Iv = ll.findViewById(R.id.selected2_iv);
        titleTv.setText("案件状态");
        m案件状态.setHint("请选择案件状态");
        m案件状态.setOnClickListener(this);
        m案件状态Iv.setOnClickListener(this);
        m案件状态.setTag(ButtonClickType.SELECTED6);
        m案件状态Iv.setTag(ButtonClickType.SELECTED6);
    }

    @Override
    protected void setDefaultUI() {
        // Posting defers the scroll until after layout, so the form reopens at the top.
        mScrollSl.post(() -> mScrollSl.scrollTo(0, 0));
        // The time arrives later through setTime.
        getTime(TAG);

        // The location list is fetched only once; after that the dialog is reset to its default
        // choice rather than fetched again.
        if (m地点Dialog.isEmpty()) {
            m地点.setText("");
            get地点Data(TAG);
        } else {
            m地点Dialog.setDefaultData();
        }
        m详细地点Et.setText("");

        // Clearing both IDs makes isOk block a new upload until the pickers set them again, so
        // values from the previous submission are not reused.
        m异常类别ID = "";
        m异常类型ID = "";
        if (m异常类别Dialog.isEmpty()) {
            get获取异常类别Data(TAG);
        } else {
            m异常类别Dialog.setDefaultData();
        }

        m异常描述Et.setText("");

        // "YZCD" selects the severity list; the reply goes to setSelected2List, which also picks
        // the first entry as the default.
        if (m严重程度Data.isEmpty()) {
            getSelected2Data(TAG, "YZCD");
        } else {
            IDandNameBean bean = m严重程度Data.get(0);
            m严重程度ID = bean.getId();
            m严重程度.setText(bean.getName());
        }

        m现场处理措施Et.setText("");
        m长期整改办法Et.setText("");

        m整改期限.setText("");

        // Defaults to the first fixed entry, ID "0" (已处理), and colours the text for that state.
        IDandNameBean bean = m案件状态Data.get(0);
        m案件状态ID = bean.getId();
        m案件状态.setText(bean.getName());
        SelectedUtils.setStateColor(mContext, m案件状态ID, m案件状态);

        mPeopleViewUtil.setDefaultUI();
        mAttachmentViewUtil.setDefaultUI();
        mEmailViewUtil.setDefaultUI();
    }

    @Override
    public final void onClick(View v) {
        // Only views tagged in initItemView register this listener; a view without a
        // ButtonClickType tag would fail on the cast or the switch.
        ButtonClickType type = (ButtonClickType) v.getTag();
        switch (type) {
            case SELECTED1:
                m地点Dialog.show();
                break;
            case SELECTED2:
                m异常类别Dialog.show();
                break;
            case SELECTED3:
                m异常类型Dialog.show();
                break;
            case SELECTED4:
                show严重程度Dialog();
                break;
            case SELECTED5:
                show整改期限Dialog();
                break;
            case SELECTED6:
                show案件状态Dialog();
                break;
        }
    }

    /**
     * Checks run in form order, and the first failure shows its toast and stops. The location text
     * "暂无数据" is the placeholder set when no data arrived, so it counts as missing. Free-text
     * fields and the deadline are not checked.
     */
    private boolean isOk() {
        if (StringUtils.isEmpty(m地点.getText().toString()) || "暂无数据".equals(m地点.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请选择地点");
            return false;
        }
        if (StringUtils.isEmpty(m异常类别ID)) {
            ToastUtils.showLongToast(mContext, "请选择异常类别");
            return false;
        }
        if (StringUtils.isEmpty(m异常类型ID)) {
            ToastUtils.showLongToast(mContext, "请选择异常类型");
            return false;
        }
        if (StringUtils.isEmpty(m严重程度ID)) {
            ToastUtils.showLongToast(mContext, "请选择严重程度");
            return false;
        }
        if (StringUtils.isEmpty(m案件状态ID)) {
            ToastUtils.showLongToast(mContext, "请选择案件状态");
            return false;
        }
        return true;
    }

    /**
     * Builds the request from shown text and stored IDs. Both time fields pass through
     * TimeUtil.setCommintTime, and free text is trimmed. The confirmation closes right after
     * sending; the result comes back through uploadSuccess or showFail.
     */
    private void upLoad() {
        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        map.put("checkTime", TimeUtil.setCommintTime(m时间.getText().toString()));
        map.put("addressLit", m地点.getText().toString());
        map.put("addressLang", m详细地点Et.getText().toString().trim());
        map.put("abnomalCate", m异常类别ID);
        map.put("abnomalType", m异常类型ID);
        map.put("seriousType", m严重程度ID);
        map.put("abnomalDesic", m异常描述Et.getText().toString().trim());
        map.put("sceneIdear", m现场处理措施Et.getText().toString().trim());
        map.put("langTimeIdear", m长期整改办法Et.getText().toString().trim());
        map.put("rpTime", TimeUtil.setCommintTime(m整改期限.getText().toString()));
        map.put("caseStatus", m案件状态ID);
        map.put("list", mPeopleViewUtil.get人员List());

        upLoadData(TAG, map);

        mTipButtonDialog.dismiss();
    }

    private void show上传Dialog() {
        // Validation runs before the confirmation, so an incomplete form only shows a toast and
        // never reaches upLoad.
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        if (isOk()) {
            mTipButtonDialog.setTip("温馨提示", "是否上传此笔数据", "取消", "上传", view -> upLoad());
        }
    }

    private void show严重程度Dialog() {
        // The arrow is highlighted only when there is something to choose; a null bean means the
        // dialog closed without a choice.
        m严重程度Iv.setSelected(!m严重程度Data.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m严重程度Data, bean -> {
            m严重程度Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m严重程度ID = bean.getId();
            m严重程度.setText(bean.getName());
        }).show();
    }

    private void show案件状态Dialog() {
        m案件状态Iv.setSelected(!m案件状态Data.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m案件状态Data, bean -> {
            m案件状态Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m案件状态ID = bean.getId();
            m案件状态.setText(bean.getName());
            // The text colour is refreshed for every new state, in the same way setDefaultUI
            // colours the default state.
            SelectedUtils.setStateColor(mContext, m案件状态ID, m案件状态);
        }).show();
    }

    private void show整改期限Dialog() {
        // Both arrays are built from today's date; end adds 1 to its first element, which bounds
        // the picker range from today up to that later limit.
        String time = TimeUtil.getTimeYMD();
        int[] times = TimeUtil.getIntYMS(time);
        int[] end = TimeUtil.getIntYMS(time);
        end[0] += 1;
        m整改期限Iv.setSelected(true);
        TimeDialog.show(mContext, times, end, "", (date, v) -> {
            m整改期限Iv.setSelected(false);
            if (date == null) {
                return;
            }
            m整改期限.setText(TimeUtil.getTimeYMD(date));
        });
    }

    @Override
    public final void uploadSuccess(final String keyID) {
        mAttachmentViewUtil.setOnUpDataResultCallBack(keyID, o -> {
            if (!o) {
                return;
            }
            if (mTipButtonDialog == null) {
                mTipButtonDialog = new TipButtonDialog(getActivity());
            }
            mTipButtonDialog.setTip("上传成功", "是否前往发送邮件", "不发送", "前往发送", new OnButtonClickListener() {
                @Override
                public void onLift() {
                    setDefaultUI();
                }

                @Override
                public void onRight() {
                    mScrollSl.post(() -> mScrollSl.fullScroll(View.FOCUS_DOWN));
                    mEmailViewUtil.setOnUpDataResultCallBack(keyID, "ZHXC", o1 -> {
                        if (o1) {
                            setDefaultUI();
                        }
                    });
                }
            });
        }, true);
    }

    @Override
    public final void set地点Data(List<SelectedBean> data) {
        if (data == null || data.isEmpty()) {
            m地点.setText("暂无数据");
            return;
        }
        m地点Dialog.setRefreshData(data, 3, true);
    }

    @Override
    public final void setSelected2List(String type, List<IDandNameBean> data) {
        m严重程度Data.clear();
        if (data == null || data.isEmpty()) {
            m严重程度ID = "";
            m严重程度.setText("暂无数据");
            m严重程度.setEnabled(false);
            return;
        }
        m严重程度.setEnabled(true);
        m严重程度Data.addAll(data);
        IDandNameBean bean = m严重程度Data.get(0);
        m严重程度ID = bean.getId();
        m严重程度.setText(bean.getName());
    }

    @Override
    public final void set获取异常类别Data(List<SelectedBean> data) {
        if (data == null || data.isEmpty()) {
            m异常类别.setText("暂无数据");
            m异常类型.setText("暂无数据");
            return;
        }
        m异常类别Dialog.setRefreshData(data, 1, true);
        set异常类型Data(data.get(0));
    }

    /**
     * Turns the category's child entries into SelectedBean items for the type dialog; a missing or
     * empty child list clears the type ID so validation fails.
     */
    private void set异常类型Data(SelectedBean bean) {
        if (bean == null || bean.mTwoBeanList == null || bean.mTwoBeanList.isEmpty()) {
            m异常类型ID = "";
            m异常类型.setText("暂无数据");
            return;
        }
        List<SelectedBean> data = new ArrayList<>();
        for (SelectedBean.TwoBean beanTwo : bean.mTwoBeanList) {
            data.add(new SelectedBean(beanTwo.mId, beanTwo.mName));
        }
        m异常类型Dialog.setRefreshData(data, 1, true);
    }

    @Override
    public void setTime(String s) {
        m时间.setText(s);
    }

    @Override
    public final void showFail(String type, String message) {
        ToastUtils.showLongToast(mContext, type, message);
    }

}
