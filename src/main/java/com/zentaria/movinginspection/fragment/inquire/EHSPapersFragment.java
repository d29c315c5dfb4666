/*
 * Looks up an employee number and shows that person's name, class and a list of EHS certificate
 * records. initData creates the presenter, and the search button sends it the trimmed, upper-cased
 * input. The contract's view methods setUserInfo, setDataList, showFail and showNetError then fill
 * or clear the views. Tapping any result row opens one ListInfoFragment, reused across taps, with
 * the full result list as its arguments. setDefaultUI empties the fields and hides the list.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.query.QueryEHSPapersResultAdapter;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.query.EHSPapersBean;
import com.zentaria.movinginspection.contract.query.EHSPapersContract;
import com.zentaria.movinginspection.presenter.query.EHSPapersPresenter;
import com.zentaria.movinginspection.views.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class EHSPapersFragment extends BaseFragment implements EHSPapersContract.View {

    private EditText mEmpInputEt;
    private TextView mNameTv;
    private TextView mClassTv;

    private EHSPapersPresenter mPresenter;
    /**
     * Created on the first row tap and kept, so later taps reuse the same instance with fresh
     * arguments.
     */
    private ListInfoFragment mListInfoFragment;
    private RecyclerView mResultRv;
    private QueryEHSPapersResultAdapter mAdapter;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_ehs_papers;
    }

    @Override
    public String setTitleText() {
        return "EHS证件查询";
    }

    @Override
    public void initView(View rootView) {
        TextView inputTitleTv = rootView.findViewById(R.id.input_emp_title_tv);
        inputTitleTv.setText("工号 : ");

        mEmpInputEt = rootView.findViewById(R.id.input_emp_content_et);
        mEmpInputEt.setHint("请输入工号");

        TextView showTitleTv = rootView.findViewById(R.id.show_title_tv);
        showTitleTv.setText("姓名 : ");

        mNameTv = rootView.findViewById(R.id.show_content_tv);
        mClassTv = rootView.findViewById(R.id.class_tv);

        Button searchBtn = rootView.findViewById(R.id.button_btn);
        searchBtn.setOnClickListener(v -> {
            // The button's selected flag mirrors whether the field holds at least one character,
            // as set by the text watcher. An empty field gives a toast instead of a query.
            if (searchBtn.isSelected()) {
                mPresenter.getUserInfoByEmpNo(TAG, mEmpInputEt.getText().toString().trim());
            } else {
                ToastUtils.showLongToast(getContext(), "请输入工号");
            }
        });

        mEmpInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the listener first matters because setText would fire onTextChanged
                // again and recurse without end. The listener is re-added afterwards.
                mEmpInputEt.removeTextChangedListener(this);
                mEmpInputEt.setText(s.toString().toUpperCase());
                // setText moves the cursor, so it is put back at the end. For example, typing
                // "ab12" shows "AB12" with the cursor after the "2".
                mEmpInputEt.setSelection(s.toString().length());
                mEmpInputEt.addTextChangedListener(this);

                // One character, such as "a", selects the button. Deleting it back to empty
                // deselects it.
                searchBtn.setSelected(s.length() >= 1);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 初始化 RV;
        initRv(rootView);
    }

    @Override
    protected void setDefaultUI() {
        mEmpInputEt.setText("");
        mNameTv.setText("");
        mClassTv.setText("");

        // Hides the result list so a reset page shows no stale rows.
        if (mResultRv.getVisibility() == View.VISIBLE) {
            mResultRv.setVisibility(View.GONE);
        }
    }

    private void initRv(View rootView) {
        mResultRv = rootView.findViewById(R.id.result_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mResultRv.setLayoutManager(layoutManager);

        // Starts with no data, so the list is empty until setDataList supplies rows.
        mAdapter = new QueryEHSPapersResultAdapter(null);
        mResultRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("LIST_INFO", "EHS_PAPERS");
            // The whole result list is passed, not the tapped row, so position is unused. The cast
            // needs the adapter's list to be Serializable.
            bundle.putSerializable("LIST_INFO_DATA", (Serializable) adapter.getData());
            if (mListInfoFragment == null) {
                mListInfoFragment = new ListInfoFragment();
            }
            mListInfoFragment.setArguments(bundle);
            changeFragment(mListInfoFragment);
        });
    }

    @Override
    public void initData() {
        mPresenter = new EHSPapersPresenter(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setUserInfo(String name, String className) {
        mNameTv.setText(name);
        mClassTv.setText(className);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Sets the title again each time this fragment becomes visible to the user.
            setTitleText("EHS证件查询");
        }
    }

    @Override
    public void setDataList(List<EHSPapersBean.ListBean> list) {
        // Null or empty results only toast and leave the list's visibility as it was.
        if (list == null || list.isEmpty()) {
            ToastUtils.showLongToast(getContext(), "暂无数据");
        } else {
            if (mResultRv.getVisibility() == View.GONE) {
                mResultRv.setVisibility(View.VISIBLE);
            }
        }
        // Runs in every case, so an empty or null result still clears the earlier rows.
        mAdapter.setNewData(list);
    }

    @Override
    public void showFail(String errCode, String errMsg) {
        // Clears the old rows before showing the error code and message.
        mAdapter.setNewData(null);
        ToastUtils.showLongToast(getContext(), errCode, errMsg);
    }

    @Override
    public void showNetError() {
        // Clears the old rows and asks the user to connect and try again.
        mAdapter.setNewData(null);
        ToastUtils.showLongToast(getContext(), "暂无网络,请联网后重试!");
    }
}
