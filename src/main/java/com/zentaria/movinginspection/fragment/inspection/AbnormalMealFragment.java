/*
 * Drives a single form for recording an abnormal-meal inspection, which can be either uploaded or
 * kept as a temporary draft. The header is filled from SPUtils plus a time request, and five
 * pickers are filled from lists that arrive through the AbnormalMealData callbacks, each
 * auto-selecting its first entry. Saving runs as a chain: validation in isOk, a confirm dialog,
 * the signature bitmaps sent through upSignatureImg, their URLs returning in setSignatureImgUrl,
 * upLoad building the payload, and upLoadSuccess handing off to the attachment upload before the
 * form is reset. A draft picked in TemporaryStorageFragment is fetched by id and written back into
 * the same fields by setOldData, and mOldId then carries that draft's id into the next save.
 */
package com.zentaria.movinginspection.fragment.inspection;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.moving_inspect.AbnormalMealOldBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.moving_inspect.AbnormalMealData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.GlideUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.TipButtonDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.autograph.AutographDialog;
import com.zentaria.movinginspection.views.viewutils.AttachmentViewUtil;
import com.zentaria.publics.util.SPUtils;
import com.zentaria.movinginspection.listener.OnFileUpLoadListener;
import com.zentaria.movinginspection.listener.OnItemSelectedListener;
import com.zentaria.movinginspection.listener.OnSelectedBeanListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbnormalMealFragment extends BaseFragment implements AbnormalMealData {

    private ScrollView mScrollSl;

    /**
     * Empty for a new record; setOldData sets it to the loaded draft's id, upLoad sends it as
     * "id", and setDefaultUI clears it again.
     */
    private String mOldId = "";
    private TextView m厂区Tv, m稽核员Tv, m稽核时间Tv;

    private TextView m餐厅Tv, m包商Tv, m餐别Tv, m异常类别Tv, m异常类型Tv;
    private ImageView m餐厅Iv, m包商Iv, m餐别Iv, m异常类别Iv, m异常类型Iv;

    private EditText m异常描述Et, m应急措施Et, m改善措施Et, m整改状况Et;
    private EditText m包商主管Et, m总务主管Et, m备注Et;
    private ImageView m包商主管Iv, m总务主管Iv;

    /**
     * Codes sent by upLoad, while the matching names are read from the TextViews. An empty value
     * means nothing is selected, and isOk rejects it for every field here except m厂区ID.
     */
    private String m厂区ID, m稽核员ID, m餐厅ID, m包商ID, m餐别ID, m异常类别ID, m异常类型ID;

    /**
     * Option lists are filled only by the result callbacks, which always select the first entry.
     * Once a list is non-empty, setDefaultUI reuses it instead of issuing a new request.
     */
    private List<IDandNameBean> m餐厅List = new ArrayList<>();
    private List<IDandNameBean> m包商List = new ArrayList<>();
    private List<IDandNameBean> m餐别List = new ArrayList<>();
    private List<IDandNameBean> m异常类别List = new ArrayList<>();
    /**
     * Holds the types of the current m异常类别. It is rebuilt either from that category's children or
     * from a request keyed by the category ID.
     */
    private List<IDandNameBean> m异常类型List = new ArrayList<>();

    /**
     * Created on first use and reused afterwards. upLoadSuccess dismisses it, which works because
     * an upload can only start from this dialog's confirm button.
     */
    private TipButtonDialog mTipButtonDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_abnormal_meal;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initView(View baseView) {
        // Views are bound before the attachment helper is created, and setDefaultUI later resets
        // both.
        mScrollSl = baseView.findViewById(R.id.sl);

        initTitleView(baseView);

        initItemView(baseView);

        // Created only once, so a repeated initView keeps the existing attachment helper and its
        // state.
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, baseView);
        }
    }

    /**
     * Each title button carries a ButtonClickType tag, and onClick switches on that tag.
     */
    private void initTitleView(View baseView) {
        ImageView backIv = baseView.findViewById(R.id.base3_back_pressed_iv);
        backIv.setOnClickListener(this);
        backIv.setTag(ButtonClickType.GOBACK);
        ((TextView) baseView.findViewById(R.id.base3_bar_title_tv)).setText("餐厅巡查");

        TextView uploadTv = baseView.findViewById(R.id.base3_text1_tv);
        uploadTv.setText("上传");
        uploadTv.setOnClickListener(this);
        uploadTv.setTag(ButtonClickType.UPLOAD);

        TextView saveTv = baseView.findViewById(R.id.base3_text2_tv);
        saveTv.setText("暂存");
        saveTv.setOnClickListener(this);
        saveTv.setTag(ButtonClickType.SAVE);

        TextView dataTv = baseView.findViewById(R.id.base3_text3_tv);
        dataTv.setText("暂存区");
        dataTv.setOnClickListener(this);
        dataTv.setTag(ButtonClickType.DATA);
    }

    /**
     * Each row is an included layout looked up by its row id and then by child ids. In selector
     * rows, the text and the arrow get the same SELECTEDn tag, so tapping either one opens the
     * same dialog.
     */
    private void initItemView(View baseView) {
        LinearLayout llTmp = ((LinearLayout) baseView.findViewById(R.id.item1_ll1));
        TextView titleTv = llTmp.findViewById(R.id.show2_title_tv);
        m厂区Tv = llTmp.findViewById(R.id.show2_content_tv);
        titleTv.setText("厂区");

        llTmp = ((LinearLayout) baseView.findViewById(R.id.item1_ll2));
        titleTv = llTmp.findViewById(R.id.show2_title_tv);
        m稽核员Tv = llTmp.findViewById(R.id.show2_content_tv);
        titleTv.setText("稽核员");

        llTmp = ((LinearLayout) baseView.findViewById(R.id.item1_ll3));
        titleTv = llTmp.findViewById(R.id.show2_title_tv);
        m稽核时间Tv = llTmp.findViewById(R.id.show2_content_tv);
        titleTv.setText("稽核时间");

        llTmp = ((LinearLayout) baseView.findViewById(R.id.item1_ll4));
        titleTv = llTmp.findViewById(R.id.selected2_title_tv);
        m餐厅Tv = llTmp.findViewById(R.id.selected2_content_tv);
        m餐厅Iv = llTmp.findViewById(R.id.selected2_iv);
        titleTv.setText("餐厅");
        m餐厅Tv.setHint("请选择餐厅");
        m餐厅Tv.setOnClickListener(this);
        m餐厅Iv.setOnClickListener(this);
        m餐厅Tv.setTag(ButtonClickType.SELECTED1);
        m餐厅Iv.setTag(ButtonClickType.SELECTED1);

        llTmp = ((LinearLayout) baseView.findViewById(R.id.item1_ll5));
        titleTv = llTmp.findViewById(R.id.selected2_title_tv);
        m包商Tv = llTmp.findViewById(R.id.selected2_content_tv);
        m包商Iv = llTmp.findViewById(R.id.selected2_iv);
        titleTv.setText("包商");
        m包商Tv.setHint("请选择包商");
        m包商Tv.setOnClickListener(this);
        m包商Iv.setOnClickListener(this);
        m包商Tv.setTag(ButtonClickType.SELECTED2);
        m包商Iv.setTag(ButtonClickType.SELECTED2);

        llTmp = ((LinearLayout) baseView.findViewById(R.id.item1_ll6));
        titleTv = llTmp.findViewById(R.id.selected2_title_tv);
        m餐别Tv = llTmp.findViewById(R.id.selected2_content_tv);
        m餐别Iv = llTmp.findViewById(R.id.selected2_iv);
        titleTv.setText("餐别");
        m餐别Tv.setHint("请选择餐别");
        m餐别Tv.setOnClickListener(this);
        m餐别Iv.setOnClickListener(this);
        m餐别Tv.setTag(ButtonClickType.SELECTED3);
        m餐别Iv.setTag(ButtonClickType.SELECTED3);

        llTmp = ((LinearLayout) baseView.findViewById(R.id.item1_ll7));
        titleTv = llTmp.findViewById(R.id.selected2_title_tv);
        m异常类别Tv = llTmp.findViewById(R.id.selected2_content_tv);
        m异常类别Iv = llTmp.findViewById(R.id.selected2_iv);
        titleTv.setText("异常类别");
        m异常类别Tv.setHint("请选择异常类别");
        m异常类别Tv.setOnClickListener(this);
        m异常类别Iv.setOnClickListener(this);
        m异常类别Tv.setTag(ButtonClickType.SELECTED4);
        m异常类别Iv.setTag(ButtonClickType.SELECTED4);

        llTmp = ((LinearLayout) baseView.findViewById(R.id.item1_ll8));
        titleTv = llTmp.findViewById(R.id.selected2_title_tv);
        m异常类型Tv = llTmp.findViewById(R.id.selected2_content_tv);
        m异常类型Iv = llTmp.findViewById(R.id.selected2_iv);
        titleTv.setText("异常类型");
        m异常类型Tv.setHint("请选择异常类型");
        m异常类型Tv.setOnClickListener(this);
        m异常类型Iv.setOnClickListener(this);
        m异常类型Tv.setTag(ButtonClickType.SELECTED5);
        m异常类型Iv.setTag(ButtonClickType.SELECTED5);

        llTmp = ((LinearLayout) baseView.findViewById(R.id.item1_ll9));
        titleTv = llTmp.findViewById(R.id.input_text_title_tv);
        m异常描述Et = llTmp.findViewById(R.id.input_text_content_et);
        titleTv.setText("异常描述");
        m异常描述Et.setHint("请输入异常描述");

        llTmp = ((LinearLayout) baseView.findViewById(R.id.item1_ll10));
        titleTv = llTmp.findViewById(R.id.input_text_title_tv);
        // Hides the required marker on optional rows. The 异常描述 row keeps its marker, and isOk
        // checks only that text field among these rows.
        llTmp.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m应急措施Et = llTmp.findViewById(R.id.input_text_content_et);
        titleTv.setText("现场应急措施");
        m应急措施Et.setHint("请输入现场应急措施");

        llTmp = ((LinearLayout) baseView.findViewById(R.id.item1_ll11));
        titleTv = llTmp.findViewById(R.id.input_text_title_tv);
        llTmp.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m改善措施Et = llTmp.findViewById(R.id.input_text_content_et);
        titleTv.setText("长期改善措施");
        m改善措施Et.setHint("请输入长期改善措施");

        llTmp = ((LinearLayout) baseView.findViewById(R.id.item1_ll12));
        titleTv = llTmp.findViewById(R.id.input_text_title_tv);
        llTmp.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m整改状况Et = llTmp.findViewById(R.id.input_text_content_et);
        titleTv.setText("整改状况");
        m整改状况Et.setHint("请输入整改状况");
        // Fixed to "未整改" and not editable. setDefaultUI restores this value, and setOldData may
        // replace it with the stored one.
        m整改状况Et.setText("未整改");
        m整改状况Et.setEnabled(false);

        // The two write icons open a signature pad through SELECTED6 and SELECTED7. The name is
        // kept in the EditText and the signature bitmap in the paired ImageView.
        ImageView iv = baseView.findViewById(R.id.write1_iv);
        m包商主管Et = baseView.findViewById(R.id.user_emp1_et);
        m包商主管Iv = baseView.findViewById(R.id.write_user1_iv);
        iv.setOnClickListener(this);
        iv.setTag(ButtonClickType.SELECTED6);
        iv = baseView.findViewById(R.id.write2_iv);
        m总务主管Et = baseView.findViewById(R.id.user_emp2_et);
        m总务主管Iv = baseView.findViewById(R.id.write_user2_iv);
        iv.setOnClickListener(this);
        iv.setTag(ButtonClickType.SELECTED7);

        llTmp = ((LinearLayout) baseView.findViewById(R.id.item1_ll13));
        titleTv = llTmp.findViewById(R.id.input_text_title_tv);
        llTmp.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m备注Et = llTmp.findViewById(R.id.input_text_content_et);
        titleTv.setText("备注");
        m备注Et.setHint("请输入备注");
    }

    @Override
    protected void setDefaultUI() {
        setDefaultUI(true);
    }

    /**
     * isRefresh is false when setOldData calls this, so no new time is requested; the caller then
     * sets the time from the stored record.
     */
    private void setDefaultUI(boolean isRefresh) {
        // Posted so the scroll runs after pending layout passes, which returns the form to its
        // top.
        mScrollSl.post(new Runnable() {
            @Override
            public void run() {
                mScrollSl.scrollTo(0, 0);
            }
        });

        mOldId = "";
        if (isRefresh) getTime(TAG);

        // Header values always come from the logged-in session, not from any list.
        m厂区ID = SPUtils.getFactoryName();
        m厂区Tv.setText(SPUtils.getFactoryCH());
        m稽核员ID = SPUtils.getUserEmpNo();
        m稽核员Tv.setText(SPUtils.getUserName());

        // There is no default step for m异常类型, because set异常类别DefaultData also selects the first
        // type of the chosen category.
        set餐厅DefaultData();
        set包商DefaultData();
        set餐别DefaultData();
        set异常类别DefaultData();

        m异常描述Et.setText("");
        m应急措施Et.setText("");
        m改善措施Et.setText("");

        // The fixed status text is restored, and the signatures are cleared. isOk rejects a save
        // until a new signature bitmap is drawn.
        m整改状况Et.setText("未整改");
        m包商主管Et.setText("");
        m总务主管Et.setText("");
        m包商主管Iv.setImageBitmap(null);
        m总务主管Iv.setImageBitmap(null);

        m备注Et.setText("");

        // Attachments are cleared along with the fields, so a new record starts with none.
        mAttachmentViewUtil.setDefaultUI();
    }

    /**
     * With an empty list, the category is cleared and a request is sent; its result arrives in
     * set获取异常类别Data, which selects both the category and its type.
     */
    private void set异常类别DefaultData() {
        if (m异常类别List.isEmpty()) {
            m异常类别ID = "";
            m异常类别Tv.setText("");

            get获取异常类别Data(TAG);
        } else {
            // The list already holds categories with their children, so they are selected with
            // no request.
            select第一个异常类别();
        }
    }

    /**
     * The key "MEAL_TYPE" matches the exact-equality branch in setSelected2List.
     */
    private void set餐别DefaultData() {
        if (m餐别List.isEmpty()) {
            m餐别ID = "";
            m餐别Tv.setText("");

            getSelected2Data(TAG, "MEAL_TYPE");
        } else {
            IDandNameBean bean = m餐别List.get(0);

            m餐别ID = bean.getId();
            m餐别Tv.setText(bean.getName());
        }
    }

    /**
     * The key is "BS_" plus the factory name, so for a factory "F1" the request key is "BS_F1".
     * setSelected2List routes it by the "BS_" prefix.
     */
    private void set包商DefaultData() {
        if (m包商List.isEmpty()) {
            m包商ID = "";
            m包商Tv.setText("");

            getSelected2Data(TAG, "BS_" + SPUtils.getFactoryName());
        } else {
            IDandNameBean bean = m包商List.get(0);
            m包商ID = bean.getId();
            m包商Tv.setText(bean.getName());
        }
    }


    /**
     * Unlike the other pickers, this one shows "暂无数据" while the request is pending. The "CT-"
     * prefix routes the result to the first branch of setSelected2List.
     */
    private void set餐厅DefaultData() {
        if (m餐厅List.isEmpty()) {
            m餐厅ID = "";
            m餐厅Tv.setText("暂无数据");

            //请求默认餐厅
            getSelected2Data(TAG, "CT-" + SPUtils.getFactoryName());
        } else {
            IDandNameBean bean = m餐厅List.get(0);
            m餐厅ID = bean.getId();
            m餐厅Tv.setText(bean.getName());
        }
    }

    /**
     * Every view registered with this listener in initTitleView and initItemView has a
     * ButtonClickType tag, and that tag alone chooses the action.
     */
    @Override
    public void onClick(View v) {
        ButtonClickType type = (ButtonClickType) v.getTag();
        switch (type) {
            case GOBACK:
                onBackPressed();
                break;
            case SELECTED1://餐厅
                show餐厅Dialog();
                break;
            case SELECTED2://包商
                show包商Dialog();
                break;
            case SELECTED3://餐别
                show餐别Dialog();
                break;
            case SELECTED4://异常类别
                show异常类别Dialog();
                break;
            case SELECTED5://异常类型
                show异常类型Dialog();
                break;
            case UPLOAD://上传
                show上传Dialog(true);
                break;
            case SAVE://暂存
                show上传Dialog(false);
                break;
            case SELECTED6://签名1
                // The bitmap that is returned replaces the ImageView content. isOk and
                // upSignatureImg later read the signature back from this drawable.
                new AutographDialog(mContext, new AutographDialog.OnFileCallBack() {
                    @Override
                    public void onImageFile(Bitmap bitmap) {
                        m包商主管Iv.setImageBitmap(bitmap);
                    }
                });
                break;
            case SELECTED7://签名2
                new AutographDialog(mContext, new AutographDialog.OnFileCallBack() {
                    @Override
                    public void onImageFile(Bitmap bitmap) {
                        m总务主管Iv.setImageBitmap(bitmap);
                    }
                });
                break;
            case DATA://数据
                // Opens the draft list for this record type. A non-empty id picked there is
                // fetched with getOldData, and its data lands in setOldData.
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_TYPE", "/check/serve/temp/list");
                TemporaryStorageFragment fragment = new TemporaryStorageFragment();
                fragment.setArguments(bundle);
                changeFragment(fragment);
                fragment.setOnSelectedCallBack(new OnItemSelectedListener() {
                    @Override
                    public void onSelected(String id) {
                        if (!StringUtils.isEmpty(id)) getOldData(TAG, id);
                    }
                });
                break;
        }
    }

    //餐厅的dialog
    private void show餐厅Dialog() {
        // The arrow shows as selected only while a non-empty list is open. The listener clears
        // that state on every result, and a null bean leaves the current choice unchanged.
        m餐厅Iv.setSelected(!m餐厅List.isEmpty());

        OneSelectedDialog.getInstance(getActivity(),
                m餐厅List, new OnSelectedBeanListener() {
                    @Override
                    public void onSelected(IDandNameBean bean) {
                        m餐厅Iv.setSelected(false);
                        if (bean == null) return;
                        m餐厅ID = bean.getId();
                        m餐厅Tv.setText(bean.getName());
                    }
                }).show();
    }

    private void show包商Dialog() {
        m包商Iv.setSelected(!m包商List.isEmpty());

        OneSelectedDialog.getInstance(getActivity(),
                m包商List, new OnSelectedBeanListener() {
                    @Override
                    public void onSelected(IDandNameBean bean) {
                        m包商Iv.setSelected(false);
                        if (bean == null) return;

                        m包商ID = bean.getId();
                        m包商Tv.setText(bean.getName());
                    }
                }).show();
    }

    private void show餐别Dialog() {
        m餐别Iv.setSelected(!m餐别List.isEmpty());

        OneSelectedDialog.getInstance(getActivity(),
                m餐别List, new OnSelectedBeanListener() {
                    @Override
                    public void onSelected(IDandNameBean bean) {
                        m餐别Iv.setSelected(false);
                        if (bean == null) return;

                        m餐别ID = bean.getId();
                        m餐别Tv.setText(bean.getName());
                    }
                }).show();
    }

    /**
     * Choosing a category triggers a request for its types. The key is the bare category ID, with
     * no CT-, BS_ or MEAL_TYPE marker, so setSelected2List handles it in its final else branch and
     * refills m异常类型List with the first type selected.
     */
    private void show异常类别Dialog() {
        m异常类别Iv.setSelected(!m异常类别List.isEmpty());

        OneSelectedDialog.getInstance(getActivity(),
                m异常类别List, new OnSelectedBeanListener() {
                    @Override
                    public void onSelected(IDandNameBean bean) {
                        m异常类别Iv.setSelected(false);
                        if (bean == null) return;
                        m异常类别ID = bean.getId();
                        m异常类别Tv.setText(bean.getName());

                        //通过异常类别id 获取异常类型
                        getSelected2Data(TAG, m异常类别ID);
                    }
                }).show();
    }

    private void show异常类型Dialog() {
        m异常类型Iv.setSelected(!m异常类型List.isEmpty());

        OneSelectedDialog.getInstance(getActivity(),
                m异常类型List, new OnSelectedBeanListener() {
                    @Override
                    public void onSelected(IDandNameBean bean) {
                        m异常类型Iv.setSelected(false);
                        if (bean == null) return;

                        m异常类型ID = bean.getId();
                        m异常类型Tv.setText(bean.getName());
                    }
                }).show();
    }

    /**
     * Validation runs before any dialog is shown, so invalid input only produces a toast. isUpLoad
     * is true for 上传 and false for 暂存, and it is carried unchanged through the whole save chain.
     */
    private void show上传Dialog(boolean isUpLoad) {
        if (mTipButtonDialog == null) mTipButtonDialog = new TipButtonDialog(getActivity());

        String upDataStatus = isUpLoad ? "上传" : "暂存";
        if (isOk(isUpLoad)) {
            mTipButtonDialog.setTip("温馨提示", "是否" + upDataStatus + "此笔数据", "取消", upDataStatus, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upSignatureImg(isUpLoad);
                }
            });
        }
    }

    /**
     * Reads the signatures back from the ImageViews and passes null when no drawable is set. The
     * overloaded upSignatureImg(TAG, ...) sends them, and the resulting URLs come back through
     * setSignatureImgUrl.
     */
    private void upSignatureImg(boolean isUpLoad) {
        Bitmap contractorAdminImg = null;
        Drawable contractorD = m包商主管Iv.getDrawable();
        if (contractorD != null) {
            contractorAdminImg = ((BitmapDrawable) contractorD).getBitmap();
        }

        Drawable checkedAdminD = m总务主管Iv.getDrawable();
        Bitmap checkedAdminImg = null;
        if (checkedAdminD != null) {
            checkedAdminImg = ((BitmapDrawable) checkedAdminD).getBitmap();
        }

        upSignatureImg(TAG, isUpLoad, contractorAdminImg, checkedAdminImg);
    }

    /**
     * Builds the request body, with codes taken from the ID fields and names from the displayed
     * text. For a new record, "id" is an empty string, because mOldId is reset to "".
     */
    private void upLoad(String contractorAdminUrl, String checkedAdminUrl, boolean isUpLoad) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mOldId);
        map.put("plantCode", m厂区ID);
        map.put("plantName", m厂区Tv.getText().toString());
        // This value comes from SPUtils.getUserEmpNo for a new record, or from the draft's
        // createBy after setOldData.
        map.put("s_user_no", m稽核员ID);
        map.put("checkedBy", m稽核员Tv.getText().toString());
        map.put("checkedTime", m稽核时间Tv.getText().toString());

        map.put("canteenCode", m餐厅ID);
        map.put("canteenName", m餐厅Tv.getText().toString());
        map.put("contractorCode", m包商ID);
        map.put("contractorName", m包商Tv.getText().toString());
        map.put("mealtypeCode", m餐别ID);
        map.put("mealtypeName", m餐别Tv.getText().toString());
        map.put("exceptCateCode", m异常类别ID);
        map.put("exceptCateName", m异常类别Tv.getText().toString());
        map.put("exceptFromCode", m异常类型ID);
        map.put("exceptFromName", m异常类型Tv.getText().toString());

        map.put("exceptDetail", m异常描述Et.getText().toString());
        map.put("urgentStep", m应急措施Et.getText().toString());
        map.put("improveStep", m改善措施Et.getText().toString());
        map.put("improveResult", m整改状况Et.getText().toString());
        map.put("contractorAdmin", m包商主管Et.getText().toString());
        map.put("contractorAdminUrl", contractorAdminUrl);
        map.put("checkedAdmin", m总务主管Et.getText().toString());
        map.put("checkedAdminUrl", checkedAdminUrl);

        map.put("remark", m备注Et.getText().toString());
        // "0" is sent when uploading and "1" when keeping a draft, matching the isUpLoad flag
        // chosen in onClick.
        map.put("status", isUpLoad ? "0" : "1");//0上传，1暂存

        upData(TAG, map, isUpLoad);
    }

    //【校验上传参数】
    private boolean isOk(boolean isUpLoad) {
        if (StringUtils.isEmpty(m稽核员ID)) {
            ToastUtils.showLongToast(mContext, "请重新获取稽核员信息");
            return false;
        }

        if (StringUtils.isEmpty(m稽核时间Tv.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取稽核时间");
            return false;
        }

        // Checks the factory stored for the login session, not m厂区ID. A loaded draft is therefore
        // still checked against the current login.
        if (StringUtils.isEmpty(SPUtils.getFactoryCH())) {
            ToastUtils.showLongToast(mContext, "请重新登录获取厂区");
            return false;
        }

        if (StringUtils.isEmpty(m餐厅ID)) {
            ToastUtils.showLongToast(mContext, "请选择餐厅");
            return false;
        }

        if (StringUtils.isEmpty(m包商ID)) {
            ToastUtils.showLongToast(mContext, "请选择包商");
            return false;
        }

        if (StringUtils.isEmpty(m餐别ID)) {
            ToastUtils.showLongToast(mContext, "请选择餐别");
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

        // Trimmed, so a description made only of spaces counts as empty.
        if (StringUtils.isEmpty(m异常描述Et.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请输入异常描述");
            return false;
        }

        if (StringUtils.isEmpty(m包商主管Et.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请添加包商主管名称");
            return false;
        }

        // The 包商主管 signature is required both for drafts and for uploads. It is read from the
        // drawable set by the signature dialog or by Glide.
        if (((BitmapDrawable) m包商主管Iv.getDrawable()).getBitmap() == null) {
            ToastUtils.showLongToast(mContext, "请添加包商主管签名");
            return false;
        }

        // Only a final upload also requires the 总务主管 name and signature.
        if (isUpLoad) {
            if (StringUtils.isEmpty(m总务主管Et.getText().toString().trim())) {
                ToastUtils.showLongToast(mContext, "请添加总务主管名称");
                return false;
            }

            if (((BitmapDrawable) m总务主管Iv.getDrawable()).getBitmap() == null) {
                ToastUtils.showLongToast(mContext, "请添加总务主管签名");
                return false;
            }
        }

        return true;
    }

    @Override
    public void showFail(String errorId, String msg) {
        ToastUtils.showLongToast(mContext, errorId, msg);
    }

    /**
     * Once the record is saved, its returned id is used to upload the attachments. The form is
     * reset only when that attachment upload succeeds; otherwise the entered data stays on screen.
     */
    @Override
    public void upLoadSuccess(String upDataId, boolean isUpLoad) {
        mTipButtonDialog.dismiss();
        mAttachmentViewUtil.setOnUpDataResultCallBack(upDataId, new OnFileUpLoadListener() {
            @Override
            public void onUpLoadResult(boolean upLoadOk) {
                if (upLoadOk) {
                    if (isUpLoad) {
                        ToastUtils.showLongToast(mContext, "上传成功");
                    } else {
                        ToastUtils.showLongToast(mContext, "暂存成功");
                    }

                    // Resets with isRefresh true, which clears mOldId and requests a fresh
                    // inspection time for the next record.
                    setDefaultUI();//成功清空界面
                }
            }
        }, isUpLoad);
    }

    @Override
    public void setOldData(AbnormalMealOldBean.DataBean data) {
        setDefaultUI(false);
        mOldId = data.getId();
        // The draft's attachments are loaded by its event id, not by its record id.
        mAttachmentViewUtil.getAttachmentData(data.getEventId());

        //赋值
        m厂区ID = data.getPlantCode();
        m厂区Tv.setText(data.getPlantName());
        m稽核员ID = data.getCreateBy();
        m稽核员Tv.setText(data.getCheckedBy());
        m稽核时间Tv.setText(data.getCheckedTime());

        m餐厅ID = data.getCanteenCode();
        m餐厅Tv.setText(data.getCanteenName());
        m包商ID = data.getContractorCode();
        m包商Tv.setText(data.getContractorName());
        m餐别ID = data.getMealtypeCode();
        m餐别Tv.setText(data.getMealtypeName());
        m异常类别ID = data.getExceptCateCode();
        m异常类别Tv.setText(data.getExceptCateName());
        m异常类型ID = data.getExceptFromCode();
        m异常类型Tv.setText(data.getExceptFromName());

        m异常描述Et.setText(data.getExceptDetail());
        m应急措施Et.setText(data.getUrgentStep());
        m改善措施Et.setText(data.getImproveStep());
        m整改状况Et.setText(data.getImproveResult());
        m包商主管Et.setText(data.getContractorAdmin());
        // Glide fills the signature images from their URLs. Until an image loads, the ImageView
        // keeps the empty bitmap set by the reset.
        GlideUtils.show(mContext, m包商主管Iv, data.getContractorAdminUrl());
        m总务主管Et.setText(data.getCheckedAdmin());
        GlideUtils.show(mContext, m总务主管Iv, data.getCheckedAdminUrl());

        m备注Et.setText(data.getRemark());
    }

    /**
     * Routes each result by its request key: "CT-…" and "BS_…" by prefix, "MEAL_TYPE" by exact
     * match, and anything else as an exception-type list. Each branch clears its list, then either
     * shows "暂无数据" with an empty ID or stores the data and selects its first entry.
     */
    @Override
    public void setSelected2List(String selectedType, List<IDandNameBean> datas) {
        if (selectedType.startsWith("CT-")) {
            m餐厅List.clear();
            if (datas == null || datas.isEmpty()) {
                m餐厅ID = "";
                m餐厅Tv.setText("暂无数据");
            } else {
                m餐厅List.addAll(datas);

                IDandNameBean bean = m餐厅List.get(0);
                m餐厅ID = bean.getId();
                m餐厅Tv.setText(bean.getName());
            }
        } else if (selectedType.startsWith("BS_")) {
            m包商List.clear();
            if (datas == null || datas.isEmpty()) {
                m包商ID = "";
                m包商Tv.setText("暂无数据");
            } else {
                m包商List.addAll(datas);
                IDandNameBean bean = m包商List.get(0);
                m包商ID = bean.getId();
                m包商Tv.setText(bean.getName());
            }
        } else if ("MEAL_TYPE".equals(selectedType)) {
            m餐别List.clear();
            if (datas == null || datas.isEmpty()) {
                m餐别ID = "";
                m餐别Tv.setText("暂无数据");
            } else {
                m餐别List.addAll(datas);
                IDandNameBean bean = m餐别List.get(0);
                m餐别ID = bean.getId();
                m餐别Tv.setText(bean.getName());
            }
        } else {
            m异常类型List.clear();
            if (datas == null || datas.isEmpty()) {
                m异常类型ID = "";
                m异常类型Tv.setText("暂无数据");
            } else {
                m异常类型List.addAll(datas);
                IDandNameBean bean = m异常类型List.get(0);
                m异常类型ID = bean.getId();
                m异常类型Tv.setText(bean.getName());
            }
        }
    }

    /**
     * Converts each SelectedBean and its TwoBean children into an IDandNameBean carrying ChildBean
     * entries. This lets select第一个异常类别 fill the type list with no extra request. An empty result
     * clears both the category ID and the type ID.
     */
    @Override
    public void set获取异常类别Data(List<SelectedBean> beans) {
        if (beans == null || beans.isEmpty()) {
            m异常类别ID = "";
            m异常类型ID = "";
            m异常类别Tv.setText("暂无数据");
            m异常类型Tv.setText("暂无数据");
        } else {
            m异常类别List.clear();
            for (SelectedBean sBean : beans) {
                IDandNameBean bean = new IDandNameBean(sBean.mId, sBean.mName);
                List<SelectedBean.TwoBean> twoBeanList = sBean.mTwoBeanList;
                List<IDandNameBean.ChildBean> list = new ArrayList<>();
                for (SelectedBean.TwoBean tb : twoBeanList) {
                    list.add(new IDandNameBean.ChildBean(tb.mId, tb.mName));
                }
                bean.setChildBean(list);

                m异常类别List.add(bean);
            }

            select第一个异常类别();
        }
    }

    private void select第一个异常类别() {
        // The first category and its first type are selected. A category without children leaves
        // the type ID empty, which isOk rejects.
        IDandNameBean bean = m异常类别List.get(0);
        m异常类别ID = bean.getId();
        m异常类别Tv.setText(bean.getName());

        //类型
        List<IDandNameBean.ChildBean> typeBeans = m异常类别List.get(0).getChildBean();

        // The type list is rebuilt as IDandNameBean items so the same OneSelectedDialog can
        // display them.
        m异常类型List.clear();
        if (typeBeans == null || typeBeans.isEmpty()) {
            m异常类型ID = "";
            m异常类型Tv.setText("暂无数据");
        } else {
            for (IDandNameBean.ChildBean childBean : typeBeans) {
                m异常类型List.add(new IDandNameBean(childBean.getId(), childBean.getName()));
            }
            IDandNameBean twoBean = m异常类型List.get(0);
            m异常类型ID = twoBean.getId();
            m异常类型Tv.setText(twoBean.getName());
        }
    }

    /**
     * An empty time closes the page instead of leaving a form that isOk would always reject for
     * its missing time.
     */
    @Override
    public void setTime(String timeStr) {
        if (StringUtils.isEmpty(timeStr)) {
            onBackPressed();
        } else {
            m稽核时间Tv.setText(timeStr);
        }
    }

    @Override
    public void setSignatureImgUrl(String upContractorAdminUrl, String upCheckedAdminUrl, boolean isUpLoad) {
        upLoad(upContractorAdminUrl, upCheckedAdminUrl, isUpLoad);
    }
}
