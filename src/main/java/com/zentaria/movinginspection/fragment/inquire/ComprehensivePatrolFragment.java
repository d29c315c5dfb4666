/*
 * Runs a query form for patrol events: a start and end date, three optional pick-list filters and
 * a query button, with the matching records shown in a list below. Each filter's options come in
 * through the View callbacks of the contract and are loaded into its SelectedDialog. The picked
 * ids sit in fields until the button hands them to ComprehensivePatrolPresenter.getData. setData
 * then parses the JSON reply into mResultDataList, which the adapter shares, and tapping a row
 * opens QueryResultInfoActivity. setDefaultUI uses the dialogs from initView and the presenter
 * from initData, so both must have run before it.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.query.QueryResultAdapter;
import com.zentaria.movinginspection.atys.query.QueryResultInfoActivity;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.query.ErrorTypeBean;
import com.zentaria.movinginspection.beans.query.MajorErrorBean;
import com.zentaria.movinginspection.beans.query.QueryResultBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.contract.query.ComprehensivePatrolContract;
import com.zentaria.movinginspection.presenter.public_interface.AddressData;
import com.zentaria.movinginspection.presenter.query.ComprehensivePatrolPresenter;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.TimeUtil;
import com.zentaria.movinginspection.views.SelectedDialog;
import com.zentaria.movinginspection.views.TimeSelectedDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @Module: 查询
 * @Description: （综合巡查事件模块）
 */
public class ComprehensivePatrolFragment extends BaseFragment implements AddressData, ComprehensivePatrolContract.View{
    private TextView m开始时间Tv;
    private TextView m结束时间Tv;
    /**
     * Each filter row pairs a value TextView with an ImageView whose selected state is turned on
     * while its SelectedDialog is open and turned off by that dialog's callback.
     */
    private TextView m地点;
    private ImageView m地点Bg;
    private TextView m异常类别;
    private ImageView mErrorTypeBg;
    private TextView m严重程度;
    private ImageView mErrorGradeBg;
    private Button mButton;

    /************************************↓↓↓查询结果↓↓↓************************************/
    private LinearLayout mResultTiitleLl;
    private RecyclerView mResultRv;
    private QueryResultAdapter mResultAdapter;
    /**
     * The adapter holds this same list instance, so it is only ever changed in place with clear
     * and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<QueryResultBean.DataBean> mResultDataList = new ArrayList<>();

    /**
     * An empty string means no date is set yet; the BUTTON case refuses to query until both dates
     * are non-empty.
     */
    private String mStartTimeSelected = "";
    private String mEndTimeSelected = "";

    /**
     * An empty id means nothing is picked for that filter, and it is passed to the presenter as
     * the empty string.
     */
    private String m地点ID = "";private SelectedDialog m地点Dialog;
    private String m异常类别ID = "";private SelectedDialog m异常类别Dialog;
    private String m严重程度ID = "";private SelectedDialog m严重程度Dialog;
    /************************************↑↑↑↑************************************/

    private ComprehensivePatrolPresenter mPresenter;

    @Override
    public String setTitleText() {
        // The extra title-bar button resets the whole form through setDefaultUI.
        setButtonText("清除", view -> setDefaultUI());
        return "综合巡查事件";
    }

    @Override
    protected void setDefaultUI() {
        // Reset makes the range a single day: start and end both become the value from
        // TimeUtil.getTimeYMD().
        mStartTimeSelected = TimeUtil.getTimeYMD();
        m开始时间Tv.setText(mStartTimeSelected);
        mEndTimeSelected = mStartTimeSelected;
        m结束时间Tv.setText(mEndTimeSelected);
        mButton.setSelected(!StringUtils.isEmpty(mStartTimeSelected)&&!StringUtils.isEmpty(mEndTimeSelected));

        m地点ID = "";
        m地点.setText("");
        // An option list is requested only while its dialog holds no data, so pressing clear again
        // after the lists have loaded sends no new requests.
        if (m地点Dialog.isEmpty()) {
            get地点Data(TAG);
        }
        m异常类别ID = "";
        m异常类别.setText("");
        if (m异常类别Dialog.isEmpty()) {
            mPresenter.getErrorType(TAG);
        }
        m严重程度ID = "";
        m严重程度.setText("");
        if (m严重程度Dialog.isEmpty()) {
            mPresenter.getMajorError(TAG);
        }

        // Only the backing list is emptied here; old rows disappear because the header and list
        // views are set to GONE.
        mResultDataList.clear();
        if (mResultTiitleLl.getVisibility()==View.VISIBLE) {
            mResultTiitleLl.setVisibility(View.GONE);
        }
        if (mResultRv.getVisibility()==View.VISIBLE) {
            mResultRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View rootView) {
        initItem(rootView);
        initrv(rootView);

        // The lambda parameter shadows the field of the same name, so this. is needed to store it;
        // an empty id leaves the earlier choice and its label untouched.
        m地点Dialog = new SelectedDialog(getActivity(), (m地点ID, name) -> {
            m地点Bg.setSelected(false);
            if (!StringUtils.isEmpty(m地点ID)) {
                this.m地点ID = m地点ID;
                m地点.setText(name);
            }
        });
        m异常类别Dialog = new SelectedDialog(getActivity(), (m异常类别ID, name) -> {
            mErrorTypeBg.setSelected(false);
            if (!StringUtils.isEmpty(m异常类别ID)) {
                this.m异常类别ID = m异常类别ID;
                m异常类别.setText(name);
            }
        });
        m严重程度Dialog = new SelectedDialog(getActivity(), (m严重程度ID, name) -> {
            mErrorGradeBg.setSelected(false);
            if (!StringUtils.isEmpty(m严重程度ID)) {
                this.m严重程度ID = m严重程度ID;
                m严重程度.setText(name);
            }
        });
    }

    @Override
    public void initData() {
        // setDefaultUI and every query go through mPresenter, and passing this makes the fragment
        // the receiver of the presenter's set... callbacks.
        mPresenter = new ComprehensivePatrolPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Each clickable view gets its ButtonClickType under R.id.tag in initItem, and the switch
        // relies on that tag being present.
        ButtonClickType type = (ButtonClickType) v.getTag(R.id.tag);
        switch (type) {
            case START_TIME:
                showTimeDialog(true);
                break;
            case END_TIME:
                showTimeDialog(false);
                break;
            case SELECTED1:
                // If no options have arrived yet, a toast is shown instead of an empty dialog, and
                // the arrow is not highlighted.
                if (m地点Dialog.isEmpty()) {
                    ToastUtils.showLongToast(mContext, "暂无分类");
                    return;
                }
                m地点Bg.setSelected(true);
                m地点Dialog.show();
                break;
            case SELECTED2:
                if (m异常类别Dialog.isEmpty()) {
                    ToastUtils.showLongToast(mContext, "暂无分类");
                    return;
                }
                mErrorTypeBg.setSelected(true);
                m异常类别Dialog.show();
                break;
            case SELECTED4:
                if (m严重程度Dialog.isEmpty()) {
                    ToastUtils.showLongToast(mContext, "暂无分类");
                    return;
                }
                mErrorGradeBg.setSelected(true);
                m严重程度Dialog.show();
                break;
            case BUTTON:
                if (StringUtils.isEmpty(mStartTimeSelected)) {
                    ToastUtils.showLongToast(mContext, "请选择开始时间");
                    return;
                }
                if (StringUtils.isEmpty(mEndTimeSelected)) {
                    ToastUtils.showLongToast(mContext, "请选择结束时间");
                    return;
                }
                // Unset filters go out as empty strings alongside the two required dates.
                mPresenter.getData(TAG, mStartTimeSelected, mEndTimeSelected, m地点ID, m异常类别ID, m严重程度ID);
                break;
        }
    }

    private void showTimeDialog(final boolean isStart) {
        // When the start date is being picked, the dialog gets the end date split by
        // TimeUtil.getIntYMS; when the end date is being picked, it gets an all-zero triple.
        int[] ints = new int[3];
        String timeSelected = "";
        if (isStart) {
            ints = TimeUtil.getIntYMS(mEndTimeSelected);
            timeSelected = mStartTimeSelected;
        } else {
            timeSelected = mEndTimeSelected;
        }
        TimeSelectedDialog.getInstance(mContext, ints, timeSelected, (date, v) -> {
            // A null date means nothing was picked, so both fields and labels stay as they are.
            if (date == null) return;
            String time = TimeUtil.getTimeYMD(date);
            if (isStart) {
                mStartTimeSelected = time;
                m开始时间Tv.setText(mStartTimeSelected);
                L.d("已选中开始时间",mStartTimeSelected);
            } else {
                mEndTimeSelected = time;
                // Both dates are split into year, month and day parts so they can be compared
                // field by field below.
                int[] intsStart = TimeUtil.getIntYMS(mStartTimeSelected);
                int[] intsEnd = TimeUtil.getIntYMS(mEndTimeSelected);
                // 结束时间早于开始时间时交换两者
                if (intsStart[0] != 0&&(
                        intsStart[0] > intsEnd[0]||
                        (intsStart[0] == intsEnd[0]&&intsStart[1] > intsEnd[1])||
                        (intsStart[0] == intsEnd[0]&&intsStart[1] == intsEnd[1]&&intsStart[2] > intsEnd[2])
                        )) {
                    // The comparison runs year, then month, then day, and it is skipped when the
                    // start year part is 0. Example: start parts {y, 5, 10} and a new end {y, 5,
                    // 3} have equal years and months and 10 > 3, so the values swap. The start
                    // label is updated here and the end label just below.
                    String start = mStartTimeSelected;
                    mStartTimeSelected = mEndTimeSelected;
                    mEndTimeSelected = start;
                    m开始时间Tv.setText(mStartTimeSelected);
                    L.d("起始时间已调换位置");
                }
                L.d("已选中最大时间",mEndTimeSelected);
                m结束时间Tv.setText(mEndTimeSelected);
            }
            // The button's selected look mirrors the same rule as the BUTTON case: true only when
            // both dates are non-empty.
            mButton.setSelected(StringUtils.isEmpty(mStartTimeSelected)||StringUtils.isEmpty(mEndTimeSelected)?false:true);
        }).show();
    }

    private void initrv(View rootView) {
        mResultTiitleLl = rootView.findViewById(R.id.result_tiitle_ll);
        mResultRv = rootView.findViewById(R.id.result_rv);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mResultRv.setLayoutManager(manager);
        mResultAdapter = new QueryResultAdapter(mResultDataList);
        mResultRv.setAdapter(mResultAdapter);
        mResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, QueryResultInfoActivity.class);
            // The row's id and the fixed FileType "1" go to the detail screen; position indexes
            // the shared list, so it matches what the adapter shows.
            intent.putExtra("ID",mResultDataList.get(position).getId());
            intent.putExtra("FileType","1");
            startActivity(intent);
        });
        mResultAdapter.setTag(true);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_comperhensive_patrol;
    }

    private void initItem(View rootView) {
        // Both date rows reuse the same inner ids (show2_ll, show2_title_tv, show2_content_tv), so
        // each lookup is scoped to its outer container to get the right copy.
        LinearLayout show_ll1 = rootView.findViewById(R.id.show_ll1);
        LinearLayout show2_ll = show_ll1.findViewById(R.id.show2_ll);
        TextView show2_title_tv = show2_ll.findViewById(R.id.show2_title_tv);
        m开始时间Tv = show2_ll.findViewById(R.id.show2_content_tv);
        show2_title_tv.setText("开始时间");
        m开始时间Tv.setHint("请选择开始时间");
        m开始时间Tv.setTag(R.id.tag, ButtonClickType.START_TIME);
        m开始时间Tv.setOnClickListener(this);

        LinearLayout show_ll2 = rootView.findViewById(R.id.show_ll2);
        LinearLayout show22_ll = show_ll2.findViewById(R.id.show2_ll);
        TextView show22_title_tv = show22_ll.findViewById(R.id.show2_title_tv);
        m结束时间Tv = show22_ll.findViewById(R.id.show2_content_tv);
        show22_title_tv.setText("结束时间");
        m结束时间Tv.setHint("请选择结束时间");
        m结束时间Tv.setTag(R.id.tag, ButtonClickType.END_TIME);
        m结束时间Tv.setOnClickListener(this);

        // Filter rows are read by child position: the first child of selected_llN must be a
        // LinearLayout holding title, value and arrow at indexes 0, 1 and 2. Reordering that
        // layout breaks these casts.
        LinearLayout selected_ll1 = (LinearLayout) ((LinearLayout) rootView.findViewById(R.id.selected_ll1)).getChildAt(0);
        TextView title1 = (TextView) selected_ll1.getChildAt(0);
        m地点 = (TextView) selected_ll1.getChildAt(1);
        m地点Bg = (ImageView) selected_ll1.getChildAt(2);
        title1.setText("巡查地点");
        m地点.setHint("请选择巡查地点");
        // The value text and the arrow carry the same tag and listener, so tapping either one
        // opens the same dialog.
        m地点.setTag(R.id.tag, ButtonClickType.SELECTED1);
        m地点Bg.setTag(R.id.tag, ButtonClickType.SELECTED1);
        m地点.setOnClickListener(this);
        m地点Bg.setOnClickListener(this);

        LinearLayout selected_ll2 = (LinearLayout) ((LinearLayout) rootView.findViewById(R.id.selected_ll2)).getChildAt(0);
        TextView title2 = (TextView) selected_ll2.getChildAt(0);
        m异常类别 = (TextView) selected_ll2.getChildAt(1);
        mErrorTypeBg = (ImageView) selected_ll2.getChildAt(2);
        title2.setText("异常类别");
        m异常类别.setHint("请选择异常类别");
        m异常类别.setTag(R.id.tag, ButtonClickType.SELECTED2);
        mErrorTypeBg.setTag(R.id.tag, ButtonClickType.SELECTED2);
        m异常类别.setOnClickListener(this);
        mErrorTypeBg.setOnClickListener(this);

        LinearLayout selected_ll3 = (LinearLayout) ((LinearLayout) rootView.findViewById(R.id.selected_ll3)).getChildAt(0);
        TextView title3 = (TextView) selected_ll3.getChildAt(0);
        m严重程度 = (TextView) selected_ll3.getChildAt(1);
        mErrorGradeBg = (ImageView) selected_ll3.getChildAt(2);
        title3.setText("严重程度");
        m严重程度.setHint("请选择严重程度");
        m严重程度.setTag(R.id.tag, ButtonClickType.SELECTED4);
        mErrorGradeBg.setTag(R.id.tag, ButtonClickType.SELECTED4);
        m严重程度.setOnClickListener(this);
        mErrorGradeBg.setOnClickListener(this);

        mButton = rootView.findViewById(R.id.button_btn);
        mButton.setTag(R.id.tag, ButtonClickType.BUTTON);
        mButton.setOnClickListener(this);
    }

    @Override
    public void set地点Data(List<SelectedBean> result) {
        // A null or empty list disables the value label and leaves the dialog as it was, so later
        // taps still get the no-options toast.
        if (result!=null&&!result.isEmpty()) {
            m地点.setEnabled(true);
            m地点Dialog.setRefreshData(result, 3, false);
        } else {
            ToastUtils.showLongToast(mContext, "地点暂无数据");
            m地点.setEnabled(false);
        }
    }

    @Override
    public void setErrorType(String msg, String data) {
        if (StringUtils.isEmpty(data)) {
            ToastUtils.showLongToast(mContext, msg);
        } else {
            // Error types become a two-level list: each top-level code and name holds its children
            // as TwoBean entries, and a null data or child list counts as empty.
            ErrorTypeBean errorTypeBean = new Gson().fromJson(data, ErrorTypeBean.class);
            List<ErrorTypeBean.DataBean> dataBeans = errorTypeBean.getData();
            List<SelectedBean> result = new ArrayList<>();
            for (ErrorTypeBean.DataBean dataBean : dataBeans != null ? dataBeans : new ArrayList<ErrorTypeBean.DataBean>()) {
                List<SelectedBean.TwoBean> two = new ArrayList<>();
                for (ErrorTypeBean.DataBean.ChildBean child : dataBean.getChild() != null ? dataBean.getChild() : new ArrayList<ErrorTypeBean.DataBean.ChildBean>()) {
                    two.add(new SelectedBean.TwoBean(child.getCode(), child.getCodeTypeName()));
                }
                result.add(new SelectedBean(dataBean.getCode(), dataBean.getCodeTypeName(), two));
            }
            m异常类别Dialog.setRefreshData(result, 2, false);
        }
    }

    @Override
    public void setMajorError(String msg, String data) {
        if (StringUtils.isEmpty(data)) {
            ToastUtils.showLongToast(mContext, msg);
        } else {
            // Severity levels are a flat list of code and name with no children.
            MajorErrorBean majorErrorBean = new Gson().fromJson(data, MajorErrorBean.class);
            List<MajorErrorBean.DataBean> dataBeans = majorErrorBean.getData();
            List<SelectedBean> result = new ArrayList<>();
            for (MajorErrorBean.DataBean dataBean : dataBeans != null ? dataBeans : new ArrayList<MajorErrorBean.DataBean>()) {
                result.add(new SelectedBean(dataBean.getCode(), dataBean.getCodeTypeName()));
            }
            m严重程度Dialog.setRefreshData(result, 1, false);
        }
    }

    @Override
    public void setData(String msg, String data) {
        // Old results are cleared and the adapter notified first, so nothing stale stays on screen
        // when the reply is empty or fails to parse.
        mResultDataList.clear();
        mResultAdapter.notifyDataSetChanged();
        if (StringUtils.isEmpty(data)) {
            ToastUtils.showLongToast(mContext, msg);
        } else {
            try {
                QueryResultBean resultBean = new Gson().fromJson(data, QueryResultBean.class);
                List<QueryResultBean.DataBean> list = resultBean.getData();
                mResultDataList.addAll(list);
                // An empty result hides the header and list and shows a toast; a non-empty one
                // shows them and redraws the rows.
                if (mResultDataList.size()==0) {
                    if (mResultTiitleLl.getVisibility()==View.VISIBLE) {
                        mResultTiitleLl.setVisibility(View.GONE);
                    }
                    if (mResultRv.getVisibility()==View.VISIBLE) {
                        mResultRv.setVisibility(View.GONE);
                    }
                    ToastUtils.showLongToast(mContext, "暂无数据");
                } else {
                    if (mResultTiitleLl.getVisibility()==View.GONE) {
                        mResultTiitleLl.setVisibility(View.VISIBLE);
                    }
                    if (mResultRv.getVisibility()==View.GONE) {
                        mResultRv.setVisibility(View.VISIBLE);
                    }
                    mResultAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Any exception during parsing or copying lands here; the list stays empty because
                // it was cleared above.
                L.e(TAG, "setData()-" + e);
                ToastUtils.showLongToast(mContext, "数据解析异常,请联系管理员");
            }
        }
    }

    @Override
    public void showFail(String msg, String data) {
        // Failures are reported only through a toast with both msg and data; the form and any
        // shown results stay unchanged.
        ToastUtils.showLongToast(mContext, msg, data);
    }
}
