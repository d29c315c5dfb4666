/*
 * Runs a single-record test form. The user picks a tester, time, area, category, method, result,
 * severity, handling status and a person's ID details, then submits them to the server either as
 * an upload or as a temporary save. Request methods inherited from the base class (getTime,
 * get地点Data, getSelected2Data, getUserInfo2, getOldData, upData) are answered through the
 * AntiTheftTestData callbacks, and those callbacks fill the option lists and views. Each
 * selectable field keeps its display text in a TextView and its server value in a paired ID
 * string, and upLoad reads only the IDs. A submit goes through isOk, then a confirm dialog, then
 * upLoad, then upLoadSuccess, which uploads attachments, sends email on the upload path, and
 * finally resets the form with setDefaultUI.
 */
package com.zentaria.movinginspection.fragment.inspection;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.base.BaseFragmentActivity;
import com.zentaria.movinginspection.beans.moving_inspect.AgainstTheftSaveAreaDetailBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.beans.query.UserData2Bean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.moving_inspect.AntiTheftTestData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.SelectedUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.EmpNumInputDialog;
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
 * Form fragment whose click handling is dispatched on each view's ButtonClickType tag, and which
 * receives server results through the AntiTheftTestData callbacks.
 */
public class AntiTheftTestFragment extends BaseFragment implements AntiTheftTestData {

    /**
     * Empty for a new record. setOldData sets it to the id of a record loaded from temporary
     * storage, upLoad sends it as "id", and setDefaultUI clears it again.
     */
    private String mOldId = "";
    private EditText m详细地点Et, m测试描述Et, m镜头编号Et, m测试物名称Et, m失败原因Et;
    private EditText m监控区域Et, m姓名Et, m责任主管Et, m责任部门Et;
    private TextView m测试人, m测试时间, m测试区域, m测试类别, m测试手法, m测试结果, m处理状况;
    private TextView m严重程度, m证件类型, m证件号;
    private ImageView m测试区域Iv, m测试类别Iv, m测试手法Iv, m测试结果Iv, m处理状况Iv, m证件类型Iv, m严重程度Iv;
    /**
     * Server values paired with the TextViews above. isOk validates these IDs rather than the
     * displayed text, so a field can show a placeholder while its ID is "". m测试人ID starts as the
     * logged-in user's employee number from SPUtils.
     */
    private String m测试人ID, m测试类别ID, m测试手法ID, m测试结果ID, m处理状况ID, m证件类型ID, m严重程度ID;
    private LinearLayout m添加详情开合Ll, m失败原因Ll;
    /**
     * The lists are final and refilled in place with clear/addAll. m测试类别List, m严重程度List and
     * m证件类型List come from setSelected2List, m测试结果List and m处理状况List are fixed in initData, and
     * m测试手法List is rebuilt from the chosen category's child beans.
     */
    private final List<IDandNameBean> m测试类别List = new ArrayList<>();
    private final List<IDandNameBean> m测试手法List = new ArrayList<>();
    private final List<IDandNameBean> m测试结果List = new ArrayList<>();
    private final List<IDandNameBean> m严重程度List = new ArrayList<>();
    private final List<IDandNameBean> m处理状况List = new ArrayList<>();
    private final List<IDandNameBean> m证件类型List = new ArrayList<>();
    /**
     * The area dialog's callback keeps only the chosen name, so the area has no ID field and
     * upLoad sends its display text.
     */
    private SelectedDialog m地点Dialog;
    /**
     * Created lazily on the first tap of the certificate-number field, then reused.
     */
    private EmpNumInputDialog m证件号输入Dialog;
    private EmailViewUtil mEmailViewUtil;
    private TipButtonDialog mTipButtonDialog;
    private ScrollView mScrollSl;

    @Override
    protected void initView(View view) {
        mScrollSl = view.findViewById(R.id.sl);
        initTitleView(view);
        initItemView1(view);
        initItemView2(view);
        initItemView3(view);
        // Each helper is built only when absent, so a repeated initView reuses the existing helper
        // instead of replacing it.
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }
        if (mEmailViewUtil == null) {
            mEmailViewUtil = new EmailViewUtil(this, TAG, view);
        }
        // The callback always clears the arrow's selected state, but it only overwrites the area
        // text when a non-empty name comes back, so cancelling keeps the earlier value.
        m地点Dialog = new SelectedDialog(getActivity(), (name, id) -> {
            m测试区域Iv.setSelected(false);
            if (!StringUtils.isEmpty(name)) m测试区域.setText(name);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Clearing first keeps a repeated initData from duplicating entries. Index 0 (id "0")
        // becomes the default result, and id "1" is the value that makes show测试结果Dialog open the
        // failure-reason row.
        m测试结果List.clear();
        m测试结果List.add(new IDandNameBean("0", "成功"));
        m测试结果List.add(new IDandNameBean("1", "失败"));
        // Three fixed statuses with ids "0" to "2". setDefaultUI takes index 0, so this list must
        // be filled before any reset runs.
        m处理状况List.clear();
        m处理状况List.add(new IDandNameBean("0", "已处理"));
        m处理状况List.add(new IDandNameBean("1", "处理中"));
        m处理状况List.add(new IDandNameBean("2", "未处理"));
    }

    /**
     * Builds the title bar. Every button is tagged with a ButtonClickType, and onClick switches on
     * that tag rather than on the view id.
     */
    private void initTitleView(View view) {
        ImageView back_iv = view.findViewById(R.id.base3_back_pressed_iv);
        back_iv.setOnClickListener(this);
        back_iv.setTag(ButtonClickType.GOBACK);
        ((TextView) view.findViewById(R.id.base3_bar_title_tv)).setText("防盗测试");
        TextView upload_tv = view.findViewById(R.id.base3_text1_tv);
        upload_tv.setText("上传");
        upload_tv.setOnClickListener(this);
        upload_tv.setTag(ButtonClickType.UPLOAD);
        TextView save_tv = view.findViewById(R.id.base3_text2_tv);
        save_tv.setText("暂存");
        save_tv.setOnClickListener(this);
        save_tv.setTag(ButtonClickType.SAVE);
        TextView data_tv = view.findViewById(R.id.base3_text3_tv);
        data_tv.setText("暂存区");
        data_tv.setOnClickListener(this);
        data_tv.setTag(ButtonClickType.DATA);
    }

    private void initItemView1(View view) {
        LinearLayout ll1 = view.findViewById(R.id.item1_ll1);
        TextView title_tv = ll1.findViewById(R.id.show2_title_tv);
        m测试人 = ll1.findViewById(R.id.show2_content_tv);
        title_tv.setText("测试人");
        // Defaults to the logged-in user. setOldData can replace both the ID and the name with the
        // values stored on a loaded record.
        m测试人ID = SPUtils.getUserEmpNo();
        m测试人.setText(SPUtils.getUserName());
        LinearLayout ll2 = view.findViewById(R.id.item1_ll2);
        TextView title_tv2 = ll2.findViewById(R.id.show2_title_tv);
        // The time is left empty here and filled later by setTime, after setDefaultUI calls
        // getTime.
        m测试时间 = ll2.findViewById(R.id.show2_content_tv);
        title_tv2.setText("测试时间");
        LinearLayout ll3 = view.findViewById(R.id.item1_ll3);
        TextView title_tv3 = ll3.findViewById(R.id.selected2_title_tv);
        m测试区域 = ll3.findViewById(R.id.selected2_content_tv);
        m测试区域Iv = ll3.findViewById(R.id.selected2_iv);
        title_tv3.setText("测试区域");
        m测试区域.setHint("请选择测试区域");
        m测试区域.setOnClickListener(this);
        m测试区域Iv.setOnClickListener(this);
        // The text and the arrow share one tag, so tapping either opens the same area dialog.
        m测试区域.setTag(ButtonClickType.SELECTED);
        m测试区域Iv.setTag(ButtonClickType.SELECTED);
        LinearLayout ll4 = view.findViewById(R.id.item1_ll4);
        TextView title_tv4 = ll4.findViewById(R.id.input_text_title_tv);
        // Hides the required marker on optional fields. The rows that keep it visible (测试描述 and
        // the three person fields) are the ones isOk checks for text.
        ll4.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m详细地点Et = ll4.findViewById(R.id.input_text_content_et);
        title_tv4.setText("详细地点");
        m详细地点Et.setHint("请输入详细地点");
    }

    private void initItemView2(View view) {
        LinearLayout ll1 = view.findViewById(R.id.item2_ll1);
        TextView title_tv = ll1.findViewById(R.id.selected2_title_tv);
        m测试类别 = ll1.findViewById(R.id.selected2_content_tv);
        m测试类别Iv = ll1.findViewById(R.id.selected2_iv);
        title_tv.setText("测试类别");
        m测试类别.setHint("请选择测试类别");
        m测试类别.setOnClickListener(this);
        m测试类别Iv.setOnClickListener(this);
        m测试类别.setTag(ButtonClickType.SELECTED1);
        m测试类别Iv.setTag(ButtonClickType.SELECTED1);
        LinearLayout ll2 = view.findViewById(R.id.item2_ll2);
        TextView title_tv2 = ll2.findViewById(R.id.selected2_title_tv);
        m测试手法 = ll2.findViewById(R.id.selected2_content_tv);
        m测试手法Iv = ll2.findViewById(R.id.selected2_iv);
        title_tv2.setText("测试手法");
        m测试手法.setHint("请选择测试手法");
        m测试手法.setOnClickListener(this);
        m测试手法Iv.setOnClickListener(this);
        m测试手法.setTag(ButtonClickType.SELECTED2);
        m测试手法Iv.setTag(ButtonClickType.SELECTED2);
        LinearLayout ll3 = view.findViewById(R.id.item2_ll3);
        TextView title_tv3 = ll3.findViewById(R.id.input_text_title_tv);
        ll3.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m镜头编号Et = ll3.findViewById(R.id.input_text_content_et);
        title_tv3.setText("镜头编号");
        m镜头编号Et.setHint("请输入镜头编号");
        LinearLayout ll4 = view.findViewById(R.id.item2_ll4);
        TextView title_tv4 = ll4.findViewById(R.id.input_text_title_tv);
        ll4.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m测试物名称Et = ll4.findViewById(R.id.input_text_content_et);
        title_tv4.setText("测试物名称");
        m测试物名称Et.setHint("请输入测试物名称");
        LinearLayout ll5 = view.findViewById(R.id.item2_ll5);
        TextView title_tv5 = ll5.findViewById(R.id.input_text_title_tv);
        // The marker stays visible here, and isOk rejects blank or whitespace-only text for this
        // field.
        m测试描述Et = ll5.findViewById(R.id.input_text_content_et);
        title_tv5.setText("测试描述");
        m测试描述Et.setHint("请输入测试描述");
        LinearLayout ll6 = view.findViewById(R.id.item2_ll6);
        TextView title_tv6 = ll6.findViewById(R.id.selected2_title_tv);
        m测试结果 = ll6.findViewById(R.id.selected2_content_tv);
        m测试结果Iv = ll6.findViewById(R.id.selected2_iv);
        title_tv6.setText("测试结果");
        m测试结果.setHint("请选择测试结果");
        m测试结果.setOnClickListener(this);
        m测试结果Iv.setOnClickListener(this);
        m测试结果.setTag(ButtonClickType.SELECTED3);
        m测试结果Iv.setTag(ButtonClickType.SELECTED3);
        // The failure-reason row is shown only for a non-success result: id "1" in the result
        // dialog, or any id other than "0" in setOldData.
        m失败原因Ll = view.findViewById(R.id.item2_ll10);
        TextView title_tv7 = m失败原因Ll.findViewById(R.id.input_text_title_tv);
        m失败原因Ll.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m失败原因Et = m失败原因Ll.findViewById(R.id.input_text_content_et);
        title_tv7.setText("失败原因");
        m失败原因Et.setHint("请输入失败原因");
        LinearLayout ll7 = view.findViewById(R.id.item2_ll7);
        TextView title_tv8 = ll7.findViewById(R.id.input_text_title_tv);
        ll7.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m监控区域Et = ll7.findViewById(R.id.input_text_content_et);
        title_tv8.setText("监控区域");
        m监控区域Et.setHint("请输入监控区域");
        LinearLayout ll8 = view.findViewById(R.id.item2_ll8);
        TextView title_tv9 = ll8.findViewById(R.id.selected2_title_tv);
        m严重程度 = ll8.findViewById(R.id.selected2_content_tv);
        m严重程度Iv = ll8.findViewById(R.id.selected2_iv);
        title_tv9.setText("严重程度");
        m严重程度.setHint("请选择严重程度");
        m严重程度.setOnClickListener(this);
        m严重程度Iv.setOnClickListener(this);
        m严重程度.setTag(ButtonClickType.SELECTED4);
        m严重程度Iv.setTag(ButtonClickType.SELECTED4);
        LinearLayout ll9 = view.findViewById(R.id.item2_ll9);
        TextView title_tv10 = ll9.findViewById(R.id.selected2_title_tv);
        m处理状况 = ll9.findViewById(R.id.selected2_content_tv);
        m处理状况Iv = ll9.findViewById(R.id.selected2_iv);
        title_tv10.setText("处理状况");
        m处理状况.setHint("请选择处理状况");
        m处理状况.setOnClickListener(this);
        m处理状况Iv.setOnClickListener(this);
        m处理状况.setTag(ButtonClickType.SELECTED5);
        m处理状况Iv.setTag(ButtonClickType.SELECTED5);
    }

    private void initItemView3(View view) {
        ImageView open_iv = view.findViewById(R.id.open_iv);
        m添加详情开合Ll = view.findViewById(R.id.open_ll);
        open_iv.setOnClickListener(this);
        // The expand icon's tag is handled in onClick by toggling m添加详情开合Ll between VISIBLE and
        // GONE.
        open_iv.setTag(ButtonClickType.SELECTED6);
        LinearLayout ll1 = view.findViewById(R.id.item3_ll1);
        TextView title_tv1 = ll1.findViewById(R.id.selected2_title_tv);
        m证件类型 = ll1.findViewById(R.id.selected2_content_tv);
        m证件类型Iv = ll1.findViewById(R.id.selected2_iv);
        title_tv1.setText("证件类型");
        m证件类型.setHint("请选择证件类型");
        m证件类型.setOnClickListener(this);
        m证件类型Iv.setOnClickListener(this);
        m证件类型.setTag(ButtonClickType.SELECTED7);
        m证件类型Iv.setTag(ButtonClickType.SELECTED7);
        LinearLayout ll2 = view.findViewById(R.id.item3_ll2);
        TextView title_tv2 = ll2.findViewById(R.id.show2_title_tv);
        m证件号 = ll2.findViewById(R.id.show2_content_tv);
        title_tv2.setText("证件号");
        // The certificate number sits in a read-only TextView, so its text only ever comes from
        // the input dialog, from setOldData or from clearInput.
        m证件号.setHint("请输入证件号");
        m证件号.setOnClickListener(this);
        m证件号.setTag(ButtonClickType.EMPNO);
        LinearLayout ll3 = view.findViewById(R.id.item3_ll3);
        TextView title_tv3 = ll3.findViewById(R.id.input_text_title_tv);
        m姓名Et = ll3.findViewById(R.id.input_text_content_et);
        // LengthFilter caps the field at five characters. The cap also applies to text set in
        // code, so longer names from setOldData or setUserInfo2 are cut to five.
        m姓名Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        title_tv3.setText("姓名");
        m姓名Et.setHint("请输入姓名");
        LinearLayout ll4 = view.findViewById(R.id.item3_ll4);
        TextView title_tv4 = ll4.findViewById(R.id.input_text_title_tv);
        m责任主管Et = ll4.findViewById(R.id.input_text_content_et);
        m责任主管Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        title_tv4.setText("责任主管(处)");
        m责任主管Et.setHint("请输入责任主管(处)");
        LinearLayout ll5 = view.findViewById(R.id.item3_ll5);
        TextView title_tv5 = ll5.findViewById(R.id.input_text_title_tv);
        m责任部门Et = ll5.findViewById(R.id.input_text_content_et);
        title_tv5.setText("责任部门(处)");
        m责任部门Et.setHint("请输入责任部门(处)");
    }

    @Override
    protected void setDefaultUI() {
        // The public reset always asks for a fresh time, unlike the private overload that
        // setOldData calls with false.
        setDefaultUI(true);
    }

    /**
     * Resets the form to a new blank record. For each server-backed option, an empty cache
     * triggers a request whose answer reaches setSelected2List or set地点Data, and that callback
     * applies the first item; a filled cache applies its first item at once. With isInitData
     * false, the time is not re-requested, so a loaded record keeps its stored time.
     */
    private void setDefaultUI(boolean isInitData) {
        // Posted so the scroll runs after pending layout work, not against the old content height.
        mScrollSl.post(() -> mScrollSl.scrollTo(0, 0));
        mOldId = "";
        if (isInitData) getTime(TAG);
        m测试人ID = SPUtils.getUserEmpNo();
        m测试人.setText(SPUtils.getUserName());
        if (m地点Dialog.isEmpty()) {
            get地点Data(TAG);
        } else {
            m地点Dialog.setDefaultData();
        }
        m详细地点Et.setText("");
        if (m测试类别List.isEmpty()) {
            getSelected2Data(TAG, "FDCS");
        } else {
            set默认测试类别(m测试类别List.get(0));
        }
        m镜头编号Et.setText("");
        m测试物名称Et.setText("");
        m测试描述Et.setText("");
        // Relies on initData having filled m测试结果List. Index 0 is id "0", which is why the
        // failure-reason row is hidden just below.
        IDandNameBean idAndNameBean = m测试结果List.get(0);
        m测试结果ID = idAndNameBean.getId();
        m测试结果.setText(idAndNameBean.getName());
        SelectedUtils.setStateColor2(mContext, m测试结果ID, m测试结果);
        m失败原因Et.setText("");
        if (m失败原因Ll.getVisibility() == View.VISIBLE) {
            m失败原因Ll.setVisibility(View.GONE);
        }
        m监控区域Et.setText("");
        if (m严重程度List.isEmpty()) {
            getSelected2Data(TAG, "YZCD");
        } else {
            set默认严重程度();
        }
        idAndNameBean = m处理状况List.get(0);
        m处理状况ID = idAndNameBean.getId();
        m处理状况.setText(idAndNameBean.getName());
        SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        // Reopens the details section in case the user collapsed it while editing the previous
        // record.
        if (m添加详情开合Ll.getVisibility() == View.GONE) {
            m添加详情开合Ll.setVisibility(View.VISIBLE);
        }
        if (m证件类型List.isEmpty()) {
            getSelected2Data(TAG, "ZJLX");
        } else {
            set默认证件类型();
        }
        // Empties the certificate number and the three person fields and re-enables them, undoing
        // any locks that setUserInfo2 or setOldData applied.
        clearInput();

        mAttachmentViewUtil.setDefaultUI();
        mEmailViewUtil.setDefaultUI();
    }

    /**
     * Selecting a category rebuilds the method list from its child beans and preselects the first
     * method. For example, a category with children A and B yields m测试手法List [A, B] with A chosen.
     * A category without children sets m测试手法ID to "" and shows "暂无数据", so isOk blocks a submit
     * until another category is picked.
     */
    private void set默认测试类别(IDandNameBean idAndNameBean) {
        m测试类别ID = idAndNameBean.getId();
        m测试类别.setText(idAndNameBean.getName());
        m测试手法List.clear();
        if (idAndNameBean.getChildBean() != null && !idAndNameBean.getChildBean().isEmpty()) {
            for (IDandNameBean.ChildBean childBean : idAndNameBean.getChildBean()) {
                m测试手法List.add(new IDandNameBean(childBean.getId(), childBean.getName()));
            }
            // The parameter is reused to hold the first method, which becomes the default.
            idAndNameBean = m测试手法List.get(0);
            m测试手法ID = idAndNameBean.getId();
            m测试手法.setText(idAndNameBean.getName());
        } else {
            m测试手法ID = "";
            m测试手法.setText("暂无数据");
        }
    }

    /**
     * Precondition: m严重程度List is non-empty. Both callers check this before calling.
     */
    private void set默认严重程度() {
        IDandNameBean idAndNameBean;
        idAndNameBean = m严重程度List.get(0);
        m严重程度ID = idAndNameBean.getId();
        m严重程度.setText(idAndNameBean.getName());
    }

    /**
     * Precondition: m证件类型List is non-empty, the same as for set默认严重程度.
     */
    private void set默认证件类型() {
        IDandNameBean idAndNameBean;
        idAndNameBean = m证件类型List.get(0);
        m证件类型ID = idAndNameBean.getId();
        m证件类型.setText(idAndNameBean.getName());
    }

    @Override
    public void onClick(View v) {
        // Every clickable view gets a tag in the init methods, so the cast always finds a
        // ButtonClickType.
        ButtonClickType clickType = ((ButtonClickType) v.getTag());
        switch (clickType) {
            case GOBACK:
                onBackPressed();
                break;
            case SELECTED:
                // The arrow is marked selected only when the dialog holds data. The dialog
                // callback clears the mark again.
                m测试区域Iv.setSelected(!m地点Dialog.isEmpty());
                m地点Dialog.show();
                break;
            case SELECTED1:
                show测试类别Dialog();
                break;
            case SELECTED2:
                show测试手法Dialog();
                break;
            case SELECTED3:
                show测试结果Dialog();
                break;
            case SELECTED4:
                show严重程度Dialog();
                break;
            case SELECTED5:
                show处理状况Dialog();
                break;
            // The expand icon toggles the details section's open state.
            case SELECTED6:
                m添加详情开合Ll.setVisibility(m添加详情开合Ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case SELECTED7:
                show证件类型Dialog();
                break;
            case EMPNO:
                show证件输入Dialog();
                break;
            case UPLOAD:
                show上传Dialog(true);
                break;
            case SAVE:
                show上传Dialog(false);
                break;
            case DATA:
                // Opens the temporary-storage list with this request path. A non-empty id picked
                // there is loaded through getOldData, and the result comes back through
                // setOldData.
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_TYPE", "/testBaseInfo/temp/select");
                TemporaryStorageFragment temporaryStorageFragment = new TemporaryStorageFragment();
                temporaryStorageFragment.setArguments(bundle);
                changeFragment(temporaryStorageFragment);
                temporaryStorageFragment.setOnSelectedCallBack(s -> {
                    if (!StringUtils.isEmpty(s)) getOldData(TAG, s);
                });
                break;
        }
    }

    private void show测试类别Dialog() {
        // The same pattern is used in every option dialog below: highlight the arrow while the
        // list is non-empty, clear it in the callback, and ignore a null (cancelled) choice.
        m测试类别Iv.setSelected(!m测试类别List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m测试类别List, idAndNameBean -> {
            m测试类别Iv.setSelected(false);
            if (idAndNameBean == null) return;
            set默认测试类别(idAndNameBean);
        }).show();
    }

    private void show测试手法Dialog() {
        m测试手法Iv.setSelected(!m测试手法List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m测试手法List, idAndNameBean -> {
            m测试手法Iv.setSelected(false);
            if (idAndNameBean == null) return;
            m测试手法ID = idAndNameBean.getId();
            m测试手法.setText(idAndNameBean.getName());
        }).show();
    }

    private void show测试结果Dialog() {
        m测试结果Iv.setSelected(!m测试结果List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m测试结果List, idAndNameBean -> {
            m测试结果Iv.setSelected(false);
            if (idAndNameBean == null) return;
            m测试结果ID = idAndNameBean.getId();
            m测试结果.setText(idAndNameBean.getName());
            SelectedUtils.setStateColor2(mContext, m测试结果ID, m测试结果);
            // Only id "1" shows the failure-reason row. Hiding the row does not clear its text, so
            // upLoad still sends whatever is typed there.
            if ("1".equals(m测试结果ID)) {
                m失败原因Ll.setVisibility(View.VISIBLE);
            } else {
                m失败原因Ll.setVisibility(View.GONE);
            }
        }).show();
    }

    private void show严重程度Dialog() {
        m严重程度Iv.setSelected(!m严重程度List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m严重程度List, idAndNameBean -> {
            m严重程度Iv.setSelected(false);
            if (idAndNameBean == null) return;
            m严重程度ID = idAndNameBean.getId();
            m严重程度.setText(idAndNameBean.getName());
        }).show();
    }

    private void show处理状况Dialog() {
        m处理状况Iv.setSelected(!m处理状况List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m处理状况List, idAndNameBean -> {
            m处理状况Iv.setSelected(false);
            if (idAndNameBean == null) return;
            m处理状况ID = idAndNameBean.getId();
            m处理状况.setText(idAndNameBean.getName());
            SelectedUtils.setStateColor(mContext, m处理状况ID, m处理状况);
        }).show();
    }

    private void show证件类型Dialog() {
        m证件类型Iv.setSelected(!m证件类型List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m证件类型List, idAndNameBean -> {
            m证件类型Iv.setSelected(false);
            if (idAndNameBean == null) return;
            // Changing the certificate type wipes the person fields, because the number lookup in
            // show证件输入Dialog is done per type through getUserInfo2.
            if (!m证件类型ID.equals(idAndNameBean.getId())) clearInput();
            m证件类型ID = idAndNameBean.getId();
            m证件类型.setText(idAndNameBean.getName());
        }).show();
    }

    private void clearInput() {
        m证件号.setText("");
        m姓名Et.setEnabled(true);
        m姓名Et.setText("");
        m责任主管Et.setEnabled(true);
        m责任主管Et.setText("");
        m责任部门Et.setEnabled(true);
        m责任部门Et.setText("");
    }

    private void show证件输入Dialog() {
        if (m证件号输入Dialog == null) {
            // Each confirmed number first clears the old person data, then shows the number and
            // requests the person details for the current certificate type. The answer arrives in
            // setUserInfo2, which also dismisses this dialog.
            m证件号输入Dialog = new EmpNumInputDialog(((BaseFragmentActivity) getActivity()), (empNo, isOld) -> {
                clearInput();
                m证件号.setText(empNo);
                getUserInfo2(TAG, m证件类型ID, empNo);
            }, false);
        }
        m证件号输入Dialog.show();
    }

    /**
     * Validation runs before the dialog is configured, so an invalid form only shows isOk's toast.
     * The confirm action calls upLoad with the same flag, true for upload and false for temporary
     * save.
     */
    private void show上传Dialog(boolean isUpdata) {
        if (mTipButtonDialog == null) mTipButtonDialog = new TipButtonDialog(getActivity());
        String type = isUpdata ? "上传" : "暂存";
        if (isOk()) {
            mTipButtonDialog.setTip("温馨提示", "是否" + type + "此笔数据", "取消", type, v -> upLoad(isUpdata));
        }
    }

    /**
     * Packs every field into the request map. Selectable fields send their IDs, and typed fields
     * send trimmed text.
     */
    private void upLoad(boolean isUpdata) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mOldId);
        map.put("s_user_no", m测试人ID);
        // Slashes in the displayed time become dashes, so "x/y/z" is sent as "x-y-z".
        map.put("testDate", m测试时间.getText().toString().replaceAll("/", "-"));
        // The area is sent as its display text because the area dialog returns no ID that is kept.
        map.put("testReplace", m测试区域.getText().toString());
        map.put("detailReplace", m详细地点Et.getText().toString().trim());
        map.put("testTypeId", m测试类别ID);
        map.put("testItemId", m测试手法ID);
        map.put("testDescribe", m测试描述Et.getText().toString().trim());
        map.put("testResult", m测试结果ID);
        map.put("testGoods", m测试物名称Et.getText().toString().trim());
        map.put("testMonitorCode", m镜头编号Et.getText().toString().trim());
        map.put("defeatReason", m失败原因Et.getText().toString().trim());
        map.put("monitorReplace", m监控区域Et.getText().toString().trim());
        map.put("dealWithSituation", m处理状况ID);
        map.put("seriousLevel", m严重程度ID);
        map.put("cardType", m证件类型ID);
        // Taken from the read-only TextView without trimming, unlike the typed fields.
        map.put("certificatesCode", m证件号.getText().toString());
        map.put("name", m姓名Et.getText().toString().trim());
        map.put("dutyDesDep", m责任部门Et.getText().toString().trim());
        map.put("dutyDesMan", m责任主管Et.getText().toString().trim());
        map.put("uploadTempFlag", isUpdata ? "0" : "1");//0:上传；1：暂存;
        // On success the result comes back through upLoadSuccess with the record id and the same
        // flag.
        upData(TAG, map, isUpdata);
    }

    /**
     * Checks the fields in display order. The first failure shows its toast and returns false, so
     * only one message appears per attempt. The area also fails when it shows the "暂无数据"
     * placeholder that set地点Data sets for an empty response. The four person values are checked as
     * one group with a single message.
     */
    private boolean isOk() {
        if (StringUtils.isEmpty(m测试人ID)) {
            ToastUtils.showLongToast(mContext, "请重新获取测试人信息");
        } else if (StringUtils.isEmpty(m测试时间.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取测试时间");
        } else if (StringUtils.isEmpty(m测试区域.getText().toString())
                || "暂无数据".equals(m测试区域.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请选择测试区域");
        } else if (StringUtils.isEmpty(m测试类别ID)) {
            ToastUtils.showLongToast(mContext, "请选择测试类别");
        } else if (StringUtils.isEmpty(m测试手法ID)) {
            ToastUtils.showLongToast(mContext, "请选择测试手法");
        } else if (StringUtils.isEmpty(m测试描述Et.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请输入测试描述");
        } else if (StringUtils.isEmpty(m测试结果ID)) {
            ToastUtils.showLongToast(mContext, "请选择测试结果");
        } else if (StringUtils.isEmpty(m严重程度ID)) {
            ToastUtils.showLongToast(mContext, "请选择严重程度");
        } else if (StringUtils.isEmpty(m处理状况ID)) {
            ToastUtils.showLongToast(mContext, "请选择处理状况");
        } else if (StringUtils.isEmpty(m证件类型ID)) {
            ToastUtils.showLongToast(mContext, "请选择证件类型");
        } else if (StringUtils.isEmpty(m证件号.getText().toString())
                || StringUtils.isEmpty(m姓名Et.getText().toString().trim())
                || StringUtils.isEmpty(m责任主管Et.getText().toString().trim())
                || StringUtils.isEmpty(m责任部门Et.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请填写人员信息");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void showFail(String msg1, String msg2) {
        ToastUtils.showLongToast(mContext, msg1, msg2);
    }

    @Override
    public void setSelected2List(String testTypeId, List<IDandNameBean> idAndNameBeans) {
        switch (testTypeId) {
            case "FDCS": {
                if (idAndNameBeans == null || idAndNameBeans.isEmpty()) {
                    m测试类别List.clear();
                    m测试类别ID = "";
                    m测试类别.setText("暂无数据");
                } else {
                    m测试类别List.clear();
                    m测试类别List.addAll(idAndNameBeans);
                    set默认测试类别(m测试类别List.get(0));
                }
                break;
            }
            case "YZCD":
                if (idAndNameBeans == null || idAndNameBeans.isEmpty()) {
                    m严重程度List.clear();
                    m严重程度ID = "";
                    m严重程度.setText("暂无数据");
                } else {
                    m严重程度List.clear();
                    m严重程度List.addAll(idAndNameBeans);
                    set默认严重程度();
                }
                break;
            case "ZJLX":
                if (idAndNameBeans == null || idAndNameBeans.isEmpty()) {
                    m证件类型List.clear();
                    m证件类型ID = "";
                    m证件类型.setText("暂无数据");
                } else {
                    m证件类型List.clear();
                    m证件类型List.addAll(idAndNameBeans);
                    set默认证件类型();
                }
                break;
        }
    }

    @Override
    public void set地点Data(List<SelectedBean> list) {
        if (list == null || list.isEmpty()) {
            m测试区域.setText("暂无数据");
        } else {
            m地点Dialog.setRefreshData(list, 3, true);
        }
    }

    @Override
    public void upLoadSuccess(String id, boolean isUpdata) {
        mTipButtonDialog.dismiss();
        mAttachmentViewUtil.setOnUpDataResultCallBack(id, upState -> {
            if (upState) {
                if (isUpdata) {
                    ToastUtils.showLongToast(mContext, "上传成功");
                    mScrollSl.post(() -> mScrollSl.fullScroll(ScrollView.FOCUS_DOWN));
                    mEmailViewUtil.setOnUpDataResultCallBack(id, "FDCS", upState1 -> {
                        if (upState1) setDefaultUI();
                    });
                } else {
                    ToastUtils.showLongToast(mContext, "暂存成功");
                    setDefaultUI();
                }
            }
        }, isUpdata);
    }

    @Override
    public void setOldData(AgainstTheftSaveAreaDetailBean.DataBean saveAreaDetailBean) {
        setDefaultUI(false);
        mOldId = saveAreaDetailBean.getId();

        // Attachments are fetched by the record's event id, not by its own id.
        mAttachmentViewUtil.getAttachmentData(saveAreaDetailBean.getEventId());

        m测试人.setText(saveAreaDetailBean.getTester());
        m测试人ID = saveAreaDetailBean.getCreateEdit();
        m测试时间.setText(saveAreaDetailBean.getCreateTime());
        m测试区域.setText(saveAreaDetailBean.getTestReplace());
        m详细地点Et.setText(saveAreaDetailBean.getDetailReplace());
        m测试类别ID = saveAreaDetailBean.getTestTypeId();
        m测试类别.setText(saveAreaDetailBean.getTestTypeIdStr());
        m测试手法ID = saveAreaDetailBean.getTestItemId();
        m测试手法.setText(saveAreaDetailBean.getTestItemIdStr());
        m镜头编号Et.setText(saveAreaDetailBean.getTestMonitorCode());
        m测试描述Et.setText(saveAreaDetailBean.getTestDescribe());
        m测试结果ID = saveAreaDetailBean.getTestResult();
        m测试结果.setText(saveAreaDetailBean.getTestResultStr());
        SelectedUtils.setStateColor2(mContext, m测试结果ID, m测试结果);
        // Only "0" hides the failure reason. Any other value, including an empty one, shows the
        // row and fills in the stored reason.
        if (StringUtils.equals("0", m测试结果ID)) {
            m失败原因Ll.setVisibility(View.GONE);
        } else {
            m失败原因Ll.setVisibility(View.VISIBLE);
            m失败原因Et.setText(saveAreaDetailBean.getDefeatReason());
        }
        m监控区域Et.setText(saveAreaDetailBean.getMonitorReplace());
        m处理状况.setText(saveAreaDetailBean.getDealWithSituationStr());
        m处理状况ID = saveAreaDetailBean.getDealWithSituation();
        m测试物名称Et.setText(saveAreaDetailBean.getTestGoods());
        m严重程度.setText(saveAreaDetailBean.getSeriousLevelStr());
        m严重程度ID = saveAreaDetailBean.getSeriousLevel();
        AgainstTheftSaveAreaDetailBean.DataBean.TestCompanyBean testCompanyBean
                = saveAreaDetailBean.getTestCompany();
        // When no person data is stored, the person section stays as the reset left it: empty and
        // editable.
        if (testCompanyBean != null) {
            m证件类型.setText(testCompanyBean.getCardTypeStr());
            m证件类型ID = testCompanyBean.getCardType();
            m证件号.setText(testCompanyBean.getCertificatesCode());
            // For each field the code enables it, sets the stored value, and then leaves it
            // editable only if that value is empty. A filled value is therefore locked, and an
            // empty one stays open for input.
            m姓名Et.setEnabled(true);
            m姓名Et.setText(testCompanyBean.getName());
            m姓名Et.setEnabled(StringUtils.isEmpty(testCompanyBean.getName()));
            m责任主管Et.setEnabled(true);
            m责任主管Et.setText(testCompanyBean.getDutyDesMan());
            m责任主管Et.setEnabled(StringUtils.isEmpty(testCompanyBean.getDutyDesMan()));
            m责任部门Et.setEnabled(true);
            m责任部门Et.setText(testCompanyBean.getDutyDesDep());
            m责任部门Et.setEnabled(StringUtils.isEmpty(testCompanyBean.getDutyDesDep()));
        }
    }

    @Override
    public void setUserInfo2(UserData2Bean.DataBean userData2Bean) {
        if (userData2Bean == null) {
            m证件号输入Dialog.dismiss();
            m姓名Et.setEnabled(true);
            m责任主管Et.setEnabled(true);
            m责任部门Et.setEnabled(true);
            m姓名Et.setText("");
            m责任主管Et.setText("");
            m责任部门Et.setText("");
        } else {
            m证件号输入Dialog.dismiss();

            m姓名Et.setEnabled(true);
            m姓名Et.setText(userData2Bean.getIllegalId());
            m姓名Et.setEnabled(StringUtils.isEmpty(userData2Bean.getIllegalId()));
            m责任主管Et.setEnabled(true);
            m责任主管Et.setText(userData2Bean.getBoss2());
            m责任主管Et.setEnabled(StringUtils.isEmpty(userData2Bean.getBoss2()));
            m责任部门Et.setEnabled(true);
            m责任部门Et.setText(userData2Bean.getJinengchu());
            m责任部门Et.setEnabled(StringUtils.isEmpty(userData2Bean.getJinengchu()));
        }
    }

    @Override
    public void setTime(String time) {
        if (StringUtils.isEmpty(time)) {
            onBackPressed();
        } else {
            m测试时间.setText(time);
        }
    }

    @Override
    protected int setLayoutId() {
        // Layout inflated for this fragment.
        return R.layout.fragment_anti_theft_test;
    }

    @Override
    protected String setTitleText() {
        // No title is supplied here. The title text is set directly on the bar view in
        // initTitleView.
        return null;
    }
}
