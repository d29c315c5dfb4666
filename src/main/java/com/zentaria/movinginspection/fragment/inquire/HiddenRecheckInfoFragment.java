/*
 * Recheck form for one hidden-danger record. The upper part shows the record passed in the "Data"
 * argument; the lower part collects the recheck state, reviewer, on-site confirmer and remark, and
 * the title-bar button uploads them. setDefaultUI resets the inputs, fills the read-only rows from
 * the record, then requests the current time and the record's attachments, which come back through
 * setTime and setImages. upData checks the time and the reviewer before building the request map.
 * On success, upDataResult goes back and notifies the listener registered via
 * setOnUpDataResultCallBack. Tapping the rectification row while it reads 已整改 opens
 * HiddenRecheckInfo2Fragment for the record's number.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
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
import com.zentaria.movinginspection.contract.query.HiddenRecheckInfoData;
import com.zentaria.movinginspection.listener.OnBackPressedListener;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.EmpNumInputDialog;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.viewutils.ViewUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiddenRecheckInfoFragment extends BaseFragment implements HiddenRecheckInfoData {

    private ScrollView mLayoutSrc;
    private TextView m隐患编码;//hiddenNumber
    private TextView m当前时间;//currentTime
    private TextView m地点;//hiddenAddress
    private TextView m具体位置;//hiddenSpecificAddress
    private TextView m处级;//sychu
    private TextView m部级;//buDept
    private TextView m责任人课级;//zrPersionKeLevel
    private TextView m现场确认人;//sceneConfirmer
    private TextView m稽查人;//inspenctor
    private TextView m稽查类别;//inspectClasstypeName
    private TextView m隐患类型;//hiddenTypeName
    private TextView m隐患程度;//hiddenLevelStr
    private TextView m隐患描述;//hiddenDepict
    private TextView m整改要求;//reviseAsk
    private TextView m参考依据;//reference
    private TextView m稽查日期;//inspectDate
    private TextView m整改日期;//reviseDate
    private TextView m复查日期;//reviewDate
    private TextView m整改信息;

    private ImageHorAdapter mImageHorAdapter;

    //输入
    private EditText m复查备注;//reviewRemark
    private TextView m复查状况;//reviseState
    /**
     * Arrow of the recheck state picker. Tapping it or the state text opens showSelectedDialog,
     * and it stays selected while the picker is open.
     */
    private ImageView m复查状况Iv;
    private TextView m复查人;//reviewEmpNo
    private TextView m复查现场确认人;//sceneConfirmerEmpNo

    private HiddenInfoBean.DataBean mDataBean;
    private List<IDandNameBean> mBeanList;
    /**
     * Recheck state code sent as reviseState. It starts at "Y" to match the default text 已整改 that
     * setDefaultUI shows.
     */
    private String m是否整改ID = "Y";
    /**
     * Reviewer employee number. setDefaultUI fills it from the logged-in user, and picking a
     * number in the dialog replaces it. Upload is refused while it is empty.
     */
    private String m复查人ID = "";
    /**
     * Employee number of the on-site confirmer chosen in the dialog. It may stay empty and is then
     * sent as an empty string.
     */
    private String m现场确认人ID = "";

    /**
     * Both dialogs are created on the first tap of their row and reused for later taps.
     */
    private EmpNumInputDialog m复查人Dialog;
    private EmpNumInputDialog m复查现场确认人Dialog;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_hidden_recheck_info;
    }

    @Override
    public String setTitleText() {
        // Registers the title-bar upload button as a side effect of supplying the title.
        setButtonText("上传", v -> upData());
        return "隐患复查";
    }


    @Override
    public void initView(View rootView) {
        mLayoutSrc = rootView.findViewById(R.id.layout_src);
        initItemViewID(rootView);
        // Options for the state picker, built only once: N for 未整改 and Y for 已整改. The ids are what
        // upData sends as reviseState.
        if (mBeanList == null) {
            mBeanList = new ArrayList<>();
            mBeanList.add(new IDandNameBean("N","未整改"));
            mBeanList.add(new IDandNameBean("Y","已整改"));
        }
    }


    /**
     * Each display row is an included layout whose children share the ids show_title_tv and
     * show_content_tv. Titles and values are therefore looked up inside each row's LinearLayout,
     * not from the root.
     */
    private void initItemViewID(View rootView) {
        LinearLayout ll1 = rootView.findViewById(R.id.show_ll1);
        TextView title = ll1.findViewById(R.id.show_title_tv);
        title.setText("隐患编码");
        m隐患编码 = ll1.findViewById(R.id.show_content_tv);
        LinearLayout ll2 = rootView.findViewById(R.id.show_ll2);
        TextView title2 = ll2.findViewById(R.id.show_title_tv);
        title2.setText("当前时间");
        m当前时间 = ll2.findViewById(R.id.show_content_tv);
        LinearLayout ll3 = rootView.findViewById(R.id.show_ll3);
        TextView title3 = ll3.findViewById(R.id.show_title_tv);
        title3.setText("地点");
        m地点 = ll3.findViewById(R.id.show_content_tv);
        LinearLayout ll4 = rootView.findViewById(R.id.show_ll4);
        TextView title4 = ll4.findViewById(R.id.show_title_tv);
        title4.setText("具体位置");
        m具体位置 = ll4.findViewById(R.id.show_content_tv);
        LinearLayout ll5 = rootView.findViewById(R.id.show_ll5);
        TextView title5 = ll5.findViewById(R.id.show_title_tv);
        title5.setText("处级");
        m处级 = ll5.findViewById(R.id.show_content_tv);
        LinearLayout ll6 = rootView.findViewById(R.id.show_ll6);
        TextView title6 = ll6.findViewById(R.id.show_title_tv);
        title6.setText("部级");
        m部级 = ll6.findViewById(R.id.show_content_tv);
        LinearLayout ll7 = rootView.findViewById(R.id.show_ll7);
        TextView title7 = ll7.findViewById(R.id.show_title_tv);
        title7.setText("责任人课级");
        m责任人课级 = ll7.findViewById(R.id.show_content_tv);
        LinearLayout ll8 = rootView.findViewById(R.id.show_ll8);
        TextView title8 = ll8.findViewById(R.id.show_title_tv);
        title8.setText("现场确认人");
        m现场确认人 = ll8.findViewById(R.id.show_content_tv);
        LinearLayout ll9 = rootView.findViewById(R.id.show_ll9);
        TextView title9 = ll9.findViewById(R.id.show_title_tv);
        title9.setText("稽查人");
        m稽查人 = ll9.findViewById(R.id.show_content_tv);
        LinearLayout ll10 = rootView.findViewById(R.id.show_ll10);
        TextView title10 = ll10.findViewById(R.id.show_title_tv);
        title10.setText("稽查类别");
        m稽查类别 = ll10.findViewById(R.id.show_content_tv);
        LinearLayout ll11 = rootView.findViewById(R.id.show_ll11);
        TextView title11 = ll11.findViewById(R.id.show_title_tv);
        title11.setText("隐患类型");
        m隐患类型 = ll11.findViewById(R.id.show_content_tv);
        LinearLayout ll12 = rootView.findViewById(R.id.show_ll12);
        TextView title12 = ll12.findViewById(R.id.show_title_tv);
        title12.setText("隐患程度");
        m隐患程度 = ll12.findViewById(R.id.show_content_tv);
        LinearLayout ll13 = rootView.findViewById(R.id.show_ll13);
        TextView title13 = ll13.findViewById(R.id.show_title_tv);
        title13.setText("隐患描述");
        m隐患描述 = ll13.findViewById(R.id.show_content_tv);
        LinearLayout ll14 = rootView.findViewById(R.id.show_ll14);
        TextView title14 = ll14.findViewById(R.id.show_title_tv);
        title14.setText("整改要求");
        m整改要求 = ll14.findViewById(R.id.show_content_tv);
        LinearLayout ll15 = rootView.findViewById(R.id.show_ll15);
        TextView title15 = ll15.findViewById(R.id.show_title_tv);
        title15.setText("参考依据");
        m参考依据 = ll15.findViewById(R.id.show_content_tv);
        LinearLayout ll16 = rootView.findViewById(R.id.show_ll16);
        TextView title16 = ll16.findViewById(R.id.show_title_tv);
        title16.setText("稽查日期");
        m稽查日期 = ll16.findViewById(R.id.show_content_tv);
        LinearLayout ll17 = rootView.findViewById(R.id.show_ll17);
        TextView title17 = ll17.findViewById(R.id.show_title_tv);
        title17.setText("整改日期");
        m整改日期 = ll17.findViewById(R.id.show_content_tv);
        LinearLayout ll18 = rootView.findViewById(R.id.show_ll18);
        TextView title18 = ll18.findViewById(R.id.show_title_tv);
        title18.setText("复查日期");
        m复查日期 = ll18.findViewById(R.id.show_content_tv);
        TextView textView = rootView.findViewById(R.id.photo_title_tv);
        textView.setText("隐患附件");
        RecyclerView recyclerView = rootView.findViewById(R.id.photo_rv);
        // Created with no data. setDefaultUI clears it, and setImages supplies the list once the
        // attachment request answers.
        mImageHorAdapter = ViewUtils.initShowFileRv(this,recyclerView,null);

        LinearLayout ll19 = rootView.findViewById(R.id.show_ll19);
        TextView title19 = ll19.findViewById(R.id.show_title_tv);
        title19.setText("整改信息");
        m整改信息 = ll19.findViewById(R.id.show_content_tv);
        // The rectification row carries the id show_content_tv, which onClick dispatches on.
        // setData later keeps or removes this listener depending on the record's revise state.
        m整改信息.setOnClickListener(this);

        initInputView(rootView);

    }

    /**
     * Resets every input to its default before reading the record, so earlier entries do not carry
     * over if this runs again. The reviewer defaults to the logged-in user, the state to 已整改, and
     * the confirmer, time and remark to empty.
     */
    @Override
    protected void setDefaultUI() {
        Bundle bundle = getArguments();
        mDataBean = (HiddenInfoBean.DataBean) bundle.getSerializable("Data");
        mImageHorAdapter.setNewData(null);
        m复查人.setText(SPUtils.getUserName());
        m复查人ID = SPUtils.getUserEmpNo();
        m复查现场确认人.setText("");
        m现场确认人ID = "";
        m当前时间.setText("");
        m复查备注.setText("");
        m是否整改ID = "Y";
        m复查状况.setText("已整改");
        // Posted so the scroll runs after layout, returning the form to its top.
        mLayoutSrc.post(() -> mLayoutSrc.scrollTo(0,0));
        if (mDataBean == null) {
            ToastUtils.showLongToast(mContext,"暂无数据");
            onBackPressed();
        } else {
            // The time and image requests answer through setTime and setImages. Until setTime
            // arrives, the current-time field stays empty and upData refuses to upload.
            setData();
            getTime(TAG);
            getImages(TAG,mDataBean.getId());
        }
    }

    private void setData() {
        m隐患编码.setText(mDataBean.getHiddenDangerNumber());
        m地点.setText(mDataBean.getHiddenAddress());
        m具体位置.setText(mDataBean.getHiddenSpecificAddress());
        m处级.setText(mDataBean.getSyChu());
        m部级.setText(mDataBean.getBuDept());
        m责任人课级.setText(mDataBean.getZrPersionKeLevel());
        m现场确认人.setText(ViewUtils.showUserEmpAndName(mDataBean.getSceneConfirmer(),mDataBean.getSceneConfirmerEmpNo()));
        m稽查人.setText(ViewUtils.showUserEmpAndName(mDataBean.getInspenctor(),mDataBean.getInspenctorEmpNo()));
        m稽查类别.setText(mDataBean.getInspectClasstypeName());
        m隐患类型.setText(mDataBean.getHiddenTypeName());
        m隐患程度.setText(mDataBean.getHiddenLevelStr());
        m隐患描述.setText(mDataBean.getHiddenDepict());
        m整改要求.setText(mDataBean.getReviseAsk());
        m参考依据.setText(mDataBean.getReference());
        m稽查日期.setText(mDataBean.getInspectDate());
        m整改日期.setText(mDataBean.getReviseDate());
        m复查日期.setText(mDataBean.getReviewDate());
        // Only a revise state of "Y" turns the row into a blue, underlined link to the
        // rectification details. Otherwise the paint flags are cleared, the text turns black and
        // the click listener is removed, so the details cannot be opened.
        if (StringUtils.equals(mDataBean.getReviseState(),"Y")) {
            m整改信息.setText("已整改");
            m整改信息.setTextColor(getResources().getColor(R.color.color1A9DF5));
            setLine(m整改信息);
            m整改信息.setOnClickListener(this);
            m整改信息.setTag(ButtonClickType.SELECTED2);
        } else {
            m整改信息.setText("未整改");
            m整改信息.getPaint().setFlags(0);
            m整改信息.setOnClickListener(null);
            m整改信息.setTextColor(getResources().getColor(R.color.color000000));
        }
    }

    private void initInputView(View rootView) {

        // The state picker row, the reviewer row and the confirmer row each open their own dialog.
        // The dialogs store the picked id for upload and show only the name.
        TextView textView1 = rootView.findViewById(R.id.selected2_title_tv);
        textView1.setText("复查状况");
        m复查状况 = rootView.findViewById(R.id.selected2_content_tv);
        m复查状况Iv = rootView.findViewById(R.id.selected2_iv);
        m复查状况.setOnClickListener(this);
        m复查状况Iv.setOnClickListener(this);
        m复查状况.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout ll1 = rootView.findViewById(R.id.show_ll20);
        TextView title1 = ll1.findViewById(R.id.show2_title_tv);
        title1.setText("复查人");
        m复查人 = ll1.findViewById(R.id.show2_content_tv);
        m复查人.setOnClickListener(v -> {
            // The callback dismisses the dialog and stores the picked id and name. Only the id is
            // sent by upData; the name is just displayed.
            if (m复查人Dialog == null) {
                m复查人Dialog = new EmpNumInputDialog((BaseFragmentActivity) getActivity(), (id, name) -> {
                    m复查人Dialog.dismiss();
                    m复查人ID = id;
                    m复查人.setText(name);
                },true);
            }
            m复查人Dialog.show();
        });
        LinearLayout ll2 = rootView.findViewById(R.id.show_ll21);
        // This row also uses the id show_content_tv, like the display rows. Its own listener
        // replaces any fragment-wide one, so onClick never receives taps from it.
        TextView title2 = ll2.findViewById(R.id.show_title_tv);
        title2.setText("复查现场确认人");
        m复查现场确认人 = ll2.findViewById(R.id.show_content_tv);
        m复查现场确认人.setHint("请填写复查现场确认人");
        m复查现场确认人.setOnClickListener(v -> {
            if (m复查现场确认人Dialog == null) {
                m复查现场确认人Dialog = new EmpNumInputDialog((BaseFragmentActivity) getActivity(), (id, name) -> {
                    m复查现场确认人Dialog.dismiss();
                    m现场确认人ID = id;
                    m复查现场确认人.setText(name);
                },true);
            }
            m复查现场确认人Dialog.show();
        });



        TextView title3 = rootView.findViewById(R.id.input_text_title_tv);
        // The required-field marker is hidden, so the remark is optional; upData sends it trimmed.
        View tips = rootView.findViewById(R.id.text_must_tv);
        tips.setVisibility(View.INVISIBLE);
        title3.setText("复查备注");
        m复查备注 = rootView.findViewById(R.id.input_text_content_et);
        m复查备注.setHint("请填写复查备注");

    }

    /**
     * setFlags replaces all paint flags with the underline alone, which clears anti-aliasing, so
     * anti-aliasing is switched back on right after.
     */
    private void setLine(TextView textView) {
        TextPaint textPaint = textView.getPaint();
        textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);// 设置下划线
        textPaint.setAntiAlias(true);// 抗锯齿
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the state text and its arrow open the same picker.
        if (id == R.id.selected2_iv || id == R.id.selected2_content_tv) {
            showSelectedDialog();
        } else if (id == R.id.show_content_tv) {
            if (mInfo2Fragment == null) {
                mInfo2Fragment = new HiddenRecheckInfo2Fragment();
            }
            Bundle bundle = new Bundle();
            bundle.putString("ID",mDataBean.getHiddenDangerNumber());
            mInfo2Fragment.setArguments(bundle);
            changeFragment(mInfo2Fragment);
        }
    }

    private HiddenRecheckInfo2Fragment mInfo2Fragment;

    /**
     * Validates first: the current time must have arrived and a reviewer id must be set. The
     * confirmer id may be empty. It then builds the request map and sends it through upData(TAG,
     * params).
     */
    private void upData() {
        String nowTime = m当前时间.getText().toString();
        if (StringUtils.isEmpty(nowTime)) {
            ToastUtils.showLongToast(mContext, "请重新获取当前时间");
            return;
        }
        if (StringUtils.isEmpty(m复查人ID)) {
            ToastUtils.showLongToast(mContext,"请输入复查人工号");
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("hiddenNumber",mDataBean.getHiddenDangerNumber());
        // Sends only the text before the first space of the current time; for example, text "d t"
        // sends "d". The time text therefore has to contain a space.
        params.put("reviseDate",nowTime.substring(0,nowTime.indexOf(" ")));
        params.put("reviewEmpNo",m复查人ID);
        params.put("sceneConfirmerEmpNo",m现场确认人ID);
        params.put("reviseState",m是否整改ID);
        params.put("reviewRemark",m复查备注.getText().toString().trim());

        upData(TAG,params);
    }

    /**
     * Marks the arrow as selected while the picker is open and clears it on any result. A null
     * result leaves the current state code and text unchanged.
     */
    private void showSelectedDialog() {
        m复查状况Iv.setSelected(true);
        OneSelectedDialog.getInstance(getActivity(), mBeanList, bean -> {
            m复查状况Iv.setSelected(false);
            if (bean == null) {
                return ;
            }
            m是否整改ID = bean.getId();
            m复查状况.setText(bean.getName());
        }).show();
    }

    /**
     * Answer to the attachment request made in setDefaultUI. It replaces whatever the strip showed
     * before.
     */
    @Override
    public void setImages(List<ImageVideoTempBean.DataBean> dataBeans) {
        mImageHorAdapter.setNewData(dataBeans);
    }

    /**
     * Answer to getTime. The shown text is later both the upload guard and the source of
     * reviseDate.
     */
    @Override
    public void setTime(String nowTime) {
        m当前时间.setText(nowTime);
    }

    /**
     * On success the screen is left first, and then the registered listener, if any, is told. On
     * failure the form stays open with its inputs intact.
     */
    @Override
    public void upDataResult(boolean success, String err, String msg) {
        if (success) {
            ToastUtils.showLongToast(mContext, "上传成功");
            onBackPressed();
            if (mOnBackPressedListener != null) {
                mOnBackPressedListener.onBackClick();
            }
        } else {
            ToastUtils.showLongToast(mContext, err, msg);
        }
    }

    /**
     * Unlike in HiddenRecheckInfo2Fragment, a failure here only shows the toast and keeps the form
     * open.
     */
    @Override
    public void showFail(String errCode, String errMsg) {
        ToastUtils.showLongToast(mContext,errCode,errMsg);
    }

    /**
     * Optional listener notified after a successful upload. It is set only through
     * setOnUpDataResultCallBack, and a null listener is skipped.
     */
    private OnBackPressedListener mOnBackPressedListener;
    public void setOnUpDataResultCallBack(OnBackPressedListener listener) {
        this.mOnBackPressedListener = listener;
    }
}
