/*
 * Drives a spot-check entry form: it shows the check time, the chosen place, a table and a
 * category picked from server lists, a list of check items that can be toggled, free-text fields
 * and attachments, then uploads it all as one map. Choices cascade. set表名称List picks the first
 * table and calls getSelected2Data, setSelected2List picks the first category and calls
 * get点检项目List, and set点检项目List fills the item list. setDefaultUI resets the form and restarts this
 * cascade. upLoad builds the payload, and a form reset follows only after upLoadSuccess and a
 * successful attachment callback.
 */
package com.zentaria.movinginspection.fragment.spot_inspection;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.spot_check.CheckRecyclerViewAdapter;
import com.zentaria.movinginspection.atys.public_frg.AddressActivity;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.spot_check.CheckRecyclerViewEntity;
import com.zentaria.movinginspection.beans.spot_check.ProjectTypeChildListBean;
import com.zentaria.movinginspection.presenter.spot_check.GeneralSpotCheckData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.TipButtonDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.viewutils.AttachmentViewUtil;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 区域--一般区域
 * 完成编辑界面功能
 */


public class GeneralSpotCheckFragment extends BaseFragment implements GeneralSpotCheckData {
    private NestedScrollView mScrollSl;
    private TextView m点检时间;
    private TextView m点检地点;
    private EditText m详细地点Et;
    private TextView m表名称;
    private ImageView m表名称Iv;
    private TextView m项目类别;
    private ImageView m项目类别Iv;
    private EditText m备注Et;
    private EditText m责任人Et;

    private CheckRecyclerViewAdapter mAdapter;

    private TipButtonDialog m上传Dialog;

    /**
     * Option lists for the two pickers are kept in final lists and refilled in place, so the same
     * instances are handed to OneSelectedDialog each time.
     */
    private final List<IDandNameBean> m表名称List = new ArrayList<>();
    private final List<IDandNameBean> m项目类别List = new ArrayList<>();
    /**
     * Shared with mAdapter by reference, so it must be changed in place and followed by a notify
     * call for the RecyclerView to update.
     */
    private final List<CheckRecyclerViewEntity.DataBean> mDataList = new ArrayList<>();

    /**
     * The chosen table and category IDs are sent in the upload; an empty string means nothing is
     * chosen, and isOk then blocks the upload.
     */
    private String m表名称ID;
    private String m项目类别ID;

    /**
     * Reused between uploads and cleared in upLoad before being refilled, so items from an earlier
     * upload are not sent again.
     */
    private final List<ProjectTypeChildListBean> mUpDataList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_general_spot_check;
    }

    @Override
    protected String setTitleText() {
        // Besides returning the title, this registers the upload button, so the button exists only
        // once the base class has asked for the title.
        setButtonText("上传", view -> show上传Dialog());
        return "一般区域";
    }

    @Override
    protected void initView(View view) {
        mScrollSl = view.findViewById(R.id.sl);
        LinearLayout itemLl1 = view.findViewById(R.id.item_ll1);
        TextView show2TitleTv = itemLl1.findViewById(R.id.show2_title_tv);
        m点检时间 = itemLl1.findViewById(R.id.show2_content_tv);
        show2TitleTv.setText("点检时间");

        TextView showTitleTv = view.findViewById(R.id.scan_title_tv);
        m点检地点 = view.findViewById(R.id.scan_content_tv);
        ImageView scanIv = view.findViewById(R.id.scan_iv);
        showTitleTv.setText("点检地点");
        m点检地点.setHint("请选择点检地点");
        m点检地点.setOnClickListener(this);
        scanIv.setOnClickListener(this);
        // The text and its arrow icon share one tag, so onClick treats a tap on either the same
        // way.
        m点检地点.setTag(ButtonClickType.SELECTED);
        scanIv.setTag(ButtonClickType.SELECTED);


        LinearLayout itemLl2 = view.findViewById(R.id.item_ll2);
        TextView inputTitleTv = itemLl2.findViewById(R.id.input_text_title_tv);
        // The required-field marker is hidden for the free-text rows, and isOk does not check
        // them, so they may stay empty.
        itemLl2.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m详细地点Et = itemLl2.findViewById(R.id.input_text_content_et);
        inputTitleTv.setText("详细地点");
        m详细地点Et.setHint("请输入详细地点");


        LinearLayout itemLl3 = view.findViewById(R.id.item_ll3);
        TextView selected2TitleTv = itemLl3.findViewById(R.id.selected2_title_tv);
        m表名称 = itemLl3.findViewById(R.id.selected2_content_tv);
        m表名称Iv = itemLl3.findViewById(R.id.selected2_iv);
        selected2TitleTv.setText("点检表名称");
        m表名称.setHint("请选择点检表名称");
        m表名称.setOnClickListener(this);
        m表名称Iv.setOnClickListener(this);
        m表名称.setTag(ButtonClickType.SELECTED1);
        m表名称Iv.setTag(ButtonClickType.SELECTED1);

        LinearLayout itemLl4 = view.findViewById(R.id.item_ll4);
        TextView selectedTitleTv = itemLl4.findViewById(R.id.selected2_title_tv);
        m项目类别 = itemLl4.findViewById(R.id.selected2_content_tv);
        m项目类别Iv = itemLl4.findViewById(R.id.selected2_iv);
        selectedTitleTv.setText("点检项目类别");
        m项目类别.setHint("请选择点检项目类别");
        m项目类别.setOnClickListener(this);
        m项目类别Iv.setOnClickListener(this);
        m项目类别.setTag(ButtonClickType.SELECTED2);
        m项目类别Iv.setTag(ButtonClickType.SELECTED2);

        initRv(view);


        LinearLayout itemLl5 = view.findViewById(R.id.item_ll5);
        TextView inputTitleTv2 = itemLl5.findViewById(R.id.input_text_title_tv);
        itemLl5.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m备注Et = itemLl5.findViewById(R.id.input_text_content_et);
        inputTitleTv2.setText("备注");
        m备注Et.setHint("请输入备注");


        LinearLayout itemLl6 = view.findViewById(R.id.item_ll6);
        TextView inputTitleTv3 = itemLl6.findViewById(R.id.input_text_title_tv);
        itemLl6.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m责任人Et = itemLl6.findViewById(R.id.input_text_content_et);
        inputTitleTv3.setText("责任人");
        m责任人Et.setHint("请输入责任人");

        // Created only once and reused when the view is rebuilt, so attachment state held by the
        // util is not replaced.
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }
        mAttachmentViewUtil.setVideoButtonIsVisible(false);
    }

    private void initRv(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.item_list_rv);
        // Nested scrolling is off so the outer NestedScrollView scrolls the whole form, with the
        // list inside it.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CheckRecyclerViewAdapter(mDataList);
        // Only taps on the ok_ng_rb view reach the listener below.
        mAdapter.addChildClickViewIds(R.id.ok_ng_rb);
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            int id = view1.getId();
            switch (id) {
                case R.id.ok_ng_rb:
                    // Each tap flips the item's select flag, and upLoad sends only the items whose
                    // flag is set.
                    CheckRecyclerViewEntity.DataBean entity = mAdapter.getData().get(position);
                    entity.setSelect(!entity.isSelect());
                    mAdapter.notifyItemChanged(position);
                    break;
                default:
                    break;
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setDefaultUI() {
        // Posted so the scroll to the top runs after the reset content has been laid out.
        mScrollSl.post(() -> mScrollSl.scrollTo(0, 0));
        getTime(TAG);
        m点检地点.setText("");
        m详细地点Et.setText("");
        // On the first reset the table list is requested. Later resets reuse the cached list and
        // select its first entry again, then request that table's categories.
        if (m表名称List.isEmpty()) {
            get表名称List(TAG);
        } else {
            IDandNameBean entity = m表名称List.get(0);
            m表名称ID = entity.getId();
            m表名称.setText(entity.getName());
            getSelected2Data(TAG, m表名称ID);
        }
        // The category list and the check items are cleared here and are filled again through the
        // cascade.
        m项目类别List.clear();
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        m备注Et.setText("");
        m责任人Et.setText("");
        mAttachmentViewUtil.setDefaultUI();
    }

    @Override
    public void onClick(View view) {
        // Every clickable view is given a ButtonClickType tag in initView, and that tag alone
        // chooses the action.
        ButtonClickType tag = (ButtonClickType) view.getTag();
        switch (tag) {
            case SELECTED:
                // This request code must match the one checked in onActivityResult.
                startActivityForResult(new Intent(mContext, AddressActivity.class), 1010);
                break;
            case SELECTED1:
                show表名称Dialog();
                break;
            case SELECTED2:
                show项目类别Dialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The place is set only for this request code, result code 101 and a non-null intent; any
        // other result leaves the old text.
        if (data != null && requestCode == 1010 && resultCode == 101) {
            String stringExtra = data.getStringExtra("Data");
            m点检地点.setText(stringExtra);
        }
    }

    private void show表名称Dialog() {
        // The arrow is shown as selected only while the dialog is open and only if there are
        // options, and the callback clears it.
        m表名称Iv.setSelected(!m表名称List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m表名称List, data -> {
            m表名称Iv.setSelected(false);
            // A null choice leaves the current selection as it is.
            if (data == null) return;
            String id = data.getId();
            // Categories are fetched again only when the table really changes. Picking the same ID
            // twice keeps the current categories and items.
            if (!StringUtils.equals(m表名称ID, id)) {
                getSelected2Data(TAG, id);
            }
            m表名称ID = id;
            m表名称.setText(data.getName());
        }).show();
    }

    private void show项目类别Dialog() {
        m项目类别Iv.setSelected(!m项目类别List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m项目类别List, data -> {
            m项目类别Iv.setSelected(false);
            if (data == null) return;
            // Unlike the table picker, this always asks for the item list again, even when the
            // same category is picked.
            m项目类别ID = data.getId();
            m项目类别.setText(data.getName());
            get点检项目List(TAG, m项目类别ID);
        }).show();
    }

    private void show上传Dialog() {
        // The dialog is built lazily and reused for later uploads.
        if (m上传Dialog == null) {
            m上传Dialog = new TipButtonDialog(getActivity());
        }
        // The confirmation is set up only when validation passes; otherwise isOk has already shown
        // a toast.
        if (isOk()) {
            m上传Dialog.setTip("温馨提示", "是否上传此笔数据",
                    "取消", "上传", view -> upLoad());
        }
    }

    /**
     * The checks run in form order and stop at the first failure, so only one message is shown per
     * tap.
     */
    private boolean isOk() {
        if (StringUtils.isEmpty(m点检时间.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取点检时间");
            return false;
        } else if (StringUtils.isEmpty(m点检地点.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请选择点检地点");
            return false;
        } else if (StringUtils.isEmpty(m表名称ID)) {
            ToastUtils.showLongToast(mContext, "请选择点检表名称");
            return false;
        } else if (StringUtils.isEmpty(m项目类别ID)) {
            ToastUtils.showLongToast(mContext, "请选择点检项目类别");
            return false;
        }
        return true;
    }

    private void upLoad() {
        // The confirmation is dismissed before the loading dialog appears, so the two are never
        // shown together.
        m上传Dialog.dismiss();
        showLoadingDialog(null);
        Map<String, Object> upDataMap = new HashMap<>();
        String user_empno = SPUtils.getUserEmpNo();
        upDataMap.put("s_user_no", user_empno);
        // The same employee number from SPUtils is sent both as the submitting user and as the
        // checker.
        upDataMap.put("checker", user_empno);
        // Slashes in the shown time become dashes, for example "x/y/z" becomes "x-y-z".
        upDataMap.put("tallyTime", m点检时间.getText().toString().replaceAll("/", "-"));
        upDataMap.put("checkReplace", m点检地点.getText().toString());
        upDataMap.put("detailReplace", m详细地点Et.getText().toString().trim());
        upDataMap.put("checkId", m表名称ID);
        upDataMap.put("check", m表名称.getText().toString());
        upDataMap.put("checkClassId", m项目类别ID);
        upDataMap.put("checkClass", m项目类别.getText().toString());
        upDataMap.put("remark", m备注Et.getText().toString().trim());
        upDataMap.put("head", m责任人Et.getText().toString().trim());
        mUpDataList.clear();
        // Only the codes of the toggled items are sent. If no item is selected, an empty list is
        // sent.
        for (CheckRecyclerViewEntity.DataBean data : mDataList) {
            if (data.isSelect()) {
                mUpDataList.add(new ProjectTypeChildListBean(data.getCode()));
            }
        }
        upDataMap.put("list", mUpDataList);
        upLoadData(TAG, upDataMap);
    }

    @Override
    public void upLoadSuccess(String sjId) {
        // The form is reset only when the attachment upload for this returned ID reports success;
        // on failure the entered data stays.
        mAttachmentViewUtil.setOnUpDataResultCallBack(sjId, success -> {
            if (success) {
                ToastUtils.showLongToast(mContext, "上传成功");
                setDefaultUI();
            }
        }, true);
    }

    @Override
    public void set表名称List(List<IDandNameBean> data) {
        // A null or empty result sets a placeholder and an empty ID, and passing null on clears
        // the categories and items as well.
        if (data == null || data.isEmpty()) {
            m表名称ID = "";
            m表名称.setText("暂无数据");
            setSelected2List(TAG, null);
            return;
        }
        m表名称List.clear();
        m表名称List.addAll(data);
        //默认选中项
        IDandNameBean entity = m表名称List.get(0);
        m表名称ID = entity.getId();
        m表名称.setText(entity.getName());
        getSelected2Data(TAG, m表名称ID);
    }

    @Override
    public void setSelected2List(String tag, List<IDandNameBean> data) {
        // With no categories, the ID is emptied so isOk fails, and the items of the previous
        // category are removed.
        if (data == null || data.isEmpty()) {
            m项目类别ID = "";
            m项目类别.setText("暂无数据");
            m项目类别List.clear();
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        m项目类别List.clear();
        m项目类别List.addAll(data);
        //默认选中项
        IDandNameBean entity = m项目类别List.get(0);
        m项目类别ID = entity.getId();
        m项目类别.setText(entity.getName());
        get点检项目List(TAG, m项目类别ID);
    }

    @Override
    public void set点检项目List(List<CheckRecyclerViewEntity.DataBean> data) {
        // The list is cleared before anything is added, so a null or empty result leaves an empty
        // list on screen.
        mDataList.clear();
        if (data != null && !data.isEmpty()) {
            mDataList.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTime(String time) {
        m点检时间.setText(time);
    }

    @Override
    public void showFail(String code, String errorMsg) {
        // Failures only show a toast with the code and message; form state and selections are left
        // unchanged.
        ToastUtils.showLongToast(mContext, code, errorMsg);
    }


}
