/*
 * Builds, checks and uploads one hazard inspection record on a single scrolling form, with each
 * field filled either by typing or from a pick dialog. Lookup lists, user details and the server
 * time arrive later through the HiddenMangerData callbacks (setTime, set地点Data, setSelectedList,
 * set隐患描述List, setUserInfo). Those callbacks write the chosen ids into the String fields and the
 * shown text into the views. show上传Dialog runs isOk before it offers the upload. upLoad then
 * builds the request map from those same fields and views. After the server returns a record id,
 * upLoadSuccess hands it to the attachment helper, and only a successful attachment result resets
 * the form through setDefaultUI.
 */
package com.zentaria.movinginspection.fragment.inspection;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.public_ada.NamesAdapter;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.base.BaseFragmentActivity;
import com.zentaria.movinginspection.beans.moving_inspect.HiddenDangerListBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.beans.query.UserDataBean;
import com.zentaria.movinginspection.presenter.moving_inspect.HiddenMangerData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.TimeUtil;
import com.zentaria.movinginspection.views.EmpNumInputDialog;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.OneSelectedDialog2;
import com.zentaria.movinginspection.views.SelectedDialog;
import com.zentaria.movinginspection.views.TextInputDialog;
import com.zentaria.movinginspection.views.TimeDialog;
import com.zentaria.movinginspection.views.TipButtonDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.viewutils.AttachmentViewUtil;
import com.zentaria.publics.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fragment holding all form state in fields; ids chosen in dialogs are kept separately from the
 * text shown, and upLoad reads the ids while isOk reads mostly the ids and view text.
 */
public class HiddenMangerFragment extends BaseFragment implements HiddenMangerData {
    private EditText m整改要求Et;
    private TextView m复查日期, m时间, m地点, m稽查类别, m隐患类型, m隐患描述, m隐患程度, m整改方式, m整改期限, m确认人工号, m确认人姓名, m责任人课级, m处级, m部级, m实际课级Tv;
    private ImageView m地点Iv, m复查日期Iv, m稽查类别Iv, m隐患类型Iv, m隐患程度Iv, m整改方式Iv, m整改期限Iv;
    private EditText m具体位置Et, m参考依据Et, m备注Et;

    private LinearLayout m整改期限Ll, m整改日期Ll;
    private ScrollView mScrollSl;
    private TextInputDialog m隐患描述Dialog;
    private SelectedDialog m地点Dialog;
    private EmpNumInputDialog m稽查人Dialog, m信息添加Dialog, m实际责任人Dialog;
    private NamesAdapter mNamesAdapter;
    private TipButtonDialog m上传Dialog;

    /**
     * Inspectors shown in the horizontal names list; setDefaultUI seeds it with the logged-in
     * user, and the add dialog rejects an employee number already present.
     */
    private final List<IDandNameBean> mNamesList = new ArrayList<>();
    /**
     * Cached options for inspection category, hazard type and hazard level; when non-empty,
     * setDefaultUI reuses the first entry instead of requesting the list again.
     */
    private final List<IDandNameBean> mJCLBData = new ArrayList<>();
    private final List<IDandNameBean> mYHLBData = new ArrayList<>();
    private final List<IDandNameBean> mYHCDData = new ArrayList<>();
    /**
     * Fixed two-entry list of rectification modes built in initView; its first id is the same
     * value as m默认限期整改整改方式.
     */
    private final List<IDandNameBean> m整改方式Data = new ArrayList<>();

    /**
     * Ids behind the pick fields; an empty string means nothing chosen, and isOk blocks upload on
     * empty place, category or type ids.
     */
    private String m地点ID, m稽查类别ID, m隐患类型ID, m参考依据ID, m隐患程度ID;
    private String m整改方式ID;
    /**
     * Mode id that turns on the deadline and review-date rows; upLoad sends reviseDate and
     * reviewDate only when m整改方式ID equals it.
     */
    private final String m默认限期整改整改方式 = "L";
    /**
     * Both hold dates as text produced by format1 or TimeUtil.getTimeYMD, and the review date is
     * kept at least one day after the deadline.
     */
    private String m整改期限ID, m复查日期ID;
    private String m部门ID, m实际课级ID;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_hidden_manger;
    }

    @Override
    public String setTitleText() {
        // Registers the title-bar upload button at the moment the title text is requested, so the
        // button handler is bound with the title.
        setButtonText("上传", v -> show上传Dialog());
        return "隐患管理";
    }

    @Override
    protected void setDefaultUI() {
        // Posted so the scroll to the top runs after the view has been laid out; a direct call
        // could act before layout and be lost.
        mScrollSl.post(() -> mScrollSl.scrollTo(0,0));
        // Resets the inspector list to only the logged-in user, taken from the values stored in
        // SPUtils.
        mNamesList.clear();
        String userNo = SPUtils.getUserEmpNo();
        String userName = SPUtils.getUserName();
        mNamesList.add(new IDandNameBean(userNo, userName));
        mNamesAdapter.notifyDataSetChanged();

        // Asks for the server time; setTime later fills the time and computes the default deadline
        // and review date from it.
        getTime(TAG);
        m时间.setText("");

        // The place options are requested only when the dialog has none yet; otherwise the dialog
        // just restores its own default selection.
        if (m地点Dialog.isEmpty()) {
            m地点ID = "";
            m地点.setText("");
            get地点Data(TAG);
        } else {
            m地点Dialog.setDefaultData();
        }
        m具体位置Et.setText("");

        // Each cached lookup that is empty triggers a fresh request, whose result arrives in
        // setSelectedList; a cached one is reset to its first entry.
        if (mJCLBData.isEmpty()) {
            m稽查类别ID = "";
            m稽查类别.setText("");
            getSelectedData(TAG, "JCLB");
        } else {
            IDandNameBean bean = mJCLBData.get(0);
            m稽查类别ID = bean.getId();
            m稽查类别.setText(bean.getName());
        }

        if (mYHLBData.isEmpty()) {
            m隐患类型ID = "";
            m隐患类型.setText("");
            getSelectedData(TAG, "YHLX");
        } else {
            IDandNameBean bean = mYHLBData.get(0);
            m隐患类型ID = bean.getId();
            m隐患类型.setText(bean.getName());
        }

        // The reference basis is tied to the description lookup, so both are cleared together and
        // the hint asks for the description first.
        m隐患描述.setText("");
        m参考依据Et.setHint("请先输入隐患描述");
        m参考依据Et.setText("");
        m参考依据ID = "";

        if (mYHCDData.isEmpty()) {
            m隐患程度ID = "";
            m隐患程度.setText("");
            getSelectedData2(TAG);
        } else {
            IDandNameBean bean = mYHCDData.get(0);
            m隐患程度ID = bean.getId();
            m隐患程度.setText(bean.getName());
        }

        // Every reset returns to the time-limited mode and shows the deadline and review-date rows
        // again, even if on-site mode hid them before.
        m整改方式ID = m默认限期整改整改方式;
        m整改方式.setText("限期整改");
        m整改期限Ll.setVisibility(View.VISIBLE);
        m整改日期Ll.setVisibility(View.VISIBLE);

        m整改要求Et.setText("");
        m确认人工号.setText("");
        m确认人姓名.setText("");
        m责任人课级.setText("");
        m处级.setText("");
        m部级.setText("");
        // The department id is not shown in any view; it comes only from setUserInfo and is
        // cleared along with the confirmer fields.
        m部门ID = "";

        m实际课级ID = "";
        m实际课级Tv.setText("");

        mAttachmentViewUtil.setDefaultUI();
        m备注Et.setText("");
    }

    @Override
    public void initView(View view) {
        mScrollSl = view.findViewById(R.id.sl);
        // The three init methods must run before the dialog setup below and before setDefaultUI,
        // because they assign the view fields that both use.
        initSelectedView(view);
        initInfoView(view);
        initFileView(view);

        // The callback always clears the arrow highlight set in onClick; an empty id (for example
        // a cancelled pick) leaves the earlier place unchanged.
        m地点Dialog = new SelectedDialog(getActivity(), (id, name) -> {
            m地点Iv.setSelected(false);
            if (StringUtils.isEmpty(id)) {
                return;
            }
            m地点ID = id;
            m地点.setText(name);
        });

        // Cleared first so that a repeated initView does not add the two modes twice.
        m整改方式Data.clear();
        m整改方式Data.add(new IDandNameBean(m默认限期整改整改方式, "限期整改"));
        m整改方式Data.add(new IDandNameBean("T", "现场整改"));
    }

    private void show稽查人Dialog() {
        if (m稽查人Dialog == null) {
            // The true flag and the two-value callback make this dialog resolve an employee number
            // to a name; the dialog stays open on a duplicate so the user can correct the input.
            m稽查人Dialog = new EmpNumInputDialog((BaseFragmentActivity) getActivity(), (no, name) -> {
                boolean isOk = true;
                // Duplicates are checked by employee number only; the same number under a
                // different name is still rejected.
                for (IDandNameBean bean : mNamesList) {
                    if (StringUtils.equals(bean.getId(), no)) {
                        isOk = false;
                        break;
                    }
                }
                if (isOk) {
                    m稽查人Dialog.dismiss();
                    mNamesList.add(new IDandNameBean(no, name));
                    mNamesAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLongToast(mContext, "该人员已添加过,请检查后重新输入");
                }
            }, true);
        }
        m稽查人Dialog.show();
    }

    private void show稽查类别Dialog() {
        m稽查类别Iv.setSelected(true);
        // The arrow stays highlighted while the list is open; a null bean means nothing was picked
        // and leaves the current choice as it was.
        OneSelectedDialog.getInstance(getActivity(), mJCLBData, bean -> {
            m稽查类别Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m稽查类别ID = bean.getId();
            m稽查类别.setText(bean.getName());
        }).show();
    }

    private void show隐患类型Dialog() {
        m隐患类型Iv.setSelected(true);
        OneSelectedDialog.getInstance(getActivity(), mYHLBData, bean -> {
            m隐患类型Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m隐患类型ID = bean.getId();
            m隐患类型.setText(bean.getName());
        }).show();
    }

    private void show隐患描述Dialog() {
        if (m隐患描述Dialog == null) {
            // The first call only creates the dialog, and later calls show the one already built;
            // each confirmed keyword goes to get隐患描述Info, whose result comes back in set隐患描述List.
            m隐患描述Dialog = new TextInputDialog(getActivity(), content -> get隐患描述Info(TAG, content), "隐患描述", "请输入隐患描述关键字", true);
            m隐患描述Dialog.set简转繁();
        } else {
            m隐患描述Dialog.show();
        }
    }

    private void show隐患程度Dialog() {
        m隐患程度Iv.setSelected(true);
        OneSelectedDialog.getInstance(getActivity(), mYHCDData, bean -> {
            m隐患程度Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            m隐患程度ID = bean.getId();
            m隐患程度.setText(bean.getName());
        }).show();
    }

    private void show整改方式Dialog() {
        m整改方式Iv.setSelected(true);
        OneSelectedDialog.getInstance(getActivity(), m整改方式Data,  bean -> {
            m整改方式Iv.setSelected(false);
            if (bean == null) {
                return;
            }
            // Picking the mode that is already set returns early, so the rows are not toggled and
            // the deadline and review date are kept.
            if (StringUtils.equals(m整改方式ID, bean.getId())) {
                return;
            }
            m整改方式ID = bean.getId();
            m整改方式.setText(bean.getName());

            // Time-limited mode shows the deadline and review rows, and any other mode hides them;
            // hidden values stay in the fields, but upLoad leaves them out.
            if (StringUtils.equals(m默认限期整改整改方式, bean.getId())) {
                m整改期限Ll.setVisibility(View.VISIBLE);
                m整改日期Ll.setVisibility(View.VISIBLE);
            }else {
                m整改期限Ll.setVisibility(View.GONE);
                m整改日期Ll.setVisibility(View.GONE);
            }
        }).show();
    }

    private void show信息添加Dialog() {
        if (m信息添加Dialog == null) {
            // The confirmer fields are cleared before the lookup, so a failed lookup leaves them
            // empty and isOk blocks upload instead of sending old data.
            m信息添加Dialog = new EmpNumInputDialog((BaseFragmentActivity) getActivity(), (no, none) -> {
                m确认人工号.setText("");
                m确认人姓名.setText("");
                m责任人课级.setText("");
                m处级.setText("");
                m部级.setText("");
                m实际课级Tv.setText("");
                m实际课级ID = "";
                m部门ID = "";
                getUserInfo(TAG, "CP", no);
            }, false);
        }
        m信息添加Dialog.show();
    }

    private void show实际课级Dialog() {
        if (m实际责任人Dialog == null) {
            // This lookup overwrites the division and department values that setUserInfo filled
            // for the confirmer, and stores the actual responsible person's id and section text.
            m实际责任人Dialog = new EmpNumInputDialog(TAG, (BaseFragmentActivity) getActivity(), (yuanGong, keJiFeng, keJi, buJi) -> {
                m实际责任人Dialog.dismiss();
                m处级.setText(keJi);
                m部级.setText(buJi);
                m实际课级ID = yuanGong;
                m实际课级Tv.setText(keJiFeng);
            },true);
        }
        m实际责任人Dialog.show();
    }

    private void show整改期限Dialog() {
        // The first ten characters of the time text are taken as the date part, so a shorter text
        // (for example an empty time after a reset) asks the user to fetch the time again.
        if (m时间.getText().toString().length() < 10) {
            ToastUtils.showLongToast(mContext, "请重新获取时间");
            return;
        }

        m整改期限Iv.setSelected(true);
        String time = m时间.getText().toString().substring(0, 10);
        // Two arrays are built from the inspection date and passed to TimeDialog: one with its
        // third element raised by one, the other with its first and third elements each raised by
        // one.
        int[] date = TimeUtil.getIntYMS(time);
        date[2]++;

        int[] minDate = TimeUtil.getIntYMS(time);
        minDate[0] += 1;
        minDate[2] += 1;

        // The current deadline id is passed as well, together with the two arrays; a null date in
        // the callback means the pick was cancelled.
        TimeDialog.show(mContext, date, minDate, m整改期限ID, (date1, v) -> {
            m整改期限Iv.setSelected(false);
            if (date1 == null) {
                return;
            }
            m整改期限ID = TimeUtil.getTimeYMD(date1);
            m整改期限.setText(m整改期限ID);

            // Keeps the review date at least one day after the deadline: with deadline stamp T and
            // review stamp R, the review is reset to T plus 86,400,000 ms whenever R minus one day
            // is before T; for example, R equal to T moves it to the next day, while R equal to T
            // plus two days is kept.
            if (!StringUtils.isEmpty(m复查日期ID)) {
                long deadlineStamp = TimeUtil.dateToStamp(m整改期限ID);
                // The multiplication is done in int (86,400,000 fits) and then widened to long.
                long oneDay = 1000 * 60 * 60 * 24;
                long new复查Stamp = deadlineStamp + oneDay;
                long reqReDate = TimeUtil.dateToStamp(m复查日期ID);
                if (reqReDate - oneDay < deadlineStamp) {
                    m复查日期ID = format1(new Date(new复查Stamp));
                    m复查日期.setText(m复查日期ID);
                }
            }
        });
    }

    private void show复查日期Dialog() {
        // The review date depends on the deadline, so the deadline must be chosen first.
        if (StringUtils.isEmpty(m整改期限ID)) {
            ToastUtils.showLongToast(mContext, "请选择整改期限");
            return;
        }
        m复查日期Iv.setSelected(true);
        // Because of the check above, this always takes the deadline's timestamp; the arrays for
        // the picker start from the deadline plus one day, and the second array has its first
        // element raised by one.
        long now = StringUtils.isEmpty(m整改期限ID) ? System.currentTimeMillis() : TimeUtil.dateToStamp(m整改期限ID);
        long oneDay = 1000 * 60 * 60 * 24;
        long new复查Stamp = now + oneDay;
        String time = format1(new Date(new复查Stamp));
        int[] date = TimeUtil.getIntYMS(time);
        int[] minDate = TimeUtil.getIntYMS(time);
        minDate[0] += 1;
        TimeDialog.show(mContext, date, minDate, m复查日期ID, (date1, v) -> {
            m复查日期Iv.setSelected(false);
            if (date1 == null) {
                return;
            }
            m复查日期ID = TimeUtil.getTimeYMD(date1);
            m复查日期.setText(m复查日期ID);
        });
    }

    private void show上传Dialog() {
        if (m上传Dialog == null) {
            m上传Dialog = new TipButtonDialog(getActivity());
        }
        // The confirmation is set up only when every check in isOk passes; on failure isOk has
        // already shown the toast naming the first missing field.
        if (isOk()) {
            m上传Dialog.setTip("温馨提示", "是否上传此笔数据", "取消", "上传", v -> upLoad());
        }
    }

    private void upLoad() {
        Map<String, Object> params = new HashMap<>();
        // Builds comma-joined employee numbers and names in list order; for inspectors A and B
        // this gives "A,B" for each. The map holds the StringBuilder objects themselves, not
        // Strings.
        StringBuilder name = null;
        StringBuilder no = null;
        for (IDandNameBean bean : mNamesList) {
            if (no == null || name == null) {
                no = new StringBuilder(bean.getId());
                name = new StringBuilder(bean.getName());
            } else {
                no.append(",").append(bean.getId());
                name.append(",").append(bean.getName());
            }
        }
        params.put("inspenctor", name);
        params.put("inspenctorEmpNo", no);
        params.put("inspectDate", m时间.getText().toString().trim());
        params.put("hiddenAddress", m地点ID);
        params.put("hiddenSpecificAddress", m具体位置Et.getText().toString());
        params.put("inspectClasstype", m稽查类别ID);
        params.put("hiddenType", m隐患类型ID);
        params.put("hiddenDepict", m隐患描述.getText().toString().trim());
        params.put("reference", m参考依据Et.getText().toString().trim());
        params.put("referenceId", m参考依据ID);
        params.put("hiddenLevel", m隐患程度ID);
        params.put("reviseAsk", m整改要求Et.getText().toString().trim());
        params.put("reviseMode", m整改方式ID);
        // The deadline and review date are sent only for time-limited mode; in on-site mode those
        // keys are left out of the map entirely.
        if (StringUtils.equals(m默认限期整改整改方式, m整改方式ID)) {
            params.put("reviseDate", m整改期限ID);
            params.put("reviewDate", m复查日期ID);
        }
        params.put("sceneConfirmerEmpNo", m确认人工号.getText().toString().trim());
        params.put("sceneConfirmer", m确认人姓名.getText().toString().trim());
        params.put("zrPersionKeLevel", m责任人课级.getText().toString().trim());
        params.put("syChu", m处级.getText().toString().trim());
        params.put("buDept", m部级.getText().toString().trim());
        params.put("zrDept", m部门ID);
        params.put("zrAclKeNo", m实际课级ID);
        params.put("zrAclKeName", m实际课级Tv.getText().toString());
        params.put("remark", m备注Et.getText().toString().trim());
        // The request is only started here; its result comes back later through upLoadSuccess or
        // showFail, and the dialog is closed at once.
        upLoadHiddenData(TAG, params);
        if (m上传Dialog != null) {
            m上传Dialog.dismiss();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast at a
     * time; the remark and the actual section fields are optional.
     */
    private boolean isOk() {
        if (mNamesList.isEmpty()) {
            ToastUtils.showLongToast(mContext, "请填写稽查人");
            return false;
        }
        if (StringUtils.isEmpty(m时间.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "时间不能为空,请重新获取");
            return false;
        }
        if (StringUtils.isEmpty(m地点ID)) {
            ToastUtils.showLongToast(mContext, "请选择地点");
            return false;
        }
        if (StringUtils.isEmpty(m具体位置Et.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请填写具体位置");
            return false;
        }
        if (StringUtils.isEmpty(m稽查类别ID)) {
            ToastUtils.showLongToast(mContext, "请选择稽查类别");
            return false;
        }
        if (StringUtils.isEmpty(m隐患类型ID)) {
            ToastUtils.showLongToast(mContext, "请选择隐患类型");
            return false;
        }
        if (StringUtils.isEmpty(m隐患描述.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请输入隐患描述");
            return false;
        }
        if (StringUtils.isEmpty(m参考依据Et.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "参考依据为空", "请输入参考依据");
            return false;
        }
        // The deadline and review date are required only in time-limited mode, matching what
        // upLoad sends.
        if (StringUtils.equals(m默认限期整改整改方式, m整改方式ID)) {
            if (StringUtils.isEmpty(m整改期限ID)) {
                ToastUtils.showLongToast(mContext, "请选择整改期限");
                return false;
            }
            if (StringUtils.isEmpty(m复查日期ID)) {
                ToastUtils.showLongToast(mContext, "请选择复查日期");
                return false;
            }
        }
        if (StringUtils.isEmpty(m整改要求Et.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "请填写整改要求");
            return false;
        }
        // The name, section, department and division texts come from setUserInfo, so these checks
        // fail when the number was entered but the lookup has not yet filled them.
        if (StringUtils.isEmpty(m确认人工号.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请填写确认人工号");
            return false;
        }
        if (StringUtils.isEmpty(m确认人姓名.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取该人员姓名");
            return false;
        }
        if (StringUtils.isEmpty(m责任人课级.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取该人员课级");
            return false;
        }
        if (StringUtils.isEmpty(m部级.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取该人员部级");
            return false;
        }
        if (StringUtils.isEmpty(m处级.getText().toString())) {
            ToastUtils.showLongToast(mContext, "请重新获取该人员处级");
            return false;
        }
        return true;
    }

    /**
     * Inspectors are listed horizontally; tapping an item's delete icon removes that entry by its
     * position, and this can empty the list, which isOk then reports.
     */
    private void initNameRv(RecyclerView rv) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        mNamesAdapter = new NamesAdapter(mNamesList);
        rv.setAdapter(mNamesAdapter);
        mNamesAdapter.addChildClickViewIds(R.id.name_deleted_iv);
        mNamesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.name_deleted_iv) {
                mNamesList.remove(position);
                mNamesAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each clickable view gets a ButtonClickType tag in the init methods, and the tag alone
        // picks the action, so a text view and its arrow icon sharing a tag open the same dialog.
        ButtonClickType type = (ButtonClickType) v.getTag();
        switch (type) {
            case EMPNO:
                show稽查人Dialog();
                break;
            case ADDRESS:
                // The place dialog is the only one opened straight from onClick, so its arrow
                // highlight is set here and cleared in the dialog callback made in initView.
                m地点Iv.setSelected(true);
                m地点Dialog.show();
                break;
            case INPUT:
                show隐患描述Dialog();
                break;
            case SELECTED:
                show稽查类别Dialog();
                break;
            case SELECTED1:
                show隐患类型Dialog();
                break;
            case SELECTED2:
                show隐患程度Dialog();
                break;
            case SELECTED3:
                show整改方式Dialog();
                break;
            case SELECTED4:
                show信息添加Dialog();
                break;
            case SELECTED5:
                show实际课级Dialog();
                break;
            case START_TIME:
                show整改期限Dialog();
                break;
            case END_TIME:
                show复查日期Dialog();
                break;
        }
    }

    private void initFileView(View view) {
        // The attachment helper is created only once, so rebuilding the view keeps the same
        // instance and the attachments it holds.
        if (mAttachmentViewUtil == null) {
            mAttachmentViewUtil = new AttachmentViewUtil(this, TAG, view);
        }
        LinearLayout ll = view.findViewById(R.id.input_ll2);
        TextView title = ll.findViewById(R.id.input_text_title_tv);
        TextView must = ll.findViewById(R.id.text_must_tv);
        // The required marker is hidden because the remark is optional; isOk never checks it.
        must.setVisibility(View.INVISIBLE);
        m备注Et = ll.findViewById(R.id.input_text_content_et);
        title.setText("备注");
        m备注Et.setHint("请填写备注");
    }

    private void initInfoView(View view) {
        ImageView iv = view.findViewById(R.id.user_info_iv);
        // The section starts expanded; tapping the arrow toggles the content between shown and
        // hidden, and the arrow's selected state records which one is current.
        iv.setSelected(true);
        LinearLayout ll = view.findViewById(R.id.user_info_content_ll);
        iv.setOnClickListener(v -> {
            if (iv.isSelected()) {
                ll.setVisibility(View.GONE);
                iv.setSelected(false);
            } else {
                ll.setVisibility(View.VISIBLE);
                iv.setSelected(true);
            }
        });

        LinearLayout ll1 = view.findViewById(R.id.show_ll4);
        TextView title = ll1.findViewById(R.id.show2_title_tv);
        m确认人工号 = ll1.findViewById(R.id.show2_content_tv);

        title.setText("确认人工号");
        m确认人工号.setHint("请输入确认人工号");
        m确认人工号.setOnClickListener(this);
        // Tapping the confirmer number opens the employee lookup; the name and section rows under
        // it are display-only and are filled by setUserInfo.
        m确认人工号.setTag(ButtonClickType.SELECTED4);

        LinearLayout ll2 = view.findViewById(R.id.show_ll5);
        TextView title1 = ll2.findViewById(R.id.show2_title_tv);
        m确认人姓名 = ll2.findViewById(R.id.show2_content_tv);
        title1.setText("确认人姓名");

        LinearLayout ll3 = view.findViewById(R.id.show_ll6);
        TextView title2 = ll3.findViewById(R.id.show2_title_tv);
        m责任人课级 = ll3.findViewById(R.id.show2_content_tv);
        title2.setText("责任人课级");

        LinearLayout ll4 = view.findViewById(R.id.show_ll7);
        TextView title31 = ll4.findViewById(R.id.show2_title_tv);
        TextView title3 = ll4.findViewById(R.id.show2_content_tv);
        title31.setText("事业群");
        // The business group row is hidden, and its content view is not kept in any field or read
        // anywhere.
        ll4.setVisibility(View.GONE);

        LinearLayout ll5 = view.findViewById(R.id.show_ll8);
        TextView title4 = ll5.findViewById(R.id.show2_title_tv);
        m处级 = ll5.findViewById(R.id.show2_content_tv);
        title4.setText("处级");

        LinearLayout ll6 = view.findViewById(R.id.show_ll9);
        TextView title5 = ll6.findViewById(R.id.show2_title_tv);
        m部级 = ll6.findViewById(R.id.show2_content_tv);

        title5.setText("部级");

        LinearLayout ll7 = view.findViewById(R.id.show_ll10);
        TextView title6 = ll7.findViewById(R.id.show2_title_tv);
        TextView must1 = ll7.findViewById(R.id.show2_must_tv);
        // Marked as not required, in line with isOk, which never checks the actual responsible
        // person.
        must1.setVisibility(View.INVISIBLE);
        m实际课级Tv = ll7.findViewById(R.id.show2_content_tv);

        title6.setText("实际责任人\n课级");
        m实际课级Tv.setOnClickListener(this);
        m实际课级Tv.setHint("请输入实际责任人课级");
        m实际课级Tv.setTag(ButtonClickType.SELECTED5);
    }

    private void initSelectedView(View view) {
        LinearLayout ll = view.findViewById(R.id.show_ll1);
        TextView title = ll.findViewById(R.id.show2_title_tv);
        TextView content = ll.findViewById(R.id.show2_content_tv);
        title.setText("稽查人");
        content.setHint("请输入稽查人");

        RecyclerView rv = view.findViewById(R.id.names_rv);
        initNameRv(rv);
        content.setOnClickListener(this);
        content.setTag(ButtonClickType.EMPNO);

        LinearLayout ll0 = view.findViewById(R.id.show_ll2);
        TextView dateTitle = ll0.findViewById(R.id.show2_title_tv);
        m时间 = ll0.findViewById(R.id.show2_content_tv);
        dateTitle.setText("时间");

        LinearLayout ll1 = view.findViewById(R.id.selected_ll1);
        TextView addressTitle = ll1.findViewById(R.id.selected2_title_tv);
        m地点 = ll1.findViewById(R.id.selected2_content_tv);
        m地点Iv = ll1.findViewById(R.id.selected2_iv);
        addressTitle.setText("地点");
        m地点.setHint("请选择地点");
        m地点.setOnClickListener(this);
        m地点Iv.setOnClickListener(this);
        m地点.setTag(ButtonClickType.ADDRESS);
        m地点Iv.setTag(ButtonClickType.ADDRESS);

        // These ids are looked up from the fragment root rather than from a container, so the
        // first matching input row in the layout becomes the specific-location field.
        TextView ll1title = view.findViewById(R.id.input_text_title_tv);
        m具体位置Et = view.findViewById(R.id.input_text_content_et);
        ll1title.setText("具体位置");
        // Plain single-line text input for the specific location.
        m具体位置Et.setInputType(InputType.TYPE_CLASS_TEXT);
        m具体位置Et.setHint("请输入具体位置");

        LinearLayout ll2 = view.findViewById(R.id.selected_ll2);
        TextView reTitle1 = ll2.findViewById(R.id.selected2_title_tv);
        m稽查类别 = ll2.findViewById(R.id.selected2_content_tv);
        m稽查类别Iv = ll2.findViewById(R.id.selected2_iv);
        reTitle1.setText("稽查类别");
        m稽查类别.setHint("请选择稽查类别");
        m稽查类别.setOnClickListener(this);
        m稽查类别Iv.setOnClickListener(this);
        m稽查类别.setTag(ButtonClickType.SELECTED);
        m稽查类别Iv.setTag(ButtonClickType.SELECTED);

        TextView contentTitle = view.findViewById(R.id.query_title_tv);
        m隐患描述 = view.findViewById(R.id.query_content_tv);
        contentTitle.setText("隐患描述");
        m隐患描述.setHint("请输入隐患描述");
        m隐患描述.setOnClickListener(this);
        m隐患描述.setTag(ButtonClickType.INPUT);

        LinearLayout showLL1 = view.findViewById(R.id.show_ll3);
        TextView showTitle = showLL1.findViewById(R.id.input_text_title_tv);
        m参考依据Et = showLL1.findViewById(R.id.input_text_content_et);
        showTitle.setText("参考依据");
        // The reference field stays editable; its hint is changed by set隐患描述List depending on
        // whether the description lookup found matches.
        m参考依据Et.setHint("请先输入隐患描述");

        LinearLayout ll8 = view.findViewById(R.id.selected_ll3);
        TextView reTitle4 = ll8.findViewById(R.id.selected2_title_tv);
        m隐患类型 = ll8.findViewById(R.id.selected2_content_tv);
        m隐患类型Iv = ll8.findViewById(R.id.selected2_iv);
        reTitle4.setText("隐患类型");
        m隐患类型.setHint("请选择隐患类型");
        m隐患类型.setOnClickListener(this);
        m隐患类型Iv.setOnClickListener(this);
        m隐患类型.setTag(ButtonClickType.SELECTED1);
        m隐患类型Iv.setTag(ButtonClickType.SELECTED1);

        LinearLayout ll9 = view.findViewById(R.id.selected_ll4);
        TextView reTitle5 = ll9.findViewById(R.id.selected2_title_tv);
        m隐患程度 = ll9.findViewById(R.id.selected2_content_tv);
        m隐患程度Iv = ll9.findViewById(R.id.selected2_iv);
        reTitle5.setText("隐患程度");
        m隐患程度.setHint("请选择隐患程度");
        m隐患程度.setOnClickListener(this);
        m隐患程度Iv.setOnClickListener(this);
        m隐患程度.setTag(ButtonClickType.SELECTED2);
        m隐患程度Iv.setTag(ButtonClickType.SELECTED2);

        LinearLayout ll10 = view.findViewById(R.id.selected_ll5);
        TextView reTitle6 = ll10.findViewById(R.id.selected2_title_tv);
        m整改方式 = ll10.findViewById(R.id.selected2_content_tv);
        m整改方式Iv = ll10.findViewById(R.id.selected2_iv);
        reTitle6.setText("整改方式");
        m整改方式.setHint("请选择整改方式");
        m整改方式.setOnClickListener(this);
        m整改方式Iv.setOnClickListener(this);
        m整改方式.setTag(ButtonClickType.SELECTED3);
        m整改方式Iv.setTag(ButtonClickType.SELECTED3);


        LinearLayout ll11 = view.findViewById(R.id.input_ll1);
        TextView ll11Title = ll11.findViewById(R.id.input_text_title_tv);
        m整改要求Et = ll11.findViewById(R.id.input_text_content_et);
        ll11Title.setText("整改要求");
        m整改要求Et.setInputType(InputType.TYPE_CLASS_TEXT);
        m整改要求Et.setHint("请填写整改要求");

        // Both date rows are held as containers so the mode picker and setDefaultUI can show or
        // hide each row as a whole.
        m整改期限Ll = view.findViewById(R.id.selected_ll6);
        TextView reTitle11 = m整改期限Ll.findViewById(R.id.selected2_title_tv);
        m整改期限 = m整改期限Ll.findViewById(R.id.selected2_content_tv);
        m整改期限Iv = m整改期限Ll.findViewById(R.id.selected2_iv);
        reTitle11.setText("整改期限");
        m整改期限.setHint("请选择整改期限");
        m整改期限.setOnClickListener(this);
        m整改期限Iv.setOnClickListener(this);
        m整改期限.setTag(ButtonClickType.START_TIME);
        m整改期限Iv.setTag(ButtonClickType.START_TIME);

        m整改日期Ll = view.findViewById(R.id.selected_ll7);
        TextView reTitle12 = m整改日期Ll.findViewById(R.id.selected2_title_tv);
        m复查日期 = m整改日期Ll.findViewById(R.id.selected2_content_tv);
        m复查日期Iv = m整改日期Ll.findViewById(R.id.selected2_iv);
        reTitle12.setText("复查日期");
        m复查日期.setHint("请选择复查日期");
        m复查日期.setOnClickListener(this);
        m复查日期Iv.setOnClickListener(this);
        m复查日期.setTag(ButtonClickType.END_TIME);
        m复查日期Iv.setTag(ButtonClickType.END_TIME);
    }

    @Override
    public void setTime(String time) {
        // A missing time, or one shorter than a ten-character date, closes the screen, because the
        // deadline and review defaults cannot be worked out without it.
        if (StringUtils.isEmpty(time) || time.length() < 10) {
            ToastUtils.showLongToast(mContext, "时间获取失败,请重新获取");
            onBackPressed();
            return;
        }
        m时间.setText(time);
        // A date part that TimeUtil.dateToStamp turns into zero or a negative stamp is treated the
        // same as a failed fetch.
        long timeStamp = TimeUtil.dateToStamp(time.substring(0, 10));
        if (timeStamp <= 0) {
            ToastUtils.showLongToast(mContext, "时间获取失败,请重新获取");
            onBackPressed();
            return;
        }

        long oneDay = 1000 * 60 * 60 * 24;

        // Default deadline is the inspection day plus one day (86,400,000 ms) and default review
        // date is plus two days, so the review starts one day after the deadline.
        m整改期限ID = format1(new Date(timeStamp + oneDay));
        m整改期限.setText(m整改期限ID);

        m复查日期ID = format1(new Date(timeStamp + oneDay + oneDay));
        m复查日期.setText(m复查日期ID);
    }

    @Override
    public void set地点Data(List<SelectedBean> data) {
        // An empty or null list shows a placeholder and disables the field; a non-empty one is
        // passed to the dialog with the two extra arguments 3 and true.
        if (data != null && !data.isEmpty()) {
            m地点.setEnabled(true);
            m地点Dialog.setRefreshData(data, 3, true);
        } else {
            m地点.setText("暂无数据");
            m地点.setEnabled(false);
        }
    }

    @Override
    public void setSelectedList(String type, List<IDandNameBean> data) {
        // Routes each lookup result by its type key; the "YHCD" key is the one whose request is
        // sent through getSelectedData2, and any other key is ignored.
        switch (type) {
            case "JCLB":
                setJCLBList(data);
                break;
            case "YHLX":
                setYHLBList(data);
                break;
            case "YHCD":
                setYHCDList(data);
                break;
        }
    }

    /**
     * The cache is always cleared first, so an empty reply empties it and the next setDefaultUI
     * asks for the list again; a non-empty reply selects its first entry.
     */
    private void setYHLBList(List<IDandNameBean> data) {
        mYHLBData.clear();
        if (data != null && !data.isEmpty()) {
            m隐患类型.setEnabled(true);
            mYHLBData.addAll(data);
            IDandNameBean bean = data.get(0);
            m隐患类型ID = bean.getId();
            m隐患类型.setText(bean.getName());
        } else {
            m隐患类型ID = "";
            m隐患类型.setText("暂无数据");
            m隐患类型.setEnabled(false);
        }
    }

    private void setJCLBList(List<IDandNameBean> data) {
        mJCLBData.clear();
        if (data != null && !data.isEmpty()) {
            m稽查类别.setEnabled(true);
            mJCLBData.addAll(data);
            IDandNameBean bean = data.get(0);
            m稽查类别ID = bean.getId();
            m稽查类别.setText(bean.getName());
        } else {
            m稽查类别ID = "";
            m稽查类别.setText("暂无数据");
            m稽查类别.setEnabled(false);
        }
    }

    private void setYHCDList(List<IDandNameBean> data) {
        mYHCDData.clear();
        if (data != null && !data.isEmpty()) {
            m隐患程度.setEnabled(true);
            mYHCDData.addAll(data);
            IDandNameBean bean = data.get(0);
            m隐患程度ID = bean.getId();
            m隐患程度.setText(bean.getName());
        } else {
            m隐患程度ID = "";
            m隐患程度.setText("暂无数据");
            m隐患程度.setEnabled(false);
        }
    }

    @Override
    public void set隐患描述List(String content, List<HiddenDangerListBean.DataBean> data) {
        // The keyword dialog is closed whether or not matches were found.
        m隐患描述Dialog.dismiss();
        // With no matches, the typed keyword becomes the description and the reference must be
        // entered by hand, so the reference id is cleared.
        if (data == null || data.isEmpty()) {
            m参考依据ID = "";
            m隐患描述.setText(content);
            m参考依据Et.setHint("请输入参考依据");
            m参考依据Et.setText("");
            return;
        }
        // Picking a match sets the reference id and text, replaces the description with the
        // match's remark, and overrides the hazard type and level only when the match has both an
        // id and a name for them.
        new OneSelectedDialog2(getActivity(), data, bean -> {
            if (bean == null) {
                return;
            }
            m参考依据ID = bean.getId();
            m隐患描述.setText(bean.getRemark());

            m参考依据Et.setHint("请先输入隐患描述");
            m参考依据Et.setText(bean.getContent());
            if (!StringUtils.isEmpty(bean.getHiddenType()) && !StringUtils.isEmpty(bean.getHiddenTypeName())) {
                m隐患类型ID = bean.getHiddenType();
                m隐患类型.setText(bean.getHiddenTypeName());
            }

            if (!StringUtils.isEmpty(bean.getHiddenLevel()) && !StringUtils.isEmpty(bean.getHiddenLevelDesc())) {
                m隐患程度ID = bean.getHiddenLevel();
                m隐患程度.setText(bean.getHiddenLevelDesc());
            }
        }).show();
    }

    @Override
    public void setUserInfo(UserDataBean.DataBean bean) {
        // Fills the confirmer and department details from the lookup that show信息添加Dialog started;
        // isOk needs the number, name, section, division and department to be non-empty.
        m信息添加Dialog.dismiss();
        m确认人工号.setText(bean.getEmpNo());
        m确认人姓名.setText(bean.getEmpName());
        m责任人课级.setText(bean.getBoss1());
        m处级.setText(bean.getJinengchu());
        m部级.setText(bean.getBu());
        m部门ID = bean.getDept();
    }

    @Override
    public void upLoadSuccess(String vid) {
        // The record id from the upload is used to send the attachments; the form is reset only
        // when the attachment callback reports success, so after a failure the entered data stays
        // for another try.
        mAttachmentViewUtil.setOnUpDataResultCallBack(vid, b -> {
            if (b) {
                ToastUtils.showLongToast(mContext, "上传成功");
                setDefaultUI();
            }
        },true);
    }

    /**
     * SimpleDateFormat is not thread-safe, so the one shared instance is used only inside the
     * synchronized method below; output has the shape year/month/day.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    private synchronized String format1(Date date) {
        return mFormat.format(date);
    }

    @Override
    public void showFail(String msg, String tag) {
        // Shows the failure message together with the request tag; no form field is changed.
        ToastUtils.showLongToast(mContext, msg, tag);
    }
}
