/*
 * Records how many people dined at each location for one restaurant, contractor, meal type and
 * window, then uploads the record or stores it as a draft. Factory and statistician come from
 * SPUtils, the time comes through getTime and setTime, and the four option lists are requested
 * with getSelected2Data and come back through setSelected2List, which picks each list's first
 * entry. Entries go into m统计List, which the RecyclerView adapter shares, so every change to it is
 * followed by a notify call. Choosing a draft from the temporary storage screen loads it through
 * getOldData and setOldData, which also sets mOldId so the next upload carries that record's id; a
 * successful upload or save resets the whole form.
 */
package com.zentaria.movinginspection.fragment.inspection;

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
import com.zentaria.movinginspection.beans.moving_inspect.RestaurantNumBean;
import com.zentaria.movinginspection.beans.moving_inspect.RestaurantNumOldBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.moving_inspect.RestaurantNumData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.TipButtonDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类 名：就餐人数
 */
public class RestaurantNumFragment extends BaseFragment implements RestaurantNumData {

    /**
     * Scrolled back to the top whenever the form is reset.
     */
    private ScrollView mScrollSl;

    private BaseQuickAdapter<RestaurantNumBean, BaseViewHolder> mStatisticalListAdapter;

    private TipButtonDialog mTipButtonDialog;
    /**
     * Empty for a new record; setOldData sets it to the loaded draft's id, upLoad sends it as
     * "id", and setDefaultUI empties it again.
     */
    private String mOldId = "";
    /**
     * Selected codes are kept apart from the names shown in the TextViews; upLoad sends each code
     * next to its displayed name.
     */
    private String m厂区ID,m统计员ID,m餐厅ID,m包商ID,m餐别ID,m档口ID;
    private EditText m地点Et, m人数Et, m备注Et;
    private LinearLayout m稽核明细Ll;

    /**
     * Option lists are kept across form resets, so a reset only requests a list again while it is
     * still empty; setSelected2List fills them.
     */
    private List<IDandNameBean> m餐厅List = new ArrayList<>(), m包商List = new ArrayList<>(), m餐别List = new ArrayList<>(), m档口List = new ArrayList<>();
    /**
     * The adapter is built on this same list object, so add, delete and reset change it in place
     * and then notify the adapter; upLoad also sends it as "list".
     */
    private List<RestaurantNumBean> m统计List = new ArrayList<>();
    private TextView m厂区Tv, m统计员Tv, m统计时间Tv, m餐厅Tv, m包商Tv, m餐别Tv, m档口Tv;
    private ImageView m餐厅Iv, m包商Iv, m餐别Iv, m档口Iv;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_restaurant_num;
    }

    /**
     * initItemView2 creates mStatisticalListAdapter, which setDefaultUI needs when it notifies the
     * adapter, so these views must be set up before any reset.
     */
    @Override
    protected void initView(View rootView) {
        mScrollSl = rootView.findViewById(R.id.sl);
        initTitleView(rootView);
        initItemView1(rootView);
        initItemView2(rootView);
    }

    /**
     * onClick switches on each view's tag, so every view given this fragment as listener also gets
     * a ButtonClickType tag.
     */
    private void initTitleView(View rootView) {
        ImageView imgv = rootView.findViewById(R.id.base3_back_pressed_iv);
        imgv.setOnClickListener(this);
        imgv.setTag(ButtonClickType.GOBACK);
        TextView tv = rootView.findViewById(R.id.base3_bar_title_tv);
        tv.setText("就餐人数");

        tv = rootView.findViewById(R.id.base3_text1_tv);
        tv.setText("上传");
        tv.setOnClickListener(this);
        tv.setTag(ButtonClickType.UPLOAD);

        tv = rootView.findViewById(R.id.base3_text2_tv);
        tv.setText("暂存");
        tv.setOnClickListener(this);
        tv.setTag(ButtonClickType.SAVE);

        tv = rootView.findViewById(R.id.base3_text3_tv);
        tv.setText("暂存区");
        tv.setOnClickListener(this);
        tv.setTag(ButtonClickType.DATA);
    }

    /**
     * Each row reuses the same child ids, so each lookup is scoped to its row layout; the label
     * and the arrow icon of a dropdown share one tag, so tapping either opens the same dialog.
     */
    private void initItemView1(View rootView){
        LinearLayout itemLayout = rootView.findViewById(R.id.item1_ll1);
        TextView tv = itemLayout.findViewById(R.id.show2_title_tv);
        m厂区Tv = itemLayout.findViewById(R.id.show2_content_tv);
        tv.setText("厂区");

        itemLayout = rootView.findViewById(R.id.item1_ll2);
        tv = itemLayout.findViewById(R.id.show2_title_tv);
        m统计员Tv = itemLayout.findViewById(R.id.show2_content_tv);
        tv.setText("统计员");

        itemLayout = rootView.findViewById(R.id.item1_ll3);
        tv = itemLayout.findViewById(R.id.show2_title_tv);
        m统计时间Tv = itemLayout.findViewById(R.id.show2_content_tv);
        tv.setText("统计时间");

        itemLayout = rootView.findViewById(R.id.item1_ll4);
        tv = itemLayout.findViewById(R.id.selected2_title_tv);
        m餐厅Tv = itemLayout.findViewById(R.id.selected2_content_tv);
        m餐厅Iv = itemLayout.findViewById(R.id.selected2_iv);
        tv.setText("餐厅");
        m餐厅Tv.setHint("请选择餐厅");
        m餐厅Tv.setOnClickListener(this);
        m餐厅Iv.setOnClickListener(this);
        m餐厅Tv.setTag(ButtonClickType.SELECTED1);
        m餐厅Iv.setTag(ButtonClickType.SELECTED1);

        itemLayout = rootView.findViewById(R.id.item1_ll5);
        tv = itemLayout.findViewById(R.id.selected2_title_tv);
        m包商Tv = itemLayout.findViewById(R.id.selected2_content_tv);
        m包商Iv = itemLayout.findViewById(R.id.selected2_iv);
        tv.setText("包商");
        m包商Tv.setHint("请选择包商");
        m包商Tv.setOnClickListener(this);
        m包商Iv.setOnClickListener(this);
        m包商Tv.setTag(ButtonClickType.SELECTED2);
        m包商Iv.setTag(ButtonClickType.SELECTED2);

        itemLayout = rootView.findViewById(R.id.item1_ll6);
        tv = itemLayout.findViewById(R.id.selected2_title_tv);
        m餐别Tv = itemLayout.findViewById(R.id.selected2_content_tv);
        m餐别Iv = itemLayout.findViewById(R.id.selected2_iv);
        tv.setText("餐别");
        m餐别Tv.setHint("请选择餐别");
        m餐别Tv.setOnClickListener(this);
        m餐别Iv.setOnClickListener(this);
        m餐别Tv.setTag(ButtonClickType.SELECTED3);
        m餐别Iv.setTag(ButtonClickType.SELECTED3);

        itemLayout = rootView.findViewById(R.id.item1_ll7);
        tv = itemLayout.findViewById(R.id.selected2_title_tv);
        m档口Tv = itemLayout.findViewById(R.id.selected2_content_tv);
        m档口Iv = itemLayout.findViewById(R.id.selected2_iv);
        tv.setText("档口");
        m档口Tv.setHint("请选择档口");
        m档口Tv.setOnClickListener(this);
        m档口Iv.setOnClickListener(this);
        m档口Tv.setTag(ButtonClickType.SELECTED4);
        m档口Iv.setTag(ButtonClickType.SELECTED4);
    }

    /**
     * The header starts selected, so the first tap clears it and hides the detail block, and the
     * next tap shows it again.
     */
    private void initItemView2(View rootView){
        LinearLayout itemLayout = rootView.findViewById(R.id.layout_add_error_item_ll);
        itemLayout.setOnClickListener(this);
        itemLayout.setTag(ButtonClickType.SELECTED);
        itemLayout.setSelected(true);

        m稽核明细Ll = rootView.findViewById(R.id.layout_add_error_items_ll);

        itemLayout = rootView.findViewById(R.id.item2_ll1);
        TextView tv = itemLayout.findViewById(R.id.input_text_title_tv);
        m地点Et = itemLayout.findViewById(R.id.input_text_content_et);
        tv.setText("地点");
        m地点Et.setHint("请输入具体地点");

        itemLayout = rootView.findViewById(R.id.item2_ll2);
        tv = itemLayout.findViewById(R.id.input_text_title_tv);
        m人数Et = itemLayout.findViewById(R.id.input_text_content_et);
        // The numeric keyboard limits what can be typed, and add() still rejects any value that
        // contains a decimal point.
        m人数Et.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv.setText("人数");
        m人数Et.setHint("请输入人数");

        ImageView imgv = rootView.findViewById(R.id.deleted_item_iv);
        imgv.setOnClickListener(this);
        imgv.setTag(ButtonClickType.DELETED);
        imgv = rootView.findViewById(R.id.add_item_iv);
        imgv.setOnClickListener(this);
        imgv.setTag(ButtonClickType.ADD);

        RecyclerView recyclerView = rootView.findViewById(R.id.error_rv);
        initRv(recyclerView);

        itemLayout = rootView.findViewById(R.id.item2_ll3);
        tv = itemLayout.findViewById(R.id.input_text_title_tv);
        // The remark row hides its required marker, and isOk() does not check the remark.
        itemLayout.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m备注Et = itemLayout.findViewById(R.id.input_text_content_et);
        tv.setText("备注");
        m备注Et.setHint("请输入备注");
    }

    private void initRv(RecyclerView recyclerView){
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mStatisticalListAdapter = new BaseQuickAdapter<RestaurantNumBean, BaseViewHolder>(R.layout.tableware_audit_item_error_layout, m统计List) {
            @Override
            protected void convert(BaseViewHolder helper, RestaurantNumBean item) {
                // Row numbers are 1-based and come from the item's current position, so after the
                // first row is deleted the former second row shows "1".
                int i = getItemPosition(item);
                helper.setText(R.id.error_item_num_tv,""+(i+1));
                helper.setText(R.id.error_item__name_tv,item.get地点());
                helper.setText(R.id.error_item_count_tv,item.get人数());
                helper.getView(R.id.error_item_ll).setSelected(item.isSelected());
            }
        };
        recyclerView.setAdapter(mStatisticalListAdapter);
        // A tap only flips the item's selected flag and redraws that row; deleted() removes
        // whatever is flagged.
        mStatisticalListAdapter.setOnItemClickListener((adapter, view, position) -> {
            RestaurantNumBean item = mStatisticalListAdapter.getData().get(position);
            item.setSelected(!item.isSelected());
            mStatisticalListAdapter.notifyItemChanged(position);
        });
    }

    @Override
    protected void setDefaultUI() {
        setDefaultUI(true);
    }

    /**
     * refresh is false when a draft is loaded, because setOldData supplies the time itself and a
     * new time request is not wanted.
     */
    private void setDefaultUI(boolean refresh)
    {
        // Posted so the scroll runs on the UI queue after pending layout work.
        mScrollSl.post(()->mScrollSl.scrollTo(0,0));

        mOldId = "";

        if (refresh) {
            // The reply comes back through setTime.
            getTime(TAG);
        }

        m厂区ID = SPUtils.getFactoryName();
        m厂区Tv.setText(SPUtils.getFactoryCH());

        m统计员ID = SPUtils.getUserEmpNo();
        m统计员Tv.setText(SPUtils.getUserName());

        // Each default comes from the cached list, or clears the field and requests the list.
        set餐厅DefaultData();

        set包商DefaultData();

        set餐别DefaultData();

        set档口DefaultData();

        m地点Et.setText("");
        m人数Et.setText("");
        // Clearing the shared list needs a full notify, because the adapter holds the same list.
        m统计List.clear();
        mStatisticalListAdapter.notifyDataSetChanged();

        m备注Et.setText("");
    }

    /**
     * With no cached windows the field is cleared and the list requested under "CANTEEN_WINDOW";
     * otherwise the first cached window becomes the default again.
     */
    private void set档口DefaultData(){
        if (m档口List.isEmpty()) {
            m档口ID = "";
            m档口Tv.setText("");
            getSelected2Data(TAG,"CANTEEN_WINDOW");
        }
        else {
            IDandNameBean item = m档口List.get(0);
            m档口ID = item.getId();
            m档口Tv.setText(item.getName());
        }
    }

    /**
     * Same pattern as the window list, keyed by "MEAL_TYPE".
     */
    private void set餐别DefaultData(){
        if (m餐别List.isEmpty()){
            m餐别ID = "";
            m餐别Tv.setText("");
            getSelected2Data(TAG,"MEAL_TYPE");
        }
        else {
            IDandNameBean item = m餐别List.get(0);
            m餐别ID = item.getId();
            m餐别Tv.setText(item.getName());
        }
    }

    /**
     * The key joins "BS_" with the factory code, so setSelected2List routes the reply by prefix
     * rather than by exact match.
     */
    private void set包商DefaultData(){
        if (m包商List.isEmpty()) {
            m包商ID = "";
            m包商Tv.setText("");
            getSelected2Data(TAG,"BS_"+SPUtils.getFactoryName());
        }
        else {
            IDandNameBean item = m包商List.get(0);
            m包商ID = item.getId();
            m包商Tv.setText(item.getName());
        }
    }

    /**
     * Unlike the other three, the empty restaurant field shows the "暂无数据" placeholder while its
     * list is being requested, under "CT-" plus the factory code.
     */
    private void set餐厅DefaultData(){
        if (m餐厅List.isEmpty()) {
            m餐厅ID = "";
            m餐厅Tv.setText("暂无数据");
            getSelected2Data(TAG,"CT-"+SPUtils.getFactoryName());
        }
        else {
            IDandNameBean item = m餐厅List.get(0);
            m餐厅ID = item.getId();
            m餐厅Tv.setText(item.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Every listener view is tagged in the init methods above, and the switch routes on that
        // tag alone.
        ButtonClickType type = (ButtonClickType) v.getTag();
        switch (type) {
            case GOBACK:
                onBackPressed();
                break;
            case SELECTED: {
                v.setSelected(!v.isSelected());
                m稽核明细Ll.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
                break;
            }
            case SELECTED1: {
                show餐厅Dialog();
                break;
            }
            case SELECTED2: {
                show包商Dialog();
                break;
            }
            case SELECTED3: {
                show餐别Dialog();
                break;
            }
            case SELECTED4: {
                show档口Dialog();
                break;
            }
            case ADD:
                add();
                break;
            case DELETED:
                deleted();
                break;
            case UPLOAD:
                show上传Dialog(true);
                break;
            case SAVE:
                show上传Dialog(false);
                break;
            case DATA:
                // Opens the temporary storage screen with the list path in "INTENT_TYPE"; a
                // non-empty id handed back loads that draft through getOldData, and an empty id is
                // ignored.
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_TYPE", "/check/person/temp/list");
                TemporaryStorageFragment fragment = new TemporaryStorageFragment();
                fragment.setArguments(bundle);
                changeFragment(fragment);
                fragment.setOnSelectedCallBack(oldId -> {
                    if (!StringUtils.isEmpty(oldId)) {
                        getOldData(TAG, oldId);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Adds an entry only if the location and count are non-empty after trimming, the count has no
     * decimal point, and the location is not already listed. Locations are compared after
     * trimming, so "A " clashes with an existing "A". The inputs are cleared only when an entry is
     * added.
     */
    private void add(){
        String address = m地点Et.getText().toString().trim();
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showShortToast(mContext, "请先输入地点");
            return;
        }

        String count = m人数Et.getText().toString().trim();
        if (StringUtils.isEmpty(count)) {
            ToastUtils.showShortToast(mContext, "请先输入人数");
            return;
        }
        if (count.contains(".")) {
            ToastUtils.showShortToast(mContext, "请输入正确人数");
            return;
        }

        for (RestaurantNumBean item : m统计List) {
            if (StringUtils.equals(item.get地点(),address)) {
                ToastUtils.showShortToast(mContext, "当前地点已填写,请核对后重试");
                return;
            }
        }
        m统计List.add(new RestaurantNumBean(address, count));
        mStatisticalListAdapter.notifyDataSetChanged();

        m地点Et.setText("");
        m人数Et.setText("");
    }

    /**
     * Refuses with a toast when the list is empty or nothing is selected; otherwise it asks for
     * confirmation before removing anything.
     */
    private void deleted(){
        if (m统计List.isEmpty()) {
            ToastUtils.showShortToast(mContext, "请先添加稽核项");
            return;
        }
        boolean has = false;
        for (RestaurantNumBean item : m统计List) {
            if (item.isSelected()) {
                has = true;
                break;
            }
        }
        if (!has) {
            ToastUtils.showShortToast(mContext, "请选择要删除的稽核项");
            return;
        }
        // One dialog instance is created on first need and shared with the upload and save
        // confirmation.
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        mTipButtonDialog.setTip("温馨提示", "是否删除当前选中项", "取消", "删除", v->{
            int size = m统计List.size();
            // Walks backwards so that removals do not shift the indices still to be visited; with
            // three items and the first two selected, i=2 is kept, then i=1 and i=0 are removed.
            for (int i = size -1; i >= 0; i--) {
                if (m统计List.get(i).isSelected()) {
                    m统计List.remove(i);
                }
            }
            mStatisticalListAdapter.notifyDataSetChanged();
            mTipButtonDialog.dismiss();
        });
    }

    /**
     * The arrow shows as selected while the dialog is open, but only if there are options. A null
     * pick only resets the arrow and keeps the previous choice.
     */
    private void show餐厅Dialog(){
        m餐厅Iv.setSelected(!m餐厅List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m餐厅List,item->{
            m餐厅Iv.setSelected(false);
            if (item == null) return;
            m餐厅ID = item.getId();
            m餐厅Tv.setText(item.getName());
        }).show();
    }

    private void show包商Dialog(){
        m包商Iv.setSelected(!m包商List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m包商List,item->{
            m包商Iv.setSelected(false);
            if (item == null) return;
            m包商ID = item.getId();
            m包商Tv.setText(item.getName());
        }).show();
    }

    private void show餐别Dialog(){
        m餐别Iv.setSelected(!m餐别List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m餐别List,item->{
            m餐别Iv.setSelected(false);
            if (item == null) return;
            m餐别ID = item.getId();
            m餐别Tv.setText(item.getName());
        }).show();
    }

    private void show档口Dialog(){
        m档口Iv.setSelected(!m档口List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m档口List,item->{
            m档口Iv.setSelected(false);
            if (item == null) return;
            m档口ID = item.getId();
            m档口Tv.setText(item.getName());
        }).show();
    }


    /**
     * The confirmation appears only after isOk() passes; confirming calls upLoad with the same
     * flag, so one path serves both upload and save.
     */
    private void show上传Dialog(boolean upLoad) {
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        String tip = upLoad ? "上传" : "暂存";
        if (isOk()) {
            // The prompt and the confirm button both read "上传" for upload or "暂存" for save.
            mTipButtonDialog.setTip("温馨提示", "是否" + tip + "此笔数据", "取消", tip, v -> upLoad(upLoad));
        }
    }

    /**
     * Builds the request from the current form; "id" is empty for a new record and holds the
     * draft's id after setOldData.
     */
    private void upLoad(boolean upLoad) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mOldId);
        map.put("plantCode",SPUtils.getFactoryName());
        map.put("plantName",SPUtils.getFactoryCH());
        map.put("s_user_no",m统计员ID);
        map.put("checkedBy",m统计员Tv.getText().toString());
        map.put("checkedTime",m统计时间Tv.getText().toString());
        map.put("canteenCode",m餐厅ID);
        map.put("canteenName",m餐厅Tv.getText().toString());
        map.put("contractorCode",m包商ID);
        map.put("contractorName",m包商Tv.getText().toString());
        map.put("mealtypeCode",m餐别ID);
        map.put("mealtypeName",m餐别Tv.getText().toString());
        map.put("windowCode",m档口ID);
        map.put("windowName",m档口Tv.getText().toString());
        map.put("remark",m备注Et.getText().toString());
        // Upload sends status "0" and save sends "1".
        map.put("status",upLoad?"0":"1");
        // The entry objects go into the map as they are, selection flag included.
        map.put("list",m统计List);

        upData(TAG, map, upLoad
        );
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing its toast; the time is
     * checked through its displayed text, which setTime fills.
     */
    private boolean isOk(){
        if (StringUtils.isEmpty(SPUtils.getFactoryCH())) {
            ToastUtils.showLongToast(mContext, "请重新登录获取厂区");
            return false;
        }
        if (StringUtils.isEmpty(m统计员ID)) {
            ToastUtils.showLongToast(mContext, "请重新获取统计员信息");
            return false;
        }
        if (StringUtils.isEmpty(m统计时间Tv.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取统计时间");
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
        if (StringUtils.isEmpty(m档口ID)) {
            ToastUtils.showLongToast(mContext, "请选择档口");
            return false;
        }
        if (m统计List.isEmpty()) {
            ToastUtils.showLongToast(mContext, "请添加统计条目");
            return false;
        }
        return true;
    }

    @Override
    public void showFail(String message, String method) {
        ToastUtils.showLongToast(mContext, message, method);
    }

    @Override
    public void upLoadSuccess(String eventId, boolean upLoad) {
        mTipButtonDialog.dismiss();
        if (upLoad) {
            ToastUtils.showLongToast(mContext, "上传成功");
        } else {
            ToastUtils.showLongToast(mContext, "暂存成功");
        }
        setDefaultUI();
    }

    @Override
    public void setOldData(RestaurantNumOldBean.DataBean item) {
        // Resets first without requesting a time, then writes the draft's values over the
        // defaults.
        setDefaultUI(false);

        mOldId = item.getId();
        m厂区ID = item.getPlantCode();
        m厂区Tv.setText(item.getPlantName());
        m统计员ID = item.getCreateBy();
        m统计员Tv.setText(item.getCheckedBy());
        m统计时间Tv.setText(item.getCheckedTime());

        m餐厅ID = item.getCanteenCode();
        m餐厅Tv.setText(item.getCanteenName());
        m包商ID = item.getContractorCode();
        m包商Tv.setText(item.getContractorName());
        m餐别ID = item.getMealtypeCode();
        m餐别Tv.setText(item.getMealtypeName());
        m档口ID = item.getWindowCode();
        m档口Tv.setText(item.getWindowName());

        // Entries are replaced only when the draft has some; otherwise the list stays empty after
        // the reset.
        List<RestaurantNumOldBean.DataBean.ListBean> list = item.getList();
        if (list != null && !list.isEmpty()) {
            m统计List.clear();
            for (RestaurantNumOldBean.DataBean.ListBean bean : list) {
                m统计List.add(new RestaurantNumBean(bean.get地点(),bean.get人数()));
            }
            mStatisticalListAdapter.notifyDataSetChanged();
        }
        // Codes and names come straight from the draft and are not checked against the cached
        // option lists.
        m备注Et.setText(item.getRemark());
    }

    /**
     * Restaurant and contractor keys carry the factory code, so they are matched by prefix; meal
     * type and window are matched exactly, and any other type is ignored. An empty reply clears
     * the code and shows "暂无数据", so isOk() blocks upload until a valid choice exists.
     */
    @Override
    public void setSelected2List(String type, List<IDandNameBean> list) {
        if (type.startsWith("CT-")) {
            m餐厅List.clear();
            if (list != null && !list.isEmpty()) {
                m餐厅List.addAll(list);
                IDandNameBean item = m餐厅List.get(0);
                m餐厅ID = item.getId();
                m餐厅Tv.setText(item.getName());
            }
            else {
                m餐厅ID = "";
                m餐厅Tv.setText("暂无数据");
            }
        } else if (type.startsWith("BS_")) {
            m包商List.clear();
            if (list != null && !list.isEmpty()) {
                m包商List.addAll(list);
                IDandNameBean item = m包商List.get(0);
                m包商ID = item.getId();
                m包商Tv.setText(item.getName());
            }
            else {
                m包商ID = "";
                m包商Tv.setText("暂无数据");
            }
        } else {
            switch (type) {
                case "MEAL_TYPE":
                    m餐别List.clear();
                    if (list != null && !list.isEmpty()) {
                        m餐别List.addAll(list);
                        IDandNameBean item = m餐别List.get(0);
                        m餐别ID = item.getId();
                        m餐别Tv.setText(item.getName());
                    }
                    else {
                        m餐别ID = "";
                        m餐别Tv.setText("暂无数据");
                    }
                    break;
                case "CANTEEN_WINDOW":
                    m档口List.clear();
                    if (list != null && !list.isEmpty()) {
                        m档口List.addAll(list);
                        IDandNameBean item = m档口List.get(0);
                        m档口ID = item.getId();
                        m档口Tv.setText(item.getName());
                    }
                    else {
                        m档口ID = "";
                        m档口Tv.setText("暂无数据");
                    }
                    break;
            }
        }
    }

    @Override
    public void setTime(String time) {
        if (StringUtils.isEmpty(time)) {
            onBackPressed();
        }
        else {
            m统计时间Tv.setText(time);
        }
    }

    /**
     * The title is set directly in initTitleView, so this returns null.
     */
    @Override
    protected String setTitleText() {
        return null;
    }
}
