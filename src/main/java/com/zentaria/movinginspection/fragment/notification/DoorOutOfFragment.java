/*
 * Drives a one-screen report form. initView binds the title-bar actions and each form row,
 * setDefaultUI resets every field and fills the pick lists from cache or by requesting them, and
 * onClick routes taps by the ButtonClickType tag stored on each view. Upload and temporary save
 * share one path: show上传Dialog runs isOk and asks for confirmation, then upLoad packs the fields
 * into a map for upLoadData, and uploadTempFlag tells the two apart. upLoadSuccess chains the
 * attachment helper and, for uploads only, the email helper before resetting the form. Records
 * picked from temporary storage come back through setOldData, which resets the form and overlays
 * the stored values.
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
import com.zentaria.movinginspection.beans.notification_info.DoorOutOfSaveAreaDetailBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.notification_info.DoorOutOfData;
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
import com.zentaria.movinginspection.listener.OnSelectedBeanListener;
import com.zentaria.movinginspection.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each selectable row keeps four parts: a TextView for the shown name, an ImageView whose selected
 * state marks an open picker, an ID string that upLoad sends, and, for list pickers, the list of
 * choices. The DoorOutOfData callbacks implemented at the end of the class (setTime, set地点Data,
 * setSelected2List, setOldData, upLoadSuccess, showFail) are where incoming data lands.
 */
public class DoorOutOfFragment extends BaseFragment implements DoorOutOfData {

    private ScrollView mScrollSl;

    //通报人
    private TextView m通报人;
    /**
     * Sent as s_user_no and required by isOk. It starts from SPUtils.getUserEmpNo and is replaced
     * by the stored reporter number in setOldData.
     */
    private String m通报人ID;
    //通报时间
    private TextView m通报时间;
    //异常区域
    private TextView m异常区域;
    private ImageView m异常区域Iv;
    /**
     * Emptied on every reset, so a new form sends an empty "id". setOldData stores the loaded
     * record's id here, so the next upload or save carries that id.
     */
    private String mOldId;//用于显示暂存数据
    /**
     * Built in initView. setDefaultUI uses its emptiness to decide between requesting area data
     * again and only restoring the dialog's defaults.
     */
    private SelectedDialog m地点Dialog;
    private EditText m详细地点Et;
    //异常类型
    private TextView m异常类型;
    private ImageView m异常类别Iv;
    private String m异常类型ID;
    /**
     * Filled only by the "MJWG" branch of setSelected2List. While it is empty, each setDefaultUI
     * requests it again.
     */
    private List<IDandNameBean> m异常类型List = new ArrayList<>();
    //类别说明
    private TextView m类别说明;
    private ImageView m类别说明Iv;
    private String m类别说明ID;
    /**
     * Rebuilt by set类别说明Data from the child beans of whichever 异常类型 entry is applied.
     */
    private List<IDandNameBean> m类别说明List = new ArrayList<>();
    //类别描述
    private EditText m类别描述Et;
    //严重等级
    private TextView m严重等级;
    private ImageView m严重等级Iv;
    private String m严重等级ID;
    /**
     * Filled only by the "YZCD" branch of setSelected2List and requested again by setDefaultUI
     * while empty.
     */
    private List<IDandNameBean> m严重等级List = new ArrayList<>();
    //处理期限
    private TextView m处理期限;
    private ImageView m处理期限Iv;
    //处理状况
    private TextView m处理状况;
    private ImageView m处理状况Iv;
    private String m处理状况ID;
    /**
     * Holds three fixed entries with ids "0", "1" and "2", added once by setDefaultUI. The chosen
     * id also drives the text color through SelectedUtils.setStateColor.
     */
    private List<IDandNameBean> m处理状况List = new ArrayList<>();

    /**
     * Owns the person list. isOk requires it to be non-empty, upLoad sends it under "list", and
     * setOldData appends stored people to it.
     */
    private People4ViewUtil mPeople4ViewUtil;

    /**
     * Created lazily in show上传Dialog. upLoad dismisses it after sending, and upLoadSuccess
     * dismisses it again if it exists.
     */
    private TipButtonDialog mTipButtonDialog;
    private EmailViewUtil mEmailViewUtil;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_door_out_of;
    }

    @Override
    protected String setTitleText() {
        // Returns null because initTitleView writes the bar title directly into
        // base3_bar_title_tv.
        return null;
    }

    /**
     * The rows must be bound before the area dialog's listener can touch m异常区域Iv. setDefaultUI
     * dereferences m地点Dialog and the row views, so it depends on this method having run.
     */
    @Override
    protected void initView(View view) {
        initTitleView(view);
        mScrollSl = view.findViewById(R.id.sl);
        initItemView1(view);
        initItemView2(view);
        initLayoutView(view);
        // The arrow is cleared whether or not anything was picked. The area text changes only for
        // a non-empty id, so cancelling keeps the previous area.
        m地点Dialog = new SelectedDialog(getActivity(), new OnSelectedListener() {
            @Override
            public void onSelected(String id, String name) {
                m异常区域Iv.setSelected(false);
                if (!StringUtils.isEmpty(id)) {
                    m异常区域.setText(name);
                }
            }
        });
    }

    /**
     * Each null check builds a helper once per fragment instance, even if initView runs again.
     * mAttachmentViewUtil is an inherited field.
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
     * Every row reuses the same child ids, so lookups go through each row's own LinearLayout. A
     * row's text and its arrow get the same tag, so tapping either opens the same picker:
     * SELECTED1 through SELECTED5 map in order to 异常类型, 类别说明, 严重等级, 处理期限 and 处理状况.
     */
    private void initItemView2(View view) {
        LinearLayout item2Ll1 = view.findViewById(R.id.item2_ll1);
        TextView title1 = item2Ll1.findViewById(R.id.selected2_title_tv);
        m异常类型 = item2Ll1.findViewById(R.id.selected2_content_tv);
        m异常类别Iv = item2Ll1.findViewById(R.id.selected2_iv);
        title1.setText("异常类型");
        m异常类型.setHint("请选择异常类型");
        m异常类型.setOnClickListener(this);
        m异常类别Iv.setOnClickListener(this);
        m异常类型.setTag(ButtonClickType.SELECTED1);
        m异常类别Iv.setTag(ButtonClickType.SELECTED1);

        LinearLayout item2Ll2 = view.findViewById(R.id.item2_ll2);
        TextView title2 = item2Ll2.findViewById(R.id.selected2_title_tv);
        m类别说明 = item2Ll2.findViewById(R.id.selected2_content_tv);
        m类别说明Iv = item2Ll2.findViewById(R.id.selected2_iv);
        title2.setText("类别说明");
        m类别说明.setHint("请选择类别说明");
        m类别说明.setOnClickListener(this);
        m类别说明Iv.setOnClickListener(this);
        m类别说明.setTag(ButtonClickType.SELECTED2);
        m类别说明Iv.setTag(ButtonClickType.SELECTED2);

        // A free-text row with no click tag. isOk rejects it when it is blank after trimming.
        LinearLayout item2Ll3 = view.findViewById(R.id.item2_ll3);
        TextView title3 = item2Ll3.findViewById(R.id.input_text_title_tv);
        m类别描述Et = item2Ll3.findViewById(R.id.input_text_content_et);
        title3.setText("类别描述");
        m类别描述Et.setHint("请输入类别描述");

        LinearLayout item2Ll4 = view.findViewById(R.id.item2_ll4);
        TextView title4 = item2Ll4.findViewById(R.id.selected2_title_tv);
        m严重等级 = item2Ll4.findViewById(R.id.selected2_content_tv);
        m严重等级Iv = item2Ll4.findViewById(R.id.selected2_iv);
        title4.setText("严重等级");
        m严重等级.setHint("请选择严重等级");
        m严重等级.setOnClickListener(this);
        m严重等级Iv.setOnClickListener(this);
        m严重等级.setTag(ButtonClickType.SELECTED3);
        m严重等级Iv.setTag(ButtonClickType.SELECTED3);

        LinearLayout item2Ll5 = view.findViewById(R.id.item2_ll5);
        TextView title5 = item2Ll5.findViewById(R.id.selected2_title_tv);
        m处理期限 = item2Ll5.findViewById(R.id.selected2_content_tv);
        m处理期限Iv = item2Ll5.findViewById(R.id.selected2_iv);
        title5.setText("处理期限");
        m处理期限.setHint("请选择处理期限");
        m处理期限.setOnClickListener(this);
        m处理期限Iv.setOnClickListener(this);
        m处理期限.setTag(ButtonClickType.SELECTED4);
        m处理期限Iv.setTag(ButtonClickType.SELECTED4);

        LinearLayout item2Ll6 = view.findViewById(R.id.item2_ll6);
        TextView title6 = item2Ll6.findViewById(R.id.selected2_title_tv);
        m处理状况 = item2Ll6.findViewById(R.id.selected2_content_tv);
        m处理状况Iv = item2Ll6.findViewById(R.id.selected2_iv);
        title6.setText("处理状况");
        m处理状况.setHint("请选择处理状况");
        m处理状况.setOnClickListener(this);
        m处理状况Iv.setOnClickListener(this);
        m处理状况.setTag(ButtonClickType.SELECTED5);
        m处理状况Iv.setTag(ButtonClickType.SELECTED5);
    }

    /**
     * The reporter is filled from SPUtils here and again on every reset. 通报时间 is left blank here
     * and filled later by setTime or setOldData.
     */
    private void initItemView1(View view) {
        LinearLayout item1Ll1 = view.findViewById(R.id.item1_ll1);
        TextView title1 = item1Ll1.findViewById(R.id.show2_title_tv);
        m通报人 = item1Ll1.findViewById(R.id.show2_content_tv);
        title1.setText("通报人");
        m通报人ID = SPUtils.getUserEmpNo();
        m通报人.setText(SPUtils.getUserName());
        LinearLayout item1Ll2 = view.findViewById(R.id.item1_ll2);
        TextView title2 = item1Ll2.findViewById(R.id.show2_title_tv);
        m通报时间 = item1Ll2.findViewById(R.id.show2_content_tv);
        title2.setText("通报时间");
        LinearLayout item1Ll3 = view.findViewById(R.id.item1_ll3);
        TextView title3 = item1Ll3.findViewById(R.id.selected2_title_tv);
        m异常区域 = item1Ll3.findViewById(R.id.selected2_content_tv);
        m异常区域Iv = item1Ll3.findViewById(R.id.selected2_iv);
        title3.setText("异常区域");
        m异常区域.setHint("请选择异常区域");
        m异常区域.setOnClickListener(this);
        m异常区域Iv.setOnClickListener(this);
        m异常区域.setTag(ButtonClickType.SELECTED);
        m异常区域Iv.setTag(ButtonClickType.SELECTED);

        LinearLayout item1Ll4 = view.findViewById(R.id.item1_ll4);
        TextView title4 = item1Ll4.findViewById(R.id.input_text_title_tv);
        // Hides the required marker for 详细地点, which matches isOk: it never checks this field.
        item1Ll4.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m详细地点Et = item1Ll4.findViewById(R.id.input_text_content_et);
        title4.setText("详细地点");
        m详细地点Et.setHint("请输入详细地点");
    }

    /**
     * The three right-hand actions carry the tags UPLOAD, SAVE and DATA, which onClick turns into
     * confirm-upload, confirm-save and opening temporary storage.
     */
    private void initTitleView(View view) {
        ImageView mTitleLeftIv = view.findViewById(R.id.base3_back_pressed_iv);
        mTitleLeftIv.setOnClickListener(this);
        mTitleLeftIv.setTag(ButtonClickType.GOBACK);
        TextView mTitleTv = view.findViewById(R.id.base3_bar_title_tv);
        mTitleTv.setText("门禁违规");
        TextView mTitleRightTv1 = view.findViewById(R.id.base3_text1_tv);
        mTitleRightTv1.setText("上传");
        mTitleRightTv1.setOnClickListener(this);
        mTitleRightTv1.setTag(ButtonClickType.UPLOAD);
        TextView mTitleRightTv2 = view.findViewById(R.id.base3_text2_tv);
        mTitleRightTv2.setText("暂存");
        mTitleRightTv2.setOnClickListener(this);
        mTitleRightTv2.setTag(ButtonClickType.SAVE);
        TextView mTitleRightTv3 = view.findViewById(R.id.base3_text3_tv);
        mTitleRightTv3.setText("暂存区");
        mTitleRightTv3.setOnClickListener(this);
        mTitleRightTv3.setTag(ButtonClickType.DATA);
    }

    @Override
    protected void setDefaultUI() {
        // The standard reset also requests a fresh report time.
        setDefaultUI(true);
    }

    /**
     * isMust is false only when setOldData calls this. That path skips getTime and leaves the
     * report time to the stored record.
     */
    private void setDefaultUI(boolean isMust) {
        // Posting delays the scroll until the view has been laid out, so the form reopens at the
        // top.
        mScrollSl.post(() -> mScrollSl.scrollTo(0, 0));
        if (isMust) {
            getTime(TAG);
        }
        mOldId = "";
        m通报人ID = SPUtils.getUserEmpNo();
        m通报人.setText(SPUtils.getUserName());
        // When area data is already present, only the dialog's defaults are restored and no
        // request is made.
        if (m地点Dialog.isEmpty()) {
            get地点Data(TAG);
        } else {
            m地点Dialog.setDefaultData();
        }
        m详细地点Et.setText("");

        // A cached list supplies its first entry as the default. An empty list triggers
        // getSelected2Data with "MJWG" or "YZCD", the same flags setSelected2List switches on.
        if (m异常类型List.isEmpty()) {
            getSelected2Data(TAG, "MJWG");
        } else {
            IDandNameBean bean = m异常类型List.get(0);
            m异常类型ID = bean.getId();
            m异常类型.setText(bean.getName());
            set类别说明Data(bean.getChildBean());
        }
        m类别描述Et.setText("");
        if (m严重等级List.isEmpty()) {
            getSelected2Data(TAG, "YZCD");
        } else {
            IDandNameBean bean = m严重等级List.get(0);
            m严重等级ID = bean.getId();
            m严重等级.setText(bean.getName());
        }
        // The deadline defaults to today in the TimeUtil.getTimeYMD format. upLoad later turns
        // that format into the deadline string it sends.
        m处理期限.setText(TimeUtil.getTimeYMD());
        if (m处理状况List.isEmpty()) {
            m处理状况List.add(new IDandNameBean("0", "已处理"));
            m处理状况List.add(new IDandNameBean("1", "处理中"));
            m处理状况List.add(new IDandNameBean("2", "未处理"));
        }
        // After the guard the list always has three entries, so index 0 ("0") becomes the default.
        IDandNameBean bean = m处理状况List.get(0);
        m处理状况ID = bean.getId();
        m处理状况.setText(bean.getName());
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        // Resets the person, attachment and email helpers last, after every field of this class is
        // cleared.
        mPeople4ViewUtil.setDefaultUI();
        mAttachmentViewUtil.setDefaultUI();
        mEmailViewUtil.setDefaultUI();
    }

    @Override
    public void onClick(View view) {
        // Every view registered with this listener sets a ButtonClickType tag. A view without one
        // would fail here, at the cast or at the switch.
        ButtonClickType type = (ButtonClickType) view.getTag();
        switch (type) {
            case GOBACK:
                onBackPressed();
                break;
            case SELECTED:
                // The arrow is marked only when the dialog has data to show.
                m异常区域Iv.setSelected(!m地点Dialog.isEmpty());
                m地点Dialog.show();
                break;
            case UPLOAD:
                show上传Dialog(true);
                break;
            case SAVE:
                show上传Dialog(false);
                break;
            case DATA:
                // Opens temporary storage with the select path as INTENT_TYPE. The callback is
                // registered after changeFragment, and only a non-empty picked value reaches
                // getOldData.
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_TYPE", "/accessControlInfo/temp/select");
                TemporaryStorageFragment fragment = new TemporaryStorageFragment();
                fragment.setArguments(bundle);
                changeFragment(fragment);
                fragment.setOnSelectedCallBack(value -> {
                    if (!StringUtils.isEmpty(value)) {
                        getOldData(TAG, value);
                    }
                });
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
        }
    }

    /**
     * Picking a type also resets 类别说明 to that type's first child, so an earlier 类别说明 choice is
     * dropped.
     */
    private void show异常类型Dialog() {
        m异常类别Iv.setSelected(!m异常类型List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m异常类型List, new OnSelectedBeanListener() {
            @Override
            public void onSelected(IDandNameBean bean) {
                m异常类别Iv.setSelected(false);
                // A null bean means the dialog closed without a choice. The arrow is already
                // cleared, and all fields are kept.
                if (bean == null) {
                    return;
                }
                m异常类型ID = bean.getId();
                m异常类型.setText(bean.getName());
                set类别说明Data(bean.getChildBean());
            }
        }).show();
    }

    /**
     * Converts each ChildBean to an IDandNameBean and preselects the first. For example, children
     * (5, A) and (6, B) give the id "5" and the text A. A null or empty list sets the id to ""
     * with a placeholder text, and isOk rejects that because it checks the id, not the text.
     */
    private void set类别说明Data(List<IDandNameBean.ChildBean> childBeanList) {
        m类别说明List.clear();
        if (childBeanList != null) {
            for (IDandNameBean.ChildBean childBean : childBeanList) {
                m类别说明List.add(new IDandNameBean(childBean.getId(), childBean.getName()));
            }
        }
        if (m类别说明List.isEmpty()) {
            m类别说明ID = "";
            m类别说明.setText("暂无数据");
        } else {
            IDandNameBean bean = m类别说明List.get(0);
            m类别说明ID = bean.getId();
            m类别说明.setText(bean.getName());
        }
    }

    private void show类别说明Dialog() {
        m类别说明Iv.setSelected(!m类别说明List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m类别说明List, new OnSelectedBeanListener() {
            @Override
            public void onSelected(IDandNameBean bean) {
                m类别说明Iv.setSelected(false);
                if (bean == null) {
                    return;
                }
                m类别说明ID = bean.getId();
                m类别说明.setText(bean.getName());
            }
        }).show();
    }

    private void show严重等级Dialog() {
        m严重等级Iv.setSelected(!m严重等级List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m严重等级List, new OnSelectedBeanListener() {
            @Override
            public void onSelected(IDandNameBean bean) {
                m严重等级Iv.setSelected(false);
                if (bean == null) {
                    return;
                }
                m严重等级ID = bean.getId();
                m严重等级.setText(bean.getName());
            }
        }).show();
    }

    /**
     * start and end are parsed from the same date string, then end's first element is incremented
     * by one, so the picker range runs forward from today. The picked date is formatted with
     * getTimeYMD, the same format used for the default.
     */
    private void show处理期限Dialog() {
        String now = TimeUtil.getTimeYMD();
        int[] start = TimeUtil.getIntYMS(now);
        int[] end = TimeUtil.getIntYMS(now);
        end[0]++;
        m处理期限Iv.setSelected(true);
        TimeDialog.show(mContext, start, end, "", (date, view) -> {
            m处理期限Iv.setSelected(false);
            if (date == null) {
                return;
            }
            m处理期限.setText(TimeUtil.getTimeYMD(date));
        });
    }

    /**
     * Besides storing the id, a new choice recolors the text through setStateColor, matching what
     * setDefaultUI and setOldData do.
     */
    private void show处理状况Dialog() {
        m处理状况Iv.setSelected(!m处理状况List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m处理状况List, new OnSelectedBeanListener() {
            @Override
            public void onSelected(IDandNameBean bean) {
                m处理状况Iv.setSelected(false);
                if (bean == null) {
                    return;
                }
                m处理状况ID = bean.getId();
                m处理状况.setText(bean.getName());
                SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
            }
        }).show();
    }

    /**
     * isUpload picks both the button label and the flag passed on to upLoad. If isOk fails, it has
     * already shown a toast and no confirmation is offered.
     */
    private void show上传Dialog(boolean isUpload) {
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        String upText = isUpload ? "上传" : "暂存";
        if (isOk()) {
            mTipButtonDialog.setTip("温馨提示", "是否" + upText + "此笔数据", "取消", upText, view -> {
                upLoad(isUpload);
            });
        }
    }

    /**
     * Checks run in form order and stop at the first failure, so each attempt shows one toast.
     * Selections are checked by id, so placeholder texts never pass.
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
        if (StringUtils.isEmpty(m异常类型ID)) {
            ToastUtils.showLongToast(mContext, "请选择异常类型");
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

        // At least one person entry is required before anything is sent.
        if (mPeople4ViewUtil.get人员List().isEmpty()) {
            ToastUtils.showLongToast(mContext, "请添加详细说明");
            return false;
        }
        return true;
    }

    /**
     * uploadTempFlag is "0" for upload and "1" for temporary save. Everything else is the same for
     * both actions.
     */
    private void upLoad(boolean isUpload) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mOldId);
        map.put("s_user_no", m通报人ID);
        map.put("reporter", m通报人.getText().toString());
        // Dates are shown with "/" but sent with "-". setOldData reverses this.
        map.put("reportDate", m通报时间.getText().toString().replaceAll("/", "-"));
        map.put("reportReplace", m异常区域.getText().toString());
        map.put("detailReplace", m详细地点Et.getText().toString().trim());
        map.put("anomalyTypeId", m异常类型ID);
        map.put("littleTypeId", m类别说明ID);
        map.put("typeDescribe", m类别描述Et.getText().toString().trim());
        map.put("seriousLevel", m严重等级ID);
        // The day-only deadline gains a midnight time: Y/M/D is sent as "Y-M-D 00:00:00".
        map.put("handleDeadline", m处理期限.getText().toString().replaceAll("/", "-") + " 00:00:00");
        map.put("dealWithSituation", m处理状况ID);
        map.put("uploadTempFlag", isUpload ? "0" : "1");
        map.put("list", mPeople4ViewUtil.get人员List());
        upLoadData(TAG, map, isUpload);
        // The dialog closes as soon as the request is issued. The outcome arrives in upLoadSuccess
        // or showFail.
        mTipButtonDialog.dismiss();
    }

    @Override
    public void upLoadSuccess(String uuid, boolean isUpload) {
        mAttachmentViewUtil.setOnUpDataResultCallBack(uuid, value -> {
            if (mTipButtonDialog != null) {
                mTipButtonDialog.dismiss();
            }
            if (!value) {
                return;
            }
            if (isUpload) {
                if (mTipButtonDialog == null) {
                    mTipButtonDialog = new TipButtonDialog(getActivity());
                }
                ToastUtils.showLongToast(mContext, "上传成功");
                mScrollSl.post(() -> mScrollSl.fullScroll(ScrollView.FOCUS_DOWN));
                mEmailViewUtil.setOnUpDataResultCallBack(uuid, "MJWG", value1 -> {
                    if (value1) {
                        setDefaultUI();
                    }
                });
            } else {
                ToastUtils.showLongToast(mContext, "暂存成功");
                setDefaultUI();
            }
        }, true);
    }

    @Override
    public void setOldData(DoorOutOfSaveAreaDetailBean.DataBean dataBean) {
        setDefaultUI(false);
        mOldId = dataBean.getId();
        mAttachmentViewUtil.getAttachmentData(dataBean.getEventId());
        m通报人.setText(dataBean.getReporter());
        m通报人ID = dataBean.getReporterEmpNo();
        // Stored dates use "-" and the form shows "/". The deadline also loses the " 00:00:00"
        // suffix that upLoad adds.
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
        // Each stored person is copied into a PeopleBean4 and appended to the helper's own list.
        // refreshData then redraws the rows.
        List<DoorOutOfSaveAreaDetailBean.DataBean.ListBean> list = dataBean.getList();
        List<PeopleBean4> person4List = mPeople4ViewUtil.get人员List();
        for (DoorOutOfSaveAreaDetailBean.DataBean.ListBean listBean : list) {
            PeopleBean4 bean = new PeopleBean4();
            bean.set证件类型ID(listBean.getCertificatesType());
            bean.set证件类型(listBean.getCertificatesTypeStr());
            bean.set证件号(listBean.getCertificatesCode());
            bean.set姓名(listBean.getIllegalId());
            bean.set联系方式(listBean.getContact());
            bean.set责任主管(listBean.getCaptainId());
            bean.set单位信息(listBean.getCompanyName());
            person4List.add(bean);
        }
        mPeople4ViewUtil.refreshData();
    }

    @Override
    public void setSelected2List(String flag, List<IDandNameBean> list) {
        switch (flag) {
            case "MJWG":
                if (list == null || list.isEmpty()) {
                    m异常类型ID = "";
                    m异常类型.setText("暂无数据");
                    set类别说明Data(new ArrayList<>());
                } else {
                    m异常类型List.clear();
                    m异常类型List.addAll(list);
                    IDandNameBean bean = m异常类型List.get(0);
                    m异常类型ID = bean.getId();
                    m异常类型.setText(bean.getName());
                    set类别说明Data(bean.getChildBean());
                }
                break;
            case "YZCD":
                if (list == null || list.isEmpty()) {
                    m严重等级ID = "";
                    m严重等级.setText("暂无数据");
                } else {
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
        // With no areas, the area text is cleared so isOk rejects the form, and the dialog keeps
        // whatever data it had.
        if (list == null || list.isEmpty()) {
            m异常区域.setText("");
        } else {
            // Once the dialog holds data, later resets restore its defaults instead of requesting
            // areas again.
            m地点Dialog.setRefreshData(list, 3, true);
        }
    }

    @Override
    public void setTime(String time) {
        m通报时间.setText(time);
    }

    @Override
    public void showFail(String fail,String msg) {
        ToastUtils.showLongToast(mContext, fail,msg);
    }
}
