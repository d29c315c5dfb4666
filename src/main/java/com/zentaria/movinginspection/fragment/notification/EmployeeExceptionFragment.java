/*
 * Runs a single-screen report form. initView binds each row's title, hint and click tag.
 * setDefaultUI resets the form and requests the dropdown data, and onClick sends each tag to a
 * picker dialog, to save or upload, or to the temporary storage list. Replies come back through
 * the EmployeeExceptionData callbacks, which fill the option lists and the ID fields. The ID
 * fields and the text views are the shared state that isOk checks and upLoad copies into the
 * request map. After a record is accepted, attachments are uploaded, then an upload also runs the
 * email step, and the form resets only when these steps report success.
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
import com.zentaria.movinginspection.beans.notification_info.EmpoyeeExceptionDetailBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.notification_info.EmployeeExceptionData;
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
import com.zentaria.movinginspection.listener.OnEmailUpLoadListener;
import com.zentaria.movinginspection.listener.OnFileUpLoadListener;
import com.zentaria.movinginspection.listener.OnItemSelectedListener;
import com.zentaria.movinginspection.listener.OnSelectedBeanListener;
import com.zentaria.movinginspection.listener.OnSelectedListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each chosen option as a pair: the shown text in a TextView and its ID in a String field.
 * Both must be changed together, because upLoad sends the IDs and, for severity, the text as well.
 */
public class EmployeeExceptionFragment extends BaseFragment implements EmployeeExceptionData {
    /**
     * item1
     */
    private ScrollView mScrollSl;
    /**
     * The reporter and report time rows are display-only. The area row opens m地点Dialog and keeps
     * only the chosen name as text, with no matching ID field.
     */
    private TextView m通报人;
    private TextView m通报时间;
    private TextView m异常区域;
    private ImageView m异常区域Iv;
    private EditText m详细地点Et;
    /**
     * item2
     */
    private TextView m异常类型;
    /**
     * Each arrow icon is marked selected while its picker is open and cleared in the picker
     * callback. m异常类别Iv belongs to the m异常类型 row.
     */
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
     * 提示框
     */
    private TipButtonDialog mTipButtonDialog;
    /**
     * 地点
     */
    private SelectedDialog m地点Dialog;
    /**
     * 员工详情
     */
    private People4ViewUtil mPeople4ViewUtil;
    /**
     * 邮件管理器
     */
    private EmailViewUtil mEmailViewUtil;
    /**
     * 数据
     */
    private List<IDandNameBean> m异常类型List = new ArrayList<>();
    /**
     * Rebuilt by set类别说明Data from the children of the chosen m异常类型 entry, so it changes whenever
     * the type changes.
     */
    private List<IDandNameBean> m类别说明List = new ArrayList<>();
    private List<IDandNameBean> m严重等级List = new ArrayList<>();
    /**
     * Filled in setDefaultUI with three fixed entries, IDs 0 to 2, rather than by a request.
     */
    private List<IDandNameBean> m处理状况List = new ArrayList<>();
    /**
     * old id
     */
    private String mOldId;
    /**
     * 通报人id 和 各选项id
     */
    private String m通报人ID;
    /**
     * An empty value means there is no valid choice, and isOk blocks save and upload while any of
     * these is empty.
     */
    private String m异常类型ID;
    private String m类别说明ID;
    private String m严重等级ID;
    private String m处理状况ID;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_employee_exception;
    }

    @Override
    protected String setTitleText() {
        // Returns null because initTitleView sets the bar title text directly.
        return null;
    }

    @Override
    protected void initView(final View view) {
        initTitleView(view);
        mScrollSl = (ScrollView) view.findViewById(R.id.sl);
        initItemView1(view);
        initItemView2(view);
        initLayoutView(view);
        // Created after the rows are bound, because its callback writes m异常区域. A reply with an
        // empty id only clears the arrow, so cancelling keeps the current area text.
        m地点Dialog = new SelectedDialog(getActivity(), new OnSelectedListener() {
            @Override
            public void onSelected(String id, String name) {
                m异常区域Iv.setSelected(false);
                if (!StringUtils.isEmpty(id)){
                    m异常区域.setText(name);
                }
            }
        });
    }

    private void initLayoutView(View view) {
        // Each helper is created only once; later initView calls reuse the existing instance.
        if (mPeople4ViewUtil == null) {
            mPeople4ViewUtil = new People4ViewUtil(this, TAG, view, true);
        }
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }
        if (mEmailViewUtil == null) {
            mEmailViewUtil = new EmailViewUtil(this, TAG, view);
        }
    }

    private void initItemView2(View view) {
        // Each row is a shared layout, so its children are looked up inside the row's LinearLayout
        // by generic IDs, and the title and hint are set in code. The text and its arrow get the
        // same tag, so onClick treats them as one target.
        LinearLayout itemLl = (LinearLayout) view.findViewById(R.id.item2_ll1);
        TextView titleTv = (TextView) itemLl.findViewById(R.id.selected2_title_tv);
        m异常类型 = (TextView) itemLl.findViewById(R.id.selected2_content_tv);
        m异常类别Iv = (ImageView) itemLl.findViewById(R.id.selected2_iv);
        titleTv.setText("异常类型");
        m异常类型.setHint("请选择异常类型");
        m异常类型.setOnClickListener(this);
        m异常类别Iv.setOnClickListener(this);
        m异常类型.setTag(ButtonClickType.SELECTED1);
        m异常类别Iv.setTag(ButtonClickType.SELECTED1);

        itemLl = (LinearLayout) view.findViewById(R.id.item2_ll2);
        titleTv = (TextView) itemLl.findViewById(R.id.selected2_title_tv);
        m类别说明 = (TextView) itemLl.findViewById(R.id.selected2_content_tv);
        m类别说明Iv = (ImageView) itemLl.findViewById(R.id.selected2_iv);
        titleTv.setText("类别说明");
        m类别说明.setHint("请选择类别说明");
        m类别说明.setOnClickListener(this);
        m类别说明Iv.setOnClickListener(this);
        m类别说明.setTag(ButtonClickType.SELECTED2);
        m类别说明Iv.setTag(ButtonClickType.SELECTED2);

        itemLl = (LinearLayout) view.findViewById(R.id.item2_ll3);
        // This row uses the input-text layout, so it has no picker and no click tag.
        titleTv = (TextView) itemLl.findViewById(R.id.input_text_title_tv);
        m类别描述Et = (EditText) itemLl.findViewById(R.id.input_text_content_et);
        titleTv.setText("类别描述");
        m类别描述Et.setHint("请输入类别描述");

        itemLl = (LinearLayout) view.findViewById(R.id.item2_ll4);
        titleTv = (TextView) itemLl.findViewById(R.id.selected2_title_tv);
        m严重等级 = (TextView) itemLl.findViewById(R.id.selected2_content_tv);
        m严重等级Iv = (ImageView) itemLl.findViewById(R.id.selected2_iv);
        titleTv.setText("严重等级");
        m严重等级.setHint("请选择严重等级");
        m严重等级.setOnClickListener(this);
        m严重等级Iv.setOnClickListener(this);
        m严重等级.setTag(ButtonClickType.SELECTED3);
        m严重等级Iv.setTag(ButtonClickType.SELECTED3);

        itemLl = (LinearLayout) view.findViewById(R.id.item2_ll5);
        titleTv = (TextView) itemLl.findViewById(R.id.selected2_title_tv);
        m处理期限 = (TextView) itemLl.findViewById(R.id.selected2_content_tv);
        m处理期限Iv = (ImageView) itemLl.findViewById(R.id.selected2_iv);
        titleTv.setText("处理期限");
        m处理期限.setHint("请选择处理期限");
        m处理期限.setOnClickListener(this);
        m处理期限Iv.setOnClickListener(this);
        m处理期限.setTag(ButtonClickType.SELECTED4);
        m处理期限Iv.setTag(ButtonClickType.SELECTED4);

        itemLl = (LinearLayout) view.findViewById(R.id.item2_ll6);
        titleTv = (TextView) itemLl.findViewById(R.id.selected2_title_tv);
        m处理状况 = (TextView) itemLl.findViewById(R.id.selected2_content_tv);
        m处理状况Iv = (ImageView) itemLl.findViewById(R.id.selected2_iv);
        titleTv.setText("处理状况");
        m处理状况.setHint("请选择处理状况");
        m处理状况.setOnClickListener(this);
        m处理状况Iv.setOnClickListener(this);
        m处理状况.setTag(ButtonClickType.SELECTED5);
        m处理状况Iv.setTag(ButtonClickType.SELECTED5);
    }

    private void initItemView1(View view) {
        LinearLayout itemLl = (LinearLayout) view.findViewById(R.id.item1_ll1);
        TextView titleTv = (TextView) itemLl.findViewById(R.id.show2_title_tv);
        m通报人 = (TextView) itemLl.findViewById(R.id.show2_content_tv);
        titleTv.setText("通报人");
        // The reporter defaults to the logged-in user's number and name from SPUtils. setDefaultUI
        // and setOldData overwrite these values later.
        m通报人ID = SPUtils.getUserEmpNo();
        m通报人.setText(SPUtils.getUserName());


        itemLl = (LinearLayout) view.findViewById(R.id.item1_ll2);
        titleTv = (TextView) itemLl.findViewById(R.id.show2_title_tv);
        // This row stays empty until setTime receives the reply to the getTime call made in
        // setDefaultUI.
        m通报时间 = (TextView) itemLl.findViewById(R.id.show2_content_tv);
        titleTv.setText("通报时间");

        itemLl = (LinearLayout) view.findViewById(R.id.item1_ll3);
        titleTv = (TextView) itemLl.findViewById(R.id.selected2_title_tv);
        m异常区域 = (TextView) itemLl.findViewById(R.id.selected2_content_tv);
        m异常区域Iv = (ImageView) itemLl.findViewById(R.id.selected2_iv);
        titleTv.setText("异常区域");
        m异常区域.setHint("请选择异常区域");
        m异常区域.setOnClickListener(this);
        m异常区域Iv.setOnClickListener(this);
        m异常区域.setTag(ButtonClickType.SELECTED);
        m异常区域Iv.setTag(ButtonClickType.SELECTED);

        itemLl = (LinearLayout) view.findViewById(R.id.item1_ll4);
        titleTv = (TextView) itemLl.findViewById(R.id.input_text_title_tv);
        View mustTip = itemLl.findViewById(R.id.text_must_tv);
        // The required marker is hidden, which matches isOk, the only check that never looks at
        // m详细地点Et.
        mustTip.setVisibility(View.INVISIBLE);
        m详细地点Et = (EditText) itemLl.findViewById(R.id.input_text_content_et);
        titleTv.setText("详细地点");
        m详细地点Et.setHint("请输入详细地点");
    }

    private void initTitleView(View view) {
        ImageView iv = view.findViewById(R.id.base3_back_pressed_iv);
        iv.setOnClickListener(this);
        iv.setTag(ButtonClickType.GOBACK);
        TextView textView = (TextView) view.findViewById(R.id.base3_bar_title_tv);
        textView.setText("员工异常");

        // The three title buttons carry the UPLOAD, SAVE and DATA tags. UPLOAD and SAVE both go
        // through show上传Dialog, with flag set to true and false.
        TextView btn = (TextView) view.findViewById(R.id.base3_text1_tv);
        btn.setText("上传");
        btn.setOnClickListener(this);
        btn.setTag(ButtonClickType.UPLOAD);

        btn = (TextView) view.findViewById(R.id.base3_text2_tv);
        btn.setText("暂存");
        btn.setOnClickListener(this);
        btn.setTag(ButtonClickType.SAVE);

        btn = (TextView) view.findViewById(R.id.base3_text3_tv);
        btn.setText("暂存区");
        btn.setOnClickListener(this);
        btn.setTag(ButtonClickType.DATA);
    }

    @Override
    protected void setDefaultUI() {
        // Performs a full reset, including a new request for the report time.
        setDefaultUI(true);
    }

    /**
     * setOldData passes false, so no new time request is made whose setTime reply could replace
     * the loaded report date.
     */
    private void setDefaultUI(boolean flag) {
        // The scroll is posted so it runs after any pending layout pass.
        mScrollSl.post(new Runnable() {
            @Override
            public void run() {
                //滚动到顶部
                mScrollSl.scrollTo(0, 0);
            }
        });

        if (flag) {
            getTime(TAG);
        }
        // Clearing the old id makes the next upLoad send an empty id.
        mOldId = "";
        m通报人ID = SPUtils.getUserEmpNo();
        m通报人.setText(SPUtils.getUserName());

        // Area data is requested only once. Later resets only restore the dialog's default
        // selection.
        if (m地点Dialog.isEmpty()) {
            get地点Data(TAG);
        } else {
            m地点Dialog.setDefaultData();
        }
        m详细地点Et.setText("");

        // Option lists are requested only when they are empty, and the reply arrives in
        // setSelected2List under YGYC or YZCD. When a list is already loaded, entry 0 becomes the
        // default, and the type's children fill m类别说明List.
        if (m异常类型List.isEmpty()) {
            getSelected2Data(TAG, "YGYC");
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
        //默认当前时间
        m处理期限.setText(TimeUtil.getTimeYMD());

        // The status list is built once and then reused. Entry 0 is the default, and setStateColor
        // tints the text according to the ID.
        if (m处理状况List.isEmpty()) {
            m处理状况List.add(new IDandNameBean("0", "已处理"));
            m处理状况List.add(new IDandNameBean("1", "处理中"));
            m处理状况List.add(new IDandNameBean("2", "未处理"));
        }
        IDandNameBean bean = m处理状况List.get(0);
        m处理状况ID = bean.getId();
        m处理状况.setText(bean.getName());
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);

        // The helpers reset their own sections: the people list, the attachments and the email.
        mPeople4ViewUtil.setDefaultUI();
        mAttachmentViewUtil.setDefaultUI();
        mEmailViewUtil.setDefaultUI();
    }

    @Override
    public void onClick(View v) {
        // Every clickable view set up in this class carries a ButtonClickType tag. A view without
        // a tag would give null here, and the switch needs a non-null value.
        ButtonClickType clickType = (ButtonClickType) v.getTag();
        switch (clickType) {
            case GOBACK:
                onBackPressed();
                break;
            case SELECTED:
                // The arrow is marked selected only when the dialog has data to show.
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
            case SAVE:
                show上传Dialog(false);
                break;
            case UPLOAD:
                show上传Dialog(true);
                break;
            case DATA:
                // Opens the temporary storage list, passing the endpoint path in INTENT_TYPE. A
                // non-empty chosen id calls getOldData, and its reply arrives in setOldData.
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_TYPE", "/employeeAbnormal/temp/select");
                TemporaryStorageFragment fragment = new TemporaryStorageFragment();
                fragment.setArguments(bundle);
                changeFragment(fragment);
                fragment.setOnSelectedCallBack(new OnItemSelectedListener() {
                    @Override
                    public void onSelected(String id) {
                        if (!StringUtils.isEmpty(id)) {
                            //加载暂存数据
                            getOldData(TAG, id);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void show异常类型Dialog() {
        // Picking a type resets the subtype to the first child of the new type, so a subtype that
        // belongs to the previous type is not kept.
        m异常类别Iv.setSelected(!m异常类型List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m异常类型List, new OnSelectedBeanListener() {
            @Override
            public void onSelected(IDandNameBean bean) {
                m异常类别Iv.setSelected(false);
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
     * Converts child beans into IDandNameBean so the same picker can list them. Null or empty
     * children leave the ID empty and show the no-data text, which isOk then rejects. For example,
     * a type with children A and B gives a list of two and selects A.
     */
    private void set类别说明Data(List<IDandNameBean.ChildBean> listBeans) {
        m类别说明List.clear();
        if (listBeans != null) {
            for (IDandNameBean.ChildBean childBean : listBeans) {
                m类别说明List.add(new IDandNameBean(
                        childBean.getId(), childBean.getName()
                ));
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

    private void show处理期限Dialog() {
        //可选范围为今天起一年内
        String s = TimeUtil.getTimeYMD();
        int[] ints1 = TimeUtil.getIntYMS(s);
        int[] ints2 = TimeUtil.getIntYMS(s);
        ints2[0] = ints2[0] + 1;
        // Marked selected unconditionally, because the date picker always has a range to show.
        m处理期限Iv.setSelected(true);
        TimeDialog.show(mContext, ints1, ints2, "", new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                m处理期限Iv.setSelected(false);
                if (date == null) {
                    return;
                }
                // The date is stored only as YMD text. No separate ID field exists for the
                // deadline.
                m处理期限.setText(TimeUtil.getTimeYMD(date));
            }
        });
    }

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
                // The status text is recolored for the new ID, as it is in setDefaultUI and
                // setOldData.
                SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
            }
        }).show();
    }

    private void show上传Dialog(final boolean flag) {
        // Created once and then reused. upLoad dismisses it after the request is sent.
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        String s = flag ? "上传" : "暂存";
        // When isOk fails, it has already shown its own toast and no confirmation appears.
        // Confirming calls upLoad with the same flag.
        if (isOk()) {
            mTipButtonDialog.setTip("温馨提示",
                    "是否" + s + "此笔数据",
                    "取消", s, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            upLoad(flag);
                        }
                    });
        }
    }

    /**
     * Checks the rows in form order and stops at the first missing value, so only one toast
     * appears at a time. The people list from mPeople4ViewUtil must hold at least one entry.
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
        if (mPeople4ViewUtil.get人员List().isEmpty()) {
            ToastUtils.showLongToast(mContext, "请添加详细说明");
            return false;
        }
        return true;
    }

    private void upLoad(boolean flag) {
        // Slashes in the report time and the deadline become dashes, and the deadline also gets a
        // midnight suffix, so a/b/c is sent as a-b-c 00:00:00. setOldData reverses both changes.
        // The reporter ID fills three keys.
        Map<String, Object> map = new HashMap<>();
        map.put("id", mOldId);
        map.put("s_user_no", m通报人ID);
        map.put("reporter", m通报人ID);
        map.put("owner", m通报人ID);
        map.put("reporterName", m通报人.getText().toString());
        map.put("reportDate", m通报时间.getText().toString().replaceAll("/", "-"));
        map.put("reportReplace", m异常区域.getText().toString());
        map.put("detailReplace", m详细地点Et.getText().toString().trim());
        map.put("anomalyItemId", m异常类型ID);
        map.put("littleTypeId", m类别说明ID);
        map.put("typeDescribe", m类别描述Et.getText().toString().trim());
        // Severity is sent twice: serious holds the shown text and seriousLevel holds the ID.
        map.put("serious", m严重等级.getText().toString());
        map.put("seriousLevel", m严重等级ID);
        map.put("handleDeadline", m处理期限.getText().toString().replaceAll("/", "-") + " 00:00:00");
        map.put("dealWithSituation", m处理状况ID);
        // Sends 0 for an upload and 1 for a temporary save.
        map.put("uploadTempFlag", flag ? "0" : "1");

        map.put("list", mPeople4ViewUtil.get人员List());
        map.put("eventCategoryName", "");
        upLoadData(TAG, map, flag);
        // Dismissed right after the request is issued, before any reply arrives.
        mTipButtonDialog.dismiss();
    }

    @Override
    public void upLoadSuccess(String s, final boolean flag) {
        // The returned string s goes to the attachment helper, and the flow continues only if that
        // upload succeeds. On failure the form keeps its content.
        mAttachmentViewUtil.setOnUpDataResultCallBack(s, new OnFileUpLoadListener() {
            @Override
            public void onUpLoadResult(boolean isOk) {
                if (isOk) {
                    if (flag) {
                        if (mTipButtonDialog == null) {
                            mTipButtonDialog = new TipButtonDialog(getActivity());
                        }
                        ToastUtils.showLongToast(mContext, "上传成功");
                        // Posted so that the scroll runs after the current layout pass.
                        mScrollSl.post(new Runnable() {
                            @Override
                            public void run() {
                                //滚动到底部
                                mScrollSl.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                        // The email step runs only for a real upload, under the YGYC code, and the
                        // form resets only when that step reports success.
                        mEmailViewUtil.setOnUpDataResultCallBack(s, "YGYC", new OnEmailUpLoadListener() {
                            @Override
                            public void onUpLoadResult(boolean flag) {
                                if (flag) {
                                    setDefaultUI();
                                }
                            }
                        });
                    } else {
                        // A temporary save skips the email step and resets at once.
                        ToastUtils.showLongToast(mContext, "暂存成功");
                        setDefaultUI();
                    }
                }
            }
        }, true);
    }

    @Override
    public void setOldData(EmpoyeeExceptionDetailBean.DataBean bean) {
        // Resets without a new time request, then overwrites each field from the stored record.
        // The option lists are not reloaded, so m类别说明List still holds the children of the default
        // type while the shown subtype comes from the record.
        setDefaultUI(false);
        mOldId = bean.getId();
        // Attachments are fetched by the record's event ID, which is separate from the id kept in
        // mOldId.
        mAttachmentViewUtil.getAttachmentData(bean.getEventId());

        m通报人.setText(bean.getReporterName());
        m通报人ID = bean.getReporter();
        // Dashes become slashes again for display, and the deadline loses the midnight suffix that
        // upLoad added.
        m通报时间.setText(bean.getReportDate().replaceAll("-", "/"));

        m异常区域.setText(bean.getReportReplace());
        m详细地点Et.setText(bean.getDetailReplace());

        m异常类型ID = bean.getAnomalyItemId();
        m异常类型.setText(bean.getAnomalyItem());

        m类别说明ID = bean.getLittleTypeId();
        m类别说明.setText(bean.getLittleType());

        m类别描述Et.setText(bean.getTypeDescribe());

        m严重等级ID = bean.getSeriousLevel();
        m严重等级.setText(bean.getSerious());

        m处理期限.setText(bean.getHandleDeadline().replaceAll("-", "/").replace(" 00:00:00", ""));

        m处理状况ID = bean.getDealWithSituation();
        m处理状况.setText(bean.getDealWithSituationStr());
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        //添加详情数据
        List<EmpoyeeExceptionDetailBean.DataBean.ListBean> list = bean.getList();
        List<PeopleBean4> list1 = mPeople4ViewUtil.get人员List();
        // bean.getList() must not be null, because it is iterated directly. Each stored row is
        // appended to the helper's own list, which setDefaultUI(false) has just reset, and
        // refreshData then redraws it.
        for (EmpoyeeExceptionDetailBean.DataBean.ListBean listBean : list) {
            PeopleBean4 peopleBean = new PeopleBean4();
            peopleBean.set证件类型ID2(listBean.getCardType());
            peopleBean.set证件类型2(listBean.getCardTypeName());
            peopleBean.set证件号(listBean.getCertificatesCode());
            peopleBean.set姓名(listBean.getIllegalId());
            peopleBean.set联系方式(listBean.getContact());
            peopleBean.set责任主管(listBean.getCaptainId());
            peopleBean.set单位信息(listBean.getCompanyName());
            list1.add(peopleBean);
        }
        mPeople4ViewUtil.refreshData();
    }

    @Override
    public void setSelected2List(String type, List<IDandNameBean> list) {
        // Dispatches on the type code used in the request. An empty reply clears the ID and shows
        // the no-data text, but leaves any earlier list untouched. A non-empty reply replaces the
        // list and selects entry 0, and YGYC also rebuilds the subtype list. Other codes are
        // ignored.
        switch (type) {
            case "YGYC":
                if (list == null || list.isEmpty()) {
                    m异常类型ID = "";
                    m异常类型.setText("暂无数据");
                    set类别说明Data(new ArrayList<IDandNameBean.ChildBean>());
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
        // An empty reply clears the area text, so isOk blocks save and upload. Otherwise the list
        // is handed to the dialog to fill its choices.
        if (list == null || list.isEmpty()) {
            m异常区域.setText("");
        } else {
            m地点Dialog.setRefreshData(list, 3, true);
        }
    }

    @Override
    public void setTime(String s) {
        // Fills the report time row, which isOk requires to be non-empty.
        m通报时间.setText(s);
    }

    @Override
    public void showFail(String msg, String code) {
        // Shows the failure message together with its code in a long toast.
        ToastUtils.showLongToast(mContext, msg, code);
    }
}
