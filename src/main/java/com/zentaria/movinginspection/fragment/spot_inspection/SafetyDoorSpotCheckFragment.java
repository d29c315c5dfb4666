/*
 * Runs the spot-check form for a single inspection record: it builds the rows from shared row
 * layouts, fills defaults, lets the user pick options, and sends the record as an upload or a
 * temporary save. Data requests go out through inherited calls such as getTime, get地点Data,
 * getSelected2Data, getOldData and upLoadData. Their results come back through the
 * SafetyDoorSpotCheckData callbacks (setTime, set地点Data, setSelected2List, setOldData,
 * upLoadSuccess, showFail). Each select row keeps its shown name in a TextView and its value in a
 * matching ID string. m异常InfoLl's visibility decides which exception fields isOk checks and upLoad
 * sends. A successful send chains the attachment upload, then the email step for uploads, then a
 * reset through setDefaultUI.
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
import com.zentaria.movinginspection.beans.spot_check.SafetyDoorSpotCheckBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.spot_check.SafetyDoorSpotCheckData;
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
 * Each click target carries a ButtonClickType tag, and onClick dispatches on that tag. Most select
 * rows pair a TextView with a String ID field and an option list whose first entry is used as the
 * default.
 */
public class SafetyDoorSpotCheckFragment extends BaseFragment implements SafetyDoorSpotCheckData {

    //点检人
    private TextView m点检人;
    /**
     * Starts as the employee number from SPUtils and is replaced by the stored checker when a
     * record is loaded. isOk rejects an empty value, and upLoad sends it as both s_user_no and
     * checker.
     */
    private String m点检人ID;
    //点检时间
    private TextView m点检时间;
    //点检地点
    private TextView m点检地点;
    private ImageView m点检地点Iv;
    //详细地点
    private EditText m详细地点Et;
    //是否异常
    private TextView m是否异常;
    /**
     * Holds "1" or "0", taken from m是否异常List. "1" shows m异常InfoLl and "0" hides it, and that
     * visibility later gates validation and the exception keys in the upload map.
     */
    private String m是否异常ID;
    private ImageView m是否异常Iv;
    //异常项目
    private TextView m异常项目;
    /**
     * Its value doubles as the request type for the category list, so changing it triggers
     * getSelected2Data with this id.
     */
    private String m异常项目ID;
    private ImageView m异常项目Iv;
    //异常类别
    private TextView m异常类别;
    private String m异常类别ID;
    /**
     * A one-shot flag set by setOldData. The next category response in setSelected2List's default
     * branch fills the list but keeps the stored category instead of selecting the first entry,
     * and that branch clears the flag as soon as it reads it.
     */
    private boolean mKeep异常类别;
    private ImageView m异常类别Iv;
    //异常描述
    private EditText m异常描述Et;
    //异常等级
    private TextView m异常等级;
    private String m异常等级ID;
    private ImageView m异常等级Iv;
    //责任班长
    private EditText m责任班长Et;
    //责任组长
    private EditText m责任组长Et;
    //案件状态
    private TextView m案件状态;
    private String m案件状态ID;
    private ImageView m案件状态Iv;
    private ScrollView mScrollSl;
    /**
     * Empty for a new record; holds the loaded record's id after setOldData. upLoad always sends
     * it under "id", and setDefaultUI empties it again.
     */
    private String mOldId;
    /**
     * Created once in initView and reused. setDefaultUI either loads its data or restores its
     * default.
     */
    private SelectedDialog m地点Dialog;
    private TipButtonDialog mTipButtonDialog;
    /**
     * Its visibility is the single switch that isOk and upLoad test before they handle any
     * exception field.
     */
    private BaseLinearLayout m异常InfoLl;
    private EmailViewUtil mEmailViewUtil;
    /**
     * m是否异常List and m案件状态List are filled locally the first time setDefaultUI runs. The other lists
     * are refilled from setSelected2List responses, and index 0 of each list serves as its
     * default.
     */
    private List<IDandNameBean> m是否异常List = new ArrayList<>();
    private List<IDandNameBean> m异常项目List = new ArrayList<>();
    private List<IDandNameBean> m异常类别List = new ArrayList<>();
    private List<IDandNameBean> m异常等级List = new ArrayList<>();
    private List<IDandNameBean> m案件状态List = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_safrty_door_spot_check;
    }

    @Override
    protected void initView(View view) {
        initTitleView(view);
        mScrollSl = view.findViewById(R.id.sl);
        initItemView1(view);
        initItemView2(view);
        initLayoutView(view);

        // The arrow's selected state is cleared on every close. An empty id leaves the previous
        // place text untouched, so closing without a choice changes nothing.
        m地点Dialog = new SelectedDialog(getActivity(), (id, name) -> {
            m点检地点Iv.setSelected(false);
            if (!StringUtils.isEmpty(id)) {
                m点检地点.setText(name);
            }
        });

    }

    private void initLayoutView(View view) {
        // The null checks make a repeated initView reuse the existing helpers instead of building
        // new ones over the same view.
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }

        if (mEmailViewUtil == null) {
            mEmailViewUtil = new EmailViewUtil(this, TAG, view);
        }
    }

    private void initItemView2(View view) {
        LinearLayout show2_ll1 = view.findViewById(R.id.item2_ll1);
        // Hides the required marker because this row only shows the fixed check-type text.
        show2_ll1.findViewById(R.id.show2_must_tv).setVisibility(View.INVISIBLE);
        TextView show2_title_tv1 = show2_ll1.findViewById(R.id.show2_title_tv);
        TextView show2_content_tv1 = show2_ll1.findViewById(R.id.show2_content_tv);
        show2_title_tv1.setText("点检类别");
        show2_content_tv1.setText("安检门点检");

        LinearLayout select2_ll4 = view.findViewById(R.id.item2_ll4);
        TextView select2_title_tv4 = select2_ll4.findViewById(R.id.selected2_title_tv);
        m是否异常 = select2_ll4.findViewById(R.id.selected2_content_tv);
        m是否异常Iv = select2_ll4.findViewById(R.id.selected2_iv);

        select2_title_tv4.setText("是否异常");
        m是否异常.setHint("请选择是否异常");

        m是否异常.setOnClickListener(this);
        m是否异常Iv.setOnClickListener(this);
        // The text and its arrow share a tag, so tapping either one opens the same dialog.
        m是否异常.setTag(ButtonClickType.SELECTED3);
        m是否异常Iv.setTag(ButtonClickType.SELECTED3);
        m异常InfoLl = view.findViewById(R.id.error_info_ll);

        LinearLayout select2_ll1 = view.findViewById(R.id.item2_ll2);
        TextView select2_title_tv1 = select2_ll1.findViewById(R.id.selected2_title_tv);
        m异常项目 = select2_ll1.findViewById(R.id.selected2_content_tv);
        m异常项目Iv = select2_ll1.findViewById(R.id.selected2_iv);

        select2_title_tv1.setText("异常项目");
        m异常项目.setHint("请选择异常项目");

        m异常项目.setOnClickListener(this);
        m异常项目Iv.setOnClickListener(this);

        m异常项目.setTag(ButtonClickType.SELECTED2);
        m异常项目Iv.setTag(ButtonClickType.SELECTED2);

        LinearLayout select2_ll2 = view.findViewById(R.id.item2_ll5);
        TextView select2_title_tv2 = select2_ll2.findViewById(R.id.selected2_title_tv);
        m异常类别 = select2_ll2.findViewById(R.id.selected2_content_tv);
        m异常类别Iv = select2_ll2.findViewById(R.id.selected2_iv);

        select2_title_tv2.setText("异常类别");
        m异常类别.setHint("请选择异常类别");

        m异常类别.setOnClickListener(this);
        m异常类别Iv.setOnClickListener(this);

        m异常类别.setTag(ButtonClickType.SELECTED4);
        m异常类别Iv.setTag(ButtonClickType.SELECTED4);

        LinearLayout input_text_ll2 = view.findViewById(R.id.item2_ll6);
        TextView input_text_title_tv2 = input_text_ll2.findViewById(R.id.input_text_title_tv);
        m异常描述Et = input_text_ll2.findViewById(R.id.input_text_content_et);

        input_text_title_tv2.setText("异常描述");
        m异常描述Et.setHint("请输入异常描述");

        LinearLayout select2_ll3 = view.findViewById(R.id.item2_ll7);
        TextView select2_title_tv3 = select2_ll3.findViewById(R.id.selected2_title_tv);
        m异常等级 = select2_ll3.findViewById(R.id.selected2_content_tv);
        m异常等级Iv = select2_ll3.findViewById(R.id.selected2_iv);

        select2_title_tv3.setText("异常等级");
        m异常等级.setHint("请选择异常等级");

        m异常等级.setOnClickListener(this);
        m异常等级Iv.setOnClickListener(this);

        m异常等级.setTag(ButtonClickType.SELECTED5);
        m异常等级Iv.setTag(ButtonClickType.SELECTED5);

        LinearLayout input_text_ll3 = view.findViewById(R.id.item2_ll8);
        // These two inputs have their required marker hidden, and isOk never checks them, so they
        // may stay empty.
        input_text_ll3.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        TextView input_text_title_tv3 = input_text_ll3.findViewById(R.id.input_text_title_tv);

        m责任班长Et = input_text_ll3.findViewById(R.id.input_text_content_et);

        input_text_title_tv3.setText("责任班长");
        m责任班长Et.setHint("请输入责任班长");

        LinearLayout input_text_ll4 = view.findViewById(R.id.item2_ll9);
        input_text_ll4.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        TextView input_text_title_tv4 = input_text_ll4.findViewById(R.id.input_text_title_tv);

        m责任组长Et = input_text_ll4.findViewById(R.id.input_text_content_et);

        input_text_title_tv4.setText("责任组长");
        m责任组长Et.setHint("请输入责任组长");
        LinearLayout select2_ll5 = view.findViewById(R.id.item2_ll10);
        TextView select2_title_tv5 = select2_ll5.findViewById(R.id.selected2_title_tv);
        m案件状态 = select2_ll5.findViewById(R.id.selected2_content_tv);
        m案件状态Iv = select2_ll5.findViewById(R.id.selected2_iv);

        select2_title_tv5.setText("案件状态");
        m案件状态.setHint("请选择案件状态");

        m案件状态.setOnClickListener(this);
        m案件状态Iv.setOnClickListener(this);

        m案件状态.setTag(ButtonClickType.SELECTED1);
        m案件状态Iv.setTag(ButtonClickType.SELECTED1);
    }

    private void initItemView1(View view) {
        LinearLayout show_ll1 = view.findViewById(R.id.item1_ll1);
        TextView show_title_tv1 = show_ll1.findViewById(R.id.show2_title_tv);
        m点检人 = show_ll1.findViewById(R.id.show2_content_tv);

        show_title_tv1.setText("点检人");
        // Sets the initial checker; setDefaultUI repeats this so a reset after loading a stored
        // record restores the current user.
        m点检人ID = SPUtils.getUserEmpNo();
        m点检人.setText(SPUtils.getUserName());

        LinearLayout show_ll2 = view.findViewById(R.id.item1_ll2);
        TextView show_title_tv2 = show_ll2.findViewById(R.id.show2_title_tv);

        m点检时间 = show_ll2.findViewById(R.id.show2_content_tv);

        show_title_tv2.setText("点检时间");

        LinearLayout select_ll3 = view.findViewById(R.id.item1_ll3);
        TextView select_title_tv3 = select_ll3.findViewById(R.id.selected2_title_tv);
        m点检地点 = select_ll3.findViewById(R.id.selected2_content_tv);
        m点检地点Iv = select_ll3.findViewById(R.id.selected2_iv);

        select_title_tv3.setText("点检地点");
        m点检地点.setHint("请选择点检地点");

        m点检地点.setOnClickListener(this);
        m点检地点Iv.setOnClickListener(this);

        m点检地点.setTag(ButtonClickType.SELECTED);
        m点检地点Iv.setTag(ButtonClickType.SELECTED);

        LinearLayout input_text_ll = view.findViewById(R.id.item1_ll4);
        TextView input_text_title_tv = input_text_ll.findViewById(R.id.input_text_title_tv);
        // The detail-place input is optional and isOk does not check it; upLoad sends it trimmed.
        input_text_ll.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m详细地点Et = input_text_ll.findViewById(R.id.input_text_content_et);

        input_text_title_tv.setText("详细地点");
        m详细地点Et.setHint("请输入详细地点");

    }

    private void initTitleView(View view) {
        ImageView base_back_pressed_iv = view.findViewById(R.id.base3_back_pressed_iv);
        // The back, upload, save and storage-list buttons all route through onClick by their tags.
        base_back_pressed_iv.setOnClickListener(this);
        base_back_pressed_iv.setTag(ButtonClickType.GOBACK);
        TextView title_tv = view.findViewById(R.id.base3_bar_title_tv);
        title_tv.setText("安检门点检");

        TextView upLoad_tv = view.findViewById(R.id.base3_text1_tv);
        upLoad_tv.setText("上传");
        upLoad_tv.setOnClickListener(this);
        upLoad_tv.setTag(ButtonClickType.UPLOAD);

        TextView save_tv = view.findViewById(R.id.base3_text2_tv);
        save_tv.setText("暂存");
        save_tv.setOnClickListener(this);
        save_tv.setTag(ButtonClickType.SAVE);

        TextView extras_tv = view.findViewById(R.id.base3_text3_tv);
        extras_tv.setText("暂存区");
        extras_tv.setOnClickListener(this);
        extras_tv.setTag(ButtonClickType.DATA);
    }

    @Override
    protected void setDefaultUI() {
        // The no-argument reset always fetches the time again; only setOldData uses the variant
        // that skips it.
        setDefaultUI(true);
    }

    /**
     * With getTime false, the time request is skipped because setOldData writes the stored check
     * time right after this reset.
     */
    private void setDefaultUI(boolean getTime) {
        // Posted so the scroll to the top runs after the pending layout pass instead of against
        // stale content.
        mScrollSl.post(new Runnable() {
            @Override
            public void run() {
                mScrollSl.scrollTo(0,0);
            }
        });
        if (getTime) {
            getTime(TAG);
        }

        // Clearing the old id makes the next upLoad send an empty "id" again.
        mOldId = "";
        m点检人ID = SPUtils.getUserEmpNo();
        m点检人.setText(SPUtils.getUserName());
        // Place data is requested only while the dialog holds none; later resets just restore the
        // dialog's default selection.
        if (m地点Dialog.isEmpty()) {
            get地点Data(TAG);
        } else {
            m地点Dialog.setDefaultData();
        }
        m详细地点Et.setText("");
        // The yes/no list is built once. Its first entry is "1", so a fresh form starts with the
        // exception section visible.
        if (m是否异常List.isEmpty()) {
            m是否异常List.add(new IDandNameBean("1","是"));
            m是否异常List.add(new IDandNameBean("0","否"));
        }
        IDandNameBean idandNameBean = m是否异常List.get(0);
        m是否异常ID = idandNameBean.getId();
        m是否异常.setText(idandNameBean.getName());
        SelectedUtils.setStateColor2(mContext,m是否异常ID,m是否异常);
        if (StringUtils.equals("1",m是否异常ID)) {
            m异常InfoLl.setVisibility(View.VISIBLE);
        } else {
            m异常InfoLl.setVisibility(View.GONE);
        }

        // With no items yet, ask for the item list ("AJMDJ"); its response picks the first item
        // and asks for its categories. Otherwise reuse the first item and fetch its categories
        // again, unless a stored record is loaded (getTime false): it keeps its own.
        if (m异常项目List.isEmpty()) {
            getSelected2Data(TAG,"AJMDJ");
        } else if (getTime) {
            IDandNameBean idandNameBean1 = m异常项目List.get(0);
            m异常项目ID = idandNameBean1.getId();
            m异常项目.setText(idandNameBean1.getName());
            getSelected2Data(TAG,m异常项目ID);
        }

        m异常描述Et.setText("");

        // Levels are requested with "YZCD" only once; after that each reset selects the first
        // cached level.
        if (m异常等级List.isEmpty()) {
            getSelected2Data(TAG,"YZCD");
        } else {
            IDandNameBean idandNameBean2 = m异常等级List.get(0);
            m异常等级ID = idandNameBean2.getId();
            m异常等级.setText(idandNameBean2.getName());
        }

        m责任班长Et.setText("");
        m责任组长Et.setText("");

        // Built once with ids "0", "1" and "2"; each reset selects id "0".
        if (m案件状态List.isEmpty()) {
            m案件状态List.add(new IDandNameBean("0","已处理"));
            m案件状态List.add(new IDandNameBean("1","处理中"));
            m案件状态List.add(new IDandNameBean("2","未处理"));
        }
        IDandNameBean idandNameBean3 = m案件状态List.get(0);
        m案件状态ID = idandNameBean3.getId();
        m案件状态.setText(idandNameBean3.getName());
        // Colours the status text according to its id; the same call follows every status change
        // in this class.
        SelectedUtils.setStateColor(mContext,m案件状态ID,m案件状态);

        mAttachmentViewUtil.setDefaultUI();
        mEmailViewUtil.setDefaultUI();
    }

    @Override
    public void onClick(View v) {
        // A view without a ButtonClickType tag would fail this cast. Every view registered with
        // this listener here sets one.
        ButtonClickType type = (ButtonClickType) v.getTag();
        switch (type) {
            case GOBACK:
                onBackPressed();
                break;
            case SELECTED:
                // The arrow shows as selected only while the dialog has data to list.
                m点检地点Iv.setSelected(!m地点Dialog.isEmpty());
                m地点Dialog.show();
                break;
            case SELECTED1:
                show案件状态Dialog();
                break;
            case UPLOAD:
                show上传Dialog(true);
                break;
            case SAVE:
                show上传Dialog(false);
                break;
            case DATA:
                Bundle bundle = new Bundle();
                // Tells TemporaryStorageFragment which stored list to query.
                bundle.putString("INTENT_TYPE", "/securityTally/temp/select");
                TemporaryStorageFragment temporaryStorageFragment = new TemporaryStorageFragment();
                temporaryStorageFragment.setArguments(bundle);
                changeFragment(temporaryStorageFragment);
                // The chosen stored record is loaded by id through getOldData, which ends in
                // setOldData. An empty id loads nothing.
                temporaryStorageFragment.setOnSelectedCallBack(id -> {
                    if (!StringUtils.isEmpty(id)) {
                        getOldData(TAG,id);
                    }
                });
                break;
            case SELECTED2:
                show异常项目Dialog();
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
        }
    }

    private void show异常项目Dialog() {
        // Same pattern in each picker: the arrow is highlighted while the list is non-empty and
        // cleared when the dialog returns; a null result means nothing was picked and leaves the
        // row unchanged.
        m异常项目Iv.setSelected(!m异常项目List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m异常项目List, idandNameBean -> {
            m异常项目Iv.setSelected(false);
            if (idandNameBean == null) {
                return;
            }
            String id = idandNameBean.getId();
            // New categories are requested only when the item really changes. The response then
            // resets the category to its first entry, because mKeep异常类别 is false here.
            if (!StringUtils.equals(m异常项目ID, id)) {
                getSelected2Data(TAG,id);
            }
            m异常项目ID = id;
            m异常项目.setText(idandNameBean.getName());
        }).show();
    }

    private void show是否异常Dialog() {
        m是否异常Iv.setSelected(!m是否异常List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m是否异常List, idandNameBean -> {
            m是否异常Iv.setSelected(false);
            if (idandNameBean == null) {
                return;
            }
            String id = idandNameBean.getId();
            // Picking the current value again does nothing, so the exception inputs are not wiped.
            if (!StringUtils.equals(m是否异常ID, id)) {
                m是否异常ID = id;
                m是否异常.setText(idandNameBean.getName());
                // Any real switch, in either direction, resets the exception inputs to defaults
                // before the section is shown or hidden.
                clearErrorInput();
                SelectedUtils.setStateColor2(mContext,m是否异常ID,m是否异常);
                if (StringUtils.equals(m是否异常ID,"1")) {
                    m异常InfoLl.setVisibility(View.VISIBLE);
                } else {
                    m异常InfoLl.setVisibility(View.GONE);
                }
            }
        }).show();
    }

    /**
     * Resets the category, level and status to the first entry of each list and empties the three
     * text inputs. An empty list leaves its ID and text as they were, and the item selection is
     * not touched.
     */
    private void clearErrorInput() {
        if (!m异常类别List.isEmpty()) {
            IDandNameBean idandNameBean = m异常类别List.get(0);
            m异常类别ID = idandNameBean.getId();
            m异常类别.setText(idandNameBean.getName());
        }
        if (!m异常等级List.isEmpty()) {
            IDandNameBean idandNameBean1 = m异常等级List.get(0);
            m异常等级ID = idandNameBean1.getId();
            m异常等级.setText(idandNameBean1.getName());
        }
        m异常描述Et.setText("");
        m责任班长Et.setText("");
        m责任组长Et.setText("");
        if (!m案件状态List.isEmpty()) {
            IDandNameBean idandNameBean3 = m案件状态List.get(0);
            m案件状态ID = idandNameBean3.getId();
            m案件状态.setText(idandNameBean3.getName());
            SelectedUtils.setStateColor(mContext,m案件状态ID,m案件状态);
        }

    }

    private void show异常类别Dialog() {
        m异常类别Iv.setSelected(!m异常类别List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m异常类别List, idandNameBean -> {
            m异常类别Iv.setSelected(false);
            if (idandNameBean == null) {
                return;
            }
            m异常类别ID = idandNameBean.getId();
            m异常类别.setText(idandNameBean.getName());
        }).show();
    }

    private void show异常等级Dialog() {
        m异常等级Iv.setSelected(!m异常等级List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m异常等级List, idandNameBean -> {
            m异常等级Iv.setSelected(false);
            if (idandNameBean == null) {
                return;
            }
            m异常等级ID = idandNameBean.getId();
            m异常等级.setText(idandNameBean.getName());
        }).show();
    }

    private void show案件状态Dialog() {
        m案件状态Iv.setSelected(!m案件状态List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m案件状态List, idandNameBean -> {
            m案件状态Iv.setSelected(false);
            if (idandNameBean == null) {
                return;
            }
            m案件状态ID = idandNameBean.getId();
            m案件状态.setText(idandNameBean.getName());
            SelectedUtils.setStateColor(mContext,m案件状态ID,m案件状态);
        }).show();
    }

    /**
     * isUpdata true means upload and false means temporary save. The same title string fills both
     * the prompt and the confirm button, and the dialog is created once and reused.
     */
    private void show上传Dialog(boolean isUpdata) {
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        String title = isUpdata ? "上传" : "暂存";

        // The confirmation is set up only after validation passes; otherwise isOk has already
        // shown a toast naming the first missing field.
        if (isOk()) {
            mTipButtonDialog.setTip("温馨提示", "是否" + title + "此笔数据","取消",title,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upLoad(isUpdata);
                }
            });
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast. m异常项目ID is
     * checked regardless of visibility, while category, description, level and status are checked
     * only while m异常InfoLl is visible.
     */
    private boolean isOk() {
        if (StringUtils.isEmpty(m点检人ID)) {
            ToastUtils.showLongToast(mContext,"请重新获取点检人");
            return false;
        }
        // The time text comes from setTime or from a loaded record, so it stays empty until one of
        // them has run.
        if (StringUtils.isEmpty(m点检时间.getText().toString())) {
            ToastUtils.showLongToast(mContext,"请重新获取点检时间");
            return false;
        }
        if (StringUtils.isEmpty(m点检地点.getText().toString())) {
            ToastUtils.showLongToast(mContext,"请选择点检地点");
            return false;
        }
        if (StringUtils.isEmpty(m异常项目ID)) {
            ToastUtils.showLongToast(mContext,"请选择异常项目");
            return false;
        }
        if (StringUtils.isEmpty(m是否异常ID)) {
            ToastUtils.showLongToast(mContext,"请选择是否异常");
            return false;
        }
        if (m异常InfoLl.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(m异常类别ID)) {
                ToastUtils.showLongToast(mContext,"请选择异常类别");
                return false;
            }
            // Trimming means a description of only spaces counts as missing.
            if (StringUtils.isEmpty(m异常描述Et.getText().toString().trim())) {
                ToastUtils.showLongToast(mContext,"请填写异常描述");
                return false;
            }
            if (StringUtils.isEmpty(m异常等级ID)) {
                ToastUtils.showLongToast(mContext,"请选择异常等级");
                return false;
            }
            if (StringUtils.isEmpty(m案件状态ID)) {
                ToastUtils.showLongToast(mContext,"请选择案件状态");
                return false;
            }
        }
        return true;
    }

    private void upLoad(boolean isUpdata) {
        // Only keys whose values come from this form are placed here; everything else is left to
        // upLoadData.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("id",mOldId);
        hashMap.put("s_user_no", m点检人ID);

        hashMap.put("checker",m点检人ID);
        // Slashes in the shown time become dashes, so "a/b/c" is sent as "a-b-c", the reverse of
        // the replacement in setOldData.
        hashMap.put("checkDate",m点检时间.getText().toString().replaceAll("/","-"));
        hashMap.put("checkReplace",m点检地点.getText().toString());
        hashMap.put("detailReplace",m详细地点Et.getText().toString().trim());
        // The fixed label text is sent as the check type.
        hashMap.put("checkTypeId","安检门点检");
        hashMap.put("isException",m是否异常ID);
        // With the section hidden, none of these keys are put, so a "0" record carries only the
        // common fields.
        if (m异常InfoLl.getVisibility() == View.VISIBLE) {
            // The same item id goes out under three keys.
            hashMap.put("abnormalTypeId", m异常项目ID);
            hashMap.put("cardTypeId", m异常项目ID);
            hashMap.put("monitorTypeId", m异常项目ID);
            hashMap.put("abnormalItemId", m异常类别ID);
            hashMap.put("abnormalDescribe",m异常描述Et.getText().toString().trim());
            hashMap.put("seriousLevel",m异常等级ID);
            hashMap.put("monitorId",m责任班长Et.getText().toString().trim());
            hashMap.put("captainId",m责任组长Et.getText().toString().trim());
            hashMap.put("handleStatus",m案件状态ID);
        }

        // The flag is "0" for an upload and "1" for a temporary save.
        hashMap.put("uploadTempFlag",isUpdata ? "0" : "1");

        upLoadData(TAG, hashMap, isUpdata);
        // The confirmation closes right after the request is issued, before any result arrives.
        mTipButtonDialog.dismiss();
    }

    @Override
    public void upLoadSuccess(String id, boolean isUpdata) {
        mAttachmentViewUtil.setOnUpDataResultCallBack(id, isSuccess -> {
            if (mTipButtonDialog != null) {
                mTipButtonDialog.dismiss();
            }

            if (!isSuccess) {
                return;
            }
            if (isUpdata) {
                if (mTipButtonDialog == null) {
                    mTipButtonDialog = new TipButtonDialog(getActivity());
                }
                ToastUtils.showLongToast(mContext, "上传成功");
                // Posted so the scroll to the bottom happens after layout.
                mScrollSl.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollSl.fullScroll(View.FOCUS_DOWN);
                    }
                });
                // The form resets only when the email step reports success; otherwise the entered
                // data stays visible.
                mEmailViewUtil.setOnUpDataResultCallBack(id, "AJMDJ", emailSuccess -> {
                    if (emailSuccess) {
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
    public void setOldData(SafetyDoorSpotCheckBean.DataBean dataBean) {
        // The reset runs first, without a time fetch, so the stored values written below replace
        // the defaults instead of being replaced by them.
        setDefaultUI(false);
        mOldId = dataBean.getId();
        mAttachmentViewUtil.getAttachmentData(dataBean.getEventId());
        m点检人.setText(dataBean.getCheckerName());
        m点检人ID = dataBean.getChecker();
        // Turns dashes back into slashes, matching the format that upLoad converts.
        m点检时间.setText(dataBean.getCheckDate().replaceAll("-","/"));
        m点检地点.setText(dataBean.getCheckReplace());
        m异常描述Et.setText(dataBean.getAbnormalDescribe());
        m详细地点Et.setText(dataBean.getDetailReplace());

        String isException = dataBean.getIsException();
        // Any value other than "1", including null, is treated as "0", and the exception section
        // is hidden.
        if (StringUtils.equals(isException,"1")) {
            m是否异常ID = "1";
            m是否异常.setText("是");
            m异常InfoLl.setVisibility(View.VISIBLE);
            // A different item needs its own categories. The stored category is kept when they arrive.
            if (!StringUtils.equals(m异常项目ID, dataBean.getAbnormalTypeId())) {
                m异常类别List.clear();
                // Makes the pending category response keep m异常类别ID and its text as set a few lines
                // below.
                mKeep异常类别 = true;
                getSelected2Data(TAG, dataBean.getAbnormalTypeId());
            }
            m异常项目ID = dataBean.getAbnormalTypeId();
            m异常项目.setText(dataBean.getAbnormalType());

            // Written directly from the record, so the shown category may not be in m异常类别List
            // until the requested list arrives.
            m异常类别ID = dataBean.getAbnormalItemId();
            m异常类别.setText(dataBean.getAbnormalItem());

            m异常等级ID = dataBean.getSeriousLevel();
            m异常等级.setText(dataBean.getSerious());

            m责任组长Et.setText(dataBean.getCaptainId());
            m责任班长Et.setText(dataBean.getMonitorId());

            m案件状态ID = dataBean.getHandleStatus();
            m案件状态.setText(dataBean.getHandleStatusStr());
            SelectedUtils.setStateColor(mContext,m案件状态ID,m案件状态);
        } else {
            m是否异常ID = "0";
            m是否异常.setText("否");
            m异常InfoLl.setVisibility(View.GONE);
        }
        SelectedUtils.setStateColor2(mContext,m是否异常ID,m是否异常);
    }

    @Override
    public void setSelected2List(String type, List<IDandNameBean> data) {

        // The type echoes the request key: "AJMDJ" returns items, "YZCD" returns levels, and any
        // other value is an item id whose categories are returned.
        switch (type) {
            case "AJMDJ": {
                m异常项目List.clear();
                // With no items, the ID is emptied and "暂无数据" is shown as text, so isOk then
                // blocks sending with its item toast.
                if (data == null || data.isEmpty()) {
                    m异常项目ID = "";
                    m异常项目.setText("暂无数据");
                    setSelected2List(TAG, null);
                } else {
                    m异常项目List.addAll(data);
                    IDandNameBean idandNameBean = m异常项目List.get(0);
                    m异常项目ID = idandNameBean.getId();
                    m异常项目.setText(idandNameBean.getName());
                    // The first item's categories are requested right away, so a fresh item list
                    // always brings a category list after it.
                    getSelected2Data(TAG,m异常项目ID);
                }
            }
            break;
            case "YZCD": {
                m异常等级List.clear();
                if (data == null || data.isEmpty()) {
                    m异常等级ID = "";
                    m异常等级.setText("暂无数据");
                } else {
                    m异常等级List.addAll(data);
                    IDandNameBean idandNameBean = m异常等级List.get(0);
                    m异常等级ID = idandNameBean.getId();
                    m异常等级.setText(idandNameBean.getName());
                }
            }
            break;
            default:
                // The flag is copied and cleared before anything else, so only the first category
                // response after setOldData is affected.
                boolean keep = mKeep异常类别;
                mKeep异常类别 = false;
                m异常类别List.clear();
                if (data == null || data.isEmpty()) {
                    m异常类别ID = "";
                    m异常类别.setText("暂无数据");
                } else {
                    m异常类别List.addAll(data);
                    // The list is refreshed for the picker, but the stored category chosen in
                    // setOldData stays selected.
                    if (keep) {
                        return;
                    }
                    IDandNameBean idandNameBean = m异常类别List.get(0);
                    m异常类别ID = idandNameBean.getId();
                    m异常类别.setText(idandNameBean.getName());
                }
        }
    }

    @Override
    public void set地点Data(List<SelectedBean> data) {
        // The "暂无数据" text is shown as the place field's hint, leaving the field empty. The dialog
        // keeps whatever data it had before.
        if (data == null || data.isEmpty()) {
            m点检地点.setText("");
            m点检地点.setHint("暂无数据");
            return;
        }
        m地点Dialog.setRefreshData(data,3,true);

    }

    @Override
    public void setTime(String date) {
        // Filled from the getTime request that setDefaultUI(true) sends; isOk requires this text
        // to be non-empty.
        m点检时间.setText(date);
    }

    @Override
    public void showFail(String title, String message) {
        // Every failure reported through the callback interface ends up as a long toast with its
        // title and message.
        ToastUtils.showLongToast(mContext,title,message);
    }

    @Override
    protected String setTitleText() {
        return null;
    }
}
