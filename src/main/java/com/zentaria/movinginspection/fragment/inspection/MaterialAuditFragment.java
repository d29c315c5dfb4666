/*
 * Runs a main-ingredient audit form. Header fields come from stored login data and from server
 * lookups. For each dish, the user enters BOM and actual main and side weights, and every weight
 * edit recomputes the portion count, pass rate and verdict before the dish is added to the audit
 * list. The fragment calls presenter methods (getTime, getSelected2Data, getOldData,
 * upSignatureImg, upData) and receives their results through the MaterialAuditData callbacks.
 * Upload and temporary save share one chain: isOk validates, a confirm dialog calls
 * upSignatureImg, setSignatureImgUrl hands the image URLs to upLoad, and upLoadSuccess resets the
 * form. A draft picked from the temporary storage list arrives through setOldData, and its id is
 * carried by the next submit.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.moving_inspect.MaterAuditItemBean;
import com.zentaria.movinginspection.beans.moving_inspect.MaterialAuditOldBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.moving_inspect.MaterialAuditData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.EditTextUtils;
import com.zentaria.movinginspection.utils.GlideUtils;
import com.zentaria.movinginspection.utils.MathUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.TipButtonDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.autograph.AutographDialog;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主料稽核
 */
public class MaterialAuditFragment extends BaseFragment implements MaterialAuditData {
    /**
     * Scrolled back to the top by setDefaultUI each time the form is reset.
     */
    private ScrollView mScrollSl;

    /**
     * Header display views with no click handling; 厂区 and 稽核员 are filled from SPUtils or from a
     * loaded draft, and 稽核时间 comes from setTime or a draft.
     */
    private TextView m厂区Tv;
    private TextView m稽核员Tv;
    private TextView m稽核时间Tv;
    /**
     * Each selectable header field has an icon and a text view that open the same picker; the icon
     * is marked selected while the picker is open on a non-empty list.
     */
    private ImageView m餐厅Iv;
    private TextView m餐厅Tv;
    private ImageView m包商Iv;
    private TextView m包商Tv;
    private ImageView m餐别Iv;
    private TextView m餐别Tv;
    private ImageView m档口Iv;
    private TextView m档口Tv;

    /**
     * Inputs for the dish being entered; add() copies them into a new item and then clears them
     * for the next dish.
     */
    private EditText m菜名Et;
    private EditText m售价Et;
    private EditText mBOM主料Et;
    private EditText mBOM配料Et;
    private EditText m实际主料Et;
    private EditText m实际配料Et;
    /**
     * Derived results written only by passRate, and copied as shown into each item that add()
     * creates.
     */
    private TextView m份数Tv;
    private TextView m达标率Tv;
    private TextView m稽核结果Tv;

    /**
     * Adapter built over m异常List itself, so any code that changes that list must call a notify
     * method for the rows to refresh.
     */
    private BaseQuickAdapter<MaterAuditItemBean, BaseViewHolder> mErrorListAdapter;

    /**
     * Collapsible container of the audit detail rows, shown or hidden by clicks on the SELECTED
     * header.
     */
    private LinearLayout m稽核明细Ll;
    /**
     * Signer names and signature images; the images hold bitmaps from AutographDialog, or images
     * loaded by Glide for a draft, and upSignatureImg reads them back from these views.
     */
    private EditText m包商主管Et;
    private ImageView m包商主管Iv;
    private EditText m总务主管Et;
    private ImageView m总务主管Iv;
    private EditText m备注Et;

    /**
     * Created lazily and shared by the delete confirmation and the upload/save confirmation;
     * upLoadSuccess dismisses it, and show上传Dialog has always created it by then.
     */
    private TipButtonDialog mTipButtonDialog;

    /**
     * Id of the loaded draft, or empty for a new record; sent as id by upLoad and cleared by every
     * setDefaultUI.
     */
    private String mOldId = "";
    private String m厂区ID;

    /**
     * Employee number of the auditor, sent as s_user_no; isOk refuses to submit while it is empty.
     */
    private String m稽核员ID;

    /**
     * Each picker keeps its chosen id next to its option cache, and an empty id blocks isOk. The
     * lists are filled by setSelected2List and survive resets, so options are requested only while
     * a list is still empty.
     */
    private String m餐厅ID;
    private List<IDandNameBean> m餐厅List = new ArrayList<>();
    private String m包商ID;
    private List<IDandNameBean> m包商List = new ArrayList<>();
    private String m餐别ID;
    private List<IDandNameBean> m餐别List = new ArrayList<>();
    private String m档口ID;
    private List<IDandNameBean> m档口List = new ArrayList<>();

    /**
     * Dish audit items behind the adapter: add() appends one, deleted() removes the selected ones,
     * and upLoad sends the list as it stands.
     */
    private List<MaterAuditItemBean> m异常List = new ArrayList<>();

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_material_audit;
    }

    @Override
    protected void initView(View view) {
        mScrollSl = view.findViewById(R.id.sl);

        // Order matters: initInputListener attaches to the weight EditTexts that initItemView2
        // looks up, so it must run last.
        initTitleView(view);
        initItemView1(view);
        initItemView2(view);
        initInputListener();
    }

    /**
     * Every change to one of the four weight fields recomputes the results, so the derived views
     * follow the input without a separate button.
     */
    private void initInputListener(){
        //BOM主料
        EditTextUtils.getInstance().setTextChangedListener(mBOM主料Et, b -> passRate());
        //BOM配料
        EditTextUtils.getInstance().setTextChangedListener(mBOM配料Et, b -> passRate());
        //实际主料
        EditTextUtils.getInstance().setTextChangedListener(m实际主料Et, b -> passRate());
        //实际配料
        EditTextUtils.getInstance().setTextChangedListener(m实际配料Et, b -> passRate());
    }

    //自动计算份数,达标率...
    private void passRate(){
        // Results appear only when all four weights are filled, and any empty field clears the
        // three result views. Values that StringUtils.getStrFloat reads as zero or less show a
        // toast and clear the results, so typing a lone 0 already triggers the message.
        if(mBOM主料Et.length() > 0 && mBOM配料Et.length() > 0){
            float bom主料 = StringUtils.getStrFloat(mBOM主料Et.getText().toString());
            float bom配料 = StringUtils.getStrFloat(mBOM配料Et.getText().toString());
            if(bom主料 <= 0 || bom配料 <= 0){
                ToastUtils.showShortToast(mContext,"请输入正确的BOM主料/配料");
                m份数Tv.setText("");
                m达标率Tv.setText("");
                m稽核结果Tv.setText("");
                return;
            }
            if(m实际主料Et.length() > 0 && m实际配料Et.length() > 0){
                float real主料 = StringUtils.getStrFloat(m实际主料Et.getText().toString());
                float real配料 = StringUtils.getStrFloat(m实际配料Et.getText().toString());
                if(real主料 <= 0 || real配料 <= 0){
                    ToastUtils.showShortToast(mContext,"请输入正确的实际主料/配料");
                    m份数Tv.setText("");
                    m达标率Tv.setText("");
                    m稽核结果Tv.setText("");
                    return;
                }
                // 份数 is the total actual weight over the total BOM weight. For example, BOM 100 +
                // 50 and actual 180 + 120 give 300 / 150 = 2.0 portions. The rate below uses the
                // unrounded ratio, so how MathUtils.div rounds changes only the displayed value.
                float real = (float) MathUtils.div(real配料 + real主料, bom配料 + bom主料, 1);

                m份数Tv.setText("" + real);

                // The rate compares actual main weight per portion against BOM main weight: real主料
                // / (total actual / total BOM) / bom主料 * 100. With BOM 100 + 50 and actual 180 +
                // 120, portions are 2.0, main per portion is 90, and the rate is 90; with actual
                // 190 + 110 it is 95.
                int 达标率 = Math.round(real主料 * (bom配料 + bom主料) / (real配料 + real主料) / bom主料 * 100);
                // Capped so that more main ingredient than the BOM asks for never shows above
                // 100%; actual 250 + 50 on BOM 100 + 50 gives 125 before the cap.
                达标率 = Math.min(达标率,100);
                m达标率Tv.setText(达标率 + "%");

                // Bands: 95 and up gives 合格, 91 to 94 gives 整改, and 90 or below gives 罚扣, so the
                // rate of 90 in the example above is 罚扣.
                if(达标率 > 90){
                    if(达标率 >= 95){
                        m稽核结果Tv.setText("合格");
                    }else {
                        m稽核结果Tv.setText("整改");
                    }
                }else {
                    m稽核结果Tv.setText("罚扣");
                }
            }else {
                // Only the BOM pair is filled so far, so stale results from earlier input are
                // cleared.
                m份数Tv.setText("");
                m达标率Tv.setText("");
                m稽核结果Tv.setText("");
            }
        }else{
            m份数Tv.setText("");
            m达标率Tv.setText("");
            m稽核结果Tv.setText("");
        }
    }

    private void initTitleView(View view) {
        // Every clickable view gets a ButtonClickType tag because onClick dispatches on the tag
        // alone, not on the view id.
        ImageView imageView = view.findViewById(R.id.base3_back_pressed_iv);
        imageView.setOnClickListener(this);
        imageView.setTag(ButtonClickType.GOBACK);

        TextView textView = view.findViewById(R.id.base3_bar_title_tv);
        textView.setText("主料稽核");

        TextView textView1 = view.findViewById(R.id.base3_text1_tv);
        textView1.setText("上传");
        textView1.setOnClickListener(this);
        textView1.setTag(ButtonClickType.UPLOAD);

        TextView textView2 = view.findViewById(R.id.base3_text2_tv);
        textView2.setText("暂存");
        textView2.setOnClickListener(this);
        textView2.setTag(ButtonClickType.SAVE);

        TextView textView3 = view.findViewById(R.id.base3_text3_tv);
        textView3.setText("暂存区");
        textView3.setOnClickListener(this);
        textView3.setTag(ButtonClickType.DATA);
    }

    private void initItemView1(View view){
        // Each row is an included layout that reuses the same child ids, so children are looked up
        // inside the row instead of the whole view.
        LinearLayout item1 = view.findViewById(R.id.item1_ll1);
        TextView textView1 = item1.findViewById(R.id.show2_title_tv);
        m厂区Tv = item1.findViewById(R.id.show2_content_tv);

        textView1.setText("厂区");

        item1 = view.findViewById(R.id.item1_ll2);
        textView1 = item1.findViewById(R.id.show2_title_tv);
        m稽核员Tv = item1.findViewById(R.id.show2_content_tv);

        textView1.setText("稽核员");


        item1 = view.findViewById(R.id.item1_ll3);
        textView1 = item1.findViewById(R.id.show2_title_tv);
        m稽核时间Tv = item1.findViewById(R.id.show2_content_tv);

        textView1.setText("稽核时间");


        item1 = view.findViewById(R.id.item1_ll4);
        TextView textView2 = item1.findViewById(R.id.selected2_title_tv);
        m餐厅Tv = item1.findViewById(R.id.selected2_content_tv);
        m餐厅Iv = item1.findViewById(R.id.selected2_iv);

        textView2.setText("餐厅");
        m餐厅Tv.setHint("请选择餐厅");
        // Text and icon share one tag, so either of them opens the restaurant picker; the rows
        // below repeat this for contractor, meal and window.
        m餐厅Tv.setOnClickListener(this);
        m餐厅Iv.setOnClickListener(this);
        m餐厅Tv.setTag(ButtonClickType.SELECTED1);
        m餐厅Iv.setTag(ButtonClickType.SELECTED1);

        item1 = view.findViewById(R.id.item1_ll5);
        textView2 = item1.findViewById(R.id.selected2_title_tv);
        m包商Tv = item1.findViewById(R.id.selected2_content_tv);
        m包商Iv = item1.findViewById(R.id.selected2_iv);

        textView2.setText("包商");
        m包商Tv.setHint("请选择包商");
        m包商Tv.setOnClickListener(this);
        m包商Iv.setOnClickListener(this);
        m包商Tv.setTag(ButtonClickType.SELECTED2);
        m包商Iv.setTag(ButtonClickType.SELECTED2);


        item1 = view.findViewById(R.id.item1_ll6);
        textView2 = item1.findViewById(R.id.selected2_title_tv);
        m餐别Tv = item1.findViewById(R.id.selected2_content_tv);
        m餐别Iv = item1.findViewById(R.id.selected2_iv);

        textView2.setText("餐别");
        m餐别Tv.setHint("请选择餐别");
        m餐别Tv.setOnClickListener(this);
        m餐别Iv.setOnClickListener(this);
        m餐别Tv.setTag(ButtonClickType.SELECTED3);
        m餐别Iv.setTag(ButtonClickType.SELECTED3);


        item1 = view.findViewById(R.id.item1_ll7);
        textView2 = item1.findViewById(R.id.selected2_title_tv);
        m档口Tv = item1.findViewById(R.id.selected2_content_tv);
        m档口Iv = item1.findViewById(R.id.selected2_iv);

        textView2.setText("档口");
        m档口Tv.setHint("请选择档口");
        m档口Tv.setOnClickListener(this);
        m档口Iv.setOnClickListener(this);
        m档口Tv.setTag(ButtonClickType.SELECTED4);
        m档口Iv.setTag(ButtonClickType.SELECTED4);

    }

    private void initItemView2(View view) {
        LinearLayout item2 = view.findViewById(R.id.item2_ll1);
        TextView textView1 = item2.findViewById(R.id.input_text_title_tv);
        m菜名Et = item2.findViewById(R.id.input_text_content_et);

        textView1.setText("菜名");
        m菜名Et.setHint("请输入菜名");

        item2 = view.findViewById(R.id.item2_ll2);
        textView1 = item2.findViewById(R.id.input_text_title_tv);
        m售价Et = item2.findViewById(R.id.input_text_content_et);
        // Price and the four weights use TYPE_CLASS_NUMBER, which takes digits only, so weights
        // are whole numbers in whatever unit the user keeps consistent.
        m售价Et.setInputType(InputType.TYPE_CLASS_NUMBER);

        textView1.setText("售价");
        m售价Et.setHint("请输入售价");

        item2 = view.findViewById(R.id.item2_ll3);
        textView1 = item2.findViewById(R.id.input_text_title_tv);
        mBOM主料Et = item2.findViewById(R.id.input_text_content_et);
        mBOM主料Et.setInputType(InputType.TYPE_CLASS_NUMBER);

        textView1.setText("BOM主料");
        mBOM主料Et.setHint("请输入重量(保持单位一致)");

        item2 = view.findViewById(R.id.item2_ll4);
        textView1 = item2.findViewById(R.id.input_text_title_tv);
        mBOM配料Et = item2.findViewById(R.id.input_text_content_et);
        mBOM配料Et.setInputType(InputType.TYPE_CLASS_NUMBER);

        textView1.setText("BOM配料");
        mBOM配料Et.setHint("请输入重量(保持单位一致)");

        item2 = view.findViewById(R.id.item2_ll5);
        textView1 = item2.findViewById(R.id.input_text_title_tv);
        m实际主料Et = item2.findViewById(R.id.input_text_content_et);
        m实际主料Et.setInputType(InputType.TYPE_CLASS_NUMBER);

        textView1.setText("实际主料");
        m实际主料Et.setHint("请输入重量(保持单位一致)");

        item2 = view.findViewById(R.id.item2_ll6);
        textView1 = item2.findViewById(R.id.input_text_title_tv);
        m实际配料Et = item2.findViewById(R.id.input_text_content_et);
        m实际配料Et.setInputType(InputType.TYPE_CLASS_NUMBER);

        textView1.setText("实际配料");
        m实际配料Et.setHint("请输入重量(保持单位一致)");

        item2 = view.findViewById(R.id.item2_ll7);
        textView1 = item2.findViewById(R.id.show2_title_tv);
        m份数Tv = item2.findViewById(R.id.show2_content_tv);

        textView1.setText("份数");

        item2 = view.findViewById(R.id.item2_ll8);
        textView1 = item2.findViewById(R.id.show2_title_tv);
        m达标率Tv = item2.findViewById(R.id.show2_content_tv);

        textView1.setText("达标率");

        item2 = view.findViewById(R.id.item2_ll9);
        textView1 = item2.findViewById(R.id.show2_title_tv);
        m稽核结果Tv = item2.findViewById(R.id.show2_content_tv);

        textView1.setText("稽核结果");

        // The header starts selected, and onClick flips that flag and shows the detail rows only
        // while it is selected.
        LinearLayout ll_audit_info = view.findViewById(R.id.layout_audit_info_ll);
        ll_audit_info.setOnClickListener(this);
        ll_audit_info.setTag(ButtonClickType.SELECTED);
        ll_audit_info.setSelected(true);
        m稽核明细Ll = view.findViewById(R.id.layout_audit_info_items_ll);

        ImageView deleted = view.findViewById(R.id.deleted_item_iv);
        deleted.setOnClickListener(this);
        deleted.setTag(ButtonClickType.DELETED);
        ImageView add = view.findViewById(R.id.add_item_iv);
        add.setOnClickListener(this);
        add.setTag(ButtonClickType.ADD);

        RecyclerView recyclerView = view.findViewById(R.id.error_rv);
        initRv(recyclerView);

        // The pen icons open a signature pad whose bitmap lands in the matching image view; the
        // signer's name is typed into the EditText beside it.
        ImageView write1Iv = view.findViewById(R.id.write1_iv);
        m包商主管Et = view.findViewById(R.id.user_emp1_et);
        m包商主管Iv = view.findViewById(R.id.write_user1_iv);
        write1Iv.setOnClickListener(this);
        write1Iv.setTag(ButtonClickType.SELECTED6);

        ImageView write2Iv = view.findViewById(R.id.write2_iv);
        m总务主管Et = view.findViewById(R.id.user_emp2_et);
        m总务主管Iv = view.findViewById(R.id.write_user2_iv);
        write2Iv.setOnClickListener(this);
        write2Iv.setTag(ButtonClickType.SELECTED7);

        LinearLayout item10 = view.findViewById(R.id.item2_ll10);
        textView1 = item10.findViewById(R.id.input_text_title_tv);
        View required = item10.findViewById(R.id.text_must_tv);
        m备注Et = item10.findViewById(R.id.input_text_content_et);

        // Remark is optional, so the required marker is hidden with INVISIBLE, which keeps its
        // space and the row alignment.
        required.setVisibility(View.INVISIBLE);
        textView1.setText("备注");
        m备注Et.setHint("请输入备注");
    }

    private void initRv(RecyclerView recyclerView){
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter takes m异常List directly, so adding, deleting and loading a draft only need to
        // change the list and notify.
        mErrorListAdapter = new BaseQuickAdapter<MaterAuditItemBean, BaseViewHolder>(R.layout.material_audit_item_error_layout,m异常List) {
            @Override
            protected void convert(BaseViewHolder helper, MaterAuditItemBean item) {
                // Row numbers come from the item's current position, so rows renumber after a
                // deletion once the adapter is notified.
                helper.setText(R.id.error_item_1_tv, "" + (getItemPosition(item)+1));
                helper.setText(R.id.error_item_2_tv, item.get菜名());
                helper.setText(R.id.error_item_3_tv, item.get实际主料());
                helper.setText(R.id.error_item_4_tv, item.get实际配料());
                helper.setText(R.id.error_item_5_tv, item.get达标率());
                helper.setText(R.id.error_item_6_tv, item.get稽核结果());
                helper.getView(R.id.error_item_ll).setSelected(item.isSelected());
            }
        };

        recyclerView.setAdapter(mErrorListAdapter);

        // Tapping a row toggles the item's selected flag, which deleted() then uses to decide
        // which rows to remove.
        mErrorListAdapter.setOnItemClickListener((adapter, view, position) -> {
            MaterAuditItemBean itemBean = mErrorListAdapter.getData().get(position);
            itemBean.setSelected(!itemBean.isSelected());
            mErrorListAdapter.notifyItemChanged(position);
        });
    }

    @Override
    protected void setDefaultUI() {
        // Resets started through the base class always request a fresh audit time.
        setDefaultUI(true);
    }

    private void setDefaultUI(boolean getTime) {
        // Posted to the view's queue so the scroll runs after the current pass instead of in the
        // middle of the reset.
        mScrollSl.post(() -> mScrollSl.scrollTo(0,0));

        //只有新数据才会重新获取时间
        mOldId = "";

        // Clearing mOldId first means the next submit carries an empty id unless setOldData sets
        // one again. Only a fresh form requests the time; setOldData passes false so a late time
        // reply cannot replace the draft's stored time.
        if(getTime){
            // The time reply arrives through setTime.
            getTime(TAG);
        }

        // Factory and auditor come from stored login data on every reset.
        m厂区ID = SPUtils.getFactoryName();
        m厂区Tv.setText(SPUtils.getFactoryCH());

        m稽核员ID = SPUtils.getUserEmpNo();
        m稽核员Tv.setText(SPUtils.getUserName());

        // Each default either takes the first cached option or, when the cache is empty, clears
        // the choice and requests options.
        set餐厅DefaultData();

        set包商DefaultData();

        set餐别DefaultData();

        set档口DefaultData();

        m菜名Et.setText("");
        m售价Et.setText("");
        mBOM主料Et.setText("");
        mBOM配料Et.setText("");
        m实际主料Et.setText("");
        m实际配料Et.setText("");
        m份数Tv.setText("");
        m达标率Tv.setText("");
        m稽核结果Tv.setText("");

        // Cleared in place because the adapter holds this same list object.
        m异常List.clear();
        mErrorListAdapter.notifyDataSetChanged();

        m包商主管Et.setText("");
        m总务主管Et.setText("");
        // The signature views are cleared with a null bitmap, and isOk checks for a missing
        // signature by reading that bitmap back.
        m包商主管Iv.setImageBitmap(null);
        m总务主管Iv.setImageBitmap(null);

        m备注Et.setText("");

    }

    /**
     * Options are requested only while the cache is empty; when the reply arrives,
     * setSelected2List fills in the first option as the default.
     */
    private void set档口DefaultData() {
        if(m档口List.isEmpty()){
            m档口ID = "";
            m档口Tv.setText("");
            getSelected2Data(TAG,"CANTEEN_WINDOW");
        }else{
            IDandNameBean dataBean = m档口List.get(0);
            m档口ID = dataBean.getId();
            m档口Tv.setText(dataBean.getName());
        }
    }

    private void set餐别DefaultData() {
        if(m餐别List.isEmpty()){
            m餐别ID = "";
            m餐别Tv.setText("");
            getSelected2Data(TAG,"MEAL_TYPE");
        }else{
            IDandNameBean dataBean = m餐别List.get(0);
            m餐别ID = dataBean.getId();
            m餐别Tv.setText(dataBean.getName());
        }
    }

    private void set包商DefaultData() {
        if(m包商List.isEmpty()){
            m包商ID = "";
            m包商Tv.setText("");
            // The contractor list is requested per factory, keyed by the BS_ prefix plus the
            // factory code, and setSelected2List routes the reply by that prefix.
            getSelected2Data(TAG,"BS_" + SPUtils.getFactoryName());
        }else{
            IDandNameBean dataBean = m包商List.get(0);
            m包商ID = dataBean.getId();
            m包商Tv.setText(dataBean.getName());
        }
    }

    private void set餐厅DefaultData() {
        if(m餐厅List.isEmpty()){
            m餐厅ID = "";
            // While loading, only the restaurant field shows 暂无数据; the other pickers stay blank.
            m餐厅Tv.setText("暂无数据");
            // Restaurant options are keyed by the CT- prefix plus the factory code.
            getSelected2Data(TAG,"CT-" + SPUtils.getFactoryName());
        }else{
            IDandNameBean dataBean = m餐厅List.get(0);
            m餐厅ID = dataBean.getId();
            m餐厅Tv.setText(dataBean.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // The action is chosen only by the ButtonClickType tag that the init methods put on each
        // view.
        ButtonClickType type = (ButtonClickType) v.getTag();
        switch (type){
            case GOBACK:
                onBackPressed();
                break;
            case SELECTED:
                // Flips the header's state and shows the detail rows only while it is selected.
                v.setSelected(!v.isSelected());
                m稽核明细Ll.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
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
                show档口Dialog();
                break;
            case SELECTED6:
                // The signature pad returns a bitmap that replaces any earlier signature in that
                // view.
                new AutographDialog(mContext, bitmap -> {
                    m包商主管Iv.setImageBitmap(bitmap);
                });
                break;
            case SELECTED7:
                new AutographDialog(mContext, bitmap -> {
                    m总务主管Iv.setImageBitmap(bitmap);
                });
                break;
            case UPLOAD:
                // Upload and temporary save share one path; the flag decides which fields are
                // required, the dialog wording and the status that is sent.
                show上传Dialog(true);
                break;
            case SAVE:
                show上传Dialog(false);
                break;
            case DATA:
                Bundle bundle = new Bundle();
                // Opens the temporary storage list for this audit type. Choosing a draft there
                // returns its id, which is loaded through getOldData and ends in setOldData; an
                // empty id is ignored.
                bundle.putString("INTENT_TYPE", "/check/mainMaterial/temp/list");
                TemporaryStorageFragment temporaryStorageFragment = new TemporaryStorageFragment();
                temporaryStorageFragment.setArguments(bundle);
                changeFragment(temporaryStorageFragment);

                temporaryStorageFragment.setOnSelectedCallBack(id -> {
                    if(!StringUtils.isEmpty(id)){
                        getOldData(TAG,id);
                    }
                });
                break;
            case ADD:
                add();
                break;
            case DELETED:
                deleted();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in display order and stops at the first empty one with a toast. The
     * derived results are copied as shown, so an item keeps blank results when passRate cleared
     * them for non-positive weights.
     */
    private void add(){
        String s菜名 = m菜名Et.getText().toString().trim();
        if(StringUtils.isEmpty(s菜名)){
            ToastUtils.showShortToast(mContext,"请先输入菜名");
            return;
        }

        String 售价 = m售价Et.getText().toString().trim();
        if(StringUtils.isEmpty(售价)){
            ToastUtils.showShortToast(mContext,"请先输入售价");
            return;
        }

        String sBOM主料 = mBOM主料Et.getText().toString().trim();
        if(StringUtils.isEmpty(sBOM主料)){
            ToastUtils.showShortToast(mContext,"请先输入BOM主料");
            return;
        }

        String sBOM配料 = mBOM配料Et.getText().toString().trim();
        if(StringUtils.isEmpty(sBOM配料)){
            ToastUtils.showShortToast(mContext,"请先输入BOM配料");
            return;
        }

        String s实际主料 = m实际主料Et.getText().toString().trim();
        if(StringUtils.isEmpty(s实际主料)){
            ToastUtils.showShortToast(mContext,"请先输入实际主料");
            return;
        }

        String s实际配料 = m实际配料Et.getText().toString().trim();
        if(StringUtils.isEmpty(s实际配料)){
            ToastUtils.showShortToast(mContext,"请先输入实际配料");
            return;
        }

        // Dish names must be unique within the list, compared exactly; a repeated name is rejected
        // rather than merged.
        for(MaterAuditItemBean bean : m异常List){
            if(StringUtils.equals(bean.get菜名(),s菜名)){
                ToastUtils.showShortToast(mContext,"当前菜名已填写,请核对后重试");
                return;
            }
        }

        MaterAuditItemBean materAuditItemBean = new MaterAuditItemBean();
        materAuditItemBean.set菜名(s菜名);
        materAuditItemBean.set售价(售价);
        materAuditItemBean.setBOM主料(sBOM主料);
        materAuditItemBean.setBOM配料(sBOM配料);
        materAuditItemBean.set实际主料(s实际主料);
        materAuditItemBean.set实际配料(s实际配料);
        materAuditItemBean.set份数(m份数Tv.getText().toString());
        materAuditItemBean.set达标率(m达标率Tv.getText().toString());
        materAuditItemBean.set稽核结果(m稽核结果Tv.getText().toString());
        m异常List.add(materAuditItemBean);
        mErrorListAdapter.notifyDataSetChanged();

        // Clearing the inputs readies the form for the next dish, and the result views are cleared
        // with them.
        m菜名Et.setText("");
        m售价Et.setText("");
        mBOM主料Et.setText("");
        mBOM配料Et.setText("");
        m实际主料Et.setText("");
        m实际配料Et.setText("");
        m份数Tv.setText("");
        m达标率Tv.setText("");
        m稽核结果Tv.setText("");
    }

    /**
     * Asks for confirmation only when the list has items and at least one of them is selected.
     */
    private void deleted(){
        if(m异常List.isEmpty()){
            ToastUtils.showShortToast(mContext,"请先添加稽核项");
            return;
        }
        boolean is选中 = false;
        for(MaterAuditItemBean bean : m异常List){
            if(bean.isSelected()){
                is选中 = true;
                break;
            }
        }
        if(!is选中){
            ToastUtils.showShortToast(mContext,"请选择要删除的稽核项");
            return;
        }

        if(mTipButtonDialog == null){
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        mTipButtonDialog.setTip("温馨提示","是否删除当前选中项","取消","删除",v1 -> {
            // Removes from the end so that removing index i cannot shift items not yet checked;
            // with items 0 and 1 both selected, a forward loop would skip the second after
            // removing the first.
            for(int i = m异常List.size()-1 ;i >= 0;i--){
                if(m异常List.get(i).isSelected()){
                    m异常List.remove(i);
                }
            }
            mErrorListAdapter.notifyDataSetChanged();
            mTipButtonDialog.dismiss();
        });
    }

    private void show餐厅Dialog() {
        // The icon shows selected only when there is something to pick, and the picker callback
        // resets it.
        m餐厅Iv.setSelected(!m餐厅List.isEmpty());
        OneSelectedDialog oneSelectedDialog = OneSelectedDialog.getInstance(getActivity(), m餐厅List, idandNameBean -> {
            m餐厅Iv.setSelected(false);
            // A null result leaves the current choice unchanged; the restaurant, contractor, meal
            // and window pickers all follow this pattern.
            if (idandNameBean == null) {
                return;
            }
            m餐厅ID = idandNameBean.getId();
            m餐厅Tv.setText(idandNameBean.getName());
        });
        oneSelectedDialog.show();
    }

    private void show包商Dialog() {
        m包商Iv.setSelected(!m包商List.isEmpty());
        OneSelectedDialog oneSelectedDialog = OneSelectedDialog.getInstance(getActivity(), m包商List, idandNameBean -> {
            m包商Iv.setSelected(false);
            if (idandNameBean == null) {
                return;
            }
            m包商ID = idandNameBean.getId();
            m包商Tv.setText(idandNameBean.getName());
        });
        oneSelectedDialog.show();
    }

    private void show餐别Dialog() {
        m餐别Iv.setSelected(!m餐别List.isEmpty());
        OneSelectedDialog oneSelectedDialog = OneSelectedDialog.getInstance(getActivity(), m餐别List, idandNameBean -> {
            m餐别Iv.setSelected(false);
            if (idandNameBean == null) {
                return;
            }
            m餐别ID = idandNameBean.getId();
            m餐别Tv.setText(idandNameBean.getName());
        });
        oneSelectedDialog.show();
    }

    private void show档口Dialog() {
        m档口Iv.setSelected(!m档口List.isEmpty());
        OneSelectedDialog oneSelectedDialog = OneSelectedDialog.getInstance(getActivity(), m档口List, idandNameBean -> {
            m档口Iv.setSelected(false);
            if (idandNameBean == null) {
                return;
            }
            m档口ID = idandNameBean.getId();
            m档口Tv.setText(idandNameBean.getName());
        });
        oneSelectedDialog.show();
    }

    private void show上传Dialog(boolean upData){
        if(mTipButtonDialog == null){
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }

        // The same word labels both the prompt and the confirm button.
        String s = upData ? "上传" : "暂存";
        // No dialog appears when validation fails, because isOk has already shown the reason.
        if(isOk(upData)){
            // Confirming starts the chain: the signatures are uploaded first, and their URLs
            // return through setSignatureImgUrl before the form data is sent.
            mTipButtonDialog.setTip("温馨提示", "是否" + s + "此笔数据", "取消", s, v1 -> upSignatureImg(upData));
        }
    }

    private void upSignatureImg(boolean upData){
        // A view without a drawable yields a null bitmap, which is passed on as is; for a
        // temporary save the second signature may be absent.
        Bitmap img1Bitmap = null;
        Drawable drawable1 = m包商主管Iv.getDrawable();
        if(drawable1 != null){
            img1Bitmap = ((BitmapDrawable) drawable1).getBitmap();
        }

        Bitmap img2Bitmap = null;
        Drawable drawable2 = m总务主管Iv.getDrawable();
        if(drawable2 != null){
            img2Bitmap = ((BitmapDrawable) drawable2).getBitmap();
        }

        upSignatureImg(TAG,upData,img1Bitmap,img2Bitmap);
    }

    /**
     * Builds the request from the current form state; id is mOldId, which is empty for a new
     * record.
     */
    private void upLoad(String img1Url,String img2Url,boolean upData){
        Map<String,Object> map = new HashMap<>();
        map.put("id",mOldId);
        map.put("plantCode",SPUtils.getFactoryName());
        map.put("plantName",SPUtils.getFactoryCH());
        map.put("s_user_no",m稽核员ID);
        map.put("checkedBy",m稽核员Tv.getText().toString());
        map.put("checkedTime",m稽核时间Tv.getText().toString());
        map.put("canteenCode",m餐厅ID);
        map.put("canteenName",m餐厅Tv.getText().toString());
        map.put("contractorCode",m包商ID);
        map.put("contractorName",m包商Tv.getText().toString());
        map.put("mealtypeCode",m餐别ID);
        map.put("mealtypeName",m餐别Tv.getText().toString());
        map.put("windowCode",m档口ID);
        map.put("windowName",m档口Tv.getText().toString());
        map.put("contractorAdmin",m包商主管Et.getText().toString());
        map.put("contractorAdminUrl",img1Url);
        map.put("checkedAdmin",m总务主管Et.getText().toString());
        map.put("checkedAdminUrl",img2Url);
        map.put("remark",m备注Et.getText().toString());
        // Status is 0 for an upload and 1 for a temporary save.
        map.put("status",upData ? "0" : "1");

        // Items are sent as the bean list itself.
        map.put("list",m异常List);

        upData(TAG,map,upData);
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. The 总务主管 name and
     * signature are required only for upload; a temporary save needs just the 包商主管 ones.
     */
    private boolean isOk(boolean upData) {
        if(StringUtils.isEmpty(m稽核员ID)){
            ToastUtils.showLongToast(mContext,"请重新获取稽核员信息");
            return false;
        }

        if(StringUtils.isEmpty(m稽核时间Tv.getText().toString())){
            ToastUtils.showLongToast(mContext,"请重新获取稽核时间");
            return false;
        }

        // The factory name comes from stored login data, so when it is empty the user is asked to
        // log in again.
        if(StringUtils.isEmpty(SPUtils.getFactoryCH())){
            ToastUtils.showLongToast(mContext,"请重新登录获取厂区");
            return false;
        }

        if(StringUtils.isEmpty(m餐厅ID)){
            ToastUtils.showLongToast(mContext,"请选择餐厅");
            return false;
        }

        if(StringUtils.isEmpty(m包商ID)){
            ToastUtils.showLongToast(mContext,"请选择包商");
            return false;
        }

        if(StringUtils.isEmpty(m餐别ID)){
            ToastUtils.showLongToast(mContext,"请选择餐别");
            return false;
        }

        if(StringUtils.isEmpty(m档口ID)){
            ToastUtils.showLongToast(mContext,"请选择档口");
            return false;
        }

        if(m异常List.isEmpty()){
            ToastUtils.showLongToast(mContext,"请添加异常条目");
            return false;
        }

        if(StringUtils.isEmpty(m包商主管Et.getText().toString().trim())){
            ToastUtils.showLongToast(mContext,"请添加包商主管名称");
            return false;
        }

        if(((BitmapDrawable) m包商主管Iv.getDrawable()).getBitmap() == null){
            ToastUtils.showLongToast(mContext,"请添加包商主管签名");
            return false;
        }

        if(upData){

            if(StringUtils.isEmpty(m总务主管Et.getText().toString().trim())){
                ToastUtils.showLongToast(mContext,"请添加总务主管名称");
                return false;
            }

            if(((BitmapDrawable) m总务主管Iv.getDrawable()).getBitmap() == null){
                ToastUtils.showLongToast(mContext,"请添加总务主管签名");
                return false;
            }

        }


        return true;
    }

    @Override
    public void showFail(String code, String desc) {
        ToastUtils.showLongToast(mContext,code,desc);
    }

    @Override
    public void upLoadSuccess(String id, boolean upData) {
        // Dismisses the confirm dialog the user answered, then resets the whole form, which
        // requests a new audit time and empties mOldId.
        mTipButtonDialog.dismiss();
        if(upData){
            ToastUtils.showLongToast(mContext, "上传成功");
        }else{
            ToastUtils.showLongToast(mContext, "暂存成功");
        }
        setDefaultUI();
    }

    @Override
    public void setOldData(MaterialAuditOldBean.DataBean bean) {
        // Resets without requesting the time, then overwrites every field from the draft; mOldId
        // is set after the reset because the reset clears it.
        setDefaultUI(false);
        mOldId = bean.getId();

        m厂区ID = bean.getPlantCode();
        m厂区Tv.setText(bean.getPlantName());

        // The auditor id comes from the draft's createBy, not from the current login.
        m稽核员ID = bean.getCreateBy();
        m稽核员Tv.setText(bean.getCheckedBy());

        m稽核时间Tv.setText(bean.getCheckedTime());

        m餐厅ID = bean.getCanteenCode();
        m餐厅Tv.setText(bean.getCanteenName());

        m包商ID = bean.getContractorCode();
        m包商Tv.setText(bean.getContractorName());

        m餐别ID = bean.getMealtypeCode();
        m餐别Tv.setText(bean.getMealtypeName());

        m档口ID = bean.getWindowCode();
        m档口Tv.setText(bean.getWindowName());

        List<MaterialAuditOldBean.DataBean.ListBean> list = bean.getList();
        // The reset has already emptied the list, so a draft with no stored items shows none.
        if(list != null && !list.isEmpty()){
            m异常List.clear();
            for(MaterialAuditOldBean.DataBean.ListBean materialAuditOldListData : list){
                MaterAuditItemBean materAuditItemBean = new MaterAuditItemBean();
                materAuditItemBean.set菜名(materialAuditOldListData.get菜名());
                materAuditItemBean.set售价(materialAuditOldListData.get售价());
                materAuditItemBean.setBOM主料(materialAuditOldListData.getBOM主料());
                materAuditItemBean.setBOM配料(materialAuditOldListData.getBOM配料());
                materAuditItemBean.set实际主料(materialAuditOldListData.get实际主料());
                materAuditItemBean.set实际配料(materialAuditOldListData.get实际配料());
                materAuditItemBean.set份数(materialAuditOldListData.get份数());
                materAuditItemBean.set达标率(materialAuditOldListData.get达标率());
                materAuditItemBean.set稽核结果(materialAuditOldListData.get稽核结果());
                m异常List.add(materAuditItemBean);
            }
            mErrorListAdapter.notifyDataSetChanged();
        }

        m包商主管Et.setText(bean.getContractorAdmin());
        // Signatures load from their stored URLs into the same views that upSignatureImg later
        // reads.
        GlideUtils.show(mContext,m包商主管Iv,bean.getContractorAdminUrl());
        m总务主管Et.setText(bean.getCheckedAdmin());
        GlideUtils.show(mContext,m总务主管Iv,bean.getCheckedAdminUrl());

        m备注Et.setText(bean.getRemark());
    }

    @Override
    public void setSelected2List(String type, List<IDandNameBean> list) {
        // Replies are routed by the request key: prefix match for the factory-scoped keys and
        // exact match for the others, with unknown keys ignored. Each branch replaces its cached
        // options and selects the first one; an empty reply clears the id, which blocks isOk.
        if(type.startsWith("CT-")){
            //餐厅
            m餐厅List.clear();
            if(list == null || list.isEmpty()){
                m餐厅ID = "";
                m餐厅Tv.setText("暂无数据");
            }else{
                m餐厅List.addAll(list);
                IDandNameBean dataBean = m餐厅List.get(0);
                m餐厅ID = dataBean.getId();
                m餐厅Tv.setText(dataBean.getName());
            }
        }else if(type.startsWith("BS_")){
            //包商
            m包商List.clear();
            if(list == null || list.isEmpty()){
                m包商ID = "";
                m包商Tv.setText("暂无数据");
            }else{
                m包商List.addAll(list);
                IDandNameBean dataBean = m包商List.get(0);
                m包商ID = dataBean.getId();
                m包商Tv.setText(dataBean.getName());
            }
        }else{
            switch (type){
                case "CANTEEN_WINDOW":
                    //档口
                    m档口List.clear();
                    if(list == null || list.isEmpty()){
                        m档口ID = "";
                        m档口Tv.setText("暂无数据");
                    }else{
                        m档口List.addAll(list);
                        IDandNameBean dataBean = m档口List.get(0);
                        m档口ID = dataBean.getId();
                        m档口Tv.setText(dataBean.getName());
                    }
                    break;
                case "MEAL_TYPE":
                    //餐别
                    m餐别List.clear();
                    if(list == null || list.isEmpty()){
                        m餐别ID = "";
                        m餐别Tv.setText("暂无数据");
                    }else{
                        m餐别List.addAll(list);
                        IDandNameBean dataBean = m餐别List.get(0);
                        m餐别ID = dataBean.getId();
                        m餐别Tv.setText(dataBean.getName());
                    }
                    break;
            }

        }
    }

    @Override
    public void setTime(String time) {
        // A submit needs an audit time, so an empty reply leaves the page.
        if(StringUtils.isEmpty(time)){
            onBackPressed();
        }else{
            m稽核时间Tv.setText(time);
        }
    }

    @Override
    public void setSignatureImgUrl(String img1Url, String img2Url, boolean upData) {
        // Second step of a submit, reached once the signature URLs are known.
        upLoad(img1Url,img2Url,upData);
    }
}
