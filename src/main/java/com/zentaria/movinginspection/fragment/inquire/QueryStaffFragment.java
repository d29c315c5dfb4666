/*
 * Shows a two-tab contacts query screen: one tab holds a backbone contacts child fragment, the
 * other a gate-post child fragment, and tapping a tab hides one and shows the other. The presenter
 * fetches data and calls back into the set...Data methods, which parse the JSON and hand lists to
 * the matching child fragment. Child-fragment listeners send new build or group ids back to the
 * presenter, closing the loop. Gate-post addresses are fetched once, the first time that tab
 * opens, and cached in mAddressList.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.QueryContacts1ResultBean;
import com.zentaria.movinginspection.beans.query.QueryContacts2ResultBean;
import com.zentaria.movinginspection.contract.query.QueryStaffContract;
import com.zentaria.movinginspection.presenter.query.QueryStaffPresenter;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：查询联系人
 */
public class QueryStaffFragment extends BaseFragment implements QueryStaffContract.View {

    private Context mContext;
    private Resources mResources;
    private QueryStaffPresenter mPresenter;
    private int mSelected;
    private int mUnselected;
    private TextView mBackboneTv;
    private TextView mGatePostTv;
    private FragmentManager mFragmentManager;
    private ContactsGatePostFragment mGatePostFm;
    private ContactsBackboneFragment mBackboneFm;
    /**
     * Cached gate-post addresses; while empty, opening the gate-post tab asks the presenter for
     * them again.
     */
    private List<IDandNameBean> mAddressList = new ArrayList<>();


    @Override
    public int setLayoutId() {
        return R.layout.fragment_query_staff;
    }

    @Override
    public String setTitleText() {
        return getResources().getString(R.string.query_icon_title4);
    }

    @Override
    protected void setDefaultUI() {
        // The tabs are null until initView runs; onClick returns early when the backbone tab is
        // already selected, so this only switches back from the gate-post tab.
        if (mBackboneTv != null) {
            onClick(mBackboneTv);
        }
    }

    @Override
    public void initView(View view) {
        mResources = getResources();
        mContext = getContext();
        // Colors must be read before initTab, which applies them to both tabs right away.
        mUnselected = mResources.getColor(R.color.color1A9DF5);
        mSelected = mResources.getColor(R.color.colorFFFFFF);
        initTab(view);
    }

    @Override
    public void initData() {
        // Relies on initView having run first, because the child fragments used below are looked
        // up in initTab.
        mPresenter = new QueryStaffPresenter(this);

        //先加载干线
        mPresenter.getBackboneData(TAG,"");

        //干线fragment回调
        mBackboneFm.setListener(buildId -> {
            mPresenter.getBackboneData(TAG,buildId);
        });
        //门岗fragment回调
        mGatePostFm.setListener((buildId, groupId) -> {
            mPresenter.getGatepostData(TAG,buildId, groupId);
        });
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun on every click but only committed inside a matching case.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.tab1_tv: //干线
                if (mBackboneTv.isSelected()) {
                    return;
                }
                mBackboneTv.setSelected(true);
                mBackboneTv.setTextColor(mSelected);
                mGatePostTv.setSelected(false);
                mGatePostTv.setTextColor(mUnselected);
                transaction.hide(mGatePostFm);
                transaction.show(mBackboneFm);
                transaction.commit();
                // Called after commit so the backbone child resets once it is visible.
                mBackboneFm.setDefaultUI();
                break;
            case R.id.tab2_tv://门岗
                if (mGatePostTv.isSelected()) {
                    return;
                }
                mGatePostTv.setSelected(true);
                mGatePostTv.setTextColor(mSelected);
                mBackboneTv.setSelected(false);
                mBackboneTv.setTextColor(mUnselected);
                transaction.hide(mBackboneFm);
                transaction.show(mGatePostFm);
                transaction.commit();
                // On the first visit nothing is cached, so the addresses are fetched;
                // setAddressData then loads the gate-post list itself.
                if (mAddressList.isEmpty()){
                    mPresenter.getAddressData(TAG);
                }else {
                    mGatePostFm.setDefaultUI();
                }
                break;
        }
    }


    private void initTab(View view) {
        mBackboneTv = view.findViewById(R.id.tab1_tv);
        mBackboneTv.setSelected(true);
        mBackboneTv.setTextColor(mSelected);
        mBackboneTv.setOnClickListener(this);

        mGatePostTv = view.findViewById(R.id.tab2_tv);
        mGatePostTv.setSelected(false);
        mGatePostTv.setTextColor(mUnselected);
        mGatePostTv.setOnClickListener(this);

        mFragmentManager = getFragmentManager();
        // Both children are found by id in this fragment's manager; the casts assume those ids
        // hold these exact types.
        mBackboneFm = (ContactsBackboneFragment) mFragmentManager.findFragmentById(R.id.backbone_fm);
        mGatePostFm = (ContactsGatePostFragment) mFragmentManager.findFragmentById(R.id.gate_post_fm);
    }

    @Override
    public void setAddressData(String taskId, List<IDandNameBean> resultData) {
        // Clearing first makes each delivery replace the cache rather than append to it.
        mAddressList.clear();
        mAddressList.addAll(resultData);
        mGatePostFm.setAddressData(mAddressList);
        if (!mAddressList.isEmpty()){
            // With addresses [A, B], gate-post data loads for A's id with an empty group id; an
            // empty result leaves the cache empty, so the next tab switch fetches again.
            mPresenter.getGatepostData(TAG,mAddressList.get(0).getId(),"");
        }
    }

    @Override
    public void setBackboneData(String taskId, String data) {
        // Starts as an empty list, so empty input refreshes the backbone child with no rows.
        List list = new ArrayList<>();
        try {
            if (!StringUtils.isEmpty(data)) {
                Gson gson = new Gson();
                QueryContacts1ResultBean resultBean = gson.fromJson(data, QueryContacts1ResultBean.class);
                list = resultBean.getData();
            }
        } catch (Exception e) {
            // On a parse failure the error is logged, a toast is shown, and the child keeps its
            // old rows.
            L.e(TAG, "setBackboneData()-" + e);
            ToastUtils.showLongToast(mContext,
                    "\u6570\u636e\u89e3\u6790\u5f02\u5e38,\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
            return;
        }
        mBackboneFm.refreshData(list);
    }

    @Override
    public void setGatepostData(String taskId, String data) {
        // Starts as null, so empty input passes null to the gate-post child's refreshData.
        List list = null;
        try {
            if (!StringUtils.isEmpty(data)) {
                Gson gson = new Gson();
                QueryContacts2ResultBean resultBean = gson.fromJson(data, QueryContacts2ResultBean.class);
                list = resultBean.getData();
            }
        } catch (Exception e) {
            L.e(TAG, "setGatepostData()-" + e);
            ToastUtils.showLongToast(mContext,
                    "\u6570\u636e\u89e3\u6790\u5f02\u5e38,\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
            return;
        }
        mGatePostFm.refreshData(list);
    }

    @Override
    public void showFail(String taskId, String message) {
        // The task id goes to the toast call along with the message.
        ToastUtils.showLongToast(mContext,taskId, message);
    }
}
