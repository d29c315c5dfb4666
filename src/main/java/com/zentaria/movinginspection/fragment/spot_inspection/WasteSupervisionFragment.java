/*
 * Drives a waste loading supervision form. Its rows are built from shared row layouts, and its
 * option lists are requested by type code and answered through the WasteSupervisionData callbacks.
 * setDefaultUI resets every field and requests any option list still empty. A tap on upload or
 * save is checked by isOk and confirmed, and upLoad then sends a flat key map with a status flag.
 * upLoadSuccess chains the attachment upload and, for a final upload, the email step, and resets
 * the form only after they succeed. Records picked from the temporary storage screen come back
 * through setOldData, which fills the same fields, so a later upload carries their id.
 */
package com.zentaria.movinginspection.fragment.spot_inspection;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.zentaria.movinginspection.beans.spot_check.WasteSupervisionBean;
import com.zentaria.movinginspection.fragment.public_frg.TemporaryStorageFragment;
import com.zentaria.movinginspection.presenter.spot_check.WasteSupervisionData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.StringUtils;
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

/*
 * 描述：   废料监装
 */
public class WasteSupervisionFragment extends BaseFragment implements WasteSupervisionData {

    /**
     * Created lazily on the first confirmation and then reused; it is dismissed both right after
     * the request is sent and when the attachment result arrives.
     */
    private TipButtonDialog mTipButtonDialog;

    /**************************************** 隐藏数据 ****************************************/
    private String mOldId;              //旧数据ID
    /**
     * These hidden values are never shown. setDefaultUI fills them from SPUtils, setOldData
     * overwrites them from a stored record, and upLoad sends them as plantCode, plantName and
     * s_user_no. mOldId is empty for a new record and holds the stored id when one is being
     * edited.
     */
    private String m厂区ID;             //厂区ID
    private String m厂区Name;           //厂区Name
    private String m上传人ID;           //上传人ID

    /***************************************** 公共控件 *****************************************/
    private EmailViewUtil mEmailViewUtil;

    /**************************************** 视图控件 ****************************************/
    private ScrollView mScrollSl;
    /**
     * These are display-only, but upLoad reads their current text back into the map, so whatever
     * setTime, setDefaultUI or setOldData writes here is what gets sent.
     */
    private TextView m上传人Tv, m上传时间Tv, m上传地点Tv;
    private EditText m详细地点Et;
    private TextView m时间节点Tv;
    private EditText m车牌号Et;
    private TextView m厂商名称Tv;
    private TextView m废料类别Tv;
    private EditText m板数Et, m责任班长Et, m备注Et;
    /**
     * Each arrow's selected state marks an open picker: it is set when the dialog opens with data
     * and cleared inside each selection callback.
     */
    private ImageView m上传地点Iv, m时间节点Iv, m厂商名称Iv, m废料类别Iv;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_waste_supervision;
    }

    @Override
    protected void initView(View view) {
        // setDefaultUI dereferences m地点Dialog and every view found here, so it can only run after
        // initView has finished.
        mScrollSl = view.findViewById(R.id.sl);
        initTitleView(view);
        initItemView1(view);
        initItemView2(view);
        initLayoutView(view);

        // An empty id means nothing was chosen, so the shown place is kept; the arrow is cleared
        // in either case.
        m地点Dialog = new SelectedDialog(getActivity(), (id, name) -> {
            m上传地点Iv.setSelected(false);
            if (!StringUtils.isEmpty(id)) m上传地点Tv.setText(name);
        });
    }

    private void initLayoutView(View view) {
        // The null checks keep the first helper instance if initView runs again, instead of
        // creating a second one.
        if (mAttachmentViewUtil == null){
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }
        if (mEmailViewUtil == null){
            mEmailViewUtil = new EmailViewUtil(this, TAG, view);
        }
    }

    private void initItemView2(View view) {
        // Every row uses the same child ids, so each lookup must go through that row's own
        // container; a lookup on the root view would find the first row's children instead.
        final LinearLayout isNormal1Ll = view.findViewById(R.id.item2_ll1);
        TextView normalTitleTv = isNormal1Ll.findViewById(R.id.selected2_title_tv);
        m时间节点Tv = isNormal1Ll.findViewById(R.id.selected2_content_tv);
        m时间节点Iv = isNormal1Ll.findViewById(R.id.selected2_iv);
        normalTitleTv.setText("时间节点");
        m时间节点Tv.setHint("请选择时间节点");
        m时间节点Tv.setOnClickListener(this);
        m时间节点Iv.setOnClickListener(this);
        // Text and arrow share one tag, so tapping either one opens the same picker through
        // onClick.
        m时间节点Tv.setTag(ButtonClickType.SELECTED2);
        m时间节点Iv.setTag(ButtonClickType.SELECTED2);

        final LinearLayout startLl = view.findViewById(R.id.item2_ll2);
        // Hides the required marker, because plate number is optional in isOk.
        startLl.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        TextView text1Tv = startLl.findViewById(R.id.input_text_title_tv);
        m车牌号Et = startLl.findViewById(R.id.input_text_content_et);
        text1Tv.setText("车牌号");
        m车牌号Et.setHint("请输入车牌号");
        // Caps input at 7 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(7)};
        m车牌号Et.setFilters(filters);
        m车牌号Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewrites the text in upper case. The watcher is removed first because setText
                // would fire afterTextChanged again and loop. The text is also trimmed, so for "
                // ab1" it becomes "AB1" and the caret moves to 3, the end of the trimmed string.
                String carNo = m车牌号Et.getText().toString().trim();
                if (carNo.length() > 0){
                    m车牌号Et.removeTextChangedListener(this);
                    m车牌号Et.setText(carNo.toUpperCase());
                    m车牌号Et.setSelection(carNo.length());
                    m车牌号Et.addTextChangedListener(this);
                }
            }
        });

        final LinearLayout isNormal2Ll = view.findViewById(R.id.item2_ll3);
        TextView normal2TitleTv = isNormal2Ll.findViewById(R.id.selected2_title_tv);
        m厂商名称Tv = isNormal2Ll.findViewById(R.id.selected2_content_tv);
        m厂商名称Iv = isNormal2Ll.findViewById(R.id.selected2_iv);
        normal2TitleTv.setText("厂商名称");
        m厂商名称Tv.setHint("请选择厂商名称");
        m厂商名称Tv.setOnClickListener(this);
        m厂商名称Iv.setOnClickListener(this);
        m厂商名称Tv.setTag(ButtonClickType.SELECTED3);
        m厂商名称Iv.setTag(ButtonClickType.SELECTED3);

        final LinearLayout isNormal3Ll = view.findViewById(R.id.item2_ll4);
        TextView normal3TitleTv = isNormal3Ll.findViewById(R.id.selected2_title_tv);
        m废料类别Tv = isNormal3Ll.findViewById(R.id.selected2_content_tv);
        m废料类别Iv = isNormal3Ll.findViewById(R.id.selected2_iv);
        normal3TitleTv.setText("废料类别");
        m废料类别Tv.setHint("请选择废料类别");
        m废料类别Tv.setOnClickListener(this);
        m废料类别Iv.setOnClickListener(this);
        m废料类别Tv.setTag(ButtonClickType.SELECTED4);
        m废料类别Iv.setTag(ButtonClickType.SELECTED4);

        final LinearLayout text1Ll = view.findViewById(R.id.item2_ll5);
        TextView text3TitleTv = text1Ll.findViewById(R.id.input_text_title_tv);
        TextView mustTv = text1Ll.findViewById(R.id.text_must_tv);
        mustTv.setVisibility(View.INVISIBLE);
        m板数Et = text1Ll.findViewById(R.id.input_text_content_et);
        // Number keyboard only; the value is still sent as a string and may be empty.
        m板数Et.setInputType(InputType.TYPE_CLASS_NUMBER);
        text3TitleTv.setText("板数");
        m板数Et.setHint("请输入板数");

        final LinearLayout inputLl = view.findViewById(R.id.item2_ll6);
        TextView inputTitleTv = inputLl.findViewById(R.id.input_text_title_tv);
        // The same local is reused for each row's required marker; all three inputs here are
        // optional.
        mustTv = inputLl.findViewById(R.id.text_must_tv);
        mustTv.setVisibility(View.INVISIBLE);
        m责任班长Et = inputLl.findViewById(R.id.input_text_content_et);
        inputTitleTv.setText("责任班长");
        m责任班长Et.setHint("请输入责任班长");

        final LinearLayout textLl = view.findViewById(R.id.item2_ll7);
        TextView textTitleTv = textLl.findViewById(R.id.input_text_title_tv);
        mustTv = textLl.findViewById(R.id.text_must_tv);
        mustTv.setVisibility(View.INVISIBLE);
        m备注Et = textLl.findViewById(R.id.input_text_content_et);
        textTitleTv.setText("备注");
        m备注Et.setHint("请输入备注");
    }

    private void initItemView1(View view) {
        final LinearLayout uploadPeopleLl = view.findViewById(R.id.item1_ll1);
        TextView peopleTitleTv = uploadPeopleLl.findViewById(R.id.show2_title_tv);
        m上传人Tv = uploadPeopleLl.findViewById(R.id.show2_content_tv);
        peopleTitleTv.setText("上传人");
        // Filled at once so the row is not blank before setDefaultUI runs, which sets it again.
        m上传人Tv.setText(SPUtils.getUserName());

        final LinearLayout uploadTimeLl = view.findViewById(R.id.item1_ll2);
        TextView timeTitleTv = uploadTimeLl.findViewById(R.id.show2_title_tv);
        m上传时间Tv = uploadTimeLl.findViewById(R.id.show2_content_tv);
        timeTitleTv.setText("上传时间");

        final LinearLayout checkAddressLl = view.findViewById(R.id.item1_ll3);
        TextView addressTitleTv = checkAddressLl.findViewById(R.id.selected2_title_tv);
        m上传地点Tv = checkAddressLl.findViewById(R.id.selected2_content_tv);
        m上传地点Iv = checkAddressLl.findViewById(R.id.selected2_iv);
        addressTitleTv.setText("上传地点");
        m上传地点Tv.setHint("请选择上传地点");
        m上传地点Tv.setOnClickListener(this);
        m上传地点Iv.setOnClickListener(this);
        m上传地点Tv.setTag(ButtonClickType.SELECTED1);
        m上传地点Iv.setTag(ButtonClickType.SELECTED1);

        final LinearLayout text1Ll = view.findViewById(R.id.item1_ll4);
        TextView text1TitleTv = text1Ll.findViewById(R.id.input_text_title_tv);
        TextView mustTv = text1Ll.findViewById(R.id.text_must_tv);
        mustTv.setVisibility(View.INVISIBLE);
        m详细地点Et = text1Ll.findViewById(R.id.input_text_content_et);
        text1TitleTv.setText("详细地点");
        m详细地点Et.setHint("请输入详细地点");
    }

    private void initTitleView(View view) {
        final ImageView backIv = view.findViewById(R.id.base3_back_pressed_iv);
        backIv.setOnClickListener(this);
        backIv.setTag(ButtonClickType.GOBACK);

        TextView priceCheckTv = view.findViewById(R.id.base3_bar_title_tv);
        priceCheckTv.setText("废料监装");
        // The three bar buttons map to UPLOAD, SAVE and DATA in onClick.
        TextView upLoadTv = view.findViewById(R.id.base3_text1_tv);
        upLoadTv.setText("上传");
        upLoadTv.setOnClickListener(this);
        upLoadTv.setTag(ButtonClickType.UPLOAD);
        TextView ttTemporary = view.findViewById(R.id.base3_text2_tv);
        ttTemporary.setText("暂存");
        ttTemporary.setOnClickListener(this);
        ttTemporary.setTag(ButtonClickType.SAVE);
        TextView temporaryStorageTv = view.findViewById(R.id.base3_text3_tv);
        temporaryStorageTv.setText("暂存区");
        temporaryStorageTv.setOnClickListener(this);
        temporaryStorageTv.setTag(ButtonClickType.DATA);
    }

    /************************************** 数据操作 **************************************/
    /**
     * 设置默认数据UI
     */
    @Override
    protected void setDefaultUI() {
        // The public reset always asks for a fresh time; only setOldData skips that.
        setDefaultUI(true);
    }

    /**
     * 设置默认数据UI
     * @param isRefreshTime 是否刷新时间
     */
    private void setDefaultUI(boolean isRefreshTime) {
        // Posted so the scroll runs after pending layout; otherwise it could act on stale content
        // height.
        mScrollSl.post(() -> mScrollSl.scrollTo(0, 0));

        // The time arrives asynchronously through setTime.
        if (isRefreshTime) getTime(TAG);
        // Clearing the id makes the next upload a new record rather than an update.
        mOldId = "";
        m厂区ID = SPUtils.getFactoryName();
        m厂区Name = SPUtils.getFactoryCH();
        m上传人ID = SPUtils.getUserEmpNo();
        m上传人Tv.setText(SPUtils.getUserName());

        // The dialog's data is fetched only once, and later resets just restore its default
        // selection.
        if (m地点Dialog.isEmpty()) get地点Data(TAG);
        else m地点Dialog.setDefaultData();
        m详细地点Et.setText("");

        // For each picker, an empty cache clears the field and requests the list by type code, and
        // setSelected2List then picks the first item. A filled cache selects its first entry right
        // away.
        if (m时间节点List.isEmpty()){
            m时间节点ID = "";
            m时间节点Tv.setText("");
            getSelected2Data(TAG, "SJJD");
        }else {
            IDandNameBean bean = m时间节点List.get(0);
            m时间节点ID = bean.getId();
            m时间节点Tv.setText(bean.getName());
        }
        m车牌号Et.setText("");

        if (m厂商名称List.isEmpty()){
            m厂商名称ID = "";
            m厂商名称Tv.setText("");
            getSelected2Data(TAG, "CSMC");
        }else {
            IDandNameBean bean = m厂商名称List.get(0);
            m厂商名称ID = bean.getId();
            m厂商名称Tv.setText(bean.getName());
        }
        if (!m厂商名称List.isEmpty()){
            IDandNameBean bean = m厂商名称List.get(0);
            m厂商名称ID = bean.getId();
            m厂商名称Tv.setText(bean.getName());
        }

        if (m废料类别List.isEmpty()){
            m废料类别ID = "";
            m废料类别Tv.setText("");
            getSelected2Data(TAG, "SCAP_TYPE");
        }else {
            IDandNameBean bean = m废料类别List.get(0);
            m废料类别ID = bean.getId();
            m废料类别Tv.setText(bean.getName());
        }
        m板数Et.setText("");
        m责任班长Et.setText("");
        m备注Et.setText("");
        // Attachments and email recipients keep their own state, so they are reset through their
        // helpers.
        mAttachmentViewUtil.setDefaultUI();
        mEmailViewUtil.setDefaultUI();
    }

    /**
     * 控件点击事件
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Every view that routes here carries a ButtonClickType tag set in the init methods; the
        // switch relies on that cast.
        ButtonClickType type = (ButtonClickType) v.getTag();
        switch (type){
            case GOBACK:    //返回
                onBackPressed();
                break;
            case SELECTED1:     //选择上传地点
                // The arrow is marked only when the dialog has data to show.
                m上传地点Iv.setSelected(!m地点Dialog.isEmpty());
                m地点Dialog.show();
                break;
            case SELECTED2:     //选择时间节点
                show时间节点Dialog();
                break;
            case SELECTED3:     //选择厂商名称
                show厂商名称Dialog();
                break;
            case SELECTED4:     //选择废料类别
                show废料类别Dialog();
                break;
            case UPLOAD:        //上传
                // Upload and temporary save share one confirmation path; the flag later becomes
                // the status field.
                show上传Dialog(true);
                break;
            case SAVE:          //暂存
                show上传Dialog(false);
                break;
            case DATA:          //暂存区
                Bundle bundle = new Bundle();
                // The path tells the storage screen which list to load. A picked id is sent to
                // getOldData, whose result comes back through setOldData.
                bundle.putString("INTENT_TYPE", "/scapCheck/temp/list");
                TemporaryStorageFragment temporaryStorageFragment = new TemporaryStorageFragment();
                temporaryStorageFragment.setArguments(bundle);
                changeFragment(temporaryStorageFragment);
                temporaryStorageFragment.setOnSelectedCallBack(id ->{
                    if (!StringUtils.isEmpty(id)) getOldData(TAG, id);
                });
                break;
        }
    }

    private void show时间节点Dialog(){
        // Same arrow convention as the place picker. A null bean in the callback means the dialog
        // closed with no choice, so the fields keep their values.
        m时间节点Iv.setSelected(!m时间节点List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m时间节点List, bean -> {
            m时间节点Iv.setSelected(false);
            if (bean == null) return;
            m时间节点ID = bean.getId();
            m时间节点Tv.setText(bean.getName());
        }).show();
    }

    private void show厂商名称Dialog(){
        m厂商名称Iv.setSelected(!m厂商名称List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m厂商名称List, bean -> {
            m厂商名称Iv.setSelected(false);
            if (bean == null) return;
            String id = bean.getId();
            // Picking the already selected vendor changes nothing; only a different id updates
            // both id and text.
            if (!StringUtils.equals(id, m厂商名称ID)){
                m厂商名称ID = id;
                m厂商名称Tv.setText(bean.getName());
            }
        }).show();
    }

    private void show废料类别Dialog(){
        m废料类别Iv.setSelected(!m废料类别List.isEmpty());
        OneSelectedDialog.getInstance(getActivity(), m废料类别List, bean -> {
            m废料类别Iv.setSelected(false);
            if (bean == null) return;
            m废料类别ID = bean.getId();
            m废料类别Tv.setText(bean.getName());
        }).show();
    }

    private void show上传Dialog(boolean isUpLoad) {
        if (mTipButtonDialog == null){
            mTipButtonDialog = new TipButtonDialog(getActivity());
        }
        final String title = isUpLoad ? "上传":"暂存";
        // Validation runs first; on failure a toast explains it and no dialog appears. The confirm
        // button runs upLoad with the same flag.
        if (isOk()){
            mTipButtonDialog.setTip("温馨提示", "是否" + title + "此笔数据", "取消", title, v -> upLoad(isUpLoad));
        }
    }

    private boolean isOk() {
        // Checks run in order and stop at the first failure: time, place, time node, vendor.
        // "暂无数据" is the placeholder set by set地点Data when no places exist, so it counts as empty.
        // Waste type and the text inputs are not checked.
        if (StringUtils.isEmpty(m上传时间Tv.getText().toString())){
            ToastUtils.showLongToast(mContext, "请重新获取点检时间");
            return false;
        }
        if (StringUtils.isEmpty(m上传地点Tv.getText().toString()) || "暂无数据".equals(m上传地点Tv.getText().toString())){
            ToastUtils.showLongToast(mContext, "请选择点检地点");
            return false;
        }
        if (StringUtils.isEmpty(m时间节点ID)){
            ToastUtils.showLongToast(mContext, "请选择时间节点");
            return false;
        }
        if (StringUtils.isEmpty(m厂商名称ID)){
            ToastUtils.showLongToast(mContext, "请选择厂商名称");
            return false;
        }
        return true;
    }

    private void upLoad(boolean isUpLoad) {
        // Keys are the names the server call receives. An empty id creates a record; a filled one
        // comes from setOldData.
        Map<String, Object> map = new HashMap<>();
        map.put("id", mOldId);
        map.put("plantCode", m厂区ID);
        map.put("plantName", m厂区Name);
        map.put("s_user_no", m上传人ID);
        map.put("uploadBy", m上传人Tv.getText().toString());
        map.put("uploadDt", m上传时间Tv.getText().toString());
        map.put("uploadStation", m上传地点Tv.getText().toString());
        map.put("stationDetail", m详细地点Et.getText().toString().trim());
        map.put("timeNode", m时间节点ID);
        map.put("timenodeName", m时间节点Tv.getText().toString());
        map.put("carNumber", m车牌号Et.getText().toString());
        map.put("vendorCode", m厂商名称ID);
        map.put("vendorName", m厂商名称Tv.getText().toString());
        map.put("scrapCate", m废料类别ID);
        map.put("scrapCateName", m废料类别Tv.getText().toString());
        map.put("boardNums", m板数Et.getText().toString());
        map.put("dutyMonitor", m责任班长Et.getText().toString().trim());
        map.put("remark", m备注Et.getText().toString().trim());

        // "0" marks a final upload and "1" a temporary save.
        map.put("status", isUpLoad ? "0":"1");
        upLoadData(TAG, map, isUpLoad);
        // The dialog closes as soon as the request is issued, without waiting for the response.
        mTipButtonDialog.dismiss();
    }

    @Override
    public void upLoadSuccess(String id, boolean isUpLoad) {
        // The attachments are uploaded under the id the server returned. On failure the form stays
        // filled for a retry. A temporary save resets at once. A final upload scrolls to the
        // bottom and sends mail with code "FLJZ", and the form resets only if that mail step
        // succeeds.
        mAttachmentViewUtil.setOnUpDataResultCallBack(id, isSuccess -> {
            if (mTipButtonDialog != null) mTipButtonDialog.dismiss();
            if (isSuccess){
                if (isUpLoad){
                    if (mTipButtonDialog == null){
                        mTipButtonDialog = new TipButtonDialog(getActivity());
                    }
                    ToastUtils.showLongToast(mContext, "上传成功");
                    mScrollSl.post(() -> mScrollSl.fullScroll(ScrollView.FOCUS_DOWN));
                    mEmailViewUtil.setOnUpDataResultCallBack(id, "FLJZ", isSuceess ->{
                        if (isSuceess) setDefaultUI();
                    });
                }else {
                    ToastUtils.showLongToast(mContext, "暂存成功");
                    setDefaultUI();
                }
            }
        }, true);
    }

    /**
     * 更新选择数据
     * @param list 数据
     */
    @Override
    public void set地点Data(List<SelectedBean> list) {
        // The placeholder text is what isOk rejects, so an empty place list blocks upload.
        if (list == null || list.isEmpty()){
            m上传地点Tv.setText("暂无数据");
        }else {
            // A non-empty result goes to the dialog; the two extra arguments are passed through
            // unchanged.
            m地点Dialog.setRefreshData(list, 3, true);
        }
    }

    /**
     * 更新下拉选择数据
     * @param type 数据类型
     * @param list IDandNameBean
     */
    @Override
    public void setSelected2List(String type, List<IDandNameBean> list) {
        // Type codes match the requests in setDefaultUI. Each cache is cleared and refilled in
        // place, and the first entry becomes the default. An empty result clears the id and shows
        // the placeholder, which makes isOk fail for time node and vendor. Unknown codes are
        // ignored.
        switch (type) {
            case "CSMC":    //厂商名称
                m厂商名称List.clear();
                if (list == null || list.isEmpty()) {
                    m厂商名称ID = "";
                    m厂商名称Tv.setText("暂无数据");
                } else {
                    m厂商名称List.addAll(list);
                    IDandNameBean bean = m厂商名称List.get(0);
                    m厂商名称ID = bean.getId();
                    m厂商名称Tv.setText(bean.getName());
                }
                break;
            case "SJJD":    //时间节点
                m时间节点List.clear();
                if (list == null || list.isEmpty()) {
                    m时间节点ID = "";
                    m时间节点Tv.setText("暂无数据");
                } else {
                    m时间节点List.addAll(list);
                    IDandNameBean bean = m时间节点List.get(0);
                    m时间节点ID = bean.getId();
                    m时间节点Tv.setText(bean.getName());
                }
                break;
            case "SCAP_TYPE":    //废料类别
                m废料类别List.clear();
                if (list == null || list.isEmpty()) {
                    m废料类别ID = "";
                    m废料类别Tv.setText("暂无数据");
                } else {
                    m废料类别List.addAll(list);
                    IDandNameBean bean = m废料类别List.get(0);
                    m废料类别ID = bean.getId();
                    m废料类别Tv.setText(bean.getName());
                }
                break;
        }
    }

    /**
     * 更新时间
     * @param time 时间字符串
     */
    @Override
    public void setTime(String time) {
        // Answer to the getTime request made in setDefaultUI.
        m上传时间Tv.setText(time);
    }

    /**
     * 警告提示
     * @param title 标题
     * @param tip   提示语
     */
    @Override
    public void showFail(String title, String tip) {
        ToastUtils.showLongToast(mContext, title, tip);
    }

    /**************************************** 修改数据 ****************************************/
    /**
     * 获取修改数据成功
     * @param bean DataBean
     */
    @Override
    public void setOldData(WasteSupervisionBean.DataBean bean) {
        // The reset first clears leftovers from the previous record. It keeps the time because the
        // stored creation time replaces it below.
        setDefaultUI(false);

        // Keeping the stored id makes the next upload or save update this record instead of
        // creating one.
        mOldId = bean.getId();
        // Attachments are fetched by the event id, which is a different field from the record id.
        mAttachmentViewUtil.getAttachmentData(bean.getEventId());
        m厂区ID = bean.getPlantCode();
        m厂区Name = bean.getPlantName();
        // The hidden uploader id comes from createBy, while the shown name comes from uploadBy.
        m上传人ID = bean.getCreateBy();
        m上传人Tv.setText(bean.getUploadBy());
        m上传时间Tv.setText(bean.getCreateDt());
        m上传地点Tv.setText(bean.getUploadStation());
        m详细地点Et.setText(bean.getStationDetail());

        m时间节点ID = bean.getTimeNode();
        m时间节点Tv.setText(bean.getTimenodeName());
        m车牌号Et.setText(bean.getCarNumber());

        m厂商名称ID = bean.getVendorCode();
        m厂商名称Tv.setText(bean.getVendorName());
        m废料类别ID = bean.getScrapCate();
        m废料类别Tv.setText(bean.getScrapCateName());
        m板数Et.setText(bean.getBoardNums());
        m责任班长Et.setText(bean.getDutyMonitor());
        m备注Et.setText(bean.getRemark());
        
    }

    /************************************** 局部变量 **************************************/
    private String m时间节点ID;
    /**
     * The option caches are filled in place by setSelected2List and read by setDefaultUI and the
     * pickers, each of which passes the current list when it opens.
     */
    private List<IDandNameBean> m时间节点List = new ArrayList<>();
    private SelectedDialog m地点Dialog;
    private String m厂商名称ID;
    private List<IDandNameBean> m厂商名称List = new ArrayList<>();
    private String m废料类别ID;
    private List<IDandNameBean> m废料类别List = new ArrayList<>();

    @Override
    protected String setTitleText() {
        // The bar title is written directly in initTitleView instead.
        return null;
    }
}
