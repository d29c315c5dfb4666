/*
 * Drives a patrol sign-in form that shows the inspector, shift, responsibility group, time and a
 * scanned location, lets the user mark the patrol normal or abnormal and pick an abnormal
 * situation, and uploads it with a remark and attachments. setDefaultUI resets the form and asks
 * for the time, for user info or route lines, and for the abnormal-situation list. The
 * PatrolSignInData callbacks setTime, setUserInfo, setLineInfo and set异常状况 fill the matching views
 * and ids. The title-bar upload button runs isOk and then a confirmation whose action calls
 * updata. upDataSuccess hands the returned id to the attachment helper, and once that succeeds it
 * dismisses the dialog and resets the form.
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
import com.zentaria.movinginspection.adapters.moving_inspect.InpectLinesAdapter;
import com.zentaria.movinginspection.atys.moving_inspect.InspectSignInfoActivity;
import com.zentaria.movinginspection.atys.public_frg.AddressActivity;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.moving_inspect.InpectLineBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.presenter.moving_inspect.PatrolSignInData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.SelectedUtils;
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
 * @Title 巡查签到
 */
public class PatrolSignInFragment extends BaseFragment implements PatrolSignInData {

    /**
     * 巡查人
     */
    private TextView m巡查人;
    /**
     * 班别
     */
    private TextView m班别;
    /**
     * 责任组别
     */
    private TextView m责任组别;
    /**
     * 巡查时间
     */
    private TextView m巡查时间;
    /**
     * 巡查 巡查地点
     */
    private TextView m巡查地点;
    /**
     * 扫码按钮
     */
    private ImageView m巡查地点Iv;
    /**
     * 是否异常
     */
    private TextView m是否异常;
    /**
     * 是否异常下拉按钮
     */
    private ImageView m是否异常Iv;
    /**
     * 异常状况
     */
    private TextView m异常状况;
    /**
     * 异常状况下拉按钮
     */
    private ImageView m异常状况Iv;
    /**
     * 异常状况 Line
     */
    private LinearLayout m异常状况Ll;
    /**
     * 备注
     */
    private EditText m备注Et;

    /**
     * Choices for the normal/abnormal picker, filled in initData with id "0" first and "1" second;
     * setDefaultUI selects index 0, so a reset form starts as normal.
     */
    private List<IDandNameBean> m是否异常List = new ArrayList<>();
    /**
     * Abnormal-situation choices, replaced wholesale by set异常状况; setDefaultUI requests them only
     * while this list is empty, so once it holds entries later resets reuse it.
     */
    private List<IDandNameBean> m异常状况List = new ArrayList<>();

    /**
     * Group id set by setUserInfo; it is the key passed to getLineInfo and the groupInfo value
     * uploaded.
     */
    private String m责任组别ID;
    /**
     * Set to the first abnormal situation when the list arrives and to the picked entry
     * afterwards; nothing clears it, so it is uploaded as abnormalCate even when the patrol is
     * marked normal.
     */
    private String m异常状况ID;
    /**
     * Either "0" or "1" from the picker list; "1" shows the abnormal-situation row and makes that
     * choice required in isOk.
     */
    private String m是否异常ID;

    private InpectLinesAdapter mLineAdapter;

    /**
     * Created on the first upload tap and reused afterwards; upDataSuccess dismisses this same
     * instance.
     */
    private TipButtonDialog m上传Dialog;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_patrol_sign_in;
    }

    @Override
    protected String setTitleText() {
        // Registers the title-bar upload button alongside the title; its tap goes through
        // showUpDataDialog, so validation runs before any confirmation.
        setButtonText(mContext.getResources().getString(R.string.top_bar_upload), view -> {
            showUpDataDialog();
        });
        return mContext.getResources().getString(R.string.inspect_sign_in_title);
    }

    @Override
    protected void initData() {
        super.initData();
        // Cleared first so a repeated initData call does not append a second pair of choices.
        m是否异常List.clear();
        m是否异常List.add(new IDandNameBean("0", mContext.getResources().getString(R.string.Normal)));
        m是否异常List.add(new IDandNameBean("1", mContext.getResources().getString(R.string.Abnormal)));
    }

    @Override
    protected void initView(View view) {
        // Several rows reuse the same include layout, so each child id is looked up inside its own
        // container; a lookup on the root view would return only the first match in the tree.
        LinearLayout item2Ll = view.findViewById(R.id.item_ll1);
        TextView item2Title = item2Ll.findViewById(R.id.show2_title_tv);
        m巡查人 = item2Ll.findViewById(R.id.show2_content_tv);
        item2Title.setText(mContext.getResources().getString(R.string.query_result_title5));

        // Looked up on the root view, so this resolves to the first show_title_tv and
        // show_content_tv in the layout.
        TextView item3Title = view.findViewById(R.id.show_title_tv);
        m班别 = view.findViewById(R.id.show_content_tv);
        item3Title.setText(mContext.getResources().getString(R.string.moving_shift));

        LinearLayout item4Ll = view.findViewById(R.id.item_ll2);
        TextView item4Title = item4Ll.findViewById(R.id.show2_title_tv);
        m巡查时间 = item4Ll.findViewById(R.id.show2_content_tv);
        item4Title.setText(mContext.getResources().getString(R.string.inspect_time));

        TextView addressTitle = view.findViewById(R.id.scan_title_tv);
        m巡查地点 = view.findViewById(R.id.scan_content_tv);
        m巡查地点Iv = view.findViewById(R.id.scan_iv);
        addressTitle.setText(mContext.getResources().getString(R.string.query_result_title2));
        m巡查地点.setHint("Please scan the inspection location");
        // The text and the scan icon share one tag, so either of them opens the scanner through
        // onClick.
        m巡查地点.setOnClickListener(this);
        m巡查地点Iv.setOnClickListener(this);
        m巡查地点.setTag(ButtonClickType.SELECTED);
        m巡查地点Iv.setTag(ButtonClickType.SELECTED);

        LinearLayout selectedLl1 = view.findViewById(R.id.selected_ll1);
        TextView selected1Title = selectedLl1.findViewById(R.id.selected2_title_tv);
        m是否异常 = selectedLl1.findViewById(R.id.selected2_content_tv);
        m是否异常Iv = selectedLl1.findViewById(R.id.selected2_iv);
        selected1Title.setText(mContext.getResources().getString(R.string.is_exception));
        m是否异常.setOnClickListener(this);
        m是否异常Iv.setOnClickListener(this);
        m是否异常.setTag(ButtonClickType.SELECTED1);
        m是否异常Iv.setTag(ButtonClickType.SELECTED1);

        m异常状况Ll = view.findViewById(R.id.selected_ll2);
        TextView selected2Title = m异常状况Ll.findViewById(R.id.selected2_title_tv);
        m异常状况 = m异常状况Ll.findViewById(R.id.selected2_content_tv);
        m异常状况Iv = m异常状况Ll.findViewById(R.id.selected2_iv);
        selected2Title.setText(mContext.getResources().getString(R.string.exception_state));
        m异常状况.setOnClickListener(this);
        m异常状况Iv.setOnClickListener(this);
        m异常状况.setTag(ButtonClickType.SELECTED2);
        m异常状况Iv.setTag(ButtonClickType.SELECTED2);

        TextView inputTextTitle = view.findViewById(R.id.input_text_title_tv);
        m备注Et = view.findViewById(R.id.input_text_content_et);
        // Hides the required marker for the remark; isOk never checks it.
        view.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m备注Et.setHint("Please fill in the remarks");
        inputTextTitle.setText(mContext.getResources().getString(R.string.moving_remark));


        LinearLayout item3Ll = view.findViewById(R.id.item_ll3);
        TextView groupTitle = item3Ll.findViewById(R.id.show2_title_tv);
        m责任组别 = item3Ll.findViewById(R.id.show2_content_tv);
        groupTitle.setText(mContext.getResources().getString(R.string.responsibility_group));

        // Created only once and reused across later initView calls; the helper's add button is
        // hidden on this form.
        if (mAttachmentViewUtil == null) mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        mAttachmentViewUtil.setAddButtonIsVisible(false);

        RecyclerView lineRv = view.findViewById(R.id.rv_line_container);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        lineRv.setLayoutManager(manager);
        // Starts with no rows; setLineInfo fills them and setDefaultUI clears them again. Tapping
        // a row opens InspectSignInfoActivity with the row bean under the "data" extra.
        mLineAdapter = new InpectLinesAdapter(null);
        lineRv.setAdapter(mLineAdapter);
        mLineAdapter.setListener((bean) -> {
            Intent intent = new Intent(mContext, InspectSignInfoActivity.class);
            intent.putExtra("data", bean);
            mContext.startActivity(intent);
        });
    }

    @Override
    protected void setDefaultUI() {
        // The inspector name comes from stored preferences, not from a request.
        m巡查人.setText(SPUtils.getUserName());
        getTime(TAG);
        // User info is requested only while the shift or group text is empty; route lines are
        // requested only when both are already shown, using the stored group id.
        if (StringUtils.isEmpty(m班别.getText().toString()) || StringUtils.isEmpty(m责任组别.getText().toString())) {
            getUserInfo(TAG);
        } else {
            getLineInfo(TAG, m责任组别ID);
        }
        if (m异常状况List.isEmpty()) {
            get异常状况(TAG);
        }
        // Index 0 is the "0" normal entry from initData, so every reset hides the
        // abnormal-situation row.
        set选择是否异常Bean(m是否异常List.get(0));
        m巡查地点.setText("");
        m备注Et.setText("");
        mAttachmentViewUtil.setDefaultUI();
        // Clears the route rows on every reset.
        mLineAdapter.setNewData(null);
    }

    @Override
    public void onClick(View view) {
        // Each view registered with this listener carries a ButtonClickType tag; a view without
        // one would make the switch on a null value throw.
        ButtonClickType type = (ButtonClickType) view.getTag();
        switch (type) {
            case SELECTED://扫码
                // 1010：Request Code
                // 101：Result Code
                Intent intent = new Intent(mContext, AddressActivity.class);
                // The scan screen answers with result code 101 and the location in the "Data"
                // extra, which onActivityResult reads.
                startActivityForResult(intent, 1010);
                break;
            case SELECTED1://是否异常
                show是否异常Dialog();
                break;
            case SELECTED2://异常状况
                show异常状况Dialog();
                break;
            default:
                break;
        }
    }

    /**
     * 扫码回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null intent with request 1010 and result 101 updates the location; a cancel
        // or any other code keeps the previous text.
        if (data != null) {
            switch (requestCode) {
                case 1010:
                    switch (resultCode) {
                        case 101:
                            m巡查地点.setText(data.getStringExtra("Data"));
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showUpDataDialog() {
        if (m上传Dialog == null) {
            m上传Dialog = new TipButtonDialog(getActivity());
        }
        // When validation fails, isOk has already shown a toast and no confirmation is set up.
        if (isOk()) {
            m上传Dialog.setTip(mContext.getResources().getString(R.string.moving_dlg_title_notify),
                    mContext.getResources().getString(R.string.confirm_upload),
                    mContext.getResources().getString(R.string.button_cancel),
                    mContext.getResources().getString(R.string.top_bar_upload),
                    view -> {
                        updata();
                    });
        }
    }

    /**
     * 上传
     */
    private void updata() {
        // Validation runs again because the form may have changed while the dialog was open.
        if (isOk()) {
            Map<String, Object> upDataMap = new HashMap<>();
            String no = SPUtils.getUserEmpNo();
            // The shown time uses slashes; replacing them turns a yyyy/MM/dd-style text into
            // yyyy-MM-dd for the upload.
            upDataMap.put("xcTime", m巡查时间.getText().toString().replaceAll("/", "-"));
            upDataMap.put("xcPersion", m巡查人.getText().toString());
            // The stored employee number is sent both as the inspector number and as s_user_no.
            upDataMap.put("xcPersionNo", no);
            upDataMap.put("s_user_no", no);
            upDataMap.put("xcSite", m巡查地点.getText().toString());
            upDataMap.put("isAbnormal", m是否异常ID);
            upDataMap.put("abnormalCate", m异常状况ID);
            upDataMap.put("describe", m备注Et.getText().toString().trim());
            upDataMap.put("groupInfo", m责任组别ID);
            upDataMap.put("abnormalDesc", "I am not empty");
            upData(TAG, upDataMap);
        }
    }

    /**
     * 判断是否，允许上传
     */
    private boolean isOk() {
        // Checks run in a fixed order and stop at the first failure, which shows one toast and
        // returns false; the remark is never required.
        if (StringUtils.isEmpty(m巡查人.getText().toString())) {
            ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.please_select_the_inspection_location));
            return false;
        }
        if (StringUtils.isEmpty(m巡查时间.getText().toString())) {
            ToastUtils.showLongToast(mContext, "Please obtain the inspection time again");
            return false;
        }
        if (StringUtils.isEmpty(m巡查地点.getText().toString())) {
            ToastUtils.showLongToast(mContext, "Please scan the inspection location");
            return false;
        }
        if (StringUtils.isEmpty(m是否异常ID)) {
            ToastUtils.showLongToast(mContext, "Please select whether it is abnormal");
            return false;
        }
        // An abnormal situation is required only when the patrol is marked "1".
        if (StringUtils.equals("1", m是否异常ID)) {
            //异常
            if (StringUtils.isEmpty(m异常状况ID)) {
                ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.please_select_abnormal_situation));
                return false;
            }
        }
        if (StringUtils.isEmpty(m责任组别.getText().toString())) {
            ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.responsibility_group_gained_error_please_try_again));
            return false;
        }
        return true;
    }

    /**
     * 异常状况选择Dialog
     */
    private void show异常状况Dialog() {
        // The arrow is marked selected while the dialog is open and unselected as soon as the
        // callback runs, even when it returns null; a null bean keeps the previous choice.
        m异常状况Iv.setSelected(true);
        OneSelectedDialog
                .getInstance(getActivity(), m异常状况List, (bean) -> {
                    m异常状况Iv.setSelected(false);
                    if (bean == null) {
                        return;
                    }
                    m异常状况ID = bean.getId();
                    m异常状况.setText(bean.getName());
                })
                .show();
    }

    /**
     * 是否异常选择Dialog
     */
    private void show是否异常Dialog() {
        m是否异常Iv.setSelected(true);
        OneSelectedDialog
                .getInstance(getActivity(), m是否异常List, (bean) -> {
                    m是否异常Iv.setSelected(false);
                    if (bean == null) {
                        return;
                    }
                    set选择是否异常Bean(bean);
                })
                .show();
    }

    /**
     * Shared by reset and by the picker: it stores the id, shows the name, colors the text by id
     * through SelectedUtils, shows the abnormal-situation row only for id "1" and hides it for any
     * other id.
     */
    private void set选择是否异常Bean(IDandNameBean bean) {
        m是否异常ID = bean.getId();
        m是否异常.setText(bean.getName());
        SelectedUtils.setStateColor2(mContext, m是否异常ID, m是否异常);
        if (StringUtils.equals("1", m是否异常ID)) {
            //异常
            if (m异常状况Ll.getVisibility() == View.GONE) {
                m异常状况Ll.setVisibility(View.VISIBLE);
            }
        } else {
            if (m异常状况Ll.getVisibility() == View.VISIBLE) {
                m异常状况Ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showFail(String msg, String url) {
        // Any request failure shows the message and then leaves the screen.
        ToastUtils.showLongToast(mContext, msg, url);
        onBackPressed();
    }

    @Override
    public void showNetError() {
        // A network error also leaves the screen after the base handling.
        super.showNetError();
        onBackPressed();
    }

    /**
     * 初始化班别 和责任组别
     *
     * @param s
     * @param s1
     * @param groupId
     */
    @Override
    public void setUserInfo(String s, String s1, String groupId) {
        // Fills both texts that setDefaultUI checks, so later resets request route lines instead
        // of user info.
        m班别.setText(s);
        m责任组别ID = groupId;
        m责任组别.setText(s1);
    }

    @Override
    public void setLineInfo(List<InpectLineBean.DataBean> dataBeans) {
        // A null or empty result shows a toast and keeps the rows already shown, which after
        // setDefaultUI are none.
        if (dataBeans == null || dataBeans.size() == 0) {
            ToastUtils.showLongToast(mContext, "No patrol route yet");
            return;
        }
        mLineAdapter.setNewData(dataBeans);
    }

    @Override
    public void set异常状况(List<IDandNameBean> list) {
        // Expects a non-empty list: the first entry becomes the default abnormal situation, and an
        // empty list would make get(0) throw.
        m异常状况List.clear();
        m异常状况List.addAll(list);
        IDandNameBean bean = m异常状况List.get(0);
        m异常状况ID = bean.getId();
        m异常状况.setText(bean.getName());
    }

    @Override
    public void upDataError(String msg, String failType) {
        // Upload failures only show a toast; the confirmation dialog is not dismissed here.
        ToastUtils.showLongToast(mContext, msg, failType);
    }

    @Override
    public void upDataSuccess(String id) {
        // The form record is saved first and its id is then passed to the attachment helper. Only
        // a true result from that step dismisses the dialog, shows success and resets the form; a
        // false result leaves everything as it is.
        mAttachmentViewUtil.setOnUpDataResultCallBack(id, (result) -> {
            if (result) {
                m上传Dialog.dismiss();
                ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.upload_success));
                setDefaultUI();
            }
        }, true);
    }

    @Override
    public void setTime(String timeString) {
        m巡查时间.setText(timeString);
    }
}
