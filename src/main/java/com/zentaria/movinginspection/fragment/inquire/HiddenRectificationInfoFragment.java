/*
 * Shows one hidden-danger record passed in the arguments under "Data" as read-only rows, and
 * collects the rectification reply: lead person, replier, replier phone, status and remark.
 * initView binds every row and builds the two status choices. setDefaultUI then loads the record,
 * fills the rows, and asks for the current time, the record's images and its attachments. Those
 * answers come back through setTime, setImages and the attachment helper. The upload button runs
 * upData, which checks the time, both employee numbers and the phone, then sends a parameter map.
 * upDataResult lets the attachment helper judge the response; on success the screen closes and the
 * registered listener is told.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.query.ImageHorAdapter;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.base.BaseFragmentActivity;
import com.zentaria.movinginspection.beans.gsonbean.ImageVideoTempBean;
import com.zentaria.movinginspection.beans.query.HiddenInfoBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.contract.query.HiddenRectificationInfoData;
import com.zentaria.movinginspection.listener.OnBackPressedListener;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.EmpNumInputDialog;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.viewutils.AttachmentViewUtil;
import com.zentaria.movinginspection.views.viewutils.ViewUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe: 隐患整改
 */
public class HiddenRectificationInfoFragment extends BaseFragment implements HiddenRectificationInfoData {

    /**
     * Scroll container for the whole form; setDefaultUI scrolls it back to the top each time a
     * record is shown.
     */
    private ScrollView mLayoutSrc;
    //隐患编码、当前时间、地点、具体位置、处级、部级、责任人课级、现场确认人、稽查人、稽查类别、隐患类型、隐患程度、隐患描述、整改要求、参考依据、
    private TextView m隐患编码, m当前时间, m地点, m具体位置, m处级, m部级, m责任人课级, m现场确认人, m稽查人, m稽查类别, m隐患类型, m隐患程度, m隐患描述,
            m整改要求, m参考依据;
    //稽查日期、整改日期、复查日期、
    private TextView m稽查日期, m整改日期, m复查日期;
    //罚扣金额
    private TextView m罚扣金额;
    //整改负责人、回复人
    private TextView m整改负责人, m回复人;
    private EditText m回复人联系方式, m备注;
    private TextView m整改状态;
    private ImageView m整改状态Iv;
    /**
     * Employee number of the rectification lead, filled from the record or from the dialog; upData
     * refuses to upload while it is empty.
     */
    private String m整改负责人ID = "";
    /**
     * Employee number of the replier; setData falls back to the logged-in user's number when the
     * record has none.
     */
    private String m回复人ID = "";
    /**
     * Status code sent as "reviseState"; it holds the id of an entry in mBeanList, "Y" or "N", and
     * setDefaultUI resets it to "Y".
     */
    private String m是否整改ID = "Y";
    /**
     * Created on the first tap of their row and reused afterwards, so a later tap shows the same
     * dialog instance.
     */
    private EmpNumInputDialog m整改负责人Dialog, m回复人Dialog;
    /**
     * Record taken from the arguments in setDefaultUI; a null record makes the screen show a toast
     * and close.
     */
    private HiddenInfoBean.DataBean mDataBean;
    /**
     * Notified only after a successful upload, after the screen has already gone back.
     */
    private OnBackPressedListener mOnUpDataResultListener;
    private ImageHorAdapter mImageHorAdapter;
    /**
     * Choices for the status picker, with ids matching the values m是否整改ID may hold.
     */
    private List<IDandNameBean> mBeanList;


    @Override
    public int setLayoutId() {
        return R.layout.fragment_hidden_rectification_info;
    }

    @Override
    public String setTitleText() {
        // Registering the button here ties the title bar's upload action to upData whenever the
        // title is set.
        setButtonText("上传", view -> upData());
        return "隐患整改";
    }

    @Override
    public void initView(View view) {
        mLayoutSrc = view.findViewById(R.id.layout_src);
        initItemViewID(view);
        // Built only once, so recreating the view does not add duplicate choices.
        if (mBeanList == null) {
            mBeanList = new ArrayList<>();
            mBeanList.add(new IDandNameBean("N", "未整改"));
            mBeanList.add(new IDandNameBean("Y", "已整改"));
        }
    }

    @Override
    protected void setDefaultUI() {
        // Arguments must be present; the record is read as a Serializable, so a missing key yields
        // null and takes the close branch below.
        mDataBean = (HiddenInfoBean.DataBean) getArguments().getSerializable("Data");
        // Posted so the scroll runs after the rows have been laid out with their new text.
        mLayoutSrc.post(() -> mLayoutSrc.scrollTo(0, 0));
        // Cleared first so upData rejects an upload until setTime has delivered a fresh time for
        // this record.
        m当前时间.setText("");
        if (mDataBean == null) {
            ToastUtils.showLongToast(mContext, "暂无数据");
            onBackPressed();
        } else {
            setData();
            // The time, images and attachments requested here come back through setTime, setImages
            // and mAttachmentViewUtil.
            getTime(TAG);
            getImages(TAG, mDataBean.getId());
            mAttachmentViewUtil.getAttachmentData(mDataBean.getHiddenReviseDetailId());
        }
        //默认状态已整改
        m是否整改ID = "Y";
        m整改状态.setText("已整改");
    }


    //顺序要求对应item处顺序，避免顺序错乱
    private void initItemViewID(View self) {
        // Each show_llN is a row holding a title and a content view with the same ids, so the row
        // container must be looked up first; binding a field to the wrong N shows data under the
        // wrong title.
        LinearLayout iVll1 = self.findViewById(R.id.show_ll1);
        ((TextView) iVll1.findViewById(R.id.show_title_tv)).setText("隐患编码");
        m隐患编码 = iVll1.findViewById(R.id.show_content_tv);
        LinearLayout iVll2 = self.findViewById(R.id.show_ll2);
        ((TextView) iVll2.findViewById(R.id.show_title_tv)).setText("当前时间");
        m当前时间 = iVll2.findViewById(R.id.show_content_tv);
        LinearLayout iVll3 = self.findViewById(R.id.show_ll3);
        ((TextView) iVll3.findViewById(R.id.show_title_tv)).setText("地点");
        m地点 = iVll3.findViewById(R.id.show_content_tv);
        LinearLayout iVll4 = self.findViewById(R.id.show_ll4);
        ((TextView) iVll4.findViewById(R.id.show_title_tv)).setText("具体位置");
        m具体位置 = iVll4.findViewById(R.id.show_content_tv);
        LinearLayout iVll5 = self.findViewById(R.id.show_ll5);
        ((TextView) iVll5.findViewById(R.id.show_title_tv)).setText("处级");
        m处级 = iVll5.findViewById(R.id.show_content_tv);
        LinearLayout iVll6 = self.findViewById(R.id.show_ll6);
        ((TextView) iVll6.findViewById(R.id.show_title_tv)).setText("部级");
        m部级 = iVll6.findViewById(R.id.show_content_tv);
        LinearLayout iVll7 = self.findViewById(R.id.show_ll7);
        ((TextView) iVll7.findViewById(R.id.show_title_tv)).setText("责任人课级");
        m责任人课级 = iVll7.findViewById(R.id.show_content_tv);
        LinearLayout iVll8 = self.findViewById(R.id.show_ll8);
        ((TextView) iVll8.findViewById(R.id.show_title_tv)).setText("现场确认人");
        m现场确认人 = iVll8.findViewById(R.id.show_content_tv);
        LinearLayout iVll9 = self.findViewById(R.id.show_ll9);
        ((TextView) iVll9.findViewById(R.id.show_title_tv)).setText("稽查人");
        m稽查人 = iVll9.findViewById(R.id.show_content_tv);
        LinearLayout iVll10 = self.findViewById(R.id.show_ll10);
        ((TextView) iVll10.findViewById(R.id.show_title_tv)).setText("稽查类别");
        m稽查类别 = iVll10.findViewById(R.id.show_content_tv);
        LinearLayout iVll11 = self.findViewById(R.id.show_ll11);
        ((TextView) iVll11.findViewById(R.id.show_title_tv)).setText("隐患类型");
        m隐患类型 = iVll11.findViewById(R.id.show_content_tv);
        LinearLayout iVll12 = self.findViewById(R.id.show_ll12);
        ((TextView) iVll12.findViewById(R.id.show_title_tv)).setText("隐患程度");
        m隐患程度 = iVll12.findViewById(R.id.show_content_tv);
        LinearLayout iVll13 = self.findViewById(R.id.show_ll13);
        ((TextView) iVll13.findViewById(R.id.show_title_tv)).setText("隐患描述");
        m隐患描述 = iVll13.findViewById(R.id.show_content_tv);
        LinearLayout iVll14 = self.findViewById(R.id.show_ll14);
        ((TextView) iVll14.findViewById(R.id.show_title_tv)).setText("整改要求");
        m整改要求 = iVll14.findViewById(R.id.show_content_tv);
        LinearLayout iVll15 = self.findViewById(R.id.show_ll15);
        ((TextView) iVll15.findViewById(R.id.show_title_tv)).setText("参考依据");
        m参考依据 = iVll15.findViewById(R.id.show_content_tv);
        LinearLayout iVll16 = self.findViewById(R.id.show_ll16);
        ((TextView) iVll16.findViewById(R.id.show_title_tv)).setText("稽查日期");
        m稽查日期 = iVll16.findViewById(R.id.show_content_tv);
        LinearLayout iVll17 = self.findViewById(R.id.show_ll17);
        ((TextView) iVll17.findViewById(R.id.show_title_tv)).setText("整改日期");
        m整改日期 = iVll17.findViewById(R.id.show_content_tv);
        LinearLayout iVll18 = self.findViewById(R.id.show_ll18);
        ((TextView) iVll18.findViewById(R.id.show_title_tv)).setText("复查日期");
        m复查日期 = iVll18.findViewById(R.id.show_content_tv);
        LinearLayout iVll19 = self.findViewById(R.id.show_ll19);
        ((TextView) iVll19.findViewById(R.id.show_title_tv)).setText("罚扣金额");
        m罚扣金额 = iVll19.findViewById(R.id.show_content_tv);
        ((TextView) self.findViewById(R.id.photo_title_tv)).setText("隐患附件");
        //初始化图片RecyclerView
        mImageHorAdapter = ViewUtils.initShowFileRv(this, self.findViewById(R.id.photo_rv), null);
        // Input rows are bound after the read-only rows and the photo list, all from the same root
        // view.
        initInputView(self);
    }

    private void initInputView(View self) {
        LinearLayout iVll20 = self.findViewById(R.id.show_ll20);
        ((TextView) iVll20.findViewById(R.id.show2_title_tv)).setText("整改负责人");
        m整改负责人 = iVll20.findViewById(R.id.show2_content_tv);
        m整改负责人.setHint("请输入整改负责人");
        // The dialog callback stores the employee number in the ID field and the name in the text,
        // and upData sends both.
        m整改负责人.setOnClickListener(view -> {
            if (m整改负责人Dialog == null) {
                m整改负责人Dialog = new EmpNumInputDialog((BaseFragmentActivity) getActivity(), (empNumber, name) -> {
                    m整改负责人Dialog.dismiss();
                    m整改负责人ID = empNumber;
                    m整改负责人.setText(name);
                }, true);
            }
            m整改负责人Dialog.show();
        });
        LinearLayout iVll21 = self.findViewById(R.id.show_ll21);
        ((TextView) iVll21.findViewById(R.id.show2_title_tv)).setText("回复人");
        m回复人 = iVll21.findViewById(R.id.show2_content_tv);
        m回复人.setOnClickListener(view -> {
            if (m回复人Dialog == null) {
                m回复人Dialog = new EmpNumInputDialog((BaseFragmentActivity) getActivity(), (empNumber, name) -> {
                    m回复人Dialog.dismiss();
                    m回复人ID = empNumber;
                    m回复人.setText(name);
                }, true);
            }
            m回复人Dialog.show();
        });
        ((TextView) self.findViewById(R.id.input_emp_title_tv)).setText("回复人电话");
        m回复人联系方式 = self.findViewById(R.id.input_emp_content_et);
        m回复人联系方式.setHint("请输入回复人电话");
        // Phone keyboard for the number field.
        m回复人联系方式.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps the typed phone number at 11 characters; upData only checks that it is not blank.
        m回复人联系方式.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        ((TextView) self.findViewById(R.id.selected2_title_tv)).setText("整改状态");
        m整改状态 = self.findViewById(R.id.selected2_content_tv);
        m整改状态Iv = self.findViewById(R.id.selected2_iv);
        // The text and the arrow both open the same picker.
        m整改状态.setOnClickListener(view -> showSelectedDialog());
        m整改状态Iv.setOnClickListener(view -> showSelectedDialog());
        m整改状态.setGravity(Gravity.CENTER_VERTICAL);
        // Created only when not already set, so an existing helper and its attachment state are
        // kept.
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, self);
        }
        mAttachmentViewUtil.setTitleDownIsVisible(false);
        TextView tv = self.findViewById(R.id.input_text_title_tv);
        View mustTv = self.findViewById(R.id.text_must_tv);
        // The required marker is hidden because upData never checks the remark.
        mustTv.setVisibility(View.INVISIBLE);
        tv.setText("备注");
        m备注 = self.findViewById(R.id.input_text_content_et);
        m备注.setInputType(InputType.TYPE_CLASS_TEXT);
        m备注.setHint("请填写备注说明");
    }


    private void setData() {
        m隐患编码.setText(mDataBean.getHiddenDangerNumber());
        m地点.setText(mDataBean.getHiddenAddress());
        m具体位置.setText(mDataBean.getHiddenSpecificAddress());
        m处级.setText(mDataBean.getSyChu());
        m部级.setText(mDataBean.getBuDept());
        m责任人课级.setText(mDataBean.getZrPersionKeLevel());
        m现场确认人.setText(ViewUtils.showUserEmpAndName(mDataBean.getSceneConfirmer(), mDataBean.getSceneConfirmerEmpNo()));
        m稽查人.setText(ViewUtils.showUserEmpAndName(mDataBean.getInspenctor(), mDataBean.getInspenctorEmpNo()));
        m稽查类别.setText(mDataBean.getInspectClasstypeName());
        m隐患类型.setText(mDataBean.getHiddenTypeName());
        m隐患程度.setText(mDataBean.getHiddenLevelStr());
        m隐患描述.setText(mDataBean.getHiddenDepict());
        m整改要求.setText(mDataBean.getReviseAsk());
        m参考依据.setText(mDataBean.getReference());
        m稽查日期.setText(mDataBean.getInspectDate());
        m整改日期.setText(mDataBean.getReviseDate());
        m复查日期.setText(mDataBean.getReviewDate());
        m罚扣金额.setText(mDataBean.getFineMoney());
        //默认当前整改人的信息
        m整改负责人ID = mDataBean.getReviseEmpNo();
        m整改负责人.setText(mDataBean.getReviseEmpName());

        m回复人联系方式.setText(mDataBean.getAnswerEmptel());
        // With no replier on the record, the logged-in user's name and number from SPUtils are
        // used.
        if (StringUtils.isEmpty(mDataBean.getAnswerEmpNo())) {
            m回复人.setText(SPUtils.getUserName());
            m回复人ID = SPUtils.getUserEmpNo();
        } else {
            m回复人ID = mDataBean.getAnswerEmpNo();
            m回复人.setText(mDataBean.getAnswerEmpname());
        }
        m备注.setText(mDataBean.getRemark());
    }


    @Override
    public void setTime(String time) {
        m当前时间.setText(time);
    }

    @Override
    public void setImages(List<ImageVideoTempBean.DataBean> dataBeans) {
        mImageHorAdapter.setNewData(dataBeans);

    }


    @Override
    public void onClick(View view) {
    }

    private void upData() {
        // Text placed by setTime; setDefaultUI blanks it, so an empty value means no time has
        // arrived yet.
        String reviseDate = m当前时间.getText().toString();
        if (StringUtils.isEmpty(reviseDate)) {
            ToastUtils.showLongToast(mContext, "请重新获取当前时间");
            return;
        }
        if (StringUtils.isEmpty(m整改负责人ID)) {
            ToastUtils.showLongToast(mContext, "请输入整改负责人工号");
            return;
        }
        if (StringUtils.isEmpty(m回复人ID)) {
            ToastUtils.showLongToast(mContext, "请输入回复人工号");
            return;
        }
        String mPhone = m回复人联系方式.getText().toString().trim();
        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.showLongToast(mContext, "请输入回复人联系方式");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("hiddenNumber", mDataBean.getHiddenDangerNumber());
        // Only the part before the first space is sent, so a time text "A B" sends "A" as
        // reviseDate.
        params.put("reviseDate", reviseDate.substring(0, reviseDate.indexOf(" ")));
        params.put("reviseEmpNo", m整改负责人ID);
        // Names are read back from the rows, so they match whatever the dialogs or setData last
        // displayed.
        params.put("reviseEmpName", m整改负责人.getText().toString().trim());
        params.put("answerEmpno", m回复人ID);
        params.put("answerEmpname", m回复人.getText().toString().trim());
        params.put("answerEmptel", mPhone);
        params.put("reviseState", m是否整改ID);
        params.put("remark", m备注.getText().toString().trim());
        // The parameter map and TAG go to the two-argument upData, and the reply arrives in
        // upDataResult.
        upData(TAG, params);
    }


    private void showSelectedDialog() {
        //打开下拉，设置状态是打开状态
        m整改状态Iv.setSelected(true);
        OneSelectedDialog.getInstance(getActivity(), mBeanList, selectedBean -> {
            //关闭下拉，设置状态是关闭状态
            m整改状态Iv.setSelected(false);
            // A null selection leaves the previous status code and text unchanged.
            if (selectedBean == null) return;
            m是否整改ID = selectedBean.getId();
            m整改状态.setText(selectedBean.getName());
        }).show();
    }

    @Override
    public void upDataResult(String response) {
        // The attachment helper parses the response and reports isOk; the loading dialog is
        // dismissed either way, but the toast, closing and listener run only on success.
        mAttachmentViewUtil.setOnUpDataResultCallBack(response, isOk -> {
            dismissLoadingDialog();
            if (isOk) {
                ToastUtils.showLongToast(mContext, "上传成功");
                // The screen closes first, and only then is the caller's listener told, so the
                // listener runs after the back navigation has been requested.
                onBackPressed();
                if (mOnUpDataResultListener != null)
                    mOnUpDataResultListener.onBackClick();
            }

        }, true);
    }

    @Override
    public void showFail(String errorTitle, String response) {
        // Upload and load failures both surface as a long toast with the title and the raw
        // response.
        ToastUtils.showLongToast(mContext, errorTitle, response);
    }

    /**
     * Lets the caller learn that an upload succeeded, for example to refresh its own list.
     */
    protected void setOnUpDataResultCallBack(OnBackPressedListener mOnUpDataResultListener) {
        this.mOnUpDataResultListener = mOnUpDataResultListener;
    }
}
