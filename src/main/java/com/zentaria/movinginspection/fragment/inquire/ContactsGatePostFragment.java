/*
 * Shows a gate-post contact lookup: the user picks an area from a one-choice dialog, types an
 * optional gate-post name of at most three characters, and each area change or query tap reports
 * the area ID and query text to the registered OnSelectedListener. The host supplies area choices
 * through setAddressData and results through refreshData, and both need initView to have bound the
 * views first. Results appear in a RecyclerView whose phone cell dials the number on tap if a SIM
 * was present at setup, and copies a location-and-phone line to the clipboard on long press.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.query.QueryContacts2ResultAdapter;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.QueryContacts2ResultBean;
import com.zentaria.movinginspection.listener.OnSelectedListener;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsGatePostFragment extends BaseFragment {

    private Context mContext;

    private ImageView mSelectedBg;
    private OnSelectedListener mLinstener;
    /**
     * Read once in initView and never refreshed, so inserting or removing a SIM later does not
     * change whether tapping a phone cell dials.
     */
    private boolean mHaveSIM;
    private EditText mQueryEt;
    private RecyclerView mResultRv;
    private LinearLayout mResultTiitleLl;

    /**
     * Area choices for the dialog, replaced wholesale by setAddressData; index 0 is treated as the
     * default area.
     */
    private List<IDandNameBean> mAddressDataList = new ArrayList<>();
    /**
     * Backing list for mResultAdapter; refreshData clears and refills this same list and notifies
     * the adapter rather than giving the adapter a new list.
     */
    private List<QueryContacts2ResultBean.DataBean> mResultDataList = new ArrayList<>();
    private QueryContacts2ResultAdapter mResultAdapter;
    /**
     * Currently chosen area ID, sent with every onSelected callback; stays "" until setAddressData
     * or a dialog pick sets it.
     */
    private String m区域ID = "";
    private TextView mSelectedTv;
    private Resources mResources;


    @Override
    public int setLayoutId() {
        return R.layout.fragment_contacts_gate_post;
    }

    @Override
    public String setTitleText() {
        return null;
    }

    /**
     * 查询默认显示第一项数据
     */
    @Override
    public void setDefaultUI() {
        final String s = mQueryEt.getText().toString().trim();
        // Resets only when there are areas and either the current area differs from the first one
        // or the query box has text; for example, with area "A" still selected and an empty box
        // nothing happens, so the listener is not called again.
        if (!mAddressDataList.isEmpty() && (!StringUtils.equals(m区域ID, mAddressDataList.get(0).getId()) || !StringUtils.isEmpty(s))) {
            mQueryEt.setText("");
            IDandNameBean idandNameBean = mAddressDataList.get(0);
            m区域ID = idandNameBean.getId();
            mSelectedTv.setText(idandNameBean.getName());
            if (mLinstener != null) {
                // An empty query string is sent so the listener reloads the whole default area.
                mLinstener.onSelected(m区域ID, "");
            }
        }
    }

    @Override
    public void initView(View rootView) {
        mResources = getResources();
        mContext = getContext();
        TextView title = rootView.findViewById(R.id.selected_title_tv);
        mSelectedTv = rootView.findViewById(R.id.selected_content_tv);
        mSelectedBg = rootView.findViewById(R.id.selected_iv);
        title.setText("区域");
        mSelectedTv.setOnClickListener(this);
        mSelectedBg.setOnClickListener(this);
        mQueryEt = rootView.findViewById(R.id.query_et);
        TextView query = rootView.findViewById(R.id.contacts_query_tv);
        query.setOnClickListener(this);
        mQueryEt.setHint("请输入要查询的门岗");
        // Limits the gate-post query to three characters.
        mQueryEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});//设置最大输入长度
        // Must follow the mContext assignment above, because isHaveSIM reads the telephony service
        // through mContext.
        mHaveSIM = isHaveSIM();
        initRv(rootView);
    }


    private void initRv(View rootView) {
        int color08 = mResources.getColor(R.color.color3080EF);
        mResultTiitleLl = rootView.findViewById(R.id.result_tiitle_ll);
        TextView num = rootView.findViewById(R.id.num_tv);
        num.setText("NO");
        num.setTextColor(color08);
        TextView ragion = rootView.findViewById(R.id.ragion_tv);
        ragion.setText("区域");
        ragion.setTextColor(color08);
        TextView floor1 = rootView.findViewById(R.id.floor1_tv);
        floor1.setText("栋别");
        floor1.setTextColor(color08);
        TextView floor2 = rootView.findViewById(R.id.floor2_tv);
        floor2.setText("楼层");
        floor2.setTextColor(color08);
        TextView gate = rootView.findViewById(R.id.gate_tv);
        gate.setText("门岗");
        gate.setTextColor(color08);
        TextView phone = rootView.findViewById(R.id.phone_tv);
        phone.setText("电话");
        phone.setTextColor(color08);

        mResultRv = rootView.findViewById(R.id.result_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mResultRv.setLayoutManager(layoutManager);
        // The adapter is given mResultDataList itself, which is why refreshData only mutates that
        // list.
        mResultAdapter = new QueryContacts2ResultAdapter(mResultDataList);
        mResultRv.setAdapter(mResultAdapter);
        mResultAdapter.addChildClickViewIds(R.id.phone_tv);
        mResultAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Without a SIM the tap is ignored silently; the long-press copy below still works.
            if (mHaveSIM) {
                if (view.getId() == R.id.phone_tv) {
                    QueryContacts2ResultBean.DataBean dataBean = (QueryContacts2ResultBean.DataBean) adapter.getData().get(position);
                    String telephone = dataBean.getTelephone();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                    startActivity(intent);
                }
            }
        });
        mResultAdapter.addChildLongClickViewIds(R.id.phone_tv);
        mResultAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.phone_tv) {
                QueryContacts2ResultBean.DataBean dataBean = (QueryContacts2ResultBean.DataBean) adapter.getData().get(position);
                String build = dataBean.getBuild();
                String floorName = dataBean.getFloorName();
                String location = dataBean.getLocation();
                String telephone = dataBean.getTelephone();
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip joins build, floor, location and phone: build "B1", floor "3F",
                // location "East", phone "1234" gives "B1-3FEast : 1234"; floor and location have
                // no separator between them.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", build + "-" + floorName + location + " : " + telephone));
                ToastUtils.showLongToast(mContext, "复制成功");
                // Returning true consumes the long press so it is not also handled as a click;
                // other child views return false.
                return true;
            }
            return false;
        });
    }


    private void showSelectedDialog() {
        // The icon shows a selected state while the dialog is open and is cleared in the callback,
        // including when no item is chosen.
        mSelectedBg.setSelected(true);
        OneSelectedDialog.getInstance(getActivity(), mAddressDataList, bean -> {
            mSelectedBg.setSelected(false);
            // A null bean means nothing was chosen, so the current area, query text and listener
            // stay untouched.
            if (bean == null) return;
            m区域ID = bean.getId();
            mSelectedTv.setText(bean.getName());
            // The query text is cleared so the listener gets the new area with an empty query.
            mQueryEt.setText("");
            if (mLinstener != null) {
                mLinstener.onSelected(m区域ID, "");
            }
        }).show();
    }

    @Override
    public void initData() {

    }

    /**
     * Copies the list, so later changes to the caller's list do not affect the dialog; a null list
     * would fail at addAll.
     */
    public void setAddressData(List<IDandNameBean> list) {
        mAddressDataList.clear();
        mAddressDataList.addAll(list);
        // An empty list disables both the selector text and icon so the dialog cannot open with
        // nothing to show; m区域ID keeps its previous value.
        if (list.isEmpty()) {
            mSelectedTv.setText("暂无数据");
            mSelectedTv.setEnabled(false);
            mSelectedBg.setEnabled(false);
        } else {
            mSelectedTv.setEnabled(true);
            mSelectedBg.setEnabled(true);
            IDandNameBean bean = mAddressDataList.get(0);
            // A null or empty first ID or name becomes "" so later equality checks and display
            // never see null; the listener is not called here.
            m区域ID = StringUtils.isEmpty(bean.getId()) ? "" : bean.getId();
            mSelectedTv.setText(StringUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        }
    }

    public void refreshData(List<QueryContacts2ResultBean.DataBean> dataList) {
        mResultDataList.clear();
        if (dataList != null && dataList.size() != 0) {
            mResultDataList.addAll(dataList);
        }
        // An empty or null result shows a toast and hides both the header row and the list;
        // non-empty results show them again, so the header only appears with data.
        if (mResultDataList == null || mResultDataList.size() == 0) {
            ToastUtils.showLongToast(mContext, "暂无数据");
            if (mResultTiitleLl.getVisibility() == View.VISIBLE) {
                mResultTiitleLl.setVisibility(View.GONE);
            }
            if (mResultRv.getVisibility() == View.VISIBLE) {
                mResultRv.setVisibility(View.GONE);
            }
        } else {
            if (mResultTiitleLl.getVisibility() == View.GONE) {
                mResultTiitleLl.setVisibility(View.VISIBLE);
            }
            if (mResultRv.getVisibility() == View.GONE) {
                mResultRv.setVisibility(View.VISIBLE);
            }
            mResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Either the area text or its icon opens the area dialog.
        if (id == R.id.selected_content_tv || id == R.id.selected_iv) {
            showSelectedDialog();
        } else if (id == R.id.contacts_query_tv) {
            final String s = mQueryEt.getText().toString().trim();
            if (mLinstener != null) {
                // Sends the current area with the trimmed query; an empty query is also sent, and
                // nothing happens if no listener is set.
                mLinstener.onSelected(m区域ID, s);
            }
        }
    }

    @Override
    public void showFail(String resultCode, String message) {

    }

    public void setListener(OnSelectedListener listener) {
        mLinstener = listener;
    }


    /**
     * Any SIM state other than absent, including unknown or locked states, counts as having a SIM.
     */
    public boolean isHaveSIM() {
        boolean haveSIM;
        TelephonyManager mTm = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
        if (mTm.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            haveSIM = true;
        } else {
            haveSIM = false;
        }
        return haveSIM;
    }
}
