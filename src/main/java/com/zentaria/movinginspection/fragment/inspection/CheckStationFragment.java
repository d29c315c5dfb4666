/*
 * Runs an audit form. Its rows are bound in initView, preset by setDefaultUI, and filled either by
 * user pickers or by callbacks from the CheckStationData interface this fragment implements.
 * Requests such as getTime, get地点Data, getSelected2Data, getOldData and upLoadData go out with
 * TAG. Their results come back through setTime, set地点Data, setSelected2List, setOldData,
 * upLoadSuccess and showFail. Each picker keeps its choice in an ID field plus a TextView label,
 * and upLoad reads these into one map after isOk has checked them. mOldId links the form to a
 * temporarily stored record until the next reset.
 */
package com.zentaria.movinginspection.fragment.inspection;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.PeopleBean2;
import com.zentaria.movinginspection.beans.moving_inspect.StationAuditSaveAreaDetailBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.listener.OnButtonClickListener;
import com.zentaria.movinginspection.presenter.moving_inspect.CheckStationData;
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
import com.zentaria.movinginspection.views.viewutils.People2ViewUtil;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All picker rows share one onClick. A row's text view and its arrow icon carry the same
 * ButtonClickType tag, so tapping either one opens the same dialog.
 */
public class CheckStationFragment extends BaseFragment implements CheckStationData {

    /**
     * Scrolled to the top on each reset, and to the bottom before the email step that follows an
     * upload.
     */
    ScrollView mScrollSl;

    /**
     * 稽核人
     */
    private TextView m稽核人;
    /**
     * Set to the employee number from SPUtils on reset, or to the stored creator value when a
     * temporary record is restored. It is sent as s_user_no, and isOk requires it.
     */
    private String m稽核人ID;
    /**
     * 稽核时间
     */
    private TextView m稽核时间;
    /**
     * 稽核区域
     */
    private TextView m稽核区域;
    private ImageView m稽核区域Iv;
    /**
     * Holds the area choices delivered by set地点Data. Its isEmpty result decides whether a reset
     * refetches the areas or only restores the dialog's default choice.
     */
    private SelectedDialog m地点Dialog;
    /**
     * 详细地点
     */
    private EditText m详细地点Et;
    /**
     * 违规类别
     */
    private TextView m违规类别;
    /**
     * Set to an empty string whenever no category is available, which makes isOk reject the form.
     */
    private String m违规类别ID;
    private ImageView m违规类别Iv;
    /**
     * These final lists are refilled in place with clear and add rather than replaced, so each
     * dialog is handed the same list object on every open.
     */
    private final List<IDandNameBean> m违规类别List = new ArrayList<>();
    /**
     * 细类别
     */
    private TextView m细类别;
    /**
     * Follows the selected category: set细类别Data resets it to the first child of each newly picked
     * category, or to empty when that category has no children.
     */
    private String m细类别ID;
    private ImageView m细类别Iv;
    private final List<IDandNameBean> m细类别List = new ArrayList<>();
    /**
     * 违规岗位
     */
    private EditText m违规岗位Et;
    /**
     * 是否NPI
     */
    private TextView m是否NPI;
    private ImageView m是否NPIIv;
    /**
     * Holds "0" or "1" from m是否NPIList. setOldData maps "0" back to the first label and any other
     * value to the second label.
     */
    private String m是否NPIID;
    private final List<IDandNameBean> m是否NPIList = new ArrayList<>();
    /**
     * 违规描述
     */
    private EditText m违规描述Et;
    /**
     * 严重程度
     */
    private TextView m严重说明;
    private ImageView m严重说明Iv;
    /**
     * Filled from the "YZCD" list in setSelected2List, and left empty when that list comes back
     * empty.
     */
    private String m严重说明ID;
    private final List<IDandNameBean> m严重说明List = new ArrayList<>();
    /**
     * 处理期限
     */
    private TextView m处理期限;
    /**
     * The chosen deadline exists only as the text of m处理期限. upLoad reformats that text directly,
     * and no separate value is kept.
     */
    private ImageView m处理期限Iv;
    /**
     * 处理状况
     */
    private TextView m处理状况;
    private ImageView m处理状况Iv;
    private String m处理状况ID;
    /**
     * initData fills this list with three fixed entries. setDefaultUI reads its first entry, so
     * initData must run before any reset.
     */
    private final List<IDandNameBean> m处理状况List = new ArrayList<>();

    /**
     * 选择人员展示
     */
    private People2ViewUtil mPeople2ViewUtil;
    /**
     * 邮件发送
     */
    EmailViewUtil mEmailViewUtil;

    /**
     * 弹窗
     */
    private TipButtonDialog mTipButtonDialog;

    @Override
    protected void initView(View view) {
        // Bound first because setDefaultUI and upLoadSuccess post scroll calls on this view.
        mScrollSl = view.findViewById(R.id.sl);
        /*titleView*/
        initTitleView(view);
        /*显示*/
        initItem1View(view);
        /*选择*/
        initItem2View(view);
        /*人员View*/
        initLayoutView(view);
        /*弹窗*/
        initDialog();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both fixed lists are built here rather than fetched. setDefaultUI calls get(0) on each
        // of them, which would throw on an empty list.
        m是否NPIList.clear();
        m是否NPIList.add(new IDandNameBean("0", "是"));
        m是否NPIList.add(new IDandNameBean("1", "否"));
        m处理状况List.clear();
        m处理状况List.add(new IDandNameBean("0", "已处理"));
        m处理状况List.add(new IDandNameBean("1", "处理中"));
        m处理状况List.add(new IDandNameBean("2", "未处理"));
    }

    private void initDialog() {
        // The callback clears the arrow highlight that onClick set. When the returned id is empty,
        // it keeps the previous area text.
        m地点Dialog = new SelectedDialog(getActivity(), (selectedId, selectedName) -> {
            m稽核区域Iv.setSelected(false);
            if (!StringUtils.isEmpty(selectedId)) {
                m稽核区域.setText(selectedName);
            }
        });
    }

    /**
     * Copies child entries into IDandNameBean objects so the sub-category picker can reuse
     * OneSelectedDialog. A null or empty child list leaves the ID empty and shows the placeholder
     * "暂无数据", which isOk rejects through the empty ID.
     */
    private void set细类别Data(List<IDandNameBean.ChildBean> list) {
        m细类别List.clear();
        if (list != null) {
            for (IDandNameBean.ChildBean childBean : list) {
                m细类别List.add(new IDandNameBean(childBean.getId(), childBean.getName()));
            }
        }
        if (m细类别List.isEmpty()) {
            m细类别ID = "";
            m细类别.setText("暂无数据");
        } else {
            IDandNameBean idandNameBean = m细类别List.get(0);
            m细类别ID = idandNameBean.getId();
            m细类别.setText(idandNameBean.getName());
        }
    }

    private void initItem2View(View view) {
        LinearLayout 违规类别 = view.findViewById(R.id.item2_ll1);
        TextView viewById = 违规类别.findViewById(R.id.selected2_title_tv);
        m违规类别 = 违规类别.findViewById(R.id.selected2_content_tv);
        m违规类别Iv = 违规类别.findViewById(R.id.selected2_iv);
        viewById.setText("违规类别");
        m违规类别.setHint("请选择违规类别");
        // Both views are registered with this fragment and tagged SELECTED1, so onClick's switch
        // routes a tap on either one to show违规类别Dialog.
        m违规类别.setOnClickListener(this);
        m违规类别Iv.setOnClickListener(this);
        m违规类别.setTag(ButtonClickType.SELECTED1);
        m违规类别Iv.setTag(ButtonClickType.SELECTED1);

        LinearLayout 细类别 = view.findViewById(R.id.item2_ll2);
        TextView view1 = 细类别.findViewById(R.id.selected2_title_tv);
        m细类别 = 细类别.findViewById(R.id.selected2_content_tv);
        m细类别Iv = 细类别.findViewById(R.id.selected2_iv);
        view1.setText("细类别");
        m细类别.setHint("请选择细类别");
        m细类别.setOnClickListener(this);
        m细类别Iv.setOnClickListener(this);
        m细类别.setTag(ButtonClickType.SELECTED2);
        m细类别Iv.setTag(ButtonClickType.SELECTED2);

        LinearLayout 违规岗位 = view.findViewById(R.id.item2_ll3);
        TextView view2 = 违规岗位.findViewById(R.id.input_text_title_tv);
        View must2 = 违规岗位.findViewById(R.id.text_must_tv);
        // INVISIBLE hides the required marker but keeps its space, so this optional input lines up
        // with the other rows. The description row below keeps its marker, and isOk requires that
        // field.
        must2.setVisibility(View.INVISIBLE);
        m违规岗位Et = 违规岗位.findViewById(R.id.input_text_content_et);
        view2.setText("违规岗位");
        m违规岗位Et.setHint("请输入违规岗位");

        LinearLayout 是否NPI = view.findViewById(R.id.item2_ll4);
        TextView view3 = 是否NPI.findViewById(R.id.selected2_title_tv);
        m是否NPI = 是否NPI.findViewById(R.id.selected2_content_tv);
        m是否NPIIv = 是否NPI.findViewById(R.id.selected2_iv);
        view3.setText("是否NPI");
        m是否NPI.setHint("请选择是否NPI");
        m是否NPI.setOnClickListener(this);
        m是否NPIIv.setOnClickListener(this);
        m是否NPI.setTag(ButtonClickType.SELECTED3);
        m是否NPIIv.setTag(ButtonClickType.SELECTED3);

        LinearLayout 违规描述 = view.findViewById(R.id.item2_ll5);
        TextView view4 = 违规描述.findViewById(R.id.input_text_title_tv);
        m违规描述Et = 违规描述.findViewById(R.id.input_text_content_et);
        view4.setText("违规描述");
        m违规描述Et.setHint("请输入违规描述");

        // Every selectable row follows the same pattern. SELECTED4, SELECTED5 and SELECTED6 route
        // in onClick to the severity, deadline and status pickers.
        LinearLayout 严重说明 = view.findViewById(R.id.item2_ll6);
        TextView view5 = 严重说明.findViewById(R.id.selected2_title_tv);
        m严重说明 = 严重说明.findViewById(R.id.selected2_content_tv);
        m严重说明Iv = 严重说明.findViewById(R.id.selected2_iv);
        view5.setText("严重说明");
        m严重说明.setHint("请选择严重说明");
        m严重说明.setOnClickListener(this);
        m严重说明Iv.setOnClickListener(this);
        m严重说明.setTag(ButtonClickType.SELECTED4);
        m严重说明Iv.setTag(ButtonClickType.SELECTED4);

        LinearLayout 处理期限 = view.findViewById(R.id.item2_ll7);
        TextView view6 = 处理期限.findViewById(R.id.selected2_title_tv);
        m处理期限 = 处理期限.findViewById(R.id.selected2_content_tv);
        m处理期限Iv = 处理期限.findViewById(R.id.selected2_iv);
        view6.setText("处理期限");
        m处理期限.setHint("请选择处理期限");
        m处理期限.setOnClickListener(this);
        m处理期限Iv.setOnClickListener(this);
        m处理期限.setTag(ButtonClickType.SELECTED5);
        m处理期限Iv.setTag(ButtonClickType.SELECTED5);

        LinearLayout 处理状况 = view.findViewById(R.id.item2_ll8);
        TextView view7 = 处理状况.findViewById(R.id.selected2_title_tv);
        m处理状况 = 处理状况.findViewById(R.id.selected2_content_tv);
        m处理状况Iv = 处理状况.findViewById(R.id.selected2_iv);
        view7.setText("处理状况");
        m处理状况.setHint("请选择处理状况");
        m处理状况.setOnClickListener(this);
        m处理状况Iv.setOnClickListener(this);
        m处理状况.setTag(ButtonClickType.SELECTED6);
        m处理状况Iv.setTag(ButtonClickType.SELECTED6);
    }

    private void initItem1View(View view) {
        LinearLayout 稽核人 = view.findViewById(R.id.item1_ll1);
        TextView viewById = 稽核人.findViewById(R.id.show2_title_tv);
        m稽核人 = 稽核人.findViewById(R.id.show2_content_tv);
        viewById.setText("稽核人");
        // The auditor is preset here and again on every reset, because setDefaultUI overwrites
        // both the ID and the label.
        m稽核人ID = SPUtils.getUserEmpNo();
        m稽核人.setText(SPUtils.getUserName());

        LinearLayout 稽核时间 = view.findViewById(R.id.item1_ll2);
        TextView viewById1 = 稽核时间.findViewById(R.id.show2_title_tv);
        // The time row has no listener. Its text is set only through setTime or setOldData.
        m稽核时间 = 稽核时间.findViewById(R.id.show2_content_tv);
        viewById1.setText("稽核时间");

        LinearLayout 稽核区域 = view.findViewById(R.id.item1_ll3);
        TextView view1 = 稽核区域.findViewById(R.id.selected2_title_tv);
        m稽核区域 = 稽核区域.findViewById(R.id.selected2_content_tv);
        m稽核区域Iv = 稽核区域.findViewById(R.id.selected2_iv);
        view1.setText("稽核区域");
        m稽核区域.setHint("请选择稽核区域");
        m稽核区域.setOnClickListener(this);
        m稽核区域Iv.setOnClickListener(this);
        // The area row uses the plain SELECTED tag, which onClick routes to m地点Dialog instead of a
        // OneSelectedDialog.
        m稽核区域.setTag(ButtonClickType.SELECTED);
        m稽核区域Iv.setTag(ButtonClickType.SELECTED);

        LinearLayout 详细地点 = view.findViewById(R.id.item1_ll4);
        TextView view2 = 详细地点.findViewById(R.id.input_text_title_tv);
        View must2 = 详细地点.findViewById(R.id.text_must_tv);
        must2.setVisibility(View.INVISIBLE);
        m详细地点Et = 详细地点.findViewById(R.id.input_text_content_et);
        view2.setText("详细地点");
        m详细地点Et.setHint("请输入详细地点");
    }

    /**
     * 人员、附件、邮件View
     */
    private void initLayoutView(View view) {
        // The null checks keep existing helpers, and whatever they hold, if initView runs again on
        // the same fragment instance.
        if (mPeople2ViewUtil == null) {
            mPeople2ViewUtil = new People2ViewUtil(this, TAG, view);
        }
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }
        if (mEmailViewUtil == null) {
            mEmailViewUtil = new EmailViewUtil(this, TAG, view);
        }
    }

    private void initTitleView(View view) {
        ImageView ivTitleBack = view.findViewById(R.id.base3_back_pressed_iv);
        ivTitleBack.setOnClickListener(this);
        // The title actions are tagged GOBACK, UPLOAD, SAVE and DATA. UPLOAD and SAVE both go
        // through show上传Dialog and differ only in the flag that reaches upLoad.
        ivTitleBack.setTag(ButtonClickType.GOBACK);
        TextView tvTitle = view.findViewById(R.id.base3_bar_title_tv);
        tvTitle.setText("岗位稽核");
        TextView ivTitleB = view.findViewById(R.id.base3_text1_tv);
        ivTitleB.setText("上传");
        ivTitleB.setOnClickListener(this);
        ivTitleB.setTag(ButtonClickType.UPLOAD);
        TextView ivTitleE = view.findViewById(R.id.base3_text2_tv);
        ivTitleE.setText("暂存");
        ivTitleE.setOnClickListener(this);
        ivTitleE.setTag(ButtonClickType.SAVE);
        TextView ivTitleF = view.findViewById(R.id.base3_text3_tv);
        ivTitleF.setText("暂存区");
        ivTitleF.setOnClickListener(this);
        ivTitleF.setTag(ButtonClickType.DATA);
    }

    @Override
    public final void setDefaultUI() {
        // The public reset passes true, so it fetches a fresh audit time. setOldData uses false
        // instead, because the stored time replaces it.
        setDefaultUI(true);
    }

    private void setDefaultUI(boolean isGetTime) {
        // Posting queues the scroll on the view's message queue, so it runs after work already
        // pending for that view.
        mScrollSl.post(() -> mScrollSl.scrollTo(0, 0));
        // Clearing mOldId makes the next upload send an empty id rather than the id of a
        // previously restored record.
        mOldId = "";
        if (isGetTime) {
            //默认时间
            getTime(TAG);
        }
        //默认人员
        m稽核人ID = SPUtils.getUserEmpNo();
        m稽核人.setText(SPUtils.getUserName());
        // The first reset requests the areas. Later resets reuse the loaded dialog and restore its
        // default choice.
        if (m地点Dialog.isEmpty()) {
            get地点Data(TAG);
        } else {
            m地点Dialog.setDefaultData();
        }
        m详细地点Et.setText("");

        // An empty list means the "GWJH" or "YZCD" data has not arrived yet, so a request goes out
        // and setSelected2List picks the first entry when the data returns. Otherwise the first
        // entry is chosen directly, and its child list refills the sub-category.
        if (m违规类别List.isEmpty()) {
            getSelected2Data(TAG, "GWJH");
        } else {
            IDandNameBean idandNameBean = m违规类别List.get(0);
            m违规类别ID = idandNameBean.getId();
            m违规类别.setText(idandNameBean.getName());
            set细类别Data(idandNameBean.getChildBean());
        }
        m违规岗位Et.setText("");

        // These lists come from initData, so both get(0) calls yield ID "0". Each label is then
        // recolored by its ID through SelectedUtils.
        IDandNameBean bean = m是否NPIList.get(0);
        m是否NPIID = bean.getId();
        m是否NPI.setText(bean.getName());
        SelectedUtils.setStateColor2(mContext, m是否NPIID, m是否NPI);
        m违规描述Et.setText("");

        if (m严重说明List.isEmpty()) {
            getSelected2Data(TAG, "YZCD");
        } else {
            IDandNameBean idandNameBean = m严重说明List.get(0);
            m严重说明ID = idandNameBean.getId();
            m严重说明.setText(idandNameBean.getName());
        }
        // The deadline defaults to today's date in TimeUtil's day format, the same format the
        // deadline picker writes.
        m处理期限.setText(TimeUtil.getTimeYMD());
        IDandNameBean bean1 = m处理状况List.get(0);
        m处理状况ID = bean1.getId();
        m处理状况.setText(bean1.getName());
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);

        // The helper rows are reset last, after every field owned by this fragment.
        mPeople2ViewUtil.setDefaultUI();
        mAttachmentViewUtil.setDefaultUI();
        mEmailViewUtil.setDefaultUI();
    }

    @Override
    public void onClick(View v) {
        // Each view this class registers with setOnClickListener gets a tag right after, and the
        // tag alone selects the branch.
        ButtonClickType clickType = (ButtonClickType) v.getTag();
        switch (clickType) {
            case DATA:/*暫存區*/
                Bundle bundle = new Bundle();
                // Opens the temp-storage list with this path as INTENT_TYPE. Choosing a row
                // returns its id, which getOldData loads and hands back through setOldData.
                bundle.putString("INTENT_TYPE", "/civillBaseInfo/temp/select");
                TemporaryStorageFragment frg = new TemporaryStorageFragment();
                frg.setArguments(bundle);
                changeFragment(frg);
                // The callback is attached after changeFragment. An empty id is ignored, and the
                // form keeps its current content.
                frg.setOnSelectedCallBack((id) -> {
                    if (!StringUtils.isEmpty(id)) {
                        getOldData(TAG, id);
                    }
                });
                break;
            case GOBACK:
                onBackPressed();
                break;
            case SELECTED:/*稽核区域*/
                // The arrow is highlighted only when the dialog has data to show. The callback in
                // initDialog clears it again.
                m稽核区域Iv.setSelected(!m地点Dialog.isEmpty());
                m地点Dialog.show();
                break;
            case SELECTED1:/*违规类别*/
                show违规类别Dialog();
                break;
            case SELECTED2:/*细类别*/
                show细类别Dialog();
                break;
            case SELECTED3:/*是否NPI*/
                show是否NPIDialog();
                break;
            case SELECTED4:/*严重说明*/
                show严重说明Dialog();
                break;
            case SELECTED5:/*处理期限*/
                show处理期限Dialog();
                break;
            case SELECTED6:/*处理状况*/
                show处理状况Dialog();
                break;
            case UPLOAD:
                show上传Dialog(true);
                break;
            case SAVE:
                show上传Dialog(false);
                break;
        }
    }

    private void show是否NPIDialog() {
        // Same pattern as the other single-choice pickers. The arrow is highlighted while the
        // dialog is open and cleared in the callback. A null bean counts as no choice, so the
        // previous value stays.
        m是否NPIIv.setSelected(!m是否NPIList.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m是否NPIList, bean -> {
            m是否NPIIv.setSelected(false);
            if (bean == null) {
                return;
            }
            m是否NPIID = bean.getId();
            m是否NPI.setText(bean.getName());
            // Recolors the label by the chosen ID with setStateColor2, the same call used on reset
            // and on restore.
            SelectedUtils.setStateColor2(mContext, m是否NPIID, m是否NPI);
        }).show();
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
            // Status labels are recolored with setStateColor, while NPI labels use setStateColor2.
            SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        }).show();
    }


    private void show严重说明Dialog() {
        m严重说明Iv.setSelected(!m严重说明List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m严重说明List, bean -> {
            m严重说明Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m严重说明ID = bean.getId();
            m严重说明.setText(bean.getName());
        }).show();
    }

    private void show细类别Dialog() {
        m细类别Iv.setSelected(!m细类别List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m细类别List, bean -> {
            m细类别Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m细类别ID = bean.getId();
            m细类别.setText(bean.getName());
        }).show();
    }

    private void show违规类别Dialog() {
        m违规类别Iv.setSelected(!m违规类别List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m违规类别List, bean -> {
            m违规类别Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m违规类别ID = bean.getId();
            m违规类别.setText(bean.getName());
            // Picking a new category resets the sub-category to that category's first child, so an
            // earlier category's sub-category is not kept.
            set细类别Data(bean.getChildBean());
        }).show();
    }

    private void show处理期限Dialog() {
        // Today's date is parsed by two separate getIntYMS calls, so raising the first element of
        // the upper bound leaves the lower bound unchanged. The picker range therefore runs from
        // today up to that raised date.
        String timeYMD = TimeUtil.getTimeYMD();
        int[] tempTime1 = TimeUtil.getIntYMS(timeYMD);
        int[] tempTime2 = TimeUtil.getIntYMS(timeYMD);
        tempTime2[0] = tempTime2[0] + 1;
        m处理期限Iv.setSelected(true);
        TimeDialog.show(mContext, tempTime1, tempTime2, "", (date, v) -> {
            m处理期限Iv.setSelected(false);
            // A null date means no choice was made, and the previous deadline stays.
            if (date == null) return;
            m处理期限.setText(TimeUtil.getTimeYMD(date));
        });
    }

    /**
     * 上传弹窗
     */
    private void show上传Dialog(boolean isUpload) {
        // The confirmation dialog is created once and reused, both here and in upLoadSuccess.
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        String title = isUpload ? "上传" : "暂存";
        // Validation runs before the confirmation, so an invalid form shows only isOk's toast and
        // no dialog.
        if (isOk()) {
            mTipButtonDialog.setTip("温馨提示", "是否" + title + "此笔数据", "取消", title, v -> upLoad(isUpload));
        }
    }

    /**
     * Builds the request from the ID fields and label texts. "id" is mOldId, empty for a new
     * record. On-screen dates use '/', so each '/' becomes '-', and the deadline also gets the "
     * 00:00:00" suffix that setOldData later strips. uploadTempFlag is "0" for an upload and "1"
     * for a temporary save.
     */
    private void upLoad(boolean isUpload) {
        //上传数据
        Map<String, Object> map = new HashMap<>();
        /*id*/
        map.put("id", mOldId);
        /*稽核人*/
        map.put("s_user_no", m稽核人ID);
        /*稽核人*/
        map.put("auditor", m稽核人.getText().toString());
        /*稽核时间*/
        map.put("auditDate", m稽核时间.getText().toString().replaceAll("/", "-"));
        /*稽核区域*/
        map.put("auditReplace", m稽核区域.getText().toString());
        /*详细地点*/
        map.put("detailReplace", m详细地点Et.getText().toString().trim());
        /*违规类别*/
        map.put("illegalTypeId", m违规类别ID);
        /*细类别*/
        map.put("littleTypeId", m细类别ID);
        /*违规岗位*/
        map.put("illegalDept", m违规岗位Et.getText().toString().trim());
        /*是否NPI*/
        map.put("npi", m是否NPIID);
        /*违规描述*/
        map.put("illegalDescribe", m违规描述Et.getText().toString().trim());
        /*严重说明*/
        map.put("seriousLevel", m严重说明ID);
        /*处理期限*/
        map.put("handleDeadline", m处理期限.getText().toString().replaceAll("/", "-") + " 00:00:00");
        /*处理状况*/
        map.put("dealWithSituation", m处理状况ID);
        /*暂存*/
        map.put("uploadTempFlag", isUpload ? "0" : "1");
        /*人员*/
        map.put("list", mPeople2ViewUtil.get人员List());
        // The result returns through upLoadSuccess or showFail. The confirmation closes only after
        // the request has been handed over.
        upLoadData(TAG, map, isUpload);
        mTipButtonDialog.dismiss();
    }

    /**
     * Checks the fields in display order and stops at the first failure, showing one toast for it.
     * The detail place and post inputs are not checked.
     */
    private boolean isOk() {
        if (StringUtils.isEmpty(m稽核人ID)) {
            ToastUtils.showLongToast(mContext, "请重新获取稽核人");
            return false;
        }
        if (StringUtils.isEmpty(m稽核时间.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取稽核时间");
            return false;
        }
        // Empty text and the placeholder written by set地点Data both count as no area selected.
        if (StringUtils.isEmpty(m稽核区域.getText().toString()) || "暂无数据".equals(m稽核区域.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请选择稽核区域");
            return false;
        }
        if (StringUtils.isEmpty(m违规类别ID)) {
            ToastUtils.showLongToast(mContext, "请选择违规类别");
            return false;
        }
        if (StringUtils.isEmpty(m细类别ID)) {
            ToastUtils.showLongToast(mContext, "请选择细类别");
            return false;
        }
        if (StringUtils.isEmpty(m是否NPIID)) {
            ToastUtils.showLongToast(mContext, "请选择是否NPI");
            return false;
        }
        if (StringUtils.isEmpty(m违规描述Et.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请填写违规描述");
            return false;
        }
        if (StringUtils.isEmpty(m严重说明ID)) {
            ToastUtils.showLongToast(mContext, "请选择严重说明");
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
        // At least one person must have been added through mPeople2ViewUtil.
        if (mPeople2ViewUtil.get人员List().isEmpty()) {
            ToastUtils.showLongToast(mContext, "请添加违规人");
            return false;
        }
        return true;
    }

    @Override
    public void showFail(String msg, String detail) {
        // Shows the presenter's failure message and detail as a long toast. The form stays as it
        // was.
        ToastUtils.showLongToast(mContext, msg, detail);
    }

    @Override
    public void setTime(String time) {
        // Receives the result of getTime for the audit time row.
        m稽核时间.setText(time);
    }

    @Override
    public void set地点Data(List<SelectedBean> list) {
        // A null or empty list leaves the dialog empty and shows the placeholder, which isOk
        // rejects. Otherwise the dialog is refreshed with the list and the arguments 3 and true.
        if (list == null || list.isEmpty()) {
            m稽核区域.setText("暂无数据");
        } else {
            m地点Dialog.setRefreshData(list, 3, true);
        }
    }

    @Override
    public void setSelected2List(String key, List<IDandNameBean> list) {
        // The keys match the ones requested in setDefaultUI, and any other key is ignored.
        switch (key) {
            case "GWJH":/*违规类别*/
                // On an empty list the ID is cleared and the placeholder shown, but earlier list
                // entries are kept, so the picker still offers them. The sub-category is cleared
                // through set细类别Data.
                if (list == null || list.isEmpty()) {
                    m违规类别ID = "";
                    m违规类别.setText("暂无数据");
                    set细类别Data(new ArrayList<>());
                } else {
                    m违规类别List.clear();
                    m违规类别List.addAll(list);
                    IDandNameBean idandNameBean = m违规类别List.get(0);
                    m违规类别ID = idandNameBean.getId();
                    m违规类别.setText(idandNameBean.getName());
                    set细类别Data(idandNameBean.getChildBean());
                }
                break;
            case "YZCD":/*严重程度*/
                if (list == null || list.isEmpty()) {
                    m严重说明ID = "";
                    m严重说明.setText("暂无数据");
                } else {
                    m严重说明List.clear();
                    m严重说明List.addAll(list);
                    IDandNameBean idandNameBean = m严重说明List.get(0);
                    m严重说明ID = idandNameBean.getId();
                    m严重说明.setText(idandNameBean.getName());
                }
                break;
        }
    }

    /**
     * Runs after the record is saved. eventId ties the attachments and the email to that record.
     * The form is reset only when the attachment step reports success, so on failure the form
     * stays filled.
     */
    @Override
    public void upLoadSuccess(final String eventId, boolean isUpload) {
        //上传附件
        mAttachmentViewUtil.setOnUpDataResultCallBack(eventId, success -> {
            if (success) {
                if (isUpload) {
                    if (mTipButtonDialog == null) {
                        mTipButtonDialog = new TipButtonDialog(getActivity());
                    }
                    mTipButtonDialog.setTip("上传成功", "是否前往发送邮件", "不发送", "前往发送", new OnButtonClickListener() {
                        @Override
                        public void onLift() {
                            // Resets the form without sending mail.
                            setDefaultUI();
                        }

                        @Override
                        public void onRight() {
                            //跳到底部
                            mScrollSl.post(() -> mScrollSl.fullScroll(ScrollView.FOCUS_DOWN));
                            // The email is sent with the same eventId and the "GWJH" key, and the
                            // form is reset only when sending succeeds.
                            mEmailViewUtil.setOnUpDataResultCallBack(eventId, "GWJH", success -> {
                                if (success) setDefaultUI();
                            });
                        }
                    });
                } else {
                    // A temporary save skips the email prompt and resets the form right away.
                    ToastUtils.showLongToast(mContext, "暂存成功");
                    setDefaultUI();
                }
            }
        }, isUpload);

    }

    /**
     * Empty for a new record. setOldData sets it, setDefaultUI clears it, and upLoad sends it as
     * the request id.
     */
    private String mOldId = "";

    /**
     * 回填暂存数据
     */
    @Override
    public void setOldData(StationAuditSaveAreaDetailBean.DataBean bean) {
        // Resets every row first without fetching a new time. Attachments then load by the stored
        // event id rather than by mOldId. Stored dates use '-', so they are turned back into the
        // '/' form. The deadline is cut with substring(0, 10), dropping the time suffix that
        // upLoad appends, so it needs at least ten characters.
        setDefaultUI(false);
        /*id*/
        mOldId = bean.getId();
        /*附件*/
        mAttachmentViewUtil.getAttachmentData(bean.getEventId());
        /*稽核人*/
        m稽核人.setText(bean.getAuditor());
        /*稽核人*/
        m稽核人ID = bean.getCreateEdit();
        /*稽核时间*/
        m稽核时间.setText(bean.getCreateTime().replaceAll("-", "/"));
        /*稽核区域*/
        m稽核区域.setText(bean.getAuditReplace());
        /*详细地点*/
        m详细地点Et.setText(bean.getDetailReplace());
        /*违规类别*/
        m违规类别ID = bean.getIllegalTypeId();
        // Restored labels come from the bean's Str getters rather than the local lists, so they
        // show even before those lists have loaded.
        m违规类别.setText(bean.getIllegalTypeIdStr());
        /*细类别*/
        m细类别ID = bean.getLittleTypeId();
        m细类别.setText(bean.getLittleTypeIdStr());
        /*违规岗位*/
        m违规岗位Et.setText(bean.getIllegalDept());
        /*是否NPI*/
        m是否NPIID = bean.getNpi();
        // The label is derived from the ID: "0" shows the first fixed label and any other value
        // shows the second.
        m是否NPI.setText("0".equals(m是否NPIID) ? "是" : "否");
        SelectedUtils.setStateColor2(mContext, m是否NPIID, m是否NPI);
        /*违规描述*/
        m违规描述Et.setText(bean.getIllegalDescribe());
        /*严重说明*/
        m严重说明ID = bean.getSeriousLevel();
        m严重说明.setText(bean.getSeriousLevelStr());
        /*处理期限*/
        m处理期限.setText(bean.getHandleDeadline().replaceAll("-", "/").substring(0, 10));
        /*处理状况*/
        m处理状况ID = bean.getDealWithSituation();
        m处理状况.setText(bean.getDealWithSituationStr());
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        List<StationAuditSaveAreaDetailBean.DataBean.ListBean> list = bean.getList();
        // Restored people are appended to the list that mPeople2ViewUtil returns and then redrawn
        // by refreshData. bean.getList() must not be null for the loop below.
        List<PeopleBean2> peopleBeanList = mPeople2ViewUtil.get人员List();

        for (StationAuditSaveAreaDetailBean.DataBean.ListBean listBean : list) {
            PeopleBean2 bean1 = new PeopleBean2();
            bean1.set证件类型ID(listBean.getCardType());
            bean1.set证件类型Text(listBean.getCardTypeStr());
            bean1.set人员Emp(listBean.getCertificatesCode());
            bean1.set人员Name(listBean.getIllegalName());
            bean1.set单位信息Text(listBean.getDutyOrganization());
            bean1.set责任班长(listBean.getDutyMonitor());
            bean1.set责任组长(listBean.getDutyGroupLeader());
            bean1.set安检班长(listBean.getCheckMonitor());
            bean1.set责任主管(listBean.getDutyLeader());
            peopleBeanList.add(bean1);
        }
        mPeople2ViewUtil.refreshData();
    }

    @Override
    protected String setTitleText() {
        // Returns a null title; initTitleView sets the bar title itself.
        return null;
    }

    @Override
    protected int setLayoutId() {
        // This layout must contain every id bound in initView, including the sl scroll view and
        // the item1 and item2 rows.
        return R.layout.fragment_check_station;
    }
}
