/*
 * Drives a tableware audit form. It fills plant and auditor from stored login data, loads the
 * choice lists for canteen, contractor, meal type, tableware and abnormal category on demand,
 * derives the pass rate and result from the sampled and passed counts, and keeps a list of
 * abnormal-category rows. Choice lists arrive through setSelected2List, which routes them by the
 * key each getSelected2Data request used, and they stay cached in the list fields, so a later
 * reset only picks their first entry. Saving runs in a fixed order: isOk validates, a confirm
 * dialog calls upSignatureImg with the two signature bitmaps, setSignatureImgUrl hands the URLs to
 * upLoad, which builds the request map for upData, and upLoadSuccess waits for the attachment
 * result before resetting. A draft picked from temporary storage is fetched with getOldData and
 * written back by setOldData, and its id is then sent as "id" with the next save.
 */
package com.zentaria.movinginspection.fragment.inspection;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.moving_inspect.TablewareAuditErrorBean;
import com.zentaria.movinginspection.beans.moving_inspect.TablewareAuditOldBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.moving_inspect.TablewareAuditData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.EditTextUtils;
import com.zentaria.movinginspection.utils.GlideUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.TipButtonDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.autograph.AutographDialog;
import com.zentaria.movinginspection.views.viewutils.AttachmentViewUtil;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：餐具稽核
 */

public class TablewareAuditFragment extends BaseFragment implements TablewareAuditData {
    //滚动条
    private ScrollView mScrollSl;
    //弹出框
    private TipButtonDialog mTipButtonDialog;
    //不合格明细
    private LinearLayout m不合格明细Ll;
    //各项
    private TextView m厂区Tv, m稽核员Tv, m稽核时间Tv, m餐厅Tv, m包商Tv, m餐别Tv, m餐具Tv, m合格率Tv, m稽核结果Tv,m异常类别Tv;
    /**
     * Sampled and passed counts take digits only, and any edit to either reruns passRate; 异常数量 is
     * the quantity for the row add() creates next.
     */
    private EditText m抽检数Et, m合格数Et,m异常数量Et;
    /**
     * The arrow icons are marked selected while their choice dialog is open; m包商主管Iv and m总务主管Iv
     * hold the signature bitmaps that isOk checks and upSignatureImg reads.
     */
    private ImageView m包商主管Iv, m总务主管Iv,m餐厅Iv,m包商Iv,m餐别Iv,m餐具Iv,m异常类别Iv;
    /**
     * Supervisor names, sent in upLoad as contractorAdmin and checkedAdmin.
     */
    private EditText m包商主管Et, m总务主管Et;
    //数据
    private String mOldId = "";
    /**
     * Cached choice lists, filled only by setSelected2List; while one is empty its set…DefaultData
     * method requests it again, otherwise that method selects entry 0.
     */
    private final List<IDandNameBean> m餐厅List =new ArrayList<>(), m包商List=new ArrayList<>(), m餐别List=new ArrayList<>(), m餐具List=new ArrayList<>(),m异常类别List=new ArrayList<>();
    /**
     * Abnormal rows handed to the adapter in initRv; each change made here is followed by a notify
     * call on mErrorListAdapter so the list redraws.
     */
    private final List<TablewareAuditErrorBean> m异常List = new ArrayList<>();
    /**
     * Codes of the current selections, sent in upLoad as plantCode, s_user_no, canteenCode,
     * contractorCode, mealtypeCode and tablewareCode; an empty canteen, contractor, meal type or
     * tableware code blocks isOk, and an empty 异常类别ID blocks add().
     */
    private String m厂区ID,m稽核员ID,m餐厅ID,m包商ID,m餐别ID,m餐具ID,m异常类别ID;
    //适配器
    private BaseQuickAdapter<TablewareAuditErrorBean, BaseViewHolder> mErrorListAdapter;

    @Override
    protected int setLayoutId() {
        // Layout whose ids initView and its helpers look up.
        return R.layout.fragment_tableware_audit;
    }

    @Override
    protected void initView(View view) {
        //滚动条
        mScrollSl = view.findViewById(R.id.sl);
        //标题布局
        initTitleView(view);
        // Both item sections must be built before the listeners below, because they assign m抽检数Et
        // and m合格数Et.
        initItemView1(view);
        initItemView2(view);
        //附件布局
        if (mAttachmentViewUtil == null) {
            // Created only when absent, so an existing attachment helper is reused.
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }
        // Every text change in either count recalculates the rate, including the clears done by
        // setDefaultUI and the fills done by setOldData.
        EditTextUtils.getInstance().setTextChangedListener(m抽检数Et, s -> passRate());
        EditTextUtils.getInstance().setTextChangedListener(m合格数Et, s -> passRate());
    }

    /**
     * Derives 合格率 and 稽核结果 from the two counts, or clears both when either field is empty or the
     * counts are invalid.
     */
    private void passRate() {
        if (m抽检数Et.length() <= 0 || m合格数Et.length() <= 0) {
            m合格率Tv.setText("");
            m稽核结果Tv.setText("");
            return;
        }
        // Counts are parsed as floats so the division keeps its fraction.
        float numDouble = StringUtils.getStrFloat(m抽检数Et.getText().toString());
        float okNum = StringUtils.getStrFloat(m合格数Et.getText().toString());
        // Zero samples would divide by zero and more passed than sampled would exceed 100%, so
        // both cases show a toast and clear the outputs; zero passed is allowed and gives 0%.
        if (numDouble == 0 || okNum > numDouble) {
            ToastUtils.showShortToast(mContext, "请输入正确的合格数");
            m合格率Tv.setText("");
            m稽核结果Tv.setText("");
            return;
        }
        // Example: 34 passed of 37 gives 91.89, rounded to 92; 37 passed of 40 gives 92.5, rounded
        // up to 93.
        int rate = Math.round(okNum / numDouble * 100);
        m合格率Tv.setText(rate + "%");
        // Bands: 90 or below gives 罚扣, 95 or above gives 合格, and 91 to 94 gives 整改; 18 of 20 is
        // exactly 90 and falls in 罚扣, while 19 of 20 is 95 and gives 合格.
        if (rate <= 90) {
            m稽核结果Tv.setText("罚扣");

        } else {
            if (rate >= 95) {
                m稽核结果Tv.setText("合格");
            } else {
                m稽核结果Tv.setText("整改");
            }
        }
    }

    /**
     * Wires the title bar; each clickable view gets a ButtonClickType tag, because onClick
     * dispatches on the tag, not on the view id.
     */
    private void initTitleView(View view) {
        ImageView mBackPressedIv = view.findViewById(R.id.base3_back_pressed_iv);
        mBackPressedIv.setOnClickListener(this);
        mBackPressedIv.setTag(ButtonClickType.GOBACK);
        TextView title = view.findViewById(R.id.base3_bar_title_tv);
        title.setText("餐具稽核");
        // The three texts map to upload, temporary save and opening the temporary storage list.
        TextView text = view.findViewById(R.id.base3_text1_tv);
        text.setText("上传");
        text.setOnClickListener(this);
        text.setTag(ButtonClickType.UPLOAD);
        text = view.findViewById(R.id.base3_text2_tv);
        text.setText("暂存");
        text.setOnClickListener(this);
        text.setTag(ButtonClickType.SAVE);
        text = view.findViewById(R.id.base3_text3_tv);
        text.setText("暂存区");
        text.setOnClickListener(this);
        text.setTag(ButtonClickType.DATA);
    }

    /**
     * Binds the header rows: read-only rows use show2 ids, choice rows use selected2 ids, and
     * input rows use input_text ids, each looked up inside its own item container so the shared
     * ids resolve to that row.
     */
    private void initItemView1(View view) {
        LinearLayout linearLayout = view.findViewById(R.id.item1_ll1);
        TextView tv = linearLayout.findViewById(R.id.show2_title_tv);
        m厂区Tv = linearLayout.findViewById(R.id.show2_content_tv);
        tv.setText("厂区");
        linearLayout = view.findViewById(R.id.item1_ll2);
        tv = linearLayout.findViewById(R.id.show2_title_tv);
        m稽核员Tv = linearLayout.findViewById(R.id.show2_content_tv);
        tv.setText("稽核员");
        linearLayout = view.findViewById(R.id.item1_ll3);
        tv = linearLayout.findViewById(R.id.show2_title_tv);
        m稽核时间Tv = linearLayout.findViewById(R.id.show2_content_tv);
        tv.setText("稽核时间");

        linearLayout = view.findViewById(R.id.item1_ll4);
        tv = linearLayout.findViewById(R.id.selected2_title_tv);
        m餐厅Tv = linearLayout.findViewById(R.id.selected2_content_tv);
        m餐厅Iv= linearLayout.findViewById(R.id.selected2_iv);
        tv.setText("餐厅");
        m餐厅Tv.setHint("请选择餐厅");
        // Text and arrow carry the same tag, so either one opens the canteen dialog.
        m餐厅Tv.setOnClickListener(this);
        m餐厅Iv.setOnClickListener(this);
        m餐厅Tv.setTag(ButtonClickType.SELECTED1);
        m餐厅Iv.setTag(ButtonClickType.SELECTED1);

        linearLayout = view.findViewById(R.id.item1_ll5);
        tv = linearLayout.findViewById(R.id.selected2_title_tv);
        m包商Tv = linearLayout.findViewById(R.id.selected2_content_tv);
        m包商Iv= linearLayout.findViewById(R.id.selected2_iv);
        tv.setText("包商");
        m包商Tv.setHint("请选择包商");
        m包商Tv.setOnClickListener(this);
        m包商Iv.setOnClickListener(this);
        m包商Tv.setTag(ButtonClickType.SELECTED2);
        m包商Iv.setTag(ButtonClickType.SELECTED2);

        linearLayout = view.findViewById(R.id.item1_ll6);
        tv = linearLayout.findViewById(R.id.selected2_title_tv);
        m餐别Tv = linearLayout.findViewById(R.id.selected2_content_tv);
        m餐别Iv= linearLayout.findViewById(R.id.selected2_iv);
        tv.setText("餐别");
        m餐别Tv.setHint("请选择餐别");
        m餐别Tv.setOnClickListener(this);
        m餐别Iv.setOnClickListener(this);
        m餐别Tv.setTag(ButtonClickType.SELECTED3);
        m餐别Iv.setTag(ButtonClickType.SELECTED3);

        linearLayout = view.findViewById(R.id.item1_ll7);
        tv = linearLayout.findViewById(R.id.selected2_title_tv);
        m餐具Tv = linearLayout.findViewById(R.id.selected2_content_tv);
        m餐具Iv= linearLayout.findViewById(R.id.selected2_iv);
        tv.setText("餐具");
        m餐具Tv.setHint("请选择餐具");
        m餐具Tv.setOnClickListener(this);
        m餐具Iv.setOnClickListener(this);
        m餐具Tv.setTag(ButtonClickType.SELECTED4);
        m餐具Iv.setTag(ButtonClickType.SELECTED4);

        linearLayout = view.findViewById(R.id.item1_ll8);
        tv = linearLayout.findViewById(R.id.input_text_title_tv);
        m抽检数Et = linearLayout.findViewById(R.id.input_text_content_et);
        // Digits only, so passRate parses whole numbers.
        m抽检数Et.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv.setText("抽检数");
        m抽检数Et.setHint("请输入抽检数");

        linearLayout = view.findViewById(R.id.item1_ll9);
        tv = linearLayout.findViewById(R.id.input_text_title_tv);
        m合格数Et = linearLayout.findViewById(R.id.input_text_content_et);
        m合格数Et.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv.setText("合格数");
        m合格数Et.setHint("请输入合格数");

        linearLayout = view.findViewById(R.id.item1_ll10);
        tv = linearLayout.findViewById(R.id.show2_title_tv);
        m合格率Tv = linearLayout.findViewById(R.id.show2_content_tv);
        tv.setText("合格率");

        linearLayout = view.findViewById(R.id.item1_ll11);
        tv = linearLayout.findViewById(R.id.show2_title_tv);
        m稽核结果Tv = linearLayout.findViewById(R.id.show2_content_tv);
        tv.setText("稽核结果");
    }

    /**
     * 稽核明细
     */
    private void initItemView2(View view) {
        // The detail header starts selected, and each click flips its state and shows or hides
        // m不合格明细Ll in onClick.
        LinearLayout layout = view.findViewById(R.id.layout_add_error_item_ll);
        layout.setOnClickListener(this);
        layout.setTag(ButtonClickType.SELECTED);
        layout.setSelected(true);

        m不合格明细Ll = view.findViewById(R.id.layout_add_error_items_ll);
        LinearLayout linearLayout = view.findViewById(R.id.item2_ll1);
        TextView tv = linearLayout.findViewById(R.id.selected2_title_tv);
        m异常类别Tv = linearLayout.findViewById(R.id.selected2_content_tv);
        m异常类别Iv= linearLayout.findViewById(R.id.selected2_iv);
        tv.setText("异常类别");
        m异常类别Tv.setHint("请选择异常类别");
        m异常类别Tv.setOnClickListener(this);
        m异常类别Iv.setOnClickListener(this);
        m异常类别Tv.setTag(ButtonClickType.SELECTED5);
        m异常类别Iv.setTag(ButtonClickType.SELECTED5);

        linearLayout = view.findViewById(R.id.item2_ll2);
        tv = linearLayout.findViewById(R.id.input_text_title_tv);
        m异常数量Et  = linearLayout.findViewById(R.id.input_text_content_et);
        m异常数量Et.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv.setText("数量");
        m异常数量Et.setHint("请输入数量");
        //处理删除按钮
        ImageView detailIv = view.findViewById(R.id.deleted_item_iv);
        // The DELETED and ADD tags route to deleted() and add().
        detailIv.setOnClickListener(this);
        detailIv.setTag(ButtonClickType.DELETED);
        //处理添加按钮
        detailIv = view.findViewById(R.id.add_item_iv);
        detailIv.setOnClickListener(this);
        detailIv.setTag(ButtonClickType.ADD);
        //初始化recycle
        RecyclerView rv = view.findViewById(R.id.error_rv);
        initRv(rv);

        //包商
        ImageView signatureIv = view.findViewById(R.id.write1_iv);
        m包商主管Et = view.findViewById(R.id.user_emp1_et);
        m包商主管Iv = view.findViewById(R.id.write_user1_iv);
        // Each signature image opens a signing dialog whose bitmap lands in m包商主管Iv, or in m总务主管Iv
        // for the second one.
        signatureIv.setOnClickListener(this);
        signatureIv.setTag(ButtonClickType.SELECTED6);
        //总务
        signatureIv = view.findViewById(R.id.write2_iv);
        m总务主管Et = view.findViewById(R.id.user_emp2_et);
        m总务主管Iv = view.findViewById(R.id.write_user2_iv);
        signatureIv.setOnClickListener(this);
        signatureIv.setTag(ButtonClickType.SELECTED7);
    }

    /**
     * Shows m异常List one row per abnormal entry and lets a tap toggle a row's selected flag, which
     * deleted() later uses to pick the rows to remove.
     */
    private void initRv(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mErrorListAdapter = new BaseQuickAdapter<TablewareAuditErrorBean, BaseViewHolder>(R.layout.tableware_audit_item_error_layout, m异常List) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, TablewareAuditErrorBean item) {
                // Row number is the 1-based position, so after deleted() refreshes the list the
                // remaining rows renumber from 1.
                helper.setText(R.id.error_item_num_tv, getItemPosition(item) + 1 + "");
                helper.setText(R.id.error_item__name_tv, item.get异常类别Name());
                helper.setText(R.id.error_item_count_tv, item.get异常数量());
                // The selected flag drives the row's selected background state.
                helper.getView(R.id.error_item_ll).setSelected(item.isSelected());
            }
        };
        rv.setAdapter(mErrorListAdapter);
        mErrorListAdapter.setOnItemClickListener((adapter, view, position) -> {
            TablewareAuditErrorBean bean = mErrorListAdapter.getData().get(position);
            bean.setSelected(!bean.isSelected());
            // Only the tapped row is redrawn.
            mErrorListAdapter.notifyItemChanged(position);
        });
    }

    @Override
    protected void setDefaultUI() {
        // A plain reset is treated as a new record, so a fresh time is requested.
        setDefaultUI(true);
    }

    /**
     * Resets every field; isNew is false only when setOldData calls it, because that path supplies
     * its own 稽核时间 instead of fetching the current time.
     */
    private void setDefaultUI(boolean isNew) {
        // Posted so the scroll to the top runs after pending layout.
        mScrollSl.post(() -> mScrollSl.scrollTo(0, 0));
        mOldId = "";
        if (isNew) {
            //获取当前时间
            getTime(TAG);
        }
        //厂区信息
        m厂区ID =  SPUtils.getFactoryName();
        // Plant code comes from the stored factory name and the shown text from getFactoryCH, both
        // from login data.
        m厂区Tv.setText(SPUtils.getFactoryCH());
        //当前登录稽核员
        m稽核员ID = SPUtils.getUserEmpNo();
        m稽核员Tv.setText(SPUtils.getUserName());
        //餐厅
        set餐厅DefaultData();
        //包商
        set包商DefaultData();
        //餐别
        set餐别DefaultData();
        //餐具
        set餐具DefaultData();
        //抽检数及
        m抽检数Et.setText("");
        m合格数Et.setText("");
        m合格率Tv.setText("");
        m稽核结果Tv.setText("");
        //异常类别
        set异常类别DefaultData();
        // With the rows cleared, isOk rejects the form until at least one abnormal row is added
        // again.
        m异常List.clear();
        mErrorListAdapter.notifyDataSetChanged();
        //签字
        m包商主管Et.setText("");
        m总务主管Et.setText("");
        m包商主管Iv.setImageBitmap(null);
        m总务主管Iv.setImageBitmap(null);

        //初始化附件
        mAttachmentViewUtil.setDefaultUI();
    }

    /**
     * Selects the first cached abnormal category; when none are cached it clears the choice and
     * requests the TABLEWARE_ABNORMAL list, whose reply reaches setSelected2List. The quantity is
     * cleared either way, which add() relies on to ready the next row.
     */
    private void set异常类别DefaultData() {
        if(m异常类别List.isEmpty()){
            m异常类别ID = "";
            m异常类别Tv.setText("");
            getSelected2Data(TAG, "TABLEWARE_ABNORMAL");
        }else{
            IDandNameBean bean = m异常类别List.get(0);
            m异常类别ID = bean.getId();
            m异常类别Tv.setText(bean.getName());
        }
        m异常数量Et.setText("");
    }

    /**
     * Same pattern for tableware, with the TABLEWARE key.
     */
    private void set餐具DefaultData() {
        if(m餐具List.isEmpty()){
            m餐具ID = "";
            m餐具Tv.setText("");
            getSelected2Data(TAG, "TABLEWARE");
        }else{
            IDandNameBean bean = m餐具List.get(0);
            m餐具ID = bean.getId();
            m餐具Tv.setText(bean.getName());
        }
    }

    /**
     * Same pattern for meal type, with the MEAL_TYPE key.
     */
    private void set餐别DefaultData() {
        if(m餐别List.isEmpty()){
            m餐别ID = "";
            m餐别Tv.setText("");
            getSelected2Data(TAG, "MEAL_TYPE");
        }else{
            IDandNameBean bean = m餐别List.get(0);
            m餐别ID = bean.getId();
            m餐别Tv.setText(bean.getName());
        }
    }

    /**
     * The contractor key carries the plant after a BS_ prefix, which setSelected2List matches with
     * startsWith.
     */
    private void set包商DefaultData() {
        if(m包商List.isEmpty()){
            m包商ID = "";
            m包商Tv.setText("");
            getSelected2Data(TAG, "BS_"+SPUtils.getFactoryName());
        }else{
            IDandNameBean bean = m包商List.get(0);
            m包商ID = bean.getId();
            m包商Tv.setText(bean.getName());
        }
    }

    /**
     * Canteen uses the CT- prefix and, unlike the others, shows 暂无数据 while its list is being
     * requested.
     */
    private void set餐厅DefaultData() {
        if(m餐厅List.isEmpty()){
            m餐厅ID = "";
            m餐厅Tv.setText("暂无数据");
            getSelected2Data(TAG, "CT-"+SPUtils.getFactoryName());
        }else{
            IDandNameBean bean = m餐厅List.get(0);
            m餐厅ID = bean.getId();
            m餐厅Tv.setText(bean.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable view was given a ButtonClickType tag during init; the tag alone decides
        // the action.
        ButtonClickType type = (ButtonClickType) v.getTag();
        switch (type) {
            case GOBACK:
                onBackPressed();
                break;
            case SELECTED:
                // Toggles the detail header and shows the detail block only while the header is
                // selected.
                v.setSelected(!v.isSelected());
                m不合格明细Ll.setVisibility(v.isSelected()?View.VISIBLE:View.GONE);
                break;
            case SELECTED1:
                show餐厅Dialog();
                break;
            case SELECTED2:
                show包商Dialog();
                break;
            case SELECTED3:
                show餐别Dialog();
                break;
            case SELECTED4:
                show餐具Dialog();
                break;
            case SELECTED5:
                show异常类别Dialog();
                break;
            case SELECTED6:
                // Only the callback is used here: the signed bitmap is placed in m包商主管Iv.
                AutographDialog dialog6 = new AutographDialog(mContext, bitmap -> m包商主管Iv.setImageBitmap(bitmap));
                break;
            case SELECTED7:
                AutographDialog dialog7 = new AutographDialog(mContext, bitmap -> m总务主管Iv.setImageBitmap(bitmap));
                break;
            case UPLOAD://上传
                // Upload and temporary save share one path; the flag selects the stricter checks
                // and the status that is sent.
                show上传Dialog(true);
                break;
            case SAVE://暂存
                show上传Dialog(false);
                break;
            case DATA://暂存区数据
                Bundle bundle = new Bundle();
                // The storage screen receives the tableware temp-list path under INTENT_TYPE.
                bundle.putString("INTENT_TYPE", "/check/tableware/temp/list");
                TemporaryStorageFragment fragment = new TemporaryStorageFragment();
                fragment.setArguments(bundle);
                changeFragment(fragment);
                // A non-empty id chosen there is fetched with getOldData, and the result arrives
                // in setOldData.
                fragment.setOnSelectedCallBack(selectedData -> {
                    if (!StringUtils.isEmpty(selectedData)) {
                        getOldData(TAG, selectedData);
                    }
                });
                break;
            case ADD://添加不合格
                add();
                break;
            case DELETED://删除不合格
                deleted();
                break;
            default:
                break;
        }
    }

    /**
     * Appends one abnormal row from the current category and quantity, after checking that both
     * are set and that the category is not already listed.
     */
    private void add() {
        if(StringUtils.isEmpty(m异常类别ID)){
            ToastUtils.showShortToast(mContext, "请先选择异常类别");
            return;
        }
        String num = m异常数量Et.getText().toString().trim();
        if(StringUtils.isEmpty(num)){
            ToastUtils.showShortToast(mContext, "请先填写数量");
            return;
        }
        // Rows are unique by category code; adding the same category twice, with quantities 3 and
        // then 5, keeps only the first row and shows a toast.
        for (TablewareAuditErrorBean bean :m异常List){
            if(StringUtils.equals(bean.get异常类别Code(),m异常类别ID)){
                ToastUtils.showShortToast(mContext, "当前异常类型已填写,请核对后重试");
                return;
            }
        }
        // The row stores the code, the shown name and the raw quantity text.
        m异常List.add(new TablewareAuditErrorBean(m异常类别ID,m异常类别Tv.getText().toString(),num));
        mErrorListAdapter.notifyDataSetChanged();
        // Resets the category to the first entry and clears the quantity for the next row.
        set异常类别DefaultData();
    }

    /**
     * Removes the rows the user has marked by tapping, after a confirm dialog; with no rows or no
     * marked rows it only shows a toast.
     */
    private void deleted() {
        if (!m异常List.isEmpty()) {
            boolean isSelected = false;
            for (TablewareAuditErrorBean bean : m异常List) {
                if (bean.isSelected()) {
                    isSelected = true;
                    break;
                }
            }
            if (isSelected) {
                // The dialog is shared with show上传Dialog, so its tip and button action are
                // replaced on each use.
                if (mTipButtonDialog == null) {
                    mTipButtonDialog = new TipButtonDialog(getActivity());
                }
                mTipButtonDialog.setTip("温馨提示", "是否删除当前选中项", "取消", "删除", view -> {
                    // Walks from the end so removing a row does not shift rows not yet checked;
                    // with marked rows at 1 and 2 of 3, a forward walk would remove 1, move the
                    // old row 2 to index 1 and skip it.
                    for (int i = m异常List.size() - 1; i >= 0; i--) {
                        if (m异常List.get(i).isSelected()) {
                            m异常List.remove(i);
                        }
                    }
                    mErrorListAdapter.notifyDataSetChanged();
                    mTipButtonDialog.dismiss();
                });
            } else {
                ToastUtils.showShortToast(mContext, "请选择要删除的稽核项");
            }
        } else {
            ToastUtils.showShortToast(mContext, "请先添加稽核项");
        }
    }

    /**
     * Opens the canteen choice list; the arrow is marked while the dialog is open, but only if
     * there are choices.
     */
    private void show餐厅Dialog() {
        m餐厅Iv.setSelected(!m餐厅List.isEmpty());
        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m餐厅List, bean -> {
            m餐厅Iv.setSelected(false);
            // A null bean leaves the current code and text unchanged.
            if (bean == null) {
                return;
            }
            m餐厅ID = bean.getId();
            m餐厅Tv.setText(bean.getName());
        });
        dialog.show();
    }

    /**
     * Same flow as the canteen dialog, for contractors.
     */
    private void show包商Dialog() {
        m包商Iv.setSelected(!m包商List.isEmpty());
        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m包商List, bean -> {
            m包商Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m包商ID = bean.getId();
            m包商Tv.setText(bean.getName());
        });
        dialog.show();
    }

    /**
     * Same flow as the canteen dialog, for meal types.
     */
    private void show餐别Dialog() {
        m餐别Iv.setSelected(!m餐别List.isEmpty());
        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m餐别List, bean -> {
            m餐别Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m餐别ID = bean.getId();
            m餐别Tv.setText(bean.getName());
        });
        dialog.show();
    }

    /**
     * Same flow as the canteen dialog, for tableware.
     */
    private void show餐具Dialog() {
        m餐具Iv.setSelected(!m餐具List.isEmpty());
        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m餐具List, bean -> {
            m餐具Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m餐具ID = bean.getId();
            m餐具Tv.setText(bean.getName());
        });
        dialog.show();
    }

    /**
     * Same flow for abnormal categories; the choice here only feeds the next add(), not the rows
     * already listed.
     */
    private void show异常类别Dialog() {
        m异常类别Iv.setSelected(!m异常类别List.isEmpty());
        OneSelectedDialog dialog = OneSelectedDialog.getInstance(getActivity(), m异常类别List, bean -> {
            m异常类别Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m异常类别ID = bean.getId();
            m异常类别Tv.setText(bean.getName());
        });
        dialog.show();
    }

    /**
     * Validates first and asks for confirmation only when isOk passes; the confirm button starts
     * the signature upload, the first step of saving.
     */
    private void show上传Dialog(boolean isUpLoad) {
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        // The same word names the action in the prompt and on the confirm button.
        String string = isUpLoad ? "上传" : "暂存";
        if (isOk(isUpLoad)) {
            mTipButtonDialog.setTip("温馨提示", "是否" + string + "此笔数据", "取消", string, view -> upSignatureImg(isUpLoad));
        }
    }

    /**
     * 上传签名
     */
    private void upSignatureImg(boolean isUpLoad) {
        // A view without a drawable passes null for that signature; a present drawable is read as
        // a BitmapDrawable.
        Bitmap bitmap1 = null;
        Drawable drawable1 = m包商主管Iv.getDrawable();
        if (drawable1 != null) {
            bitmap1 = ((BitmapDrawable) drawable1).getBitmap();
        }
        Bitmap bitmap2 = null;
        Drawable drawable2 = m总务主管Iv.getDrawable();
        if (drawable2 != null) {
            bitmap2 = ((BitmapDrawable) drawable2).getBitmap();
        }
        // Hands both bitmaps, either of which may be null, to the four-argument upSignatureImg
        // together with TAG and the mode.
        upSignatureImg(TAG, isUpLoad, bitmap1, bitmap2);
    }

    /**
     * Builds the request map from the current form and the two signature URLs, then sends it with
     * upData; names are read from the text views, while codes come from the ID fields.
     */
    private void upLoad(String imgUrl, String imgUrl2, boolean isUpLoad) {
        //全部处理完 执行上传
        Map<String, Object> params = new HashMap<>();
        //单据ID
        params.put("id", mOldId);
        //厂区
        params.put("plantCode", m厂区ID);
        // The plant name is the shown text, which comes either from login data or from a reloaded
        // draft.
        params.put("plantName", m厂区Tv.getText().toString());
        //稽核员
        params.put("s_user_no", m稽核员ID);
        params.put("checkedBy", m稽核员Tv.getText().toString());
        //稽核时间
        params.put("checkedTime", m稽核时间Tv.getText().toString());
        //餐厅
        params.put("canteenCode", m餐厅ID);
        params.put("canteenName", m餐厅Tv.getText().toString());
        //包商
        params.put("contractorCode", m包商ID);
        params.put("contractorName", m包商Tv.getText().toString());
        //餐别
        params.put("mealtypeCode", m餐别ID);
        params.put("mealtypeName", m餐别Tv.getText().toString());
        //餐具
        params.put("tablewareCode", m餐具ID);
        params.put("tablewareName", m餐具Tv.getText().toString());
        //抽检数
        params.put("checkedNums", m抽检数Et.getText().toString());
        //合格数
        params.put("okNums", m合格数Et.getText().toString());
        //合格率
        params.put("okRate", m合格率Tv.getText().toString());
        //稽核结果
        params.put("checkedResult", m稽核结果Tv.getText().toString());
        //包商主管见证
        params.put("contractorAdmin", m包商主管Et.getText().toString());
        // The URLs come from the signature upload step, not from the image views.
        params.put("contractorAdminUrl", imgUrl);
        //总务主管见证
        params.put("checkedAdmin", m总务主管Et.getText().toString());
        params.put("checkedAdminUrl", imgUrl2);
        //上传方式
        params.put("status", isUpLoad ? "0" : "1");
        // The abnormal rows are sent as the bean objects themselves; status, set just above, is
        // "0" for upload and "1" for temporary save.
        params.put("list", m异常List);
        // The result is reported back through upLoadSuccess with the same mode.
        upData(TAG, params, isUpLoad);
    }

    /**
     * Checks the form in a fixed order and stops at the first gap with a long toast naming it, so
     * the user fixes one field at a time.
     */
    private boolean isOk(boolean isUpload) {
        //稽核员
        if (StringUtils.isEmpty(m稽核员ID)) {
            ToastUtils.showLongToast(mContext, "请重新获取稽核员信息");
            return false;
        }
        //稽核时间
        if (StringUtils.isEmpty(m稽核时间Tv.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取稽核时间");
            return false;
        }
        //厂区
        if (StringUtils.isEmpty(SPUtils.getFactoryCH())) {
            // The plant is checked from stored login data, not from m厂区ID, so a reloaded draft
            // still needs a current login plant.
            ToastUtils.showLongToast(mContext, "请重新登录获取厂区");
            return false;
        }
        //餐厅
        if (StringUtils.isEmpty(m餐厅ID)) {
            ToastUtils.showLongToast(mContext, "请选择餐厅");
            return false;
        }
        //包商
        if (StringUtils.isEmpty(m包商ID)) {
            ToastUtils.showLongToast(mContext, "请选择包商");
            return false;
        }
        //餐别
        if (StringUtils.isEmpty(m餐别ID)) {
            ToastUtils.showLongToast(mContext, "请选择餐别");
            return false;
        }
        //餐具
        if (StringUtils.isEmpty(m餐具ID)) {
            ToastUtils.showLongToast(mContext, "请选择餐具");
            return false;
        }
        //抽检数
        String num = m抽检数Et.getText().toString().trim();
        // Only the presence of 抽检数 is checked here; 合格数 and the derived rate are not required.
        if (StringUtils.isEmpty(num)) {
            ToastUtils.showLongToast(mContext, "请输入抽检数");
            return false;

        }
        // At least one abnormal row is required in both modes.
        if (m异常List.isEmpty()) {
            ToastUtils.showLongToast(mContext, "请添加异常条目");
            return false;
        }
        //负责主管名称
        if (StringUtils.isEmpty(m包商主管Et.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请添加包商主管名称");
            return false;
        }
        // The contractor supervisor's name and signature are needed in both modes.
        if (((BitmapDrawable) m包商主管Iv.getDrawable()).getBitmap() == null) {
            ToastUtils.showLongToast(mContext, "请添加包商主管签名");
            return false;
        }
        // The 总务主管 name and signature are required only for upload, so a temporary save can be
        // made before that supervisor signs.
        if (isUpload) {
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
    protected String setTitleText() {
        // The title is set directly in initTitleView instead.
        return null;
    }

    @Override
    public void showFail(String key, String message) {
        // Failures show a long toast with the request key and the message.
        ToastUtils.showLongToast(mContext, key, message);
    }

    @Override
    public void upLoadSuccess(String eventId, boolean isUpLoad) {
        // Closes the confirm dialog, then waits for the attachments tied to eventId before
        // confirming and resetting; a false result leaves the form filled.
        mTipButtonDialog.dismiss();
        mAttachmentViewUtil.setOnUpDataResultCallBack(eventId, result -> {
            if (result) {
                if (isUpLoad) {
                    ToastUtils.showLongToast(mContext, "上传成功");
                } else {
                    ToastUtils.showLongToast(mContext, "暂存成功");
                }
                // The reset starts a new record with a fresh time.
                setDefaultUI();
            }
        }, isUpLoad);
    }

    @Override
    public void setOldData(TablewareAuditOldBean.DataBean bean) {
        // Starts from a full reset without fetching the time, then overwrites each field with the
        // draft's stored values.
        setDefaultUI(false);
        //单据ID
        mOldId = bean.getId();
        //索取附件
        mAttachmentViewUtil.getAttachmentData(bean.getEventId());
        //厂区
        m厂区ID=bean.getPlantCode();
        m厂区Tv.setText(bean.getPlantName());
        //稽核员
        m稽核员ID=bean.getCreateBy();
        m稽核员Tv.setText(bean.getCheckedBy());
        //稽核时间
        m稽核时间Tv.setText(bean.getCheckedTime());
        //餐厅
        m餐厅ID=bean.getCanteenCode();
        m餐厅Tv.setText(bean.getCanteenName());
        //包商
        m包商ID=bean.getContractorCode();
        m包商Tv.setText(bean.getContractorName());
        //餐别
        m餐别ID=bean.getMealtypeCode();
        m餐别Tv.setText(bean.getMealtypeName());
        //餐具
        m餐具ID=bean.getTablewareCode();
        m餐具Tv.setText(bean.getTablewareName());
        //抽检数及
        m抽检数Et.setText(bean.getCheckedNums());
        m合格数Et.setText(bean.getOkNums());
        // Rate and result are set after both counts, because each count change reruns passRate;
        // setting them last keeps the stored values rather than recalculated ones.
        m合格率Tv.setText(bean.getOkRate());
        m稽核结果Tv.setText(bean.getCheckedResult());
        //list
        List<TablewareAuditOldBean.DataBean.ListBean> list = bean.getList();
        // An empty or missing list leaves the rows as the reset cleared them.
        if(list!=null&&!list.isEmpty()){
            m异常List.clear();
            for(TablewareAuditOldBean.DataBean.ListBean listBean:list){
                m异常List.add(new TablewareAuditErrorBean(listBean.get异常类别Code(),listBean.get异常类别Name(),listBean.get数量()));
            }
            mErrorListAdapter.notifyDataSetChanged();
        }
        //包商主管
        m包商主管Et.setText(bean.getContractorAdmin());
        // Signature images load from their URLs, and isOk reads these views again if the draft is
        // saved once more.
        GlideUtils.show(mContext, m包商主管Iv,bean.getContractorAdminUrl());
        //总务主管
        m总务主管Et.setText(bean.getCheckedAdmin());
        GlideUtils.show(mContext, m总务主管Iv,bean.getCheckedAdminUrl());
    }

    @Override
    public void setTime(String time) {
        // An empty time leaves the screen, since a record cannot pass isOk without 稽核时间.
        if (StringUtils.isEmpty(time)) {
            onBackPressed();
        } else {
            m稽核时间Tv.setText(time);
        }
    }

    @Override
    public void setSelected2List(String key, List<IDandNameBean> nameBeans) {
        // Routes each reply by the key its request used: prefixed keys carry the plant and are
        // matched by prefix, fixed keys by value. Each branch replaces the cached list and selects
        // its first entry, or clears the code and shows 暂无数据 when the reply is null or empty.
        if (key.startsWith("CT-")) {
            m餐厅List.clear();
            if (nameBeans != null && !nameBeans.isEmpty()) {
                m餐厅List.addAll(nameBeans);
                IDandNameBean bean = m餐厅List.get(0);
                m餐厅ID = bean.getId();
                m餐厅Tv.setText(bean.getName());
            } else {
                m餐厅ID = "";
                m餐厅Tv.setText("暂无数据");
            }
        } else if (key.startsWith("BS_")) {
            m包商List.clear();
            if (nameBeans != null && !nameBeans.isEmpty()) {
                m包商List.addAll(nameBeans);
                IDandNameBean bean = m包商List.get(0);
                m包商ID = bean.getId();
                m包商Tv.setText(bean.getName());
            } else {
                m包商ID = "";
                m包商Tv.setText("暂无数据");
            }
        }else{
            // Keys that match no case are ignored.
            switch (key){
                case "MEAL_TYPE":
                    m餐别List.clear();
                    if (nameBeans != null && !nameBeans.isEmpty()) {
                        m餐别List.addAll(nameBeans);
                        IDandNameBean bean = m餐别List.get(0);
                        m餐别ID = bean.getId();
                        m餐别Tv.setText(bean.getName());
                    } else {
                        m餐别ID = "";
                        m餐别Tv.setText("暂无数据");
                    }
                    break;
                case "TABLEWARE":
                    m餐具List.clear();
                    if (nameBeans != null && !nameBeans.isEmpty()) {
                        m餐具List.addAll(nameBeans);
                        IDandNameBean bean = m餐具List.get(0);
                        m餐具ID = bean.getId();
                        m餐具Tv.setText(bean.getName());
                    } else {
                        m餐具ID = "";
                        m餐具Tv.setText("暂无数据");
                    }
                    break;
                case "TABLEWARE_ABNORMAL":
                    m异常类别List.clear();
                    if (nameBeans != null && !nameBeans.isEmpty()) {
                        m异常类别List.addAll(nameBeans);
                        IDandNameBean bean = m异常类别List.get(0);
                        m异常类别ID = bean.getId();
                        m异常类别Tv.setText(bean.getName());
                    } else {
                        m异常类别ID = "";
                        m异常类别Tv.setText("暂无数据");
                    }
                    break;
            }
        }
    }

    @Override
    public void setSignatureImgUrl(String imgUrl1, String imgUrl2, boolean isUpLoad) {
        // Second step of saving: the signature URLs and the mode go into upLoad, which builds and
        // sends the request.
        upLoad(imgUrl1,imgUrl2,isUpLoad);
    }

}
