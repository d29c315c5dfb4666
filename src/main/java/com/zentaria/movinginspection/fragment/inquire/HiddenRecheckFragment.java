/*
 * Builds a filter form for querying hidden-danger recheck records: one picker over an address
 * list, three pickers over option lists, and two date ranges with a start and an end each. Each
 * filter keeps a String ID, where "" means unset. queryItem packs all eight IDs into a map for
 * HiddenRecheckPresenter. The presenter answers through the HiddenRecheckContract.View setters,
 * which fill the option lists or the result RecyclerView. Tapping a result row opens a reused
 * HiddenRecheckInfoFragment, and its update callback re-runs the query. setDefaultData reads
 * mPresenter, mAdapter, mLine and the text views, so it must run only after initData and initView
 * have assigned them.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.query.HiddenRecheckAdapter;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.query.HiddenInfoBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.contract.query.HiddenRecheckContract;
import com.zentaria.movinginspection.presenter.query.HiddenRecheckPresenter;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.TimeUtil;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.TimeDialog;
import com.zentaria.movinginspection.views.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HiddenRecheckFragment extends BaseFragment implements HiddenRecheckContract.View {
    /**
     * Marked selected at the end of initView; the detail fragment's update callback re-queries
     * only while this is selected.
     */
    private Button m查询Btn;
    private TextView m区域Tv, m整改开始Tv, m整改结束Tv, m复查开始Tv, m复查结束Tv, m隐患类型Tv, m隐患程度Tv, m稽查类别Tv;
    private ImageView m区域Iv, m隐患类型Iv, m隐患程度Iv, m稽查类别Iv;
    private View mLine;
    private LinearLayout mResultLl;

    /**
     * One scratch list is shared by all four pickers. showSelectedDialog clears and refills it
     * each time, so the open dialog sees only the options of the field that was tapped.
     */
    private List<IDandNameBean> mSelectedData = new ArrayList<>();
    /**
     * These lists are filled by the presenter's setter callbacks. An empty list is taken as not
     * yet loaded, so setDefaultData requests it again.
     */
    private List<IDandNameBean> m区域Data = new ArrayList<>(), m稽查类别Data = new ArrayList<>(), m隐患类型Data = new ArrayList<>(), m隐患程度Data = new ArrayList<>();
    /**
     * These values go into the query map unchanged. The four date IDs hold strings from
     * TimeUtil.getTimeYMD, are parsed back by TimeUtil.dateToStamp, and are passed to TimeDialog
     * as its current value.
     */
    private String m区域ID = "", m整改开始ID = "", m整改结束ID = "", m复查开始ID = "", m复查结束ID = "", m隐患类型ID = "", m隐患程度ID = "", m稽查类别ID = "";
    /**
     * Formats a timestamp into the yyyy/MM/dd text that TimeUtil.getIntYMS parses into the date
     * arrays used as dialog bounds.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    private HiddenRecheckPresenter mPresenter;
    private HiddenRecheckAdapter mAdapter;
    /**
     * Created lazily on the first row tap and then reused, so its update callback is registered
     * only once.
     */
    private HiddenRecheckInfoFragment m隐患复查详情Frm;

    @Override
    public void initView(View view) {
        // The button added here resets every filter and hides the results through the same path as
        // setDefaultUI.
        setButtonText("清除", v -> {
            setDefaultData();
        });
        initRegionView(view);
        initTimeView(view);
        initSelectedView(view);
        initResultTitle(view);
        initRV(view);
        // mLine and mResultLl must be assigned here before setDefaultData first runs, because it
        // reads their visibility.
        mLine = view.findViewById(R.id.result_v);
        mResultLl = view.findViewById(R.id.result_ll);
        // With the button selected, an update reported by the detail fragment triggers queryItem
        // again with the current filters.
        m查询Btn.setSelected(true);
    }

    @Override
    protected void setDefaultUI() {
        setDefaultData();
    }

    private void setDefaultData() {
        // An option list is requested only while it is empty, so a reset does not re-fetch lists
        // that already loaded. A list that came back empty is requested again on every reset.
        if (m区域Data.isEmpty()) mPresenter.getAddressList(TAG);
        if (m稽查类别Data.isEmpty()) mPresenter.getSelectedList(TAG, "JCLB");
        if (m隐患类型Data.isEmpty()) mPresenter.getSelectedList(TAG, "YHLX");
        if (m隐患程度Data.isEmpty()) mPresenter.getSelectedList2(TAG);
        m区域ID = "";
        m区域Tv.setText("");
        m整改开始ID = "";
        m整改开始Tv.setText("");
        m整改结束ID = "";
        m整改结束Tv.setText("");
        m复查开始ID = "";
        m复查开始Tv.setText("");
        m复查结束ID = "";
        m复查结束Tv.setText("");
        m隐患程度ID = "";
        m隐患程度Tv.setText("");
        m隐患类型ID = "";
        m隐患类型Tv.setText("");
        m稽查类别ID = "";
        m稽查类别Tv.setText("");
        // Hides the result header and list. Passing null to setNewData drops any rows left from an
        // earlier query.
        if (mLine.getVisibility() == View.VISIBLE) mLine.setVisibility(View.GONE);
        if (mResultLl.getVisibility() == View.VISIBLE) mResultLl.setVisibility(View.GONE);
        mAdapter.setNewData(null);
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is created here; setDefaultData dereferences mPresenter, so it must not
        // run before this.
        mPresenter = new HiddenRecheckPresenter(this);
    }

    private void initRegionView(View view) {
        TextView titleTv = view.findViewById(R.id.selected2_title_tv);
        // INVISIBLE hides the marker but keeps its space, so this row stays aligned with the
        // others.
        view.findViewById(R.id.selected2_must_tv).setVisibility(View.INVISIBLE);
        m区域Tv = view.findViewById(R.id.selected2_content_tv);
        m区域Iv = view.findViewById(R.id.selected2_iv);
        titleTv.setText("区域");
        m区域Tv.setHint("请选择区域");
        m区域Tv.setOnClickListener(this);
        m区域Iv.setOnClickListener(this);
        // onClick switches on these tags. The text and the icon share a tag, so tapping either
        // opens the same picker.
        m区域Tv.setTag(ButtonClickType.SELECTED);
        m区域Iv.setTag(ButtonClickType.SELECTED);
    }

    private void initTimeView(View view) {
        LinearLayout layout1 = view.findViewById(R.id.time_selected_ll1);
        // Both date rows use the same child ids, so each lookup is scoped to its own container to
        // pick the right views.
        layout1.findViewById(R.id.selected4_must_tv).setVisibility(View.INVISIBLE);
        TextView titleTv1 = layout1.findViewById(R.id.selected4_title_tv);
        m整改开始Tv = layout1.findViewById(R.id.selected4_start_tv);
        m整改结束Tv = layout1.findViewById(R.id.selected4_end_tv);
        titleTv1.setText("整改日期");
        m整改开始Tv.setHint("开始日期");
        m整改结束Tv.setHint("结束日期");
        m整改开始Tv.setOnClickListener(this);
        m整改结束Tv.setOnClickListener(this);
        // SELECTED1 and SELECTED2 pick the start and the end of the first range; onClick passes
        // true or false for isStart.
        m整改开始Tv.setTag(ButtonClickType.SELECTED1);
        m整改结束Tv.setTag(ButtonClickType.SELECTED2);

        LinearLayout layout2 = view.findViewById(R.id.time_selected_ll2);
        layout2.findViewById(R.id.selected4_must_tv).setVisibility(View.INVISIBLE);
        TextView titleTv2 = layout2.findViewById(R.id.selected4_title_tv);
        m复查开始Tv = layout2.findViewById(R.id.selected4_start_tv);
        m复查结束Tv = layout2.findViewById(R.id.selected4_end_tv);
        titleTv2.setText("复查日期");
        m复查开始Tv.setHint("开始日期");
        m复查结束Tv.setHint("结束日期");
        m复查开始Tv.setOnClickListener(this);
        m复查结束Tv.setOnClickListener(this);
        // SELECTED3 and SELECTED4 do the same for the second range.
        m复查开始Tv.setTag(ButtonClickType.SELECTED3);
        m复查结束Tv.setTag(ButtonClickType.SELECTED4);
    }

    private void initSelectedView(View view) {
        LinearLayout layout1 = view.findViewById(R.id.item_selected1);
        TextView titleTv1 = layout1.findViewById(R.id.selected_title_tv);
        m稽查类别Tv = layout1.findViewById(R.id.selected_content_tv);
        m稽查类别Iv = layout1.findViewById(R.id.selected_iv);
        titleTv1.setText("稽查类别");
        m稽查类别Tv.setHint("请选择稽查类别");
        m稽查类别Tv.setOnClickListener(this);
        m稽查类别Iv.setOnClickListener(this);
        // SELECTED5 to SELECTED7 route these three pickers through showSelectedDialog with their
        // own lists.
        m稽查类别Tv.setTag(ButtonClickType.SELECTED5);
        m稽查类别Iv.setTag(ButtonClickType.SELECTED5);

        LinearLayout layout2 = view.findViewById(R.id.item_selected2);
        TextView titleTv2 = layout2.findViewById(R.id.selected_title_tv);
        m隐患类型Tv = layout2.findViewById(R.id.selected_content_tv);
        m隐患类型Iv = layout2.findViewById(R.id.selected_iv);
        titleTv2.setText("隐患类型");
        m隐患类型Tv.setHint("请选择隐患类型");
        m隐患类型Tv.setOnClickListener(this);
        m隐患类型Iv.setOnClickListener(this);
        m隐患类型Tv.setTag(ButtonClickType.SELECTED6);
        m隐患类型Iv.setTag(ButtonClickType.SELECTED6);

        LinearLayout layout3 = view.findViewById(R.id.item_selected3);
        TextView titleTv3 = layout3.findViewById(R.id.selected_title_tv);
        m隐患程度Tv = layout3.findViewById(R.id.selected_content_tv);
        m隐患程度Iv = layout3.findViewById(R.id.selected_iv);
        titleTv3.setText("隐患程度");
        m隐患程度Tv.setHint("请选择隐患程度");
        m隐患程度Tv.setOnClickListener(this);
        m隐患程度Iv.setOnClickListener(this);
        m隐患程度Tv.setTag(ButtonClickType.SELECTED7);
        m隐患程度Iv.setTag(ButtonClickType.SELECTED7);

        m查询Btn = view.findViewById(R.id.button_btn);
        m查询Btn.setOnClickListener(this);
        // The BUTTON tag makes onClick run queryItem.
        m查询Btn.setTag(ButtonClickType.BUTTON);
    }

    private void initResultTitle(View view) {
        TextView numTv = view.findViewById(R.id.num_tv);
        TextView title1Tv = view.findViewById(R.id.title1_tv);
        TextView title2Tv = view.findViewById(R.id.title2_tv);
        TextView title3Tv = view.findViewById(R.id.title3_tv);
        TextView title4Tv = view.findViewById(R.id.title4_tv);
        TextView title5Tv = view.findViewById(R.id.title5_tv);

        numTv.setText("序号");
        title1Tv.setText("稽查日期");
        title2Tv.setText("复查日期");
        title3Tv.setText("地点");
        title4Tv.setText("隐患类型");
        title5Tv.setText("隐患程度");
    }

    private void initRV(View view) {
        RecyclerView resultRv = view.findViewById(R.id.result_rv);
        resultRv.setLayoutManager(new LinearLayoutManager(mContext));
        // mAdapter is assigned inline here; setDefaultData and setDataList depend on it being set.
        resultRv.setAdapter(mAdapter = new HiddenRecheckAdapter());
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // The cast holds because setDataList fills the adapter only with
            // HiddenInfoBean.DataBean rows.
            HiddenInfoBean.DataBean bean = (HiddenInfoBean.DataBean) adapter.getData().get(position);
            if (m隐患复查详情Frm == null) {
                m隐患复查详情Frm = new HiddenRecheckInfoFragment();
                // Re-runs the query after the detail screen reports a change, so the list reflects
                // it. The callback always returns false.
                m隐患复查详情Frm.setOnUpDataResultCallBack(() -> {
                    if (m查询Btn.isSelected()) queryItem();
                    return false;
                });
            }
            Bundle bundle = new Bundle();
            // The selected row is passed as a Serializable under "Data" and replaces the arguments
            // of the reused fragment on each tap.
            bundle.putSerializable("Data", bean);
            m隐患复查详情Frm.setArguments(bundle);
            changeFragment(m隐患复查详情Frm);
        });
    }

    @Override
    public void onClick(View view) {
        // Every view that routes here must carry a ButtonClickType tag. An untagged view yields
        // null, and a switch on null throws NullPointerException.
        ButtonClickType type = (ButtonClickType) view.getTag();
        switch (type) {
            case SELECTED:
                showSelectedDialog(ButtonClickType.SELECTED);
                break;
            case SELECTED1:
                show整改日期Dialog(true);
                break;
            case SELECTED2:
                show整改日期Dialog(false);
                break;
            case SELECTED3:
                show复查日期Dialog(true);
                break;
            case SELECTED4:
                show复查日期Dialog(false);
                break;
            case SELECTED5:
                showSelectedDialog(ButtonClickType.SELECTED5);
                break;
            case SELECTED6:
                showSelectedDialog(ButtonClickType.SELECTED6);
                break;
            case SELECTED7:
                showSelectedDialog(ButtonClickType.SELECTED7);
                break;
            case BUTTON:
                queryItem();
                break;
        }
    }

    private void show整改日期Dialog(boolean isStart) {
        long time = System.currentTimeMillis();
        // Today, formatted, is the default anchor for both bounds.
        String ft = mFormat.format(new Date(time));
        // For the end picker, the anchor moves to the chosen start when one exists.
        if (!isStart) if (!StringUtils.isEmpty(m整改开始ID)) ft = m整改开始ID;
        int[] ft1 = TimeUtil.getIntYMS(ft);
        int[] ft2 = TimeUtil.getIntYMS(ft);
        // The lower bound is the anchor minus one in its first element, except when picking the
        // end with a start set; then the lower bound is the start itself. The upper bound is
        // always anchor plus one. Example: with start S, the end dialog gets bounds S and S plus
        // one.
        if (isStart || StringUtils.isEmpty(m整改开始ID)) ft1[0] = ft1[0] - 1;
        ft2[0] = ft2[0] + 1;
        TimeDialog.show(mContext, ft1, ft2, isStart ? m整改开始ID : m整改结束ID, (date, view) -> {
            // A null date means the dialog was cleared, so only the side being edited is reset.
            if (date == null) {
                if (isStart) {
                    m整改开始ID = "";
                    m整改开始Tv.setText("");
                } else {
                    m整改结束ID = "";
                    m整改结束Tv.setText("");
                }
            } else {
                String id = TimeUtil.getTimeYMD(date);
                if (isStart) {
                    m整改开始ID = id;
                    m整改开始Tv.setText(m整改开始ID);
                    // Runs only when an end already exists. An end earlier than the new start is
                    // cleared.
                    if (!StringUtils.isEmpty(m整改结束ID)) {
                        long tm1 = TimeUtil.dateToStamp(m整改开始ID);
                        long tm2 = TimeUtil.dateToStamp(m整改结束ID);
                        if (tm2 < tm1) {
                            m整改结束ID = "";
                            m整改结束Tv.setText("");
                            // With no end, the recheck start is measured from the new start.
                            tm2 = tm1;
                        }
                        // The recheck start must be at least a day after tm2. For tm2 = day D, a
                        // recheck start of D gives D minus one day, which is below D, so both
                        // recheck dates are cleared. D+1 gives exactly D and is kept.
                        if (!StringUtils.isEmpty(m复查开始ID) && TimeUtil.dateToStamp(m复查开始ID) - 1000 * 60 * 60 * 24 < tm2) {
                            m复查开始ID = "";
                            m复查开始Tv.setText("");
                            m复查结束ID = "";
                            m复查结束Tv.setText("");
                        }
                    }
                } else {
                    m整改结束ID = id;
                    m整改结束Tv.setText(m整改结束ID);
                    // The same one-day rule is applied against the newly chosen end.
                    if (!StringUtils.isEmpty(m复查开始ID)) {
                        long tm1 = TimeUtil.dateToStamp(m整改结束ID);
                        if (TimeUtil.dateToStamp(m复查开始ID) - 1000 * 60 * 60 * 24 < tm1) {
                            m复查开始ID = "";
                            m复查开始Tv.setText("");
                            m复查结束ID = "";
                            m复查结束Tv.setText("");
                        }
                    }
                }
            }
        });
    }

    private void show复查日期Dialog(boolean isStart) {
        long time;
        String ft;
        // For the start, or for an end with no start, the anchor is one day after the first
        // range's end, else after its start, else after today. That keeps the recheck lower bound
        // past the first range.
        if (isStart || StringUtils.isEmpty(m复查开始ID)) {
            if (StringUtils.isEmpty(m整改开始ID) && StringUtils.isEmpty(m整改结束ID))
                time = System.currentTimeMillis();
            else if (!StringUtils.isEmpty(m整改结束ID))
                time = TimeUtil.dateToStamp(m整改结束ID);
            else time = TimeUtil.dateToStamp(m整改开始ID);
            time += 1000 * 60 * 60 * 24;
            ft = mFormat.format(new Date(time));
        } else ft = mFormat.format(new Date(TimeUtil.dateToStamp(m复查开始ID)));
        int[] ft1 = TimeUtil.getIntYMS(ft);
        int[] ft2 = TimeUtil.getIntYMS(ft);
        // The lower bound is the anchor itself and the upper bound is the anchor plus one in its
        // first element.
        ft2[0] = ft2[0] + 1;
        TimeDialog.show(mContext, ft1, ft2, isStart ? m复查开始ID : m复查结束ID, (date, view) -> {
            if (date == null) {
                if (isStart) {
                    m复查开始ID = "";
                    m复查开始Tv.setText("");
                } else {
                    m复查结束ID = "";
                    m复查结束Tv.setText("");
                }
            } else {
                String id = TimeUtil.getTimeYMD(date);
                if (isStart) {
                    m复查开始ID = id;
                    m复查开始Tv.setText(m复查开始ID);
                    // A new start later than the existing end clears the end. The end branch needs
                    // no check because its lower bound is already the start.
                    if (!StringUtils.isEmpty(m复查结束ID)) {
                        long tm1 = TimeUtil.dateToStamp(m复查开始ID);
                        long tm2 = TimeUtil.dateToStamp(m复查结束ID);
                        if (tm2 < tm1) {
                            m复查结束ID = "";
                            m复查结束Tv.setText("");
                        }
                    }
                } else {
                    m复查结束ID = id;
                    m复查结束Tv.setText(m复查结束ID);
                }
            }
        });
    }

    private void queryItem() {
        // All eight keys are always sent; an unset filter goes as "".
        Map<String, Object> map = new HashMap<>();
        map.put("area", m区域ID);
        map.put("revise_time_start", m整改开始ID);
        map.put("revise_time_end", m整改结束ID);
        map.put("review_start_time", m复查开始ID);
        map.put("review_end_time", m复查结束ID);
        map.put("inspectClasstype", m稽查类别ID);
        map.put("hiddenType", m隐患类型ID);
        map.put("hiddenLevel", m隐患程度ID);
        mPresenter.getDataList(TAG, map);
    }

    private void showSelectedDialog(ButtonClickType type) {
        // Cleared first so options from the previous picker do not carry over.
        mSelectedData.clear();
        switch (type) {
            case SELECTED:
                // The icon stays selected while the dialog is open and is unselected in the
                // callback for the same type.
                m区域Iv.setSelected(true);
                mSelectedData.addAll(m区域Data);
                break;
            case SELECTED5:
                m稽查类别Iv.setSelected(true);
                mSelectedData.addAll(m稽查类别Data);
                break;
            case SELECTED6:
                m隐患类型Iv.setSelected(true);
                mSelectedData.addAll(m隐患类型Data);
                break;
            case SELECTED7:
                m隐患程度Iv.setSelected(true);
                mSelectedData.addAll(m隐患程度Data);
                break;
        }
        // The callback switches on the captured type. A null bean clears that field, and otherwise
        // its id and name are stored.
        OneSelectedDialog.getInstance(getActivity(), mSelectedData, bean -> {
            switch (type) {
                case SELECTED:
                    m区域Iv.setSelected(false);
                    if (bean == null) {
                        m区域ID = "";
                        m区域Tv.setText("");
                    } else {
                        m区域ID = bean.getId();
                        m区域Tv.setText(bean.getName());
                    }
                    break;
                case SELECTED5:
                    m稽查类别Iv.setSelected(false);
                    if (bean == null) {
                        m稽查类别ID = "";
                        m稽查类别Tv.setText("");
                    } else {
                        m稽查类别ID = bean.getId();
                        m稽查类别Tv.setText(bean.getName());
                    }
                    break;
                case SELECTED6:
                    m隐患类型Iv.setSelected(false);
                    if (bean == null) {
                        m隐患类型ID = "";
                        m隐患类型Tv.setText("");
                    } else {
                        m隐患类型ID = bean.getId();
                        m隐患类型Tv.setText(bean.getName());
                    }
                    break;
                case SELECTED7:
                    m隐患程度Iv.setSelected(false);
                    if (bean == null) {
                        m隐患程度ID = "";
                        m隐患程度Tv.setText("");
                    } else {
                        m隐患程度ID = bean.getId();
                        m隐患程度Tv.setText(bean.getName());
                    }
                    break;
            }
        }).show();
    }

    @Override
    public void setDataList(List<HiddenInfoBean.DataBean> list) {
        // A null or empty result shows a toast and hides the result area. The list is still passed
        // to the adapter, so stale rows are removed.
        if (list == null || list.isEmpty()) {
            ToastUtils.showLongToast(mContext, "暂无数据");
            if (mLine.getVisibility() == View.VISIBLE) mLine.setVisibility(View.GONE);
            if (mResultLl.getVisibility() == View.VISIBLE) mResultLl.setVisibility(View.GONE);
        } else {
            if (mLine.getVisibility() == View.GONE) mLine.setVisibility(View.VISIBLE);
            if (mResultLl.getVisibility() == View.GONE) mResultLl.setVisibility(View.VISIBLE);
        }
        mAdapter.setNewData(list);
    }

    @Override
    public void setAddressList(List<IDandNameBean> list) {
        // Cleared before adding so repeated loads do not duplicate options. An empty reply
        // disables both views and shows 暂无数据 in the field.
        m区域Data.clear();
        if (list == null || list.isEmpty()) {
            m区域Tv.setText("暂无数据");
            m区域Tv.setEnabled(false);
            m区域Iv.setEnabled(false);
        } else {
            m区域Data.addAll(list);
            m区域Tv.setEnabled(true);
            m区域Iv.setEnabled(true);
        }
    }

    @Override
    public void setYHLBList(List<IDandNameBean> list) {
        // Fills m隐患类型Data and enables or disables its two views the same way as setAddressList.
        m隐患类型Data.clear();
        if (list == null || list.isEmpty()) {
            m隐患类型Tv.setText("暂无数据");
            m隐患类型Tv.setEnabled(false);
            m隐患类型Iv.setEnabled(false);
        } else {
            m隐患类型Data.addAll(list);
            m隐患类型Tv.setEnabled(true);
            m隐患类型Iv.setEnabled(true);
        }
    }

    @Override
    public void setJCLBList(List<IDandNameBean> list) {
        // Fills m稽查类别Data with the same clear-then-fill and disable-on-empty rule.
        m稽查类别Data.clear();
        if (list == null || list.isEmpty()) {
            m稽查类别Tv.setText("暂无数据");
            m稽查类别Tv.setEnabled(false);
            m稽查类别Iv.setEnabled(false);
        } else {
            m稽查类别Data.addAll(list);
            m稽查类别Tv.setEnabled(true);
            m稽查类别Iv.setEnabled(true);
        }
    }

    @Override
    public void setYHCDList(List<IDandNameBean> list) {
        // Fills m隐患程度Data with the same clear-then-fill and disable-on-empty rule.
        m隐患程度Data.clear();
        if (list == null || list.isEmpty()) {
            m隐患程度Tv.setText("暂无数据");
            m隐患程度Tv.setEnabled(false);
            m隐患程度Iv.setEnabled(false);
        } else {
            m隐患程度Data.addAll(list);
            m隐患程度Tv.setEnabled(true);
            m隐患程度Iv.setEnabled(true);
        }
    }

    @Override
    public void showFail(String title, String message) {
        // Shows a presenter failure as a long toast with its title and message.
        ToastUtils.showLongToast(mContext, title, message);
    }

    @Override
    public int setLayoutId() {
        // The base fragment inflates this layout, whose ids the init methods look up.
        return R.layout.fragment_hidden_recheck;
    }

    @Override
    public String setTitleText() {
        return "隐患复查";
    }

}
