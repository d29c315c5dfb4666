/*
 * Shows one inspection record and lets the user change its handling state and result text, then
 * submit both along with any attachment changes. initData reads a type and an id from the
 * launching Intent and creates the presenter, which fetches the images and the record data
 * separately. The setImages and setData callbacks fill shared fields and set two ready flags, so
 * the image strip refreshes only once both replies have arrived. The submit button is selected
 * whenever the current state or text differs from the last loaded or saved baseline, or an
 * attachment changes. setUpData moves that baseline to the submitted values. Type "1" puts the
 * attachment helper in append mode, and type "2" also needs an event type passed in the Parameter
 * extra.
 */
package com.zentaria.movinginspection.atys.query;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.query.ImageHorAdapter;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.BaseEntity;
import com.zentaria.movinginspection.beans.gsonbean.ImageVideoTempBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.QueryResultInfoBean;
import com.zentaria.movinginspection.contract.query.QueryResultInfoContract;
import com.zentaria.movinginspection.presenter.query.QueryResultInfoPresenter;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.SelectedUtils;
import com.zentaria.movinginspection.utils.SoftKeyBoardListener;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.TipButtonDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.viewutils.AttachmentViewUtil;
import com.zentaria.movinginspection.views.viewutils.ViewUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class QueryResultInfoActivity extends BaseActivity implements View.OnClickListener, QueryResultInfoContract.View {

    /**
     * Cached in initView and read later by initSetbar, setData and showNetError for string
     * resources.
     */
    private Resources mResources;

    /**
     * Bound to mImageUrlList and notified only through refreshImage.
     */
    private ImageHorAdapter mImageHorAdapter;
    private TextView mTime, mAddress, mAddressInfo, mErrorType, mErrorGrade, mErrorInfo, mSelectedTv;
    private ImageView mSelectedIv;
    private EditText mInputResult;
    private Button mButton;

    private TipButtonDialog mTipButtonDialog;
    private QueryResultInfoPresenter mPresenter;

    /**
     * * 附件的上传显示视图通用工具
     */
    protected AttachmentViewUtil mAttachmentViewUtil;

    private TextView title4_tip;
    private TextView title5_tip;
    private TextView input_title;

    /**
     * Only "1" and "2" are acted on: they choose the attachment mode, the bar title and the form
     * of the upload request.
     */
    private String mType = ""; // 页面的显示功能类型
    private String mId = "";   // 当前页面的id
    /**
     * Set from the parsed record in setData; a type "2" submit is refused while it is empty.
     */
    private String mBaseId;

    /**
     * The three state options built by initSelectedData and offered by showSelectedDialog.
     */
    private final List<IDandNameBean> mSelectedDataList = new ArrayList<>();
    /**
     * Shared with mImageHorAdapter; setImages clears and refills this same list so the adapter
     * never needs a new reference.
     */
    private final List<ImageVideoTempBean.DataBean> mImageUrlList = new ArrayList<>();

    /**
     * Baseline values as last loaded or saved. The default "2" equals the fallback setView uses
     * when the record has no state.
     */
    private String mOldStateType = "2";
    private String mStateType = "2";
    private String mOldResultInfo = "";
    private String mResultInfo = "";

    private String mEventType = "";

    /**
     * Set by setData and setImages respectively; refreshImage notifies only when both are true,
     * then clears both.
     */
    private boolean dataisok = false;
    private boolean imgisok = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_result_info;
    }

    @Override
    public void initView() {
        super.initView();
        mResources = getResources();

        // Binds every field view; setButtonBg and the listeners read mButton and mInputResult, so
        // these must be bound before they run.
        initItem();

        RecyclerView recyclerView = findViewById(R.id.photo_rv);
        // The adapter reads mImageUrlList directly, so later clear/addAll become visible after a
        // notify.
        mImageHorAdapter = ViewUtils.initShowFileRv(this, recyclerView, mImageUrlList);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without an Intent there is nothing to load, so the failure dialog is shown and no
        // request is made.
        if (intent == null) {
            nodatatip();
        } else {
            mType = intent.getStringExtra("FileType");
            mId = intent.getStringExtra("ID");

            L.d("查询界面接收值", "mType : " + mType + " mId : " + mId);

            // The attachment helper is created once and reused if initData runs again.
            LinearLayout baseAttachmentLl = findViewById(R.id.files_ll1);
            if (mAttachmentViewUtil == null) {
                mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, baseAttachmentLl);
            }
            // Type "1" appends new files only; type "2" loads the existing attachments, but only
            // when both the id and the Parameter extra are present.
            if ("1".equals(mType)) {
                mAttachmentViewUtil.set追加文件模式();
            } else if ("2".equals(mType) && !StringUtils.isEmpty(mId)
                    && !StringUtils.isEmpty(intent.getStringExtra("Parameter"))) {
                mAttachmentViewUtil.getAttachmentData(mId);
            }

            // 当文件工具中文件的添加删除和修改)的时候，都会回调此监听器
            mAttachmentViewUtil.setOnAddOrDeleteFileListenerCallBack(() -> mButton.setSelected(true));

            // A missing type or id ends here with the failure dialog, so mPresenter is never
            // created.
            if (StringUtils.isEmpty(mType) || StringUtils.isEmpty(mId)) {
                nodatatip();
            } else {
                // Type "2" also needs the event type, which is sent with getData and upData.
                if (StringUtils.equals("2", mType)) {
                    mEventType = intent.getStringExtra("Parameter");
                    if (StringUtils.isEmpty(mEventType)) {
                        nodatatip();
                        return;
                    }
                }

                initSetbar();

                mPresenter = new QueryResultInfoPresenter(this);
                // The two requests finish independently and in either order; the ready flags
                // coordinate them.
                mPresenter.getImages(TAG, mId);
                mPresenter.getData(TAG, mId, mEventType);

                initSelectedData();

                // Before any data arrives both pairs hold "2" and the current input, so, for
                // example, with an empty input the button starts unselected.
                setButtonBg();
            }
        }
    }

    /**
     * Cleared first so repeated calls do not duplicate entries; the ids "0", "1" and "2" are the
     * same codes setView maps to labels.
     */
    private void initSelectedData() {
        mSelectedDataList.clear();

        IDandNameBean selectedBean = new IDandNameBean();
        selectedBean.setId("0");
        selectedBean.setName("已处理");
        mSelectedDataList.add(selectedBean);

        selectedBean = new IDandNameBean();
        selectedBean.setId("1");
        selectedBean.setName("处理中");
        mSelectedDataList.add(selectedBean);

        selectedBean = new IDandNameBean();
        selectedBean.setId("2");
        selectedBean.setName("未处理");
        mSelectedDataList.add(selectedBean);
    }

    @Override
    public void onClick(View v) {
        // Each clickable view carries a ButtonClickType under R.id.tag, set in initItem and
        // initSetbar.
        ButtonClickType type = (ButtonClickType) v.getTag(R.id.tag);
        switch (type) {
            case GOBACK:
                finish();
                break;
            case SELECTED:
                showSelectedDialog();
                break;
            case BUTTON:
                // Selected means the state, the text or an attachment has changed since the
                // baseline.
                if (mButton.isSelected()) {
                    mResultInfo = mInputResult.getText().toString();
                    if ("1".equals(mType)) {
                        // Type "1" sends empty base id and event type, with the flag true.
                        mPresenter.upData(TAG, true, mId, "", "", mStateType, mResultInfo);
                    } else {
                        // Type "2" needs mBaseId from setData, mEventType from the Intent and a
                        // non-empty result text.
                        if (StringUtils.isEmpty(mBaseId) || StringUtils.isEmpty(mEventType)) {
                            ToastUtils.showLongToast(mContext, "数据异常,请联系管理员");
                            return;
                        } else if (StringUtils.isEmpty(mInputResult.getText().toString())) {
                            ToastUtils.showLongToast(mContext, "处理结果不能为空");
                            return;
                        }
                        mPresenter.upData(TAG, false, mId, mBaseId, mEventType, mStateType, mResultInfo);
                    }
                } else {
                    ToastUtils.showLongToast(mContext, "暂未修改内容");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择处理状态
     */
    private void showSelectedDialog() {
        // The arrow icon stays selected while the dialog is open; the callback clears it, and a
        // null choice leaves the state unchanged.
        mSelectedIv.setSelected(true);
        OneSelectedDialog.getInstance(this, mSelectedDataList, idandNameBean -> {
            mSelectedIv.setSelected(false);
            if (idandNameBean == null) {
                return;
            }
            mStateType = idandNameBean.getId();
            mSelectedTv.setText(idandNameBean.getName());
            SelectedUtils.setStateColor(mContext, mStateType, mSelectedTv);

            setButtonBg();
        }).show();
    }

    /**
     * 设置按钮状态 .
     */
    private void setButtonBg() {
        // Trimmed so that trailing spaces alone do not count as an edit: with baseline "ok" and
        // input "ok  " the button stays unselected.
        mResultInfo = mInputResult.getText().toString().trim();

        mButton.setSelected(!mOldStateType.equals(mStateType) || !mOldResultInfo.equals(mResultInfo));
    }

    /**
     * Each show_llN row holds a LinearLayout whose child 0 is the title and child 1 the value, so
     * these casts depend on that layout shape.
     */
    private void initItem() {
        LinearLayout mLl1 = findViewById(R.id.show_ll1);
        LinearLayout child1 = (LinearLayout) mLl1.getChildAt(0);
        TextView title = (TextView) child1.getChildAt(0);
        mTime = (TextView) child1.getChildAt(1);
        title.setText("时间");

        LinearLayout mLl2 = findViewById(R.id.show_ll2);
        LinearLayout child2 = (LinearLayout) mLl2.getChildAt(0);
        title = (TextView) child2.getChildAt(0);
        mAddress = (TextView) child2.getChildAt(1);
        title.setText("地点");

        LinearLayout mLl3 = findViewById(R.id.show_ll3);
        LinearLayout child3 = (LinearLayout) mLl3.getChildAt(0);
        title = (TextView) child3.getChildAt(0);
        mAddressInfo = (TextView) child3.getChildAt(1);
        title.setText("详细地点");

        LinearLayout mLl4 = findViewById(R.id.show_ll4);
        LinearLayout child4 = (LinearLayout) mLl4.getChildAt(0);
        // Rows 4 and 5 keep their title views in fields so that setView can replace the default
        // titles with labels from the server.
        title4_tip = (TextView) child4.getChildAt(0);
        mErrorType = (TextView) child4.getChildAt(1);
        title4_tip.setText("异常类别");

        LinearLayout mLl5 = findViewById(R.id.show_ll5);
        LinearLayout child5 = (LinearLayout) mLl5.getChildAt(0);
        title5_tip = (TextView) child5.getChildAt(0);
        mErrorGrade = (TextView) child5.getChildAt(1);
        title5_tip.setText("异常类型");

        LinearLayout mInputLl2 = findViewById(R.id.input_ll1);
        input_title = mInputLl2.findViewById(R.id.input_text_title_tv);
        mErrorInfo = mInputLl2.findViewById(R.id.input_text_content_et);
        View viewById = mInputLl2.findViewById(R.id.text_must_tv);
        viewById.setVisibility(View.INVISIBLE);
        input_title.setText("异常描述");
        // Disabled so the description is read-only; setView enables it only while setting its
        // text.
        mErrorInfo.setEnabled(false);

        TextView selectedTitle = findViewById(R.id.selected2_title_tv);
        mSelectedTv = findViewById(R.id.selected2_content_tv);
        mSelectedIv = findViewById(R.id.selected2_iv);
        selectedTitle.setText("处理状态");

        mSelectedTv.setTag(R.id.tag, ButtonClickType.SELECTED);
        mSelectedTv.setOnClickListener(this);

        LinearLayout mInputLl1 = findViewById(R.id.input_ll2);
        TextView inputTitle = mInputLl1.findViewById(R.id.input_text_title_tv);
        mInputResult = mInputLl1.findViewById(R.id.input_text_content_et);
        inputTitle.setText("处理结果");
        mInputResult.setHint("请填写处理结果");

        mButton = findViewById(R.id.button_btn);
        mButton.setTag(R.id.tag, ButtonClickType.BUTTON);
        mButton.setOnClickListener(this);
    }

    private void initSetbar() {
        TextView baseBstTilte = findViewById(R.id.base_bar_title_tv);
        // Any other type leaves the bar title as the layout defines it.
        switch (mType) {
            case "1":
                baseBstTilte.setText(mResources.getString(R.string.query_icon_title1));
                break;
            case "2":
                baseBstTilte.setText(mResources.getString(R.string.query_icon_title2));
                break;
            default:
                break;
        }

        ImageView backIv = findViewById(R.id.base_back_pressed_iv);
        backIv.setTag(R.id.tag, ButtonClickType.GOBACK);
        backIv.setOnClickListener(this);
    }

    private void nodatatip() {
        // The dialog is created on first use; its button finishes the activity.
        if (mTipButtonDialog == null) {
            mTipButtonDialog = new TipButtonDialog(this);
        }
        mTipButtonDialog.setTip(getString(R.string.error_tip), "查询失败", v -> finish());
    }

    @Override
    public void setUpData(String responseCode, String responseBody) {
        // Either of these two codes counts as success. In every branch the attachment helper is
        // asked to upload for mId, and its callback toasts the result and, for type "2", reloads
        // the attachments.
        if ("请求成功".equals(responseCode) || "修改成功".equals(responseCode)) {
            mAttachmentViewUtil.setOnUpDataResultCallBack(mId, isSuccess -> {
                if (isSuccess) {
                    ToastUtils.showLongToast(mContext, "修改成功");
                    if ("2".equals(mType)) {
                        mAttachmentViewUtil.getAttachmentData(mId);
                    }
                } else {
                    ToastUtils.showLongToast(mContext, "附件上传出错");
                }
            }, true);
        } else {// 报错信息 responseBody
            // The error body is parsed for a status message; when both the code and that message
            // are non-empty, both registrations below are made.
            BaseEntity gsonData = GsonUtils.getGsonData(responseBody, BaseEntity.class);
            // 为空就不显示了，为空的情况还不晓得是什么
            if (!StringUtils.isEmpty(responseCode)) {
                mAttachmentViewUtil.setOnUpDataResultCallBack(mId, isSuccess -> {
                    if (isSuccess) {
                        ToastUtils.showLongToast(mContext, responseCode);
                        if ("2".equals(mType)) {
                            mAttachmentViewUtil.getAttachmentData(mId);
                        }
                    } else {
                        ToastUtils.showLongToast(mContext, "附件上传出错");
                    }
                }, true);
            }

            if (gsonData != null && !StringUtils.isEmpty(gsonData.getStatusMsg())) {
                mAttachmentViewUtil.setOnUpDataResultCallBack(mId, isSuccess -> {
                    if (isSuccess) {
                        ToastUtils.showLongToast(mContext, gsonData.getStatusMsg());
                        if ("2".equals(mType)) {
                            mAttachmentViewUtil.getAttachmentData(mId);
                        }
                    } else {
                        ToastUtils.showLongToast(mContext, "附件上传出错");
                    }
                }, true);
            }
        }

        // Whatever the reply, the submitted values become the new baseline and the button is
        // cleared. mResultInfo is trimmed here to match the comparison in setButtonBg.
        mButton.setSelected(false);
        mOldStateType = mStateType;
        mOldResultInfo = mResultInfo.trim();
    }

    @Override
    public void setData(String code, String responseBody) {
        // With an empty body dataisok stays false, so the image strip is not refreshed by this
        // reply.
        if (StringUtils.isEmpty(responseBody)) {
            ToastUtils.showLongToast(this, mResources.getString(R.string.moving_nodata));
        } else {
            try {
                // Any parse failure, including a null data object failing at getBaseId, lands in
                // the catch and leaves dataisok false.
                QueryResultInfoBean queryResultInfoBean = new Gson().fromJson(responseBody, QueryResultInfoBean.class);
                QueryResultInfoBean.DataBean data = queryResultInfoBean.getData();
                mBaseId = data.getBaseId();
                setView(data);
                dataisok = true;
                refreshImage();
            } catch (Exception e) {
                L.e(TAG, "setData()-" + e);
                ToastUtils.showLongToast(mContext, "数据解析异常,请联系管理员");
            }
        }
    }

    /**
     * For example, if images arrive first, imgisok is true but nothing happens; when setData then
     * sets dataisok, the adapter is notified and both flags reset.
     */
    private void refreshImage() {
        if (dataisok && imgisok) {
            mImageHorAdapter.notifyDataSetChanged();

            dataisok = false;
            imgisok = false;
        }
    }

    @Override
    public void setImages(String code, String responseBody) {
        // Cleared before parsing so that an empty or unparsable reply leaves no stale images in
        // the list.
        mImageUrlList.clear();

        if (!StringUtils.isEmpty(responseBody)) {
            try {
                final Gson gson = new Gson();
                ImageVideoTempBean bean = gson.fromJson(responseBody, ImageVideoTempBean.class);

                // A null image list throws inside addAll and is caught, leaving imgisok false.
                mImageUrlList.addAll(bean.getData());

                imgisok = true;
                refreshImage();
            } catch (Exception e) {
                L.e(TAG, "setImages()-" + e);
            }
        }
    }

    private void setView(QueryResultInfoBean.DataBean data) {
        // Non-empty labels from the server replace the default titles; empty ones keep the
        // defaults.
        title4_tip.setText(StringUtils.isEmpty(data.getIllegalCategoryName()) ? "异常类别" : data.getIllegalCategoryName());
        title5_tip.setText(StringUtils.isEmpty(data.getIllegalTypeName()) ? "异常类型" : data.getIllegalTypeName());
        input_title.setText(StringUtils.isEmpty(data.getIllegalDescribeName()) ? "异常描述" : data.getIllegalDescribeName());

        mTime.setText(data.getEventTime());
        mAddress.setText(data.getReplace());
        mAddressInfo.setText(data.getDetailReplace());
        mErrorType.setText(data.getIllegalCategory());
        mErrorGrade.setText(data.getIllegalType());
        mErrorInfo.setEnabled(true);
        mErrorInfo.setText(data.getIllegalDescribe());
        mErrorInfo.setEnabled(false);

        mInputResult.setText(data.getDealResult());
        // The baseline is taken from what the EditText actually holds, trimmed, so it matches the
        // later reads in setButtonBg.
        mOldResultInfo = mInputResult.getText().toString().trim();

        // An empty state falls back to "2". A code outside 0 to 2 leaves the label text unchanged
        // but is still passed to setStateColor.
        mStateType = StringUtils.isEmpty(data.getDealWithSituation()) ? "2" : data.getDealWithSituation();
        mOldStateType = mStateType;

        switch (mStateType) {
            case "0":
                mSelectedTv.setText("已处理");
                break;
            case "1":
                mSelectedTv.setText("处理中");
                break;
            case "2":
                mSelectedTv.setText("未处理");
                break;
            default:
                break;
        }
        SelectedUtils.setStateColor(mContext, mStateType, mSelectedTv);

        //监听软键盘的显示和隐藏
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            //键盘显示
            @Override
            public void keyBoardShow(int height) {
                L.d("键盘显示", "高度 : " + height);
            }

            //键盘隐藏
            @Override
            public void keyBoardHide(int height) {
                L.d("键盘隐藏", "高度 : " + height);
                setButtonBg();
            }
        });
    }

    @Override
    public void showFail(String errorType, String error) {
        // Request failures and a missing network are reported only as toasts; the screen stays
        // open.
        ToastUtils.showLongToast(mContext, errorType, error);
    }

    @Override
    public void showNetError() {
        ToastUtils.showLongToast(mContext, mResources.getString(R.string.nonet));
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

}
