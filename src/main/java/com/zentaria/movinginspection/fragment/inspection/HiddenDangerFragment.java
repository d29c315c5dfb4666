/*
 * Drives a single-page inspection form. initView binds the layout rows and wires click handling,
 * initData builds the place picker and the fixed list of handling states, and setDefaultUI resets
 * every field, reusing cached option lists or requesting them when they are empty. The
 * HiddenDangerData callbacks (setTime, set地点Data, setSelected2List, setSelectedList, setUserInfo2,
 * setOldData, upLoadSuccess, showFail) write results into the fields and into the five option
 * lists. Taps are dispatched by each view's ButtonClickType tag; upload and temporary save both go
 * through isOk, a confirmation dialog and upLoad, which sends one flat map. After a save, the
 * attachment helper must report success, and for uploads the email helper too, before the form
 * resets.
 */
package com.zentaria.movinginspection.fragment.inspection;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.base.BaseFragmentActivity;
import com.zentaria.movinginspection.beans.moving_inspect.HiddenDangerSaveAreaDetailBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.beans.query.UserData2Bean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.moving_inspect.HiddenDangerData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.SelectedUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.TimeUtil;
import com.zentaria.movinginspection.views.EmpNumInputDialog;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.SelectedDialog;
import com.zentaria.movinginspection.views.TimeSelectedDialog;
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
 * 隐患稽核
 */
public class HiddenDangerFragment extends BaseFragment implements HiddenDangerData {
    private TextView m上传, m暂存, m暂存区;
    private TextView m稽核人, m时间, m地点, m隐患类别, m隐患项目, m处理期限, m处理状况,
            m证件类型, m证件号, m现场确认人, m责任主管课, m责任部门课, m责任主管部,
            m责任部门部, m责任主管处, m责任部门处;
    private ImageView m地点Iv, m隐患类别Iv, m隐患项目Iv, m隐患等级Iv, m处理状况Iv, m证件类型Iv;
    private EditText m具体位置, m隐患描述, m处理措施, m备注;
    private TextView m隐患等级;
    private SelectedDialog m地点Dialog;
    private TipButtonDialog mTipButtonDialog;
    /**
     * Ids that go into the upload map; an empty id means nothing is selected, and isOk then
     * rejects the form. m稽核人ID starts as the logged-in user's employee number and is replaced by
     * the creator field when a saved record is restored.
     */
    private String m稽核人ID, m处理状况ID, m证件类型ID, m隐患类别ID, m隐患项目ID, m隐患等级ID;
    /**
     * Cached option lists. The category, level and card type lists are filled by the setter
     * callbacks, and the item list is rebuilt from the children of the chosen category.
     * setDefaultUI treats an empty list as not yet loaded and requests it again.
     */
    private final List<IDandNameBean> mYHLBData = new ArrayList<>();
    private final List<IDandNameBean> mYHXMData = new ArrayList<>();
    private final List<IDandNameBean> mYHDJData = new ArrayList<>();
    private final List<IDandNameBean> mZJLXData = new ArrayList<>();
    /**
     * Fixed handling-state options built in initData. Their ids "0", "1" and "2" are what
     * SelectedUtils.setStateColor receives, and "0" is the default chosen in setDefaultUI.
     */
    private final List<IDandNameBean> mCLZKData = new ArrayList<>();
    private EmpNumInputDialog m信息添加Dialog;
    private EmailViewUtil mEmailViewUtil;
    /**
     * Id of the temporary record being edited, empty for a new record. upLoad sends it as "id",
     * setOldData sets it from the event id, and every reset clears it, so after a successful save
     * the next save sends an empty id again.
     */
    private String mOldId = "";
    private ScrollView mScrollSl;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_hidden_danger;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * Full reset: passes true so a fresh time is requested, unlike the reset at the start of
     * setOldData, which keeps the restored time.
     */
    @Override
    protected void setDefaultUI() {
        setDefaultUI(true);
    }

    /**
     * 重置ui
     *
     * @param isRefresh 是否刷新时间信息,否则沿用原先时间
     */
    private void setDefaultUI(boolean isRefresh) {
        //滚到最上端
        mScrollSl.post(() -> mScrollSl.scrollTo(0, 0));
        // Needs initView and initData to have run, because it touches mScrollSl, every bound view,
        // m地点Dialog and the two view helpers. The scroll is posted so it runs after pending
        // layout. Clearing mOldId detaches the form from any restored temporary record.
        mOldId = "";
        //请求时间
        if (isRefresh) {
            // With isRefresh false no time request is sent, so m时间 keeps whatever setTime or
            // setOldData last wrote.
            getTime(TAG);
        }
        //稽核人
        m稽核人.setText(SPUtils.getUserName());
        m稽核人ID = SPUtils.getUserEmpNo();
        //地点
        if (m地点Dialog.isEmpty()) {
            m地点.setText("");
            get地点Data(TAG);
        } else {
            m地点Dialog.setDefaultData();
        }
        //具体位置
        m具体位置.setText("");
        //隐患项目--默认赋值
        m隐患项目ID = "";
        // The item is cleared before the category branch. When categories are cached, setYHXMList
        // at once refills it with the first child of the first category; when they are not, it
        // stays empty until setYHLBList runs.
        m隐患项目.setText("");
        //隐患类别
        if (mYHLBData.isEmpty()) {
            m隐患类别ID = "";
            m隐患类别.setText("");
            // setSelected2List routes the key "YHJH" back to setYHLBList; the "ZJLX" request below
            // goes to setZJLXList.
            getSelected2Data(TAG, "YHJH");
        } else {
            IDandNameBean bean = mYHLBData.get(0);
            m隐患类别ID = bean.getId();
            m隐患类别.setText(bean.getName());
            setYHXMList(bean.getChildBean());
        }
        //隐患描述
        m隐患描述.setText("");
        //隐患等级
        if (mYHDJData.isEmpty()) {
            m隐患等级.setText("");
            m隐患等级ID = "";
            // Levels come back through setSelectedList, which fills mYHDJData whatever type it is
            // given.
            getSelectedData2(TAG);
        } else {
            IDandNameBean bean = mYHDJData.get(0);
            m隐患等级ID = bean.getId();
            m隐患等级.setText(bean.getName());
        }
        //处理期限
        m处理期限.setText(TimeUtil.getTimeYMD());
        //处理状况
        m处理状况ID = "0";
        m处理状况.setText("已处理");
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        //处理措施
        m处理措施.setText("");
        //证件类型
        if (mZJLXData.isEmpty()) {
            m证件类型.setText("");
            m证件类型ID = "";
            getSelected2Data(TAG, "ZJLX");
        } else {
            IDandNameBean bean = mZJLXData.get(0);
            m证件类型ID = bean.getId();
            m证件类型.setText(bean.getName());
        }
        //用户信息
        clear用户信息();
        //附件
        mAttachmentViewUtil.setDefaultUI();
        //备注
        m备注.setText("");
        //邮件
        mEmailViewUtil.setDefaultUI();
    }

    /**
     * 清空用户信息
     */
    private void clear用户信息() {
        // Blanks the card number and the seven person and department rows together but leaves the
        // card type as it is. isOk refuses the form while any of them is empty, so setUserInfo2 or
        // setOldData must refill them as a set.
        m证件号.setText("");
        m现场确认人.setText("");
        m责任主管课.setText("");
        m责任部门课.setText("");
        m责任主管部.setText("");
        m责任部门部.setText("");
        m责任主管处.setText("");
        m责任部门处.setText("");
    }

    /**
     * Binds views only; initData and setDefaultUI rely on these fields being set. initTitle wires
     * the three header actions, and initItem1 to initItem4 bind the form rows in layout order.
     */
    @Override
    protected void initView(View view) {
        mScrollSl = (ScrollView) view.findViewById(R.id.sl);
        //标题
        initTitle(view);
        //页面内容
        initItem1(view);
        initItem2(view);
        initItem3(view);
        initItem4(view);
    }

    /**
     * The place dialog's callback always drops the arrow's selected state but replaces the text
     * only when a non-empty name comes back, so an empty name keeps the previous place. mCLZKData
     * is cleared before the three states are added, so repeated calls do not duplicate them.
     */
    @Override
    protected void initData() {
        super.initData();
        m地点Dialog = new SelectedDialog(getActivity(), (selectId, name) -> {
            m地点Iv.setSelected(false);
            if (!StringUtils.isEmpty(name)) {
                m地点.setText(name);
            }
        });
        //处理状况
        mCLZKData.clear();
        mCLZKData.add(new IDandNameBean("0", "已处理"));
        mCLZKData.add(new IDandNameBean("1", "处理中"));
        mCLZKData.add(new IDandNameBean("2", "未处理"));
    }

    /**
     * Each header view gets this fragment as its listener and a ButtonClickType tag; onClick
     * relies on that tag to pick the action.
     */
    private void initTitle(View view) {
        ImageView ivBack = (ImageView) view.findViewById(R.id.base3_back_pressed_iv);
        ivBack.setOnClickListener(this);
        ivBack.setTag(ButtonClickType.GOBACK);
        TextView tvTitle = (TextView) view.findViewById(R.id.base3_bar_title_tv);
        tvTitle.setText("隐患稽核");
        m上传 = (TextView) view.findViewById(R.id.base3_text1_tv);
        m上传.setText("上传");
        m上传.setOnClickListener(this);
        m上传.setTag(ButtonClickType.UPLOAD);
        m暂存 = (TextView) view.findViewById(R.id.base3_text2_tv);
        m暂存.setText("暂存");
        m暂存.setOnClickListener(this);
        m暂存.setTag(ButtonClickType.SAVE);
        m暂存区 = (TextView) view.findViewById(R.id.base3_text3_tv);
        m暂存区.setText("暂存区");
        m暂存区.setOnClickListener(this);
        m暂存区.setTag(ButtonClickType.DATA);
    }

    /**
     * Each row is a shared layout included several times, so inner views are looked up inside
     * their row container, not the whole view. A picker row's text and arrow carry the same tag,
     * so tapping either opens the same dialog. The time row has no listener; only setTime or
     * setOldData fill it.
     */
    private void initItem1(View view) {
        //稽核人
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.item1_ll1);
        TextView tvTitle1 = (TextView) ll1.findViewById(R.id.show2_title_tv);
        m稽核人 = (TextView) ll1.findViewById(R.id.show2_content_tv);
        tvTitle1.setText("稽核人");
        m稽核人.setText(SPUtils.getUserName());
        m稽核人ID = SPUtils.getUserEmpNo();
        //稽核时间
        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.item1_ll2);
        TextView tvTitle2 = (TextView) ll2.findViewById(R.id.show2_title_tv);
        m时间 = (TextView) ll2.findViewById(R.id.show2_content_tv);
        tvTitle2.setText("时间");
        //地点
        LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.item1_ll3);
        TextView tvTitle3 = (TextView) ll3.findViewById(R.id.selected2_title_tv);
        m地点 = (TextView) ll3.findViewById(R.id.selected2_content_tv);
        m地点Iv = (ImageView) ll3.findViewById(R.id.selected2_iv);
        tvTitle3.setText("地点");
        m地点.setHint("请选择地点");
        m地点.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        m地点.setOnClickListener(this);
        m地点Iv.setOnClickListener(this);
        m地点.setTag(ButtonClickType.SELECTED);
        m地点Iv.setTag(ButtonClickType.SELECTED);
        //具体位置
        LinearLayout ll4 = (LinearLayout) view.findViewById(R.id.item1_ll4);
        TextView tvTitle4 = (TextView) ll4.findViewById(R.id.input_text_title_tv);
        m具体位置 = (EditText) ll4.findViewById(R.id.input_text_content_et);
        m具体位置.setHint("请输入具体位置");
        tvTitle4.setText("具体位置");
    }

    /**
     * The picker rows here use tags SELECTED1 to SELECTED3 and SELECTED5. The deadline row uses
     * SELECTED4 and binds no arrow, so only its text opens the date dialog.
     */
    private void initItem2(View view) {
        //隐患类别
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.item2_ll1);
        TextView tvTitle1 = (TextView) ll1.findViewById(R.id.selected2_title_tv);
        m隐患类别 = (TextView) ll1.findViewById(R.id.selected2_content_tv);
        m隐患类别Iv = (ImageView) ll1.findViewById(R.id.selected2_iv);
        tvTitle1.setText("隐患类别");
        m隐患类别.setHint("请选择隐患类别");
        m隐患类别.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        m隐患类别.setOnClickListener(this);
        m隐患类别Iv.setOnClickListener(this);
        m隐患类别.setTag(ButtonClickType.SELECTED1);
        m隐患类别Iv.setTag(ButtonClickType.SELECTED1);
        //隐患项目
        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.item2_ll2);
        TextView tvTitle2 = (TextView) ll2.findViewById(R.id.selected2_title_tv);
        m隐患项目 = (TextView) ll2.findViewById(R.id.selected2_content_tv);
        m隐患项目Iv = (ImageView) ll2.findViewById(R.id.selected2_iv);
        tvTitle2.setText("隐患项目");
        m隐患项目.setHint("请选择隐患项目");
        m隐患项目.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        m隐患项目.setOnClickListener(this);
        m隐患项目Iv.setOnClickListener(this);
        m隐患项目.setTag(ButtonClickType.SELECTED2);
        m隐患项目Iv.setTag(ButtonClickType.SELECTED2);
        //隐患描述
        LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.item2_ll3);
        TextView tvTitle3 = (TextView) ll3.findViewById(R.id.input_text_title_tv);
        m隐患描述 = (EditText) ll3.findViewById(R.id.input_text_content_et);
        m隐患描述.setHint("请输入隐患描述");
        tvTitle3.setText("隐患描述");
        //隐患等级
        LinearLayout ll4 = (LinearLayout) view.findViewById(R.id.item2_ll4);
        TextView tvTitle4 = (TextView) ll4.findViewById(R.id.selected2_title_tv);
        m隐患等级 = (TextView) ll4.findViewById(R.id.selected2_content_tv);
        m隐患等级Iv = (ImageView) ll4.findViewById(R.id.selected2_iv);
        tvTitle4.setText("隐患等级");
        m隐患等级.setHint("请选择隐患等级");
        m隐患等级.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        m隐患等级.setOnClickListener(this);
        m隐患等级Iv.setOnClickListener(this);
        m隐患等级.setTag(ButtonClickType.SELECTED3);
        m隐患等级Iv.setTag(ButtonClickType.SELECTED3);
        //处理期限
        LinearLayout ll5 = (LinearLayout) view.findViewById(R.id.item2_ll5);
        TextView tvTitle5 = (TextView) ll5.findViewById(R.id.show2_title_tv);
        m处理期限 = (TextView) ll5.findViewById(R.id.show2_content_tv);
        tvTitle5.setText("处理期限");
        m处理期限.setHint("请选择处理期限");
        m处理期限.setOnClickListener(this);
        m处理期限.setTag(ButtonClickType.SELECTED4);
        //处理状况
        LinearLayout ll6 = (LinearLayout) view.findViewById(R.id.item2_ll6);
        TextView tvTitle6 = (TextView) ll6.findViewById(R.id.selected2_title_tv);
        m处理状况 = (TextView) ll6.findViewById(R.id.selected2_content_tv);
        m处理状况Iv = (ImageView) ll6.findViewById(R.id.selected2_iv);
        tvTitle6.setText("处理状况");
        m处理状况.setHint("请选择处理状况");
        m处理状况.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        m处理状况.setOnClickListener(this);
        m处理状况Iv.setOnClickListener(this);
        m处理状况.setTag(ButtonClickType.SELECTED5);
        m处理状况Iv.setTag(ButtonClickType.SELECTED5);
        //处理措施
        LinearLayout ll7 = (LinearLayout) view.findViewById(R.id.item2_ll7);
        TextView tvTitle7 = (TextView) ll7.findViewById(R.id.input_text_title_tv);
        m处理措施 = (EditText) ll7.findViewById(R.id.input_text_content_et);
        m处理措施.setHint("请输入处理措施");
        tvTitle7.setText("处理措施");
    }

    /**
     * The card number row is a plain text view tagged SELECTED7: tapping it opens the
     * employee-number dialog, and its value comes back through setUserInfo2. The remaining rows
     * have no listener and are display-only.
     */
    private void initItem3(View view) {
        //证件类型
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.item3_ll1);
        TextView tvTitle1 = (TextView) ll1.findViewById(R.id.selected2_title_tv);
        m证件类型 = (TextView) ll1.findViewById(R.id.selected2_content_tv);
        m证件类型Iv = (ImageView) ll1.findViewById(R.id.selected2_iv);
        tvTitle1.setText("证件类型");
        m证件类型.setHint("请选择证件类型");
        m证件类型.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        m证件类型.setOnClickListener(this);
        m证件类型Iv.setOnClickListener(this);
        m证件类型.setTag(ButtonClickType.SELECTED6);
        m证件类型Iv.setTag(ButtonClickType.SELECTED6);
        //证件号
        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.item3_ll2);
        TextView tvTitle2 = (TextView) ll2.findViewById(R.id.show2_title_tv);
        m证件号 = (TextView) ll2.findViewById(R.id.show2_content_tv);
        tvTitle2.setText("证件号");
        m证件号.setHint("请输入证件号");
        m证件号.setOnClickListener(this);
        m证件号.setTag(ButtonClickType.SELECTED7);
        //现场确认人
        LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.item3_ll3);
        TextView tvTitle3 = (TextView) ll3.findViewById(R.id.show2_title_tv);
        m现场确认人 = (TextView) ll3.findViewById(R.id.show2_content_tv);
        tvTitle3.setText("现场确认人");
        //责任主管课
        LinearLayout ll4 = (LinearLayout) view.findViewById(R.id.item3_ll4);
        TextView tvTitle4 = (TextView) ll4.findViewById(R.id.show2_title_tv);
        m责任主管课 = (TextView) ll4.findViewById(R.id.show2_content_tv);
        tvTitle4.setText("责任主管(课)");
        //责任部门课
        LinearLayout ll5 = (LinearLayout) view.findViewById(R.id.item3_ll5);
        TextView tvTitle5 = (TextView) ll5.findViewById(R.id.show2_title_tv);
        m责任部门课 = (TextView) ll5.findViewById(R.id.show2_content_tv);
        tvTitle5.setText("责任部门(课)");
        //责任主管部
        LinearLayout ll6 = (LinearLayout) view.findViewById(R.id.item3_ll6);
        TextView tvTitle6 = (TextView) ll6.findViewById(R.id.show2_title_tv);
        m责任主管部 = (TextView) ll6.findViewById(R.id.show2_content_tv);
        tvTitle6.setText("责任主管(部)");
        //责任部门部
        LinearLayout ll7 = (LinearLayout) view.findViewById(R.id.item3_ll7);
        TextView tvTitle7 = (TextView) ll7.findViewById(R.id.show2_title_tv);
        m责任部门部 = (TextView) ll7.findViewById(R.id.show2_content_tv);
        tvTitle7.setText("责任部门(部)");
        //责任主管处
        LinearLayout ll8 = (LinearLayout) view.findViewById(R.id.item3_ll8);
        TextView tvTitle8 = (TextView) ll8.findViewById(R.id.show2_title_tv);
        m责任主管处 = (TextView) ll8.findViewById(R.id.show2_content_tv);
        tvTitle8.setText("责任主管(处)");
        //责任部门处
        LinearLayout ll9 = (LinearLayout) view.findViewById(R.id.item3_ll9);
        TextView tvTitle9 = (TextView) ll9.findViewById(R.id.show2_title_tv);
        m责任部门处 = (TextView) ll9.findViewById(R.id.show2_content_tv);
        tvTitle9.setText("责任部门(处)");
    }

    private void initItem4(View view) {
        // Both helpers are created only once and kept on later calls. setDefaultUI resets both,
        // and upLoadSuccess hands them the saved id.
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.item4_ll);
        // The remark is the one free-text field that isOk does not check, which matches the hidden
        // required marker.
        ll1.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);//隐藏必填标记
        TextView tvTitle1 = (TextView) ll1.findViewById(R.id.input_text_title_tv);
        m备注 = (EditText) ll1.findViewById(R.id.input_text_content_et);
        m备注.setHint("请输入备注说明");
        tvTitle1.setText("备注");

        if (mEmailViewUtil == null) {
            mEmailViewUtil = new EmailViewUtil(this, TAG, view);
        }
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener must carry a ButtonClickType tag, because both
        // the cast and the switch depend on it; a tag value not listed here does nothing.
        ButtonClickType type = (ButtonClickType) v.getTag();
        switch (type) {
            case GOBACK:
                onBackPressed();
                break;
            case UPLOAD:
                showUpLoadDialog(true);
                break;
            case SAVE:
                showUpLoadDialog(false);
                break;
            case DATA:
                // Opens the temporary-storage list. The callback is attached after changeFragment,
                // and a non-empty id triggers getOldData, whose result fills the form through
                // setOldData.
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_TYPE", "/hiddenBaseInfo/temp/select");
                TemporaryStorageFragment temporaryStorageFragment = new TemporaryStorageFragment();
                temporaryStorageFragment.setArguments(bundle);
                changeFragment(temporaryStorageFragment);

                temporaryStorageFragment.setOnSelectedCallBack(selectedId -> {
                    if (!StringUtils.isEmpty(selectedId)) {
                        getOldData(TAG, selectedId);
                    }
                });
                break;
            case SELECTED:
                // The arrow stays marked as selected while the dialog is open; the dialog callback
                // built in initData clears it.
                m地点Iv.setSelected(true);
                m地点Dialog.show();
                break;
            case SELECTED1:
                show隐患类别Dialog();
                break;
            case SELECTED2:
                show隐患项目Dialog();
                break;
            case SELECTED3:
                show隐患等级Dialog();
                break;
            case SELECTED4:
                show处理期限Dialog();
                break;
            case SELECTED5:
                show处理状况Dialog();
                break;
            case SELECTED6:
                show证件类型Dialog();
                break;
            case SELECTED7:
                show信息添加Dialog();
                break;
        }
    }

    /**
     * 显示上传/暂存提示框
     *
     * @param isUpLoad true上传,false暂存
     */
    private void showUpLoadDialog(boolean isUpLoad) {
        // The tip dialog is created lazily and reused for both actions. Nothing is configured when
        // isOk fails, since isOk has already shown its own toast. Confirming runs upLoad with the
        // same flag, so upload and temporary save share one validation.
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        if (isOk()) {
            mTipButtonDialog.setTip("温馨提示", isUpLoad ? "是否上传此笔数据" : "是否暂存此笔数据", "取消",
                    isUpLoad ? "上传" : "暂存", v -> upLoad(isUpLoad));
        }
    }

    /**
     * 逻辑判断
     *
     * @return 是否符合条件
     */
    private boolean isOk() {
        // Checks run in form order and stop at the first failure, so the user sees one toast per
        // attempt. Texts are trimmed, so whitespace counts as empty. Picker rows are judged by
        // their ids, which the setters clear when a list is empty. The place row has no id and is
        // judged by its text, so the placeholder "暂无数据" set by set地点Data is rejected explicitly.
        if (StringUtils.isEmpty(m稽核人ID) || StringUtils.isEmpty(m稽核人.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "稽核人不存在,请核实数据源");
            return false;
        }
        if (StringUtils.isEmpty(m时间.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请重新获取时间");
            return false;
        }
        if (StringUtils.isEmpty(m地点.getText().toString().trim())
                || "暂无数据".equals(m地点.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请选择地点");
            return false;
        }
        if (StringUtils.isEmpty(m具体位置.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请填写具体位置");
            return false;
        }
        if (StringUtils.isEmpty(m隐患类别ID)) {
            ToastUtils.showLongToast(mContext, "请选择隐患类别");
            return false;
        }
        if (StringUtils.isEmpty(m隐患项目ID)) {
            ToastUtils.showLongToast(mContext, "请选择隐患项目");
            return false;
        }
        if (StringUtils.isEmpty(m隐患描述.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请填写隐患描述");
            return false;
        }
        if (StringUtils.isEmpty(m隐患等级ID)) {
            ToastUtils.showLongToast(mContext, "请选择隐患等级");
            return false;
        }
        if (StringUtils.isEmpty(m处理期限.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请选择处理期限");
            return false;
        }
        if (StringUtils.isEmpty(m处理状况ID)) {
            ToastUtils.showLongToast(mContext, "请选择处理状况");
            return false;
        }
        if (StringUtils.isEmpty(m处理措施.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请填写处理措施");
            return false;
        }
        if (StringUtils.isEmpty(m证件类型ID)) {
            ToastUtils.showLongToast(mContext, "请选择证件类型");
            return false;
        }
        if (StringUtils.isEmpty(m证件号.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请填写现场确认人");
            return false;
        }
        // The looked-up person fields are checked as one block with one message, because
        // setUserInfo2 and clear用户信息 fill or clear them together.
        String m现场确认人str = m现场确认人.getText().toString().trim();
        String m责任部门课str = m责任部门课.getText().toString().trim();
        String m责任主管课str = m责任主管课.getText().toString().trim();
        String m责任部门部str = m责任部门部.getText().toString().trim();
        String m责任主管部str = m责任主管部.getText().toString().trim();
        String m责任部门处str = m责任部门处.getText().toString().trim();
        String m责任主管处str = m责任主管处.getText().toString().trim();
        if (StringUtils.isEmpty(m现场确认人str) || StringUtils.isEmpty(m责任部门课str) || StringUtils.isEmpty(m责任主管课str)
                || StringUtils.isEmpty(m责任部门部str) || StringUtils.isEmpty(m责任主管部str)
                || StringUtils.isEmpty(m责任部门处str) || StringUtils.isEmpty(m责任主管处str)) {
            ToastUtils.showLongToast(mContext, "请重新获取现场确认人信息");
            return false;
        }

        return true;
    }

    /**
     * 上传/暂存 数据
     */
    private void upLoad(boolean isUpLoad) {
        //构建数据实体类
        Map<String, Object> map = new HashMap<>();
        // Builds one flat map of trimmed texts and ids, whose keys are what upLoadData receives.
        // The place is sent as its display text, since the place dialog's callback ignores the
        // selected id. uploadTempFlag is "0" for upload and "1" for temporary save; for example,
        // showUpLoadDialog(false) leads to "1". The tip dialog is closed right after the request
        // is issued, not when it succeeds.
        map.put("id", mOldId);
        map.put("auditor", m稽核人ID);
        map.put("auditDate", m时间.getText().toString().trim());
        map.put("auditReplace", m地点.getText().toString().trim());
        map.put("detailReplace", m具体位置.getText().toString().trim());
        map.put("hiddenTypeId", m隐患类别ID);
        map.put("hiddenItemId", m隐患项目ID);
        map.put("hiddenDescribe", m隐患描述.getText().toString().trim());
        map.put("treatmentMeasures", m处理措施.getText().toString().trim());
        map.put("remark", m备注.getText().toString().trim());
        map.put("seriousLevel", m隐患等级ID);
        map.put("handleDeadline", m处理期限.getText().toString().trim());
        map.put("dealWithSituation", m处理状况ID);
        //用户信息
        map.put("cardType", m证件类型ID);
        map.put("confirmPerson", m现场确认人.getText().toString().trim());
        map.put("certificatesCode", m证件号.getText().toString().trim());
        map.put("dutyClassDep", m责任部门课.getText().toString().trim());
        map.put("dutyClassMan", m责任主管课.getText().toString().trim());
        map.put("dutyMinDep", m责任部门部.getText().toString().trim());
        map.put("dutyMinMan", m责任主管部.getText().toString().trim());
        map.put("dutyDesDep", m责任部门处.getText().toString().trim());
        map.put("dutyDesMan", m责任主管处.getText().toString().trim());
        //上传或暂存标记
        map.put("uploadTempFlag", isUpLoad ? "0" : "1");
        //请求网络
        upLoadData(TAG, map, isUpLoad);
        if (mTipButtonDialog != null) {
            mTipButtonDialog.dismiss();
        }
    }

    /**
     * 隐患类别选择弹窗
     */
    private void show隐患类别Dialog() {
        // Choosing a category resets the item list to that category's children and preselects the
        // first one, so an item picked earlier is replaced. A null selection only clears the arrow
        // state.
        m隐患类别Iv.setSelected(true);
        OneSelectedDialog.getInstance(getActivity(), mYHLBData, selectedData -> {
            m隐患类别Iv.setSelected(false);
            if (selectedData == null) {
                return;
            }
            m隐患类别ID = selectedData.getId();
            m隐患类别.setText(selectedData.getName());
            setYHXMList(selectedData.getChildBean());
        }).show();
    }

    /**
     * 隐患项目选择弹窗
     */
    private void show隐患项目Dialog() {
        m隐患项目Iv.setSelected(true);
        OneSelectedDialog.getInstance(getActivity(), mYHXMData, selectedData -> {
            m隐患项目Iv.setSelected(false);
            if (selectedData == null) {
                return;
            }
            m隐患项目ID = selectedData.getId();
            m隐患项目.setText(selectedData.getName());
        }).show();
    }

    /**
     * 隐患等级选择弹窗
     */
    private void show隐患等级Dialog() {
        m隐患等级Iv.setSelected(true);
        OneSelectedDialog.getInstance(getActivity(), mYHDJData, selectedData -> {
            m隐患等级Iv.setSelected(false);
            if (selectedData == null) {
                return;
            }
            m隐患等级ID = selectedData.getId();
            m隐患等级.setText(selectedData.getName());
        }).show();
    }

    /**
     * 处理状况选择弹窗
     */
    private void show处理状况Dialog() {
        // Each state change recolours the text through SelectedUtils.setStateColor with the new
        // id, as the reset and restore paths also do.
        m处理状况Iv.setSelected(true);
        OneSelectedDialog.getInstance(getActivity(), mCLZKData, selectedData -> {
            m处理状况Iv.setSelected(false);
            if (selectedData == null) {
                return;
            }
            m处理状况ID = selectedData.getId();
            m处理状况.setText(selectedData.getName());
            SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        }).show();
    }

    /**
     * 证件类型弹窗
     */
    private void show证件类型Dialog() {
        m证件类型Iv.setSelected(true);
        OneSelectedDialog.getInstance(getActivity(), mZJLXData, selectedData -> {
            m证件类型Iv.setSelected(false);
            if (selectedData == null) {
                return;
            }
            // Picking the current card type again returns early and keeps the looked-up person
            // data. A different type clears that data, because it was fetched with the previous
            // type id and must be looked up again.
            if (StringUtils.equals(m证件类型ID, selectedData.getId())) {
                return;
            }
            m证件类型ID = selectedData.getId();
            m证件类型.setText(selectedData.getName());
            clear用户信息();
        }).show();
    }

    /**
     * 显示处理期限
     */
    private void show处理期限Dialog() {
        // TimeUtil.getIntYMS parses today's date string into an int array, and its first element
        // is raised by one before the array goes to TimeSelectedDialog. A null date from the
        // dialog leaves the deadline unchanged; otherwise the date is formatted with getTimeYMD,
        // the same formatter setDefaultUI uses for today.
        int[] nextYear = TimeUtil.getIntYMS(TimeUtil.getTimeYMD());
        nextYear[0]++;
        TimeSelectedDialog.getInstance(mContext, nextYear, (date, dateView) -> {
            if (date == null) {
                return;
            }
            m处理期限.setText(TimeUtil.getTimeYMD(date));
        }).show();
    }

    /**
     * 信息添加弹窗
     */
    private void show信息添加Dialog() {
        // Created once and reused. Its callback first clears the person rows, so stale data never
        // sits beside a new lookup, then requests the info with the current card type id and the
        // entered number.
        if (m信息添加Dialog == null) {
            m信息添加Dialog = new EmpNumInputDialog(((BaseFragmentActivity) getActivity()),
                    (empNo, empName) -> {
                        clear用户信息();
                        getUserInfo2(TAG, m证件类型ID, empNo);
                    }, false);
        }
        m信息添加Dialog.show();
    }

    /**
     * Called with the saved record's id. The attachment helper gets that id and the flag, and
     * nothing else happens unless it reports success. For an upload: toast, scroll to the bottom,
     * then the email helper runs under key "YHJH", and the form resets only when it reports
     * sending. For a temporary save: toast and immediate reset. On any failure the form keeps its
     * contents for another try.
     */
    @Override
    public void upLoadSuccess(String id, boolean isUpLoad) {
        mAttachmentViewUtil.setOnUpDataResultCallBack(id, isUp -> {
            if (isUp) {
                if (isUpLoad) {
                    ToastUtils.showLongToast(mContext, "上传成功");
                    //置底
                    mScrollSl.post(() -> mScrollSl.fullScroll(View.FOCUS_DOWN));
                    //邮件
                    mEmailViewUtil.setOnUpDataResultCallBack(id, "YHJH", isSend -> {
                        if (isSend) {
                            setDefaultUI();
                        }
                    });
                } else {
                    ToastUtils.showLongToast(mContext, "暂存成功");
                    setDefaultUI();
                }
            }
        }, isUpLoad);
    }

    /**
     * Restores a temporary record. setDefaultUI(false) first clears everything without requesting
     * a new time, then each field is overwritten from data. Dates are reshaped for display: a
     * deadline of the form YYYY-MM-DD 00:00:00 becomes YYYY/MM/DD, while the creation time only
     * has its dashes turned into slashes. The user block from getHiddenCompany is read without a
     * null check, so this code expects it to be present.
     */
    @Override
    public void setOldData(HiddenDangerSaveAreaDetailBean.DataBean data) {
        setDefaultUI(false);
        // Set after the reset, which would otherwise clear it, so a later upLoad sends this event
        // id.
        mOldId = data.getEventId();
        //附件
        mAttachmentViewUtil.getAttachmentData(data.getEventId());
        //稽核人
        m稽核人.setText(data.getAuditor());
        m稽核人ID = data.getCreateEdit();
        //稽核时间
        m时间.setText(data.getCreateTime().replaceAll("-", "/"));
        //地点
        m地点.setText(data.getAuditReplace());
        //具体位置
        m具体位置.setText(data.getDetailReplace());
        //隐患类别
        m隐患类别ID = data.getHiddenTypeId();
        m隐患类别.setText(data.getHiddenTypeIdStr());
        // Rebuilds the item list from the cached children of the restored category; if the
        // category id is not in mYHLBData, the list keeps the first category's children from the
        // reset. This runs before the item is assigned, because setYHXMList preselects the first
        // child and would overwrite the restored item.
        for (IDandNameBean bean : mYHLBData) {
            if (StringUtils.equals(bean.getId(), m隐患类别ID)) {
                setYHXMList(bean.getChildBean());
                break;
            }
        }
        //隐患项目
        m隐患项目ID = data.getHiddenItemId();
        m隐患项目.setText(data.getHiddenItemIdStr());
        //隐患描述
        m隐患描述.setText(data.getHiddenDescribe());
        //隐患等级
        m隐患等级ID = data.getSeriousLevel();
        m隐患等级.setText(data.getSeriousLevelStr());
        //处理期限
        m处理期限.setText(data.getHandleDeadline().replaceAll("-", "/").replace(" 00:00:00", ""));
        //处理状态
        m处理状况ID = data.getDealWithSituation();
        m处理状况.setText(data.getDealWithSituationStr());
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        //处理措施
        m处理措施.setText(data.getTreatmentMeasures());
        //备注
        m备注.setText(data.getRemark());
        //用户信息
        HiddenDangerSaveAreaDetailBean.DataBean.HiddenCompanyBean user = data.getHiddenCompany();
        // The card type and the looked-up person rows are restored as a set, so the block check in
        // isOk passes when all of them are present in the record.
        m证件类型ID = user.getCardType();
        m证件类型.setText(user.getCardTypeStr());
        m证件号.setText(user.getCertificatesCode());
        m现场确认人.setText(user.getConfirmPerson());
        m责任主管课.setText(user.getDutyClassMan());
        m责任部门课.setText(user.getDutyClassDep());
        m责任主管部.setText(user.getDutyMinMan());
        m责任部门部.setText(user.getDutyMinDep());
        m责任主管处.setText(user.getDutyDesMan());
        m责任部门处.setText(user.getDutyDesDep());
    }

    /**
     * Besides setOldData, this is the only writer of m时间; isOk asks for a new time while it is
     * empty.
     */
    @Override
    public void setTime(String time) {
        m时间.setText(time);
    }

    /**
     * A null or empty list puts the placeholder text into the row and disables it, and isOk
     * rejects that placeholder. Otherwise the row is enabled again and the dialog receives the
     * list.
     */
    @Override
    public void set地点Data(List<SelectedBean> data) {
        if (data == null || data.isEmpty()) {
            m地点.setText("暂无数据");
            m地点.setEnabled(false);
        } else {
            m地点.setEnabled(true);
            m地点Dialog.setRefreshData(data, 3, true);

        }
    }

    /**
     * 设置隐患类别列表
     *
     * @param data list
     */
    private void setYHLBList(List<IDandNameBean> data) {
        // The list is cleared before the check, so an empty answer leaves no stale options. A
        // non-empty list selects its first entry and cascades into setYHXMList with that entry's
        // children. An empty one clears the id, so isOk reports the missing category.
        mYHLBData.clear();
        if (data == null || data.isEmpty()) {
            m隐患类别ID = "";
            m隐患类别.setText("暂无数据");
            m隐患类别.setEnabled(false);
        } else {
            m隐患类别.setEnabled(true);
            mYHLBData.addAll(data);
            IDandNameBean bean = mYHLBData.get(0);
            m隐患类别ID = bean.getId();
            m隐患类别.setText(bean.getName());
            setYHXMList(bean.getChildBean());
        }
    }

    /**
     * 设置隐患项目列表
     *
     * @param data list
     */
    private void setYHXMList(List<IDandNameBean.ChildBean> data) {
        // Children are copied into IDandNameBean entries with the same id and name, so the
        // single-choice dialog can list them. Example: children with ids a and b give two options,
        // and a is preselected. A null or empty list clears the id and disables the row.
        mYHXMData.clear();
        if (data == null || data.isEmpty()) {
            m隐患项目ID = "";
            m隐患项目.setText("暂无数据");
            m隐患项目.setEnabled(false);
        } else {
            m隐患项目.setEnabled(true);
            for (IDandNameBean.ChildBean bean : data) {
                mYHXMData.add(new IDandNameBean(bean.getId(), bean.getName()));
            }
            IDandNameBean bean = mYHXMData.get(0);
            m隐患项目ID = bean.getId();
            m隐患项目.setText(bean.getName());
        }
    }

    /**
     * 设置证件类型列表
     *
     * @param data list
     */
    private void setZJLXList(List<IDandNameBean> data) {
        // Same shape as setYHLBList but without a cascade. Unlike the card type dialog, this
        // setter leaves the person rows as they are.
        mZJLXData.clear();
        if (data == null || data.isEmpty()) {
            m证件类型ID = "";
            m证件类型.setText("暂无数据");
            m证件类型.setEnabled(false);
        } else {
            m证件类型.setEnabled(true);
            mZJLXData.addAll(data);
            IDandNameBean bean = data.get(0);
            m证件类型ID = bean.getId();
            m证件类型.setText(bean.getName());
        }
    }

    /**
     * Fills the level list whatever type is passed and picks the first entry as the default. An
     * empty answer clears the id, so isOk reports the missing level.
     */
    @Override
    public void setSelectedList(String type, List<IDandNameBean> data) {
        mYHDJData.clear();
        if (data == null || data.isEmpty()) {
            m隐患等级ID = "";
            m隐患等级.setText("暂无数据");
            m隐患等级.setEnabled(false);
        } else {
            m隐患等级.setEnabled(true);
            mYHDJData.addAll(data);
            IDandNameBean bean = mYHDJData.get(0);
            m隐患等级ID = bean.getId();
            m隐患等级.setText(bean.getName());
        }
    }

    /**
     * Routes by the key sent with getSelected2Data: "YHJH" goes to the category list and "ZJLX" to
     * the card type list. Any other key is ignored.
     */
    @Override
    public void setSelected2List(String s, List<IDandNameBean> data) {
        switch (s) {
            case "YHJH":
                setYHLBList(data);
                break;
            case "ZJLX":
                setZJLXList(data);
                break;
        }
    }

    /**
     * A null answer returns before the dismiss, so the input dialog stays open for another number.
     * The dialog is the only caller of getUserInfo2 here, so it already exists. The card number
     * row gets the employee number, and the other rows get the matching fields of data.
     */
    @Override
    public void setUserInfo2(UserData2Bean.DataBean data) {
        if (data == null) {
            return;
        }
        m信息添加Dialog.dismiss();
        //证件号
        m证件号.setText(data.getEmpNo());
        //现场确认人
        m现场确认人.setText(data.getIllegalId());
        //责任主管课
        m责任主管课.setText(data.getBoss1());
        //责任主管部
        m责任主管部.setText(data.getBoss2());
        //责任主管处
        m责任主管处.setText(data.getBoss3());
        //责任部门课
        m责任部门课.setText(data.getKe());
        //责任部门部
        m责任部门部.setText(data.getBu());
        //责任部门处
        m责任部门处.setText(data.getJinengchu());
    }

    /**
     * Shows the message and the error detail in one long toast and leaves the form unchanged.
     */
    @Override
    public void showFail(String msg, String errorMsg) {
        ToastUtils.showLongToast(mContext, msg, errorMsg);
    }
}
