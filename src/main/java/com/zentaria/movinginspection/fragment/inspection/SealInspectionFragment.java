/*
 * Runs a form for checking the seals at an inspection location. The user picks a location, scans
 * seal codes into a list, and the form compares that list with the seal codes from the last record
 * for the same location. Setting a location calls getLastRecord, and its result arrives in
 * setLastRecord. Every change to either list reruns setSealResultState, which sets the abnormal
 * text and shows or hides the category and result rows. Option lists arrive through
 * setSelected2List and are picked with OneSelectedDialog. Upload validates with isOk, builds a
 * flat key map in updata, and after upDataSuccess passes the returned id to the attachment helper
 * before resetting through setDefaultUI.
 */
package com.zentaria.movinginspection.fragment.inspection;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.moving_inspect.SealInspectionAdapter;
import com.zentaria.movinginspection.atys.public_frg.AddressActivity;
import com.zentaria.movinginspection.atys.public_frg.ScanOrRedScanActivity;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.moving_inspect.SealInspectionBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.presenter.moving_inspect.SealInspectionData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.TipButtonDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.viewutils.AttachmentViewUtil;
import com.zentaria.publics.util.SPUtils;
import com.zentaria.publics.util.StringUtils;
import com.zentaria.movinginspection.listener.OnSelectedBeanListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SealInspectionFragment extends BaseFragment implements SealInspectionData {
    private View v_line;
    private RecyclerView rv_seal;
    private RecyclerView rv_history_seal;
    /**
     * Shows at most the first ten characters of the time given to setTime.
     */
    private TextView m稽核时间;
    private TextView m巡查人;
    private TextView m巡查地点;
    private ImageView m巡查地点Iv;
    private TextView m封条扫描;
    private ImageView m封条扫描Iv;
    /**
     * Its text is more than a label. setSealResultState writes it, and isOk and updata compare it
     * with R.string.moving_yes, so this text is the only place the abnormal state is kept.
     */
    private TextView m是否异常;
    private LinearLayout m异常类别Ll;
    private TextView m异常类别;
    private ImageView m异常类别Iv;
    private LinearLayout m处理结果Ll;
    private TextView m处理结果;
    private ImageView m处理结果Iv;
    private TextView m环境是否异常;
    private ImageView m环境是否异常Iv;
    private EditText m备注Et;
    private TextView m责任组别;

    private SealInspectionAdapter mAdapter;
    private SealInspectionAdapter mLastRecordAdapter;
    private TipButtonDialog m上传Dialog;//表单上传弹窗
    /**
     * Each option list is filled in place by setSelected2List and is the list its dialog shows.
     * The paired ID field holds the chosen item's id and starts as the first item's id.
     */
    private List<IDandNameBean> m异常类别List = new ArrayList<>();//异常类别数据
    private String m异常类别ID;//异常类别ID
    private List<IDandNameBean> m处理结果List = new ArrayList<>();//处理结果数据
    private String m处理结果ID;//处理结果ID
    private List<IDandNameBean> m环境是否异常List = new ArrayList<>();//环境是否异常数据
    private String m环境是否异常ID;//环境是否异常ID
    /**
     * Filled by setUserInfo. isOk requires it before any upload.
     */
    private String m责任组别ID;//责任组别ID
    /**
     * Holds the scanned seal codes in the order they were added. mAdapter holds this same list
     * object, so it must be changed in place and then notified, never replaced. The code at index
     * i is uploaded under key sealCode(i+1).
     */
    private List<String> mDataBeanList = new ArrayList<>();//封条数据结果归类list
    /**
     * Holds the seal codes of the last record for the chosen location. There are at most four,
     * because setLastRecord reads four fields. It is shared in place with mLastRecordAdapter.
     */
    private List<String> mLastRecordList = new ArrayList<>();//上一条记录封条信息

    @Override
    protected String setTitleText() {
        // Also wires the top bar button, so tapping upload always goes through showUpDataDialog
        // and its validation first.
        setButtonText(mContext.getResources().getString(R.string.top_bar_upload)
                , v -> showUpDataDialog());
        return mContext.getResources().getString(R.string.seal_inspection);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_seal_inspection;
    }

    @Override
    protected void initView(View view) {
        LinearLayout llItem1 = view.findViewById(R.id.item_ll1);
        TextView m巡查人Tv = llItem1.findViewById(R.id.show2_title_tv);
        m巡查人 = llItem1.findViewById(R.id.show2_content_tv);
        m巡查人Tv.setText(mContext.getResources().getString(R.string.query_result_title5));

        LinearLayout llItem2 = view.findViewById(R.id.item_ll2);
        TextView m巡查时间Tv = llItem2.findViewById(R.id.show2_title_tv);
        m稽核时间 = llItem2.findViewById(R.id.show2_content_tv);
        m巡查时间Tv.setText(mContext.getResources().getString(R.string.inspect_time));

        LinearLayout llItem3 = view.findViewById(R.id.item_ll3);
        TextView m巡查地点Tv = llItem3.findViewById(R.id.scan_title_tv);
        m巡查地点 = llItem3.findViewById(R.id.scan_content_tv);
        m巡查地点Iv = llItem3.findViewById(R.id.scan_iv);
        m巡查地点Tv.setText(mContext.getResources().getString(R.string.query_result_title2));
        m巡查地点.setHint("Please scan the inspection location");
        // The text and its icon carry the same tag, so tapping either one opens the location
        // picker.
        m巡查地点.setOnClickListener(this);
        m巡查地点Iv.setOnClickListener(this);
        m巡查地点.setTag(ButtonClickType.SELECTED);
        m巡查地点Iv.setTag(ButtonClickType.SELECTED);

        LinearLayout llItem4 = view.findViewById(R.id.item_ll4);
        TextView m封条扫描Tv = llItem4.findViewById(R.id.scan_title_tv);
        m封条扫描 = llItem4.findViewById(R.id.scan_content_tv);
        m封条扫描Iv = llItem4.findViewById(R.id.scan_iv);
        m封条扫描Tv.setText(mContext.getResources().getString(R.string.seal_scanning));
        m封条扫描.setHint("Please scan the seal");
        // Only the icon starts a scan. The seal text view gets no click listener here.
        m封条扫描Iv.setOnClickListener(this);
        m封条扫描Iv.setTag(ButtonClickType.SELECTED1);
        //添加
        ImageView m添加Iv = llItem4.findViewById(R.id.add_iv);
        m添加Iv.setVisibility(View.VISIBLE);
        // Moves the code in the seal field into mDataBeanList. Empty text is ignored, and so is
        // text equal to the hint string. A code already in the list shows a toast instead of being
        // added twice. After an add, the lists are compared again, the divider is shown and the
        // field is cleared for the next scan.
        m添加Iv.setOnClickListener(v -> {
            if (mAdapter != null) {
                String seal = m封条扫描.getText().toString();
                if (!StringUtils.isEmpty(seal) && !"Please scan the seal".equals(seal)) {
                    if (!mDataBeanList.contains(seal)) {
                        mDataBeanList.add(seal);
                        mAdapter.notifyDataSetChanged();
                        //封条对比
                        setSealResultState();
                        v_line.setVisibility(View.VISIBLE);
                        m封条扫描.setText("");
                    } else {
                        ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.cannot_be_added_repeatedly));
                    }
                }
            }
        });
        //封条recyclerview
        LinearLayoutManager sealLinearLayoutManager = new LinearLayoutManager(mContext);
        sealLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_seal = view.findViewById(R.id.rv_seal);
        rv_seal.setLayoutManager(sealLinearLayoutManager);
        //adapter
        mAdapter = new SealInspectionAdapter(mDataBeanList);
        mAdapter.addChildClickViewIds(R.id.door_query_tv);
        // Tapping the door_query_tv child removes that row by adapter position. The comparison is
        // rerun, so removing the only unmatched seal turns the text back to no. The divider is
        // hidden once the list is empty.
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            mDataBeanList.remove(position);
            mAdapter.notifyDataSetChanged();
            //封条对比
            setSealResultState();
            if (mDataBeanList.size() == 0) {
                v_line.setVisibility(View.GONE);
            }
        });
        rv_seal.setAdapter(mAdapter);
        v_line = view.findViewById(R.id.v_line);//分割线

        LinearLayout llItem5 = view.findViewById(R.id.item_ll5);
        TextView m是否异常Tv = llItem5.findViewById(R.id.show2_title_tv);
        m是否异常 = llItem5.findViewById(R.id.show2_content_tv);
        m是否异常Tv.setText(mContext.getResources().getString(R.string.is_exception));
        m是否异常.setText(mContext.getResources().getString(R.string.moving_no));

        m异常类别Ll = view.findViewById(R.id.item_ll6);
        TextView m异常类别Tv = m异常类别Ll.findViewById(R.id.selected2_title_tv);
        m异常类别 = m异常类别Ll.findViewById(R.id.selected2_content_tv);
        m异常类别Iv = m异常类别Ll.findViewById(R.id.selected2_iv);
        m异常类别Tv.setText(mContext.getResources().getString(R.string.query_result_title3));
        m异常类别.setOnClickListener(this);
        m异常类别Iv.setOnClickListener(this);
        m异常类别.setTag(ButtonClickType.SELECTED2);
        m异常类别Iv.setTag(ButtonClickType.SELECTED2);
        // The category and result rows start hidden. setSealResultState shows them only when a
        // scanned seal is missing from the last record.
        m异常类别Ll.setVisibility(View.GONE);

        m处理结果Ll = view.findViewById(R.id.item_ll7);
        TextView m处理结果Tv = m处理结果Ll.findViewById(R.id.selected2_title_tv);
        m处理结果 = m处理结果Ll.findViewById(R.id.selected2_content_tv);
        m处理结果Iv = m处理结果Ll.findViewById(R.id.selected2_iv);
        m处理结果Tv.setText(mContext.getResources().getString(R.string.processing_results));
        m处理结果.setOnClickListener(this);
        m处理结果Iv.setOnClickListener(this);
        m处理结果.setTag(ButtonClickType.SELECTED3);
        m处理结果Iv.setTag(ButtonClickType.SELECTED3);
        m处理结果Ll.setVisibility(View.GONE);

        LinearLayout llItem8 = view.findViewById(R.id.item_ll8);
        TextView m环境是否异常Tv = llItem8.findViewById(R.id.selected2_title_tv);
        m环境是否异常 = llItem8.findViewById(R.id.selected2_content_tv);
        m环境是否异常Iv = llItem8.findViewById(R.id.selected2_iv);
        m环境是否异常Tv.setText(mContext.getResources().getString(R.string.is_the_environment_abnormal));
        m环境是否异常.setOnClickListener(this);
        m环境是否异常Iv.setOnClickListener(this);
        m环境是否异常.setTag(ButtonClickType.SELECTED4);
        m环境是否异常Iv.setTag(ButtonClickType.SELECTED4);

        TextView m备注Tv = view.findViewById(R.id.input_text_title_tv);
        m备注Et = view.findViewById(R.id.input_text_content_et);
        // Hides the required marker for remarks, which fits isOk never checking m备注Et.
        view.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m备注Et.setHint("Please fill in the remarks");
        m备注Tv.setText(mContext.getResources().getString(R.string.moving_remark));

        LinearLayout llItem10 = view.findViewById(R.id.item_ll10);
        TextView m责任组别Tv = llItem10.findViewById(R.id.show2_title_tv);
        m责任组别 = llItem10.findViewById(R.id.show2_content_tv);
        m责任组别Tv.setText(mContext.getResources().getString(R.string.responsibility_group));

        //上一条记录recyclerview
        LinearLayoutManager lastRecordLinearLayoutManager = new LinearLayoutManager(mContext);
        lastRecordLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_history_seal = view.findViewById(R.id.rv_history_seal);
        rv_history_seal.setLayoutManager(lastRecordLinearLayoutManager);
        //adapter
        mLastRecordAdapter = new SealInspectionAdapter(mLastRecordList, true);
        rv_history_seal.setAdapter(mLastRecordAdapter);

        // The attachment helper is created once and reused when the view is rebuilt. Its add-image
        // and add-video buttons are hidden either way.
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }
        mAttachmentViewUtil.setAddButtonIsVisible(false);//隐藏添加图片按钮
        mAttachmentViewUtil.setVideoButtonIsVisible(false);//隐藏添加视频按钮

    }

    /**
     * 封条对比得出结果
     */
    private void setSealResultState() {
        // A scanned seal makes the result abnormal when it matches no entry in mLastRecordList.
        // The inner loop sets the flag only when it reaches its last index without breaking. For
        // example, with last record [A, B] and scanned [A, C], A breaks at i = 0, while C misses
        // at i = 0 and i = 1, so isAbnormal becomes true and the outer loop stops. If the last
        // record is empty, the inner loop never runs and the result is no. A last-record code that
        // was not scanned does not set the flag by itself.
        boolean isAbnormal = false;
        for (String s : mDataBeanList) {
            if (isAbnormal) {
                break;
            }
            for (int i = 0; i < mLastRecordList.size(); i++) {
                if (s.equals(mLastRecordList.get(i))) {
                    break;
                }
                if (i == mLastRecordList.size() - 1)
                    isAbnormal = true;
            }
        }
        // The displayed text and the row visibility change together, so the yes-text check in isOk
        // matches the rows the user can see.
        if (isAbnormal) {
            m是否异常.setText(mContext.getResources().getString(R.string.moving_yes));
            m异常类别Ll.setVisibility(View.VISIBLE);
            m处理结果Ll.setVisibility(View.VISIBLE);
        } else {
            m是否异常.setText(mContext.getResources().getString(R.string.moving_no));
            m异常类别Ll.setVisibility(View.GONE);
            m处理结果Ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setDefaultUI() {
        // Resets the form and requests the time, the user info and three option lists by code.
        // Those results come in through setTime, setUserInfo and setSelected2List. upDataSuccess
        // also calls this method after a completed upload.
        m巡查人.setText(SPUtils.getUserName());
        getTime(TAG);
        getUserInfo(TAG);
        getSelected2Data(TAG, "FTXCYCLB");
        getSelected2Data(TAG, "FTXCCLJG");
        getSelected2Data(TAG, "FTXCHJSFYC");
        m巡查地点.setText("");
        m封条扫描.setText("");
        // Clears both seal lists in place and notifies their adapters so the rows stay in step.
        // The selected IDs are not cleared here; setSelected2List sets them back to each list's
        // first option.
        mDataBeanList.clear();
        mAdapter.notifyDataSetChanged();
        v_line.setVisibility(View.GONE);
        m是否异常.setText(mContext.getResources().getString(R.string.moving_no));
        m异常类别Ll.setVisibility(View.GONE);
        m处理结果Ll.setVisibility(View.GONE);
        m备注Et.setText("");
        mAttachmentViewUtil.setDefaultUI();
        mLastRecordList.clear();
        mLastRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Every view wired to this listener must carry a ButtonClickType tag. A view without a tag
        // would reach the switch with null and throw.
        ButtonClickType click = (ButtonClickType) v.getTag();
        switch (click) {
            case SELECTED://巡查地点
                Intent m巡查地点Intent = new Intent(mContext, AddressActivity.class);
                // onActivityResult only handles request codes 1010 and 1011, and only when the
                // result code is 101.
                startActivityForResult(m巡查地点Intent, 1010);
                break;
            case SELECTED1://封条扫描
                // Seal scanning stays blocked until a location is set, because the location
                // decides which last record the seals are compared with.
                if (isTextEmpty(m巡查地点)) {
                    ToastUtils.showLongToast(mContext, "Please scan the inspection location");
                    return;
                }
                Intent m封条扫描Intent = new Intent(mContext, ScanOrRedScanActivity.class).putExtra("title", mContext.getResources().getString(R.string.seal_scanning));
                startActivityForResult(m封条扫描Intent, 1011);
                break;
            case SELECTED2://异常类别
                show异常类别Dialog();
                break;
            case SELECTED3://处理结果
                show处理结果Dialog();
                break;
            case SELECTED4://环境是否异常
                show环境是否异常Dialog();
                break;
        }
    }

    private void show环境是否异常Dialog() {
        // The arrow stays selected while the dialog is open and is cleared in the callback. A null
        // bean means nothing was picked, so the previous ID and text stay.
        m环境是否异常Iv.setSelected(true);
        OneSelectedDialog environmentDialog = OneSelectedDialog.getInstance(getActivity(), m环境是否异常List, new OnSelectedBeanListener() {
            @Override
            public void onSelected(IDandNameBean consequenceDataBean) {
                m环境是否异常Iv.setSelected(false);
                if (consequenceDataBean == null)
                    return;
                m环境是否异常ID = consequenceDataBean.getId();
                m环境是否异常.setText(consequenceDataBean.getName());
            }
        });
        environmentDialog.show();
    }

    private void show处理结果Dialog() {
        // Same pattern as the environment dialog, but it writes m处理结果ID and the result text.
        m处理结果Iv.setSelected(true);
        OneSelectedDialog processingDialog = OneSelectedDialog.getInstance(getActivity(), m处理结果List, new OnSelectedBeanListener() {
            @Override
            public void onSelected(IDandNameBean consequenceDataBean) {
                m处理结果Iv.setSelected(false);
                if (consequenceDataBean == null)
                    return;
                m处理结果ID = consequenceDataBean.getId();
                m处理结果.setText(consequenceDataBean.getName());
            }
        });
        processingDialog.show();
    }

    private void show异常类别Dialog() {
        // Same pattern again, writing m异常类别ID. The row that opens this dialog is only visible
        // while the abnormal text reads yes.
        m异常类别Iv.setSelected(true);
        OneSelectedDialog abnormalCategoryDialog = OneSelectedDialog.getInstance(getActivity(), m异常类别List, new OnSelectedBeanListener() {
            @Override
            public void onSelected(IDandNameBean consequenceDataBean) {
                m异常类别Iv.setSelected(false);
                if (consequenceDataBean == null)
                    return;
                m异常类别ID = consequenceDataBean.getId();
                m异常类别.setText(consequenceDataBean.getName());
            }
        });
        abnormalCategoryDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as when the user leaves the picker without choosing, changes
        // nothing.
        if (data != null) {
            if (requestCode == 1010 && resultCode == 101) {
                String m巡查地点Data = data.getStringExtra("Data");
                if (!StringUtils.isEmpty(m巡查地点Data)) {
                    m巡查地点.setText(m巡查地点Data);
                    //查询封条上次记录结果
                    mLastRecordList.clear();
                    mLastRecordAdapter.notifyDataSetChanged();
                    setSealResultState();
                    getLastRecord(TAG, m巡查地点Data);
                }
            } else if (requestCode == 1011 && resultCode == 101) {
                String m封条扫描Data = data.getStringExtra("Data");
                // A scan result only fills the field. It joins the seal list when the add icon is
                // tapped, and that step rejects empty text.
                m封条扫描.setText(m封条扫描Data);
            }
        }
    }

    @Override
    public void setTime(String dateTime) {
        // A 19-character time string shows its first 10 characters. A value of 10 characters or
        // fewer, or an empty one, is shown as is.
        if (!StringUtils.isEmpty(dateTime) && dateTime.length() > 10)
            m稽核时间.setText(dateTime.substring(0, 10));
        else
            m稽核时间.setText(dateTime);
    }

    @Override
    public void setUserInfo(String userName, String userId) {
        m责任组别ID = userId;
        m责任组别.setText(userName);
    }

    @Override
    public void setLastRecord(SealInspectionBean.DataBean dataBean) {
        // Keeps only non-empty codes, so the positions close up. If sealCode1 is empty and
        // sealCode2 is X, then X sits at index 0 and is uploaded as lastSealCode1. The comparison
        // is rerun because seals may have been scanned before this result came back.
        mLastRecordList.clear();
        if (!StringUtils.isEmpty(dataBean.getSealCode1()))
            mLastRecordList.add(dataBean.getSealCode1());
        if (!StringUtils.isEmpty(dataBean.getSealCode2()))
            mLastRecordList.add(dataBean.getSealCode2());
        if (!StringUtils.isEmpty(dataBean.getSealCode3()))
            mLastRecordList.add(dataBean.getSealCode3());
        if (!StringUtils.isEmpty(dataBean.getSealCode4()))
            mLastRecordList.add(dataBean.getSealCode4());
        mLastRecordAdapter.notifyDataSetChanged();
        //封条对比
        setSealResultState();
    }


    @Override
    public void upDataSuccess(String id) {
        // The form upload returns an id, and the attachments are tied to it through the helper.
        // The dialog is closed and the form reset only when the helper reports true; otherwise the
        // dialog and the entered data stay.
        mAttachmentViewUtil.setOnUpDataResultCallBack(id, result -> {
            if (result) {
                m上传Dialog.dismiss();
                ToastUtils.showLongToast(mContext, "Upload successful");
                setDefaultUI();
            }
        }, true);
    }

    @Override
    public void upDataFail(String title, String content) {
        ToastUtils.showLongToast(mContext, title, content);
    }

    @Override
    public void setSelected2List(String selectedCode, List<IDandNameBean> beans) {
        // Switches on the same three codes that setDefaultUI requests; any other code is ignored.
        // Each branch refills its list in place and preselects the first entry, so its ID is set
        // without opening the dialog. With null or empty beans, the ID is cleared and the text
        // shows the no-data string.
        switch (selectedCode) {
            case "FTXCYCLB"://巡查异常类别
                m异常类别List.clear();
                if (beans != null && !beans.isEmpty()) {
                    m异常类别List.addAll(beans);
                    IDandNameBean idandNameBean = m异常类别List.get(0);
                    m异常类别ID = idandNameBean.getId();
                    m异常类别.setText(idandNameBean.getName());
                } else {
                    m异常类别ID = "";
                    m异常类别.setText(mContext.getResources().getString(R.string.moving_nodata));
                }
                break;
            case "FTXCCLJG"://处理结果
                m处理结果List.clear();
                if (beans != null && !beans.isEmpty()) {
                    m处理结果List.addAll(beans);
                    IDandNameBean idandNameBean = m处理结果List.get(0);
                    m处理结果ID = idandNameBean.getId();
                    m处理结果.setText(idandNameBean.getName());
                } else {
                    m处理结果ID = "";
                    m处理结果.setText(mContext.getResources().getString(R.string.moving_nodata));
                }
                break;
            case "FTXCHJSFYC"://环境是否异常
                m环境是否异常List.clear();
                if (beans != null && !beans.isEmpty()) {
                    m环境是否异常List.addAll(beans);
                    IDandNameBean idandNameBean = m环境是否异常List.get(0);
                    m环境是否异常ID = idandNameBean.getId();
                    m环境是否异常.setText(idandNameBean.getName());
                } else {
                    m环境是否异常ID = "";
                    m环境是否异常.setText(mContext.getResources().getString(R.string.moving_nodata));
                }
                break;
        }
    }

    /**
     * 显示上传确认对话框
     */
    private void showUpDataDialog() {
        // The dialog is built once and reused. isOk runs before setTip, so an incomplete form only
        // shows a toast. The confirm button calls updata, which runs isOk again before building
        // the map.
        if (m上传Dialog == null) {
            m上传Dialog = new TipButtonDialog(getActivity());
        }
        if (isOk())
            m上传Dialog.setTip(mContext.getResources().getString(R.string.moving_dlg_title_notify),
                    mContext.getResources().getString(R.string.confirm_upload),
                    mContext.getResources().getString(R.string.button_cancel),
                    mContext.getResources().getString(R.string.top_bar_upload), view -> updata());
    }

    private void updata() {
        if (isOk()) {
            Map<String, Object> upDataMap = new HashMap<>();
            // Seal codes are flattened into numbered keys in list order. For example, [A, C]
            // becomes sealCode1 = A and sealCode2 = C, and no key is sent for unused slots.
            upDataMap.put("createBy", SPUtils.getUserEmpNo());
            upDataMap.put("createName", m巡查人.getText().toString());
            upDataMap.put("location", m巡查地点.getText().toString());
            for (int i = 0; i < mDataBeanList.size(); i++) {
                int j = i + 1;
                upDataMap.put("sealCode" + j, mDataBeanList.get(i));
            }
            // The displayed text is uploaded as isAbnormal. abnormalType and dealResult are only
            // added when that text equals the "yes" string.
            String isYes = m是否异常.getText().toString();
            upDataMap.put("isAbnormal", isYes);
            if (mContext.getResources().getString(R.string.moving_yes).equals(isYes)) {
                upDataMap.put("abnormalType", m异常类别ID);
                upDataMap.put("dealResult", m处理结果ID);
            }
            // The environment ID, the remark, the responsibility group ID and an empty imageUrl
            // are always put, whatever the abnormal text says.
            upDataMap.put("envirAbnormal", m环境是否异常ID);
            upDataMap.put("remark", m备注Et.getText().toString());
            upDataMap.put("responsibilityGroup", m责任组别ID);
            upDataMap.put("imageUrl", "");
            //上一条记录封条结果
            for (int i = 0; i < mLastRecordList.size(); i++) {
                int j = i + 1;
                upDataMap.put("lastSealCode" + j, mLastRecordList.get(i));
            }
            upData(TAG, upDataMap);
        }
    }

    /**
     * 判断是否符合条件
     */
    private boolean isOk() {
        // The checks run in this order and stop at the first failure, showing one toast for that
        // field only.
        if (isTextEmpty(m巡查地点)) {
            ToastUtils.showLongToast(mContext, "Please scan the inspection location");
            return false;
        }
        // At least one seal must have been added through the add icon. Text still sitting in the
        // scan field does not count.
        if (mDataBeanList.size() == 0) {
            ToastUtils.showLongToast(mContext, "Please add a seal");
            return false;
        }
        // Category and result IDs are only required when the displayed abnormal text equals the
        // "yes" string.
        if (mContext.getResources().getString(R.string.moving_yes).equals(m是否异常.getText().toString())) {
            //查看是否选择异常类别
            if (StringUtils.isEmpty(m异常类别ID)) {
                ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.please_select_abnormal_category));
                return false;
            }
            //查看是否选择处理结果
            if (StringUtils.isEmpty(m处理结果ID)) {
                ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.please_select_the_processing_result));
                return false;
            }
        }
        // The environment choice and the responsibility group are required even when the abnormal
        // text reads no.
        if (StringUtils.isEmpty(m环境是否异常ID)) {
            ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.please_select_whether_the_environment_is_abnormal));
            return false;
        }
        if (StringUtils.isEmpty(m责任组别ID)) {
            ToastUtils.showLongToast(mContext, "Responsibility group cannot be empty");
            return false;
        }
        return true;
    }

    @Override
    public void showFail(String title, String content) {
        ToastUtils.showLongToast(mContext, title, content);
        // Unlike upDataFail, which only shows a toast, this also leaves the screen through
        // onBackPressed after showing the message.
        onBackPressed();
    }

    /**
     * Checks the text currently shown, so a hint alone still counts as empty.
     */
    private boolean isTextEmpty(TextView tv) {
        return StringUtils.isEmpty(tv.getText().toString());
    }
}
