/*
 * Drives a form for reporting a major event: it builds the rows, fills them with defaults, lets
 * the user pick values through dialogs, checks the entries and sends them either as an upload or
 * as a temporary save. initView wires every row and button, tagging each clickable view with a
 * ButtonClickType that onClick switches on. setDefaultUI then resets the form and requests the
 * report time, place list and option lists, whose answers come back through the
 * ImportExceptionData callbacks. The chosen IDs and cached option lists are fields shared by the
 * dialogs, isOk and upLoad. A record picked from the temporary-storage screen is loaded by
 * setOldData, and its id, kept in mOldId, is sent with the next upload.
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
import com.zentaria.movinginspection.presenter.notification_info.ImportExceptionData;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 重大事件 通报 暂存
 **/
public class ImportExceptionFragment extends BaseFragment implements ImportExceptionData {


    private ScrollView mScrollSl;
    /**
     * m通报人 shows the reporter's name, while m通报人ID holds the employee number that isOk checks and
     * upLoad sends as both s_user_no and reporter.
     */
    private TextView m通报人;
    private String m通报人ID;
    private TextView m通报时间;
    private TextView m异常区域;
    private ImageView m异常区域Iv;
    /**
     * Place picker; its callback writes only the chosen name into m异常区域, so the area is sent as
     * text and no place id is kept.
     */
    private SelectedDialog m地点Dialog;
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
    private People4ViewUtil mPeople4ViewUtil;
    private EmailViewUtil mEmailViewUtil;
    private TipButtonDialog mTipButtonDialog;
    /**
     * Option lists cached across resets: setDefaultUI fetches the type and severity lists only
     * while they are empty, and m类别说明List is rebuilt from the children of whichever type is
     * selected.
     */
    private List<IDandNameBean> m异常类型List = new ArrayList<>();
    private List<IDandNameBean> m类别说明List = new ArrayList<>();
    private List<IDandNameBean> m严重等级List = new ArrayList<>();
    private List<IDandNameBean> m处理状况List = new ArrayList<>();
    /**
     * IDs of the current selections, read by isOk and upLoad; an empty string means nothing valid
     * is chosen. mOldId is empty for a new record and holds the stored record's id after
     * setOldData.
     */
    private String m异常类型ID, m类别说明ID, m严重等级ID, m处理状况ID, mOldId;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_import_exception;
    }

    @Override
    protected void initView(View contentView) {
        initTitleView(contentView);
        mScrollSl = contentView.findViewById(R.id.sl);
        initItemView1(contentView);
        initItemView2(contentView);
        initLayoutView(contentView);
        // An empty id means the user picked nothing, so only the arrow is reset and the previous
        // area text stays.
        m地点Dialog = new SelectedDialog(getActivity(), (iD, 地点) -> {
            m异常区域Iv.setSelected(false);
            if (StringUtils.isEmpty(iD)) {
                return;
            }
            m异常区域.setText(地点);
        });
    }

    @Override
    protected void setDefaultUI() {
        // The public reset also requests a fresh report time; the private overload lets setOldData
        // skip that.
        setDefaultUI(true);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * Each helper is created only once; the null guards keep existing helpers, and their state, if
     * initView runs again.
     */
    private void initLayoutView(View contentView) {
        if (mPeople4ViewUtil == null) {
            mPeople4ViewUtil = new People4ViewUtil(this, TAG, contentView, true);
        }
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, contentView);
        }
        if (mEmailViewUtil == null) {
            mEmailViewUtil = new EmailViewUtil(this, TAG, contentView);
        }
    }


    private void initItemView1(View contentView) {
        LinearLayout item1_ll1 = contentView.findViewById(R.id.item1_ll1);
        TextView show2_title_tv = item1_ll1.findViewById(R.id.show2_title_tv);
        m通报人 = item1_ll1.findViewById(R.id.show2_content_tv);
        show2_title_tv.setText("通报人");
        // The reporter defaults to the logged-in user; setDefaultUI repeats this so a loaded
        // record's reporter is replaced on reset.
        m通报人ID = SPUtils.getUserEmpNo();
        m通报人.setText(SPUtils.getUserName());

        LinearLayout item1_ll2 = contentView.findViewById(R.id.item1_ll2);
        TextView show3_title_tv = item1_ll2.findViewById(R.id.show2_title_tv);
        m通报时间 = item1_ll2.findViewById(R.id.show2_content_tv);
        show3_title_tv.setText("通报时间");

        LinearLayout item1_ll3 = contentView.findViewById(R.id.item1_ll3);
        TextView selected1_title_tv = item1_ll3.findViewById(R.id.selected2_title_tv);
        m异常区域 = item1_ll3.findViewById(R.id.selected2_content_tv);
        m异常区域Iv = item1_ll3.findViewById(R.id.selected2_iv);
        selected1_title_tv.setText("异常区域");
        m异常区域.setHint("请选择异常区域");
        m异常区域.setOnClickListener(this);
        m异常区域Iv.setOnClickListener(this);
        // Text and arrow share the same tag, so tapping either opens the same picker in onClick.
        m异常区域.setTag(ButtonClickType.SELECTED);
        m异常区域Iv.setTag(ButtonClickType.SELECTED);

        LinearLayout item1_ll4 = contentView.findViewById(R.id.item1_ll4);
        TextView input_text_title_tv = item1_ll4.findViewById(R.id.input_text_title_tv);
        View text_must_tv = item1_ll4.findViewById(R.id.text_must_tv);
        // Hides the must-fill marker: the detailed place is optional and isOk does not check it.
        text_must_tv.setVisibility(View.INVISIBLE);
        m详细地点Et = item1_ll4.findViewById(R.id.input_text_content_et);
        input_text_title_tv.setText("详细地点");
        m详细地点Et.setHint("请输入详细地点");
    }

    private void initItemView2(View contentView) {
        LinearLayout item2_ll1 = contentView.findViewById(R.id.item2_ll1);
        TextView selected1_title_tv = item2_ll1.findViewById(R.id.selected2_title_tv);
        m异常类型 = item2_ll1.findViewById(R.id.selected2_content_tv);
        m异常类别Iv = item2_ll1.findViewById(R.id.selected2_iv);
        selected1_title_tv.setText("异常类型");
        m异常类型.setHint("请选择异常类型");
        m异常类型.setOnClickListener(this);
        m异常类别Iv.setOnClickListener(this);
        // SELECTED1 to SELECTED5 map in order to the type, category explanation, severity,
        // deadline and status pickers.
        m异常类型.setTag(ButtonClickType.SELECTED1);
        m异常类别Iv.setTag(ButtonClickType.SELECTED1);

        LinearLayout item2_ll2 = contentView.findViewById(R.id.item2_ll2);
        TextView selected2_title_tv = item2_ll2.findViewById(R.id.selected2_title_tv);
        m类别说明 = item2_ll2.findViewById(R.id.selected2_content_tv);
        m类别说明Iv = item2_ll2.findViewById(R.id.selected2_iv);
        selected2_title_tv.setText("类别说明");
        m类别说明.setHint("请选择类别说明");
        m类别说明.setOnClickListener(this);
        m类别说明Iv.setOnClickListener(this);
        m类别说明.setTag(ButtonClickType.SELECTED2);
        m类别说明Iv.setTag(ButtonClickType.SELECTED2);

        LinearLayout item2_ll3 = contentView.findViewById(R.id.item2_ll3);
        TextView input_text_title_tv = item2_ll3.findViewById(R.id.input_text_title_tv);
        m类别描述Et = item2_ll3.findViewById(R.id.input_text_content_et);
        input_text_title_tv.setText("类别描述");
        m类别描述Et.setHint("请输入类别描述");

        LinearLayout item2_ll4 = contentView.findViewById(R.id.item2_ll4);
        TextView selected3_title_tv = item2_ll4.findViewById(R.id.selected2_title_tv);
        m严重等级 = item2_ll4.findViewById(R.id.selected2_content_tv);
        m严重等级Iv = item2_ll4.findViewById(R.id.selected2_iv);
        selected3_title_tv.setText("严重等级");
        m严重等级.setHint("请选择严重等级");
        m严重等级.setOnClickListener(this);
        m严重等级Iv.setOnClickListener(this);
        m严重等级.setTag(ButtonClickType.SELECTED3);
        m严重等级Iv.setTag(ButtonClickType.SELECTED3);

        LinearLayout item2_ll5 = contentView.findViewById(R.id.item2_ll5);
        TextView selected4_title_tv = item2_ll5.findViewById(R.id.selected2_title_tv);
        m处理期限 = item2_ll5.findViewById(R.id.selected2_content_tv);
        m处理期限Iv = item2_ll5.findViewById(R.id.selected2_iv);
        selected4_title_tv.setText("处理期限");
        m处理期限.setHint("请选择处理期限");
        m处理期限.setOnClickListener(this);
        m处理期限Iv.setOnClickListener(this);
        m处理期限.setTag(ButtonClickType.SELECTED4);
        m处理期限Iv.setTag(ButtonClickType.SELECTED4);

        LinearLayout item2_ll6 = contentView.findViewById(R.id.item2_ll6);
        TextView selected5_title_tv = item2_ll6.findViewById(R.id.selected2_title_tv);
        m处理状况 = item2_ll6.findViewById(R.id.selected2_content_tv);
        m处理状况Iv = item2_ll6.findViewById(R.id.selected2_iv);
        selected5_title_tv.setText("处理状况");
        m处理状况.setHint("请选择处理状况");
        m处理状况.setOnClickListener(this);
        m处理状况Iv.setOnClickListener(this);
        m处理状况.setTag(ButtonClickType.SELECTED5);
        m处理状况Iv.setTag(ButtonClickType.SELECTED5);
    }

    /**
     * Title bar actions: back, upload, temporary save and the temporary-storage list, each
     * dispatched by its tag.
     */
    private void initTitleView(View contentView) {
        ImageView base3_back_pressed_iv = contentView.findViewById(R.id.base3_back_pressed_iv);
        base3_back_pressed_iv.setOnClickListener(this);
        base3_back_pressed_iv.setTag(ButtonClickType.GOBACK);
        TextView base3_bar_title_tv = contentView.findViewById(R.id.base3_bar_title_tv);
        base3_bar_title_tv.setText("重大事件");

        TextView base3_text1_tv = contentView.findViewById(R.id.base3_text1_tv);
        base3_text1_tv.setText("上传");
        base3_text1_tv.setOnClickListener(this);
        base3_text1_tv.setTag(ButtonClickType.UPLOAD);

        TextView base3_text2_tv = contentView.findViewById(R.id.base3_text2_tv);
        base3_text2_tv.setText("暂存");
        base3_text2_tv.setOnClickListener(this);
        base3_text2_tv.setTag(ButtonClickType.SAVE);

        TextView base3_text3_tv = contentView.findViewById(R.id.base3_text3_tv);
        base3_text3_tv.setText("暂存区");
        base3_text3_tv.setOnClickListener(this);
        base3_text3_tv.setTag(ButtonClickType.DATA);
    }

    private void setDefaultUI(boolean isTime) {
        // Posted so the scroll runs after pending layout, returning the form to its top.
        mScrollSl.post(() -> {
            mScrollSl.scrollTo(0, 0);
        });
        if (isTime) {
            getTime(TAG);
        }
        mOldId = "";
        m通报人ID = SPUtils.getUserEmpNo();
        m通报人.setText(SPUtils.getUserName());
        // The place list is fetched only while the dialog holds none; otherwise the dialog's own
        // default is restored without a request.
        if (m地点Dialog.isEmpty()) {
            get地点Data(TAG);
        } else {
            m地点Dialog.setDefaultData();
        }
        m详细地点Et.setText("");

        // For example, after the first successful fetch fills the type list, later resets reselect
        // its first entry and rebuild the category list from that entry's children without a new
        // request.
        if (m异常类型List.isEmpty()) {
            getSelected2Data(TAG, "ZDSJ");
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
        // The deadline defaults to today as formatted by TimeUtil.getTimeYMD.
        m处理期限.setText(TimeUtil.getTimeYMD());
        // Status options are fixed here; ids "0", "1" and "2" are sent as dealWithSituation, and
        // each reset selects the first, "0".
        if (m处理状况List.isEmpty()) {
            m处理状况List.add(new IDandNameBean("0", "已处理"));
            m处理状况List.add(new IDandNameBean("1", "处理中"));
            m处理状况List.add(new IDandNameBean("2", "未处理"));
        }
        IDandNameBean bean = m处理状况List.get(0);
        m处理状况ID = bean.getId();
        m处理状况.setText(bean.getName());
        // Colors the status text according to the status id.
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);

        mPeople4ViewUtil.setDefaultUI();
        mAttachmentViewUtil.setDefaultUI();
        mEmailViewUtil.setDefaultUI();
    }

    @Override
    public void onClick(View v) {
        // Every clickable view in this form has a ButtonClickType tag set in the init methods.
        ButtonClickType buttonClickType = (ButtonClickType) v.getTag();
        switch (buttonClickType) {
            case GOBACK:
                onBackPressed();
                break;
            case SELECTED:
                // The arrow is marked only when there is something to pick; each picker callback
                // clears it again.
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
                show上传Dialog(true);

                break;
            case SAVE:
                show上传Dialog(false);

                break;

            case DATA: //暂存区
                // Opens the temporary-storage list for this kind of event; the selection callback
                // is registered after the fragment is shown, and a non-empty id requests that
                // stored record.
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_TYPE", "/importantEvent/temp/select");
                TemporaryStorageFragment temporaryStorageFragment = new TemporaryStorageFragment();
                temporaryStorageFragment.setArguments(bundle);
                changeFragment(temporaryStorageFragment);
                temporaryStorageFragment.setOnSelectedCallBack(iD -> {
                    if (StringUtils.isEmpty(iD)) {
                        return;
                    }
                    getOldData(TAG, iD);
                });
                break;
        }
    }

    private void show异常类型Dialog() {
        // Picking a type replaces the category list and its default, so an earlier category choice
        // is discarded.
        m异常类别Iv.setSelected(!m异常类型List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m异常类型List, bean -> {
            m异常类别Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m异常类型ID = bean.getId();
            m异常类型.setText(bean.getName());

            //赋值 类别说明
            set类别说明Data(bean.getChildBean());
        }).show();
    }


    /**
     * Copies the child entries into m类别说明List and selects the first. With null or empty children
     * the ID becomes "" and the text shows the no-data placeholder, so isOk blocks submission
     * until a type with children is chosen.
     */
    private void set类别说明Data(List<IDandNameBean.ChildBean> childBeanList) {
        // Cleared in place rather than replaced, keeping the same list object that show类别说明Dialog
        // passes to its dialog.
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
        OneSelectedDialog.getInstance(getActivity(), m类别说明List, bean -> {
            m类别说明Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m类别说明ID = bean.getId();
            m类别说明.setText(bean.getName());
        }).show();
    }

    private void show严重等级Dialog() {
        m严重等级Iv.setSelected(!m严重等级List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m严重等级List, bean -> {
            m严重等级Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m严重等级ID = bean.getId();
            m严重等级.setText(bean.getName());
        }).show();
    }

    private void show处理期限Dialog() {
        // The picker range starts at today's date split into ints; the end array is built from the
        // same date with its first element raised by one.
        String presentTime = TimeUtil.getTimeYMD();
        int[] startTime = TimeUtil.getIntYMS(presentTime);
        int[] endTime = TimeUtil.getIntYMS(presentTime);
        endTime[0]++;
        // Unlike the list pickers, the arrow is always marked, since a date can always be picked.
        m处理期限Iv.setSelected(true);
        TimeDialog.show(mContext, startTime, endTime,
                "", (Date date, View v) -> {
                    m处理期限Iv.setSelected(false);
                    if (date == null) {
                        return;
                    }
                    // Stored as displayed text; upLoad later swaps slashes for dashes and appends
                    // a midnight time.
                    m处理期限.setText(TimeUtil.getTimeYMD(date));
                });
    }

    private void show处理状况Dialog() {
        m处理状况Iv.setSelected(!m处理状况List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m处理状况List, bean -> {
            m处理状况Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m处理状况ID = bean.getId();
            m处理状况.setText(bean.getName());
            SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        }).show();
    }

    /**
     * isUp true uploads and false temp-saves; both share one validation and one confirmation
     * dialog, created lazily and reused, and nothing is shown when isOk fails.
     */
    private void show上传Dialog(boolean isUp) {
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        String upload = isUp ? "上传" : "暂存";
        if (isOk()) {
            mTipButtonDialog.setTip("温馨提示", "是否" + upload + "此笔数据", "取消", upload, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upLoad(isUp);
                }
            });

        }
    }

    /**
     * Checks fields in form order and stops at the first failure with a toast naming it; text rows
     * are checked through their displayed text, list pickers through their stored ids, and at
     * least one person entry is required.
     */
    private boolean isOk() {
        if (StringUtils.isEmpty(m通报人ID)) {
            ToastUtils.showLongToast(mContext, "请重新获取通报人");
            return false;
        }
        // The report time is filled only by setTime or setOldData.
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

    /**
     * 上传
     */
    private void upLoad(boolean isUp) {
        Map<String, Object> params = new HashMap<>();
        // Empty for a new record; after a stored record is loaded, its id is sent instead.
        params.put("id", mOldId);
        params.put("s_user_no", m通报人ID);
        params.put("reporter", m通报人ID);
        params.put("reporterName", m通报人.getText().toString());
        // Displayed slashes become dashes, the format that setOldData converts back.
        params.put("reportDate", m通报时间.getText().toString().replaceAll("/", "-"));
        params.put("reportReplace", m异常区域.getText().toString());
        params.put("detailReplace", m详细地点Et.getText().toString().trim());
        params.put("anomalyItemId", m异常类型ID);
        params.put("littleTypeId", m类别说明ID);
        params.put("typeDescribe", m类别描述Et.getText().toString().trim());
        // Severity is sent both as its displayed name and as its id.
        params.put("serious", m严重等级.getText().toString());
        params.put("seriousLevel", m严重等级ID);
        // The deadline row holds only a date, so a midnight time is appended; setOldData strips it
        // again when loading.
        params.put("handleDeadline", m处理期限.getText().toString().replaceAll("/", "-") + " 00:00:00");
        params.put("dealWithSituation", m处理状况ID);
        // "0" marks an upload and "1" a temporary save.
        params.put("uploadTempFlag", isUp ? "0" : "1");
        params.put("list", mPeople4ViewUtil.get人员List());
        params.put("eventCategoryName", "");

        upLoadData(TAG, params, isUp);
        // The confirmation closes as soon as the request is issued, without waiting for its
        // result.
        mTipButtonDialog.dismiss();
    }


    @Override
    public void upLoadSuccess(String s, boolean isUp) {

        // Attachments are handled first with the response s; the form is reset only after the
        // helper reports success, so a failure leaves the entries in place for another try.
        mAttachmentViewUtil.setOnUpDataResultCallBack(s, isOk -> {

            if (isOk) { //上传成功
                if (isUp) {
                    if (mTipButtonDialog == null) {
                        mTipButtonDialog = new TipButtonDialog(getActivity());
                    }

                    ToastUtils.showLongToast(mContext, "上传成功");
                    // After scrolling to the bottom, the email step runs with the "ZDSJ" key, and
                    // the form is reset only if that step succeeds.
                    mScrollSl.post(() -> {
                        mScrollSl.fullScroll(View.FOCUS_DOWN);
                    });
                    mEmailViewUtil.setOnUpDataResultCallBack(s, "ZDSJ", o -> {
                        if (o) {
                            setDefaultUI();
                        }
                    });

                } else {
                    ToastUtils.showLongToast(mContext, "暂存成功");
                    // A temporary save skips the email step and resets at once.
                    setDefaultUI();
                }
            }
        }, true);


    }

    @Override
    public void setOldData(EmpoyeeExceptionDetailBean.DataBean dataBean) {
        // Resets without requesting a new time, since the record supplies its own, then overwrites
        // each field from the record.
        setDefaultUI(false);
        mOldId = dataBean.getId();

        mAttachmentViewUtil.getAttachmentData(dataBean.getEventId());

        m通报人.setText(dataBean.getReporterName());
        m通报人ID = dataBean.getReporter();

        // The stored date uses dashes; it is turned back into the slash format that upLoad
        // reverses.
        m通报时间.setText(dataBean.getReportDate().replaceAll("-", "/"));

        m异常区域.setText(dataBean.getReportReplace());
        m详细地点Et.setText(dataBean.getDetailReplace());

        m异常类型ID = dataBean.getAnomalyItemId();
        m异常类型.setText(dataBean.getAnomalyItem());

        m类别说明ID = dataBean.getLittleTypeId();
        m类别说明.setText(dataBean.getLittleType());

        m类别描述Et.setText(dataBean.getTypeDescribe());

        m严重等级ID = dataBean.getSeriousLevel();
        m严重等级.setText(dataBean.getSerious());

        // Drops the midnight time part that upLoad appends.
        m处理期限.setText(dataBean.getHandleDeadline().replaceAll("-", "/").replace(" 00:00:00", ""));
        m处理状况ID = dataBean.getDealWithSituation();
        m处理状况.setText(dataBean.getDealWithSituationStr());
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);

        // Each stored person is converted to a PeopleBean4 and appended to the helper's own list,
        // after which the helper is asked to refresh.
        List<EmpoyeeExceptionDetailBean.DataBean.ListBean> listBeanList = dataBean.getList();
        List<PeopleBean4> listList = mPeople4ViewUtil.get人员List();
        for (EmpoyeeExceptionDetailBean.DataBean.ListBean listBean : listBeanList) {
            PeopleBean4 bean = new PeopleBean4();
            bean.set证件类型ID2(listBean.getCardType());
            bean.set证件类型2(listBean.getCardTypeName());
            bean.set证件号(listBean.getCertificatesCode());
            bean.set姓名(listBean.getIllegalId());
            bean.set联系方式(listBean.getContact());
            bean.set责任主管(listBean.getCaptainId());
            bean.set单位信息(listBean.getCompanyName());
            listList.add(bean);
        }
        mPeople4ViewUtil.refreshData();
    }

    @Override
    public void setSelected2List(String iD, List<IDandNameBean> list) {
        // The key tells which list the response belongs to and matches the keys passed to
        // getSelected2Data.
        switch (iD) {
            case "ZDSJ"://异常类型
                // On an empty response the cached list is left untouched, so if it was empty the
                // next reset asks again; the category row is cleared along with the type.
                if (list == null || list.isEmpty()) {
                    m异常类型ID = "";
                    m异常类型.setText("暂无数据");
                    set类别说明Data(new ArrayList<>());
                    return;
                }
                m异常类型List.clear();
                m异常类型List.addAll(list);
                IDandNameBean bean = m异常类型List.get(0);
                m异常类型ID = bean.getId();
                m异常类型.setText(bean.getName());

                //出类别说明
                set类别说明Data(bean.getChildBean());

                break;
            case "YZCD"://严重等级
                if (list == null || list.isEmpty()) {
                    m严重等级ID = "";
                    m严重等级.setText("暂无数据");
                    return;
                }
                m严重等级List.clear();
                m严重等级List.addAll(list);
                IDandNameBean bean1 = m严重等级List.get(0);
                m严重等级ID = bean1.getId();
                m严重等级.setText(bean1.getName());
                break;
        }
    }

    @Override
    public void set地点Data(List<SelectedBean> list) {
        // An empty place list clears the area text, so isOk will ask the user for an area.
        if (list == null || list.isEmpty()) {
            m异常区域.setText("");
        } else {
            m地点Dialog.setRefreshData(list, 3, true);
        }
    }

    @Override
    public void setTime(String time) {
        // Answer to the time request made by setDefaultUI(true).
        m通报时间.setText(time);
    }

    @Override
    public void showFail(String url, String msg) {
        ToastUtils.showLongToast(mContext, url, msg);
    }
}
