/*
 * Shows a name search box (up to four characters) and a table of contact results, with a tap on a
 * phone cell opening the dialer and a long press copying the contact. Tapping the query text
 * passes the trimmed input to the registered OnInputListener, and the host returns matches through
 * refreshData, which fills the list shared with the adapter. initView must run before refreshData
 * or setDefaultUI, since both use views and fields it sets. setListener can come at any time,
 * because every listener call checks for null first.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.query.QueryContacts1ResultAdapter;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.query.QueryContacts1ResultBean;
import com.zentaria.movinginspection.listener.OnInputListener;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsBackboneFragment extends BaseFragment {

    private EditText mQueryEt;
    private TextView mQueryTv;
    private RecyclerView mResultRv;
    private OnInputListener mLstener;
    /**
     * The adapter holds this same list instance, so refreshData changes it in place instead of
     * replacing it; a new list would leave the adapter showing old rows.
     */
    private List<QueryContacts1ResultBean.DataBean> mResultDataList = new ArrayList<>();
    private Resources mResources;
    private Context mContext;
    private QueryContacts1ResultAdapter mResultAdapter;
    private LinearLayout mResultTiitleLl;
    /**
     * Read once in initView, so a SIM inserted or removed later is not seen until the view is
     * built again.
     */
    private boolean mHaveSIM;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_contacts_backbone;
    }

    @Override
    public String setTitleText() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Resets the search: text in the box is cleared and the listener gets an empty query. With the
     * box already empty, the listener is told only when no results are held, so visible results
     * stay as they are.
     */
    @Override
    public void setDefaultUI() {
        if (!StringUtils.isEmpty(mQueryEt.getText().toString().trim())) {
            mQueryEt.setText("");
            if (mLstener != null)
                mLstener.onInputResult("");
        } else {
            if (mResultDataList.isEmpty()) {
                if (mLstener != null)
                    mLstener.onInputResult("");
            }
        }
    }

    @Override
    public void initView(View view) {
        mResources = getResources();
        mContext = getContext();
        view.findViewById(R.id.query_selected_iv).setVisibility(View.GONE);
        mQueryEt = view.findViewById(R.id.query_et);
        mQueryTv = view.findViewById(R.id.contacts_query_tv);
        // Input is cut to four characters while typing, so longer names can't be entered.
        mQueryEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        mQueryEt.setHint("请输入要查询的姓名");
        mQueryTv.setOnClickListener(v -> {
            // An empty string is passed on unchanged; judging blank queries is left to the
            // listener.
            String queryKey = mQueryEt.getText().toString().trim();
            if (mLstener != null) {
                mLstener.onInputResult(queryKey);
            }
        });
        // Must come after mContext is set, because isHaveSIM reads the telephony service through
        // it.
        mHaveSIM = isHaveSIM();
        initRv(view);
    }

    private void initRv(View view) {
        int color999999 = mResources.getColor(R.color.color999999);

        mResultTiitleLl = view.findViewById(R.id.result_tiitle_ll);
        TextView numTv = view.findViewById(R.id.num_tv);
        numTv.setText("NO");
        numTv.setTextColor(color999999);
        TextView typeTv = view.findViewById(R.id.type_tv);
        typeTv.setText("组别");
        typeTv.setTextColor(color999999);
        TextView jobTv = view.findViewById(R.id.job_tv);
        jobTv.setText("职位");
        jobTv.setTextColor(color999999);
        TextView nameTv = view.findViewById(R.id.name_tv);
        nameTv.setText("姓名");
        nameTv.setTextColor(color999999);
        TextView phoneTv = view.findViewById(R.id.phone_tv);
        phoneTv.setText("电话");
        phoneTv.setTextColor(color999999);

        mResultRv = view.findViewById(R.id.result_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mResultRv.setLayoutManager(linearLayoutManager);

        mResultAdapter = new QueryContacts1ResultAdapter(mResultDataList);
        mResultRv.setAdapter(mResultAdapter);

        // Child click and long-click callbacks below fire only for view ids registered here.
        mResultAdapter.addChildClickViewIds(R.id.phone_tv);
        mResultAdapter.addChildLongClickViewIds(R.id.phone_tv);

        mResultAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            int viewId = view1.getId();
            // Without a SIM, tapping the phone cell does nothing, but long press still copies.
            if (mHaveSIM && viewId == R.id.phone_tv) {//有卡
                QueryContacts1ResultBean.DataBean dataBean = (QueryContacts1ResultBean.DataBean) adapter.getData().get(position);
                String phone = dataBean.getTelephone();

                try {
                    //"android.intent.action.DIAL"必须要把tel:+电话，才能带出界面
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                } catch (Exception e) {
                    // Fallback when the dial intent can't be started, for example when no activity
                    // handles it: only the number is copied, so it can be pasted into a dialer.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("Label", phone));
                    ToastUtils.showLongToast(mContext, "打开拨号页面失败", "已复制号码,请到拨号页粘贴拨打");
                }
            }
        });

        mResultAdapter.setOnItemChildLongClickListener((adapter, view1, position) -> {
            int viewId = view1.getId();
            if (viewId == R.id.phone_tv) {
                QueryContacts1ResultBean.DataBean dataBean = (QueryContacts1ResultBean.DataBean) adapter.getData().get(position);
                String name = dataBean.getName();
                String phone = dataBean.getTelephone();
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies name and phone together, e.g. name "Li" and phone "123" become "Li :
                // 123".
                cm.setPrimaryClip(ClipData.newPlainText("Label", name + " : " + phone));
                ToastUtils.showLongToast(mContext, "复制成功");
                // Returning true consumes the long press; other views return false and pass it on.
                return true;
            }
            return false;
        });
    }

    public void setListener(OnInputListener listener) {
        mLstener = listener;
    }

    public void refreshData(List<QueryContacts1ResultBean.DataBean> dataList) {
        // Clearing first means a null or empty dataList leaves no old rows, which leads to the
        // empty branch below.
        mResultDataList.clear();
        if (dataList != null && dataList.size() != 0) {
            mResultDataList.addAll(dataList);
        }
        if (mResultDataList != null && mResultDataList.size() != 0) {
            // Header and list are shown only when there are rows, and hidden with a toast when
            // there are none, so the header never stands above an empty table.
            if (mResultTiitleLl.getVisibility() == View.GONE) {
                mResultTiitleLl.setVisibility(View.VISIBLE);
            }
            if (mResultRv.getVisibility() == View.GONE) {
                mResultRv.setVisibility(View.VISIBLE);
            }

            // The whole list is redrawn, since any number of rows may have changed.
            mResultAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showLongToast(mContext, "暂无数据");

            if (mResultTiitleLl.getVisibility() == View.VISIBLE) {
                mResultTiitleLl.setVisibility(View.GONE);
            }
            if (mResultRv.getVisibility() == View.VISIBLE) {
                mResultRv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only SIM_STATE_ABSENT counts as having no card, so states such as unknown or locked still
     * count as a SIM and let taps open the dialer.
     */
    public boolean isHaveSIM() {
        TelephonyManager telMgr =
                (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        return simState != TelephonyManager.SIM_STATE_ABSENT;
    }

    @Override
    public void showFail(String fail, String json) {

    }

}
