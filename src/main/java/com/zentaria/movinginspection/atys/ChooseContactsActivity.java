/*
 * Lets the user pick contacts from a list loaded by ChooseContractsPresenter, filter it by typed
 * characters, select or clear every visible row, and hand the picked entries back through an
 * EventBus event when leaving. Each load fills mAllDataList and a second list, mShowList, which is
 * the list object given to the adapter; the search refills mShowList in place. Both lists hold the
 * same row objects, so a check made in a filtered view is still seen in mAllDataList. On back,
 * from either the title icon or the back key, getCheckContracts gathers every selected row from
 * the full list, posts it with an event code chosen from the launching intent, and finishes.
 */
package com.zentaria.movinginspection.atys;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.ChooseContractsAdapter;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.eventbusbean.EventBusBean;
import com.zentaria.movinginspection.beans.moving_inspect.ContractsBean;
import com.zentaria.movinginspection.beans.recyclerviewbean.ChooseContractsSelectBean;
import com.zentaria.movinginspection.contract.ChooseContracts;
import com.zentaria.movinginspection.presenter.ChooseContractsPresenter;
import com.zentaria.movinginspection.utils.EventBusUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择联系人界面
 */

public class ChooseContactsActivity extends BaseActivity implements ChooseContracts.View, ChooseContractsAdapter.OnCheckContractsListener, View.OnClickListener {

    private ChooseContractsPresenter mPresenter;
    private RecyclerView rvContractsList;
    private TextView titleRightNameTv;
    private TextView titleName;
    private EditText etSearchContracts;
    private ImageView icon_left_back_iv;
    private ChooseContractsAdapter mAdapter;
    /**
     * Full result of the last load. It is only ever cleared and refilled, and the search always
     * reads from it rather than from what is on screen.
     */
    private List<ChooseContractsSelectBean> mAllDataList = new ArrayList<>();
    /**
     * Rows currently on screen. This exact list object is handed to the adapter in initData, so it
     * must be changed in place with clear/addAll followed by notifyDataSetChanged, never
     * reassigned.
     */
    private List<ChooseContractsSelectBean> mShowList = new ArrayList<>();

    /**
     * Read from the "email_person" intent extra with a default of 0; it decides which event code
     * getCheckContracts posts.
     */
    private int addEmailType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_contacts;
    }

    @Override
    public void initView() {
        super.initView();
        etSearchContracts = findViewById(R.id.et_search_contracts);
        titleName = findViewById(R.id.title_name);
        titleRightNameTv = findViewById(R.id.title_right_name_tv);
        titleRightNameTv.setOnClickListener(this);
        rvContractsList = findViewById(R.id.rv_contracts_list);
        icon_left_back_iv = findViewById(R.id.icon_left_back_iv);
        icon_left_back_iv.setOnClickListener(this);

        titleRightNameTv.setText(mContext.getResources().getString(R.string.choose_all));
        titleRightNameTv.setVisibility(View.VISIBLE);
        titleName.setText(mContext.getResources().getString(R.string.choose_contacts_title));

        Drawable searchDrawable = mContext.getResources().getDrawable(R.mipmap.ic_search1);
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing unless
        // bounds are set, so the icon is given a 60 by 60 pixel box here.
        searchDrawable.setBounds(0, 0, 60, 60);
        etSearchContracts.setCompoundDrawables(searchDrawable, null, null, null);
        etSearchContracts.setHint("请输入联系人姓名");

        etSearchContracts.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each keystroke reruns the whole search on the trimmed text, so clearing the field
            // brings the full list back.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ChooseContactsActivity.this.searchItem(s.toString().trim());
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new ChooseContractsPresenter(this);
        // A launch without this extra reads 0 and therefore takes the second event code in
        // getCheckContracts.
        addEmailType = getIntent().getIntExtra("email_person", 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContractsList.setLayoutManager(layoutManager);
        // The adapter uses separate layouts for header rows and contact rows, and reports check
        // changes back through checkContracts.
        mAdapter = new ChooseContractsAdapter(R.layout.item_choose_contracts_content, R.layout.item_choose_contracts_header, mShowList, this);
        rvContractsList.setAdapter(mAdapter);
        // The list arrives asynchronously in loadContractsListSuccess; until then both lists are
        // empty.
        mPresenter.getContractsList(TAG);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.icon_left_back_iv) {
            getCheckContracts();
        } else if (viewId == R.id.title_right_name_tv) {
            // The label doubles as the toggle state. If it reads the select-all text, every
            // visible row is checked and the label becomes cancel; otherwise all are cleared. The
            // first comparison depends on the R.string.choose_all text set in initView matching
            // this literal.
            if (TextUtils.equals(titleRightNameTv.getText().toString(), "全选")) {
                chooseAllCheck(true);
                titleRightNameTv.setText("取消");
            } else {
                chooseAllCheck(false);
                titleRightNameTv.setText("全选");
            }
        }
    }

    private void getCheckContracts() {
        List<ContractsBean.DataBean> contractsBeans = new ArrayList<>();
        // The result is taken from mAllDataList, not mShowList, so contacts checked and then
        // hidden by a search are still sent. Header rows have no item bean and are skipped by the
        // null check.
        mAdapter.notifyDataSetChanged();
        int itemCount = mAllDataList.size();
        for (int i = 0; i < itemCount; i++) {
            if (mAllDataList.get(i).getChooseContractsItemBeans() != null && mAllDataList.get(i).getChooseContractsItemBeans().isSelect()) {
                contractsBeans.add(mAllDataList.get(i).getChooseContractsItemBeans());
            }
        }
        // An intent extra of 1118481 posts the list under that same code; any other value,
        // including the default 0, posts it under 2236962. The list may be empty.
        if (addEmailType == 1118481) {
            EventBusUtils.sendEvent(new EventBusBean(1118481, contractsBeans));
        } else {
            EventBusUtils.sendEvent(new EventBusBean(2236962, contractsBeans));
        }
        finish();
    }

    private void chooseAllCheck(boolean isALL) {
        // Only visible rows are changed, so select-all during an active search leaves hidden
        // contacts as they were. The loop bound comes from the adapter's item count but indexes
        // mShowList, so the two are expected to agree.
        if (!mShowList.isEmpty()) {
            int itemCount = mAdapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                if (mShowList.get(i).getChooseContractsItemBeans() != null) {
                    mShowList.get(i).getChooseContractsItemBeans().setSelect(isALL);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /******************************************************interface********************************************************/

    @Override
    public void showFail(String msg, String text) {
        ToastUtils.showLongToast(mContext, msg, text);
    }

    @Override
    public void showNetError() {
        ToastUtils.showLongToast(mContext, "暂无网络,请连接网络后重新尝试");
    }

    @Override
    public void showLoading(String msg) {
        // A null or empty message still opens the dialog, just with empty text.
        if (!StringUtils.isEmpty(msg)) {
            showProgressDialog(msg);
        } else {
            showProgressDialog("");
        }
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void loadContractsListSuccess(List<ChooseContractsSelectBean> contractsBean) {
        // Both lists are cleared first so a repeated load replaces rather than appends. mShowList
        // is filled with the same row objects, which keeps selections shared between the two
        // lists.
        mAllDataList.clear();
        mShowList.clear();
        mAllDataList.addAll(contractsBean);
        mShowList.addAll(mAllDataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void checkContracts(int pos, boolean select) {
        // pos is the adapter position, which indexes mShowList, not mAllDataList. The row there is
        // expected to be a contact with a non-null item bean. Because the bean is shared, the
        // change is also visible through mAllDataList.
        if (!mShowList.isEmpty()) {
            mShowList.get(pos).getChooseContractsItemBeans().setSelect(select);
        }
    }

    /**
     * 搜索功能
     */
    public void searchItem(String keyword) {
        L.d("将要搜索内容", keyword);
        // mAllDataList is created at field initialization, so only the size test matters. With no
        // loaded rows, only a toast is shown and no progress dialog opens. Every path that does
        // open the dialog closes it with dismissLoading before returning.
        if (mAllDataList != null && mAllDataList.size() != 0) {
            //接受输入参数，逐字符与每个数据名进行匹配搜索
            showProgressDialog(null);
            String text = keyword.trim(); //获取输入框内文本
            if (StringUtils.isEmpty(text)) {
                //如果搜索框内为空，则返回全部数据，并刷新视图
                mShowList.clear();
                mShowList.addAll(mAllDataList);
                mAdapter.notifyDataSetChanged();
                dismissLoading();
                return;
            }
            List<ChooseContractsSelectBean> allContracts = new ArrayList<>();
            char[] ch = text.toCharArray();
            for (ChooseContractsSelectBean eventBean : mAllDataList) {
                // Headers are left out of search results, so a filtered list shows contact rows
                // only.
                if (eventBean.isHead()) {
                    //header item
                    continue;
                }
                ContractsBean.DataBean dataBean = eventBean.getChooseContractsItemBeans();
                if (eventBean.getChooseContractsItemBeans() == null || StringUtils.isEmpty(dataBean.getName())) {
                    //如果数据或数据名为空，跳过该数据，不进行匹配
                    continue;
                }
                //解析数据名字符数组，与关键字符数组进行比较，如果有包含的则匹配成功，将数据缓存
                char[] name = dataBean.getName().toCharArray();
                L.d("名字转char", Arrays.toString(name));
                // count is the number of equal (keyword char, name char) pairs, and any nonzero
                // count is a match; order and adjacency are not checked. Example: keyword "an"
                // against the name "Bob" gives 0 and is skipped, while against "Dan" it gives 2
                // and matches.
                int count = 0;
                for (char c : ch) {
                    for (char c1 : name) {
                        if (c1 == c) {
                            count = count + 1;
                        }
                    }
                }
                if (count == 0) {
                    //如果文本对比结果为0，则匹配失败，尝试下一个数据
                    continue;
                }
                //数据匹配成功，进入
                allContracts.add(eventBean);
            }

            //匹配成功数据为空，并且搜索框内的内容也不为空，表示没找到要搜索的数据
            if (allContracts.isEmpty() && !StringUtils.isEmpty(text)) {
                //没找到，清空列表
                ToastUtils.showLongToast(mContext, "暂无匹配内容");
                // With no match, the on-screen list is emptied rather than left showing the
                // previous rows. The empty-text test above always passes at this point, because
                // empty text already returned earlier.
                mShowList.clear();
                mAdapter.notifyDataSetChanged();
                dismissLoading();
                return;
            }
            //找到了，将匹配成功的数据显示出来
            mShowList.clear();
            mShowList.addAll(allContracts);
            mAdapter.notifyDataSetChanged();
            dismissLoading();
        } else {
            ToastUtils.showLongToast(mContext, "暂无可搜索内容");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same collect-and-post step as the title back icon before the
        // default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听返回键
            getCheckContracts();
        }

        return super.onKeyDown(keyCode, event);
    }
}
