/*
 * Shows a contact list, filters it by the characters typed into a search box, and reports the
 * picked contacts to a listener when the user goes back. Rows arrive through setContactsList into
 * mAllDataList, and mShowList holds the subset now displayed. Both lists hold the same row beans,
 * so a selection flag set on a filtered row is also set in the full list. Selection lives on each
 * row bean and is changed by the adapter, by the header button and by searches. The adapter must
 * exist before loading starts, because setContactsList notifies it.
 */
package com.zentaria.movinginspection.fragment.public_frg;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.ContractsAdapter;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.moving_inspect.ContractsBean;
import com.zentaria.movinginspection.beans.recyclerviewbean.ChooseContractsSelectBean;
import com.zentaria.movinginspection.presenter.public_interface.ContactsData;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 获取人员通讯录表
 */
public class ContactsFragment extends BaseFragment implements ContactsData {
    /**
     * mAllDataList keeps every loaded row, headers included, and mShowList is what the adapter
     * displays. Both are final, so they are only cleared and refilled, never swapped for new
     * lists.
     */
    private final List<ChooseContractsSelectBean> mAllDataList = new ArrayList<>(), mShowList = new ArrayList<>();
    /**
     * Kept in a field so setDefaultUI can detach it while it clears the search box, then attach it
     * again.
     */
    private TextWatcher mInputWatcher;
    /*输入框*/
    private EditText mSearchEt;
    /**
     * Receives the comma-joined name, mail and id strings from setResult. While it is null, going
     * back reports nothing.
     */
    private OnSelectedContactsListener mListener;
    private ContractsAdapter mAdapter;

    /**
     * Splits a comma-separated string and passes the parts to the adapter to mark as selected:
     * "a,b" becomes {"a","b"} and "a" becomes {"a"}. An empty string, or an empty shown list,
     * passes null instead. Before the adapter exists, the call does nothing.
     */
    public void setSelectedData(String data) {
        /*置空已选择的并且重新刷新当前页面*/
        String[] dataList = null;
        if (!StringUtils.isEmpty(data)) {
            if (!mShowList.isEmpty()) {
                if (data.contains(",")) {
                    dataList = data.split(",");
                } else {
                    dataList = new String[]{data};
                }
            }
        }

        if (mAdapter != null) {
            mAdapter.setSelectedData(dataList);
        }
    }

    public void setOnSelectedContactsListener(OnSelectedContactsListener listener) {
        mListener = listener;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_contacts_layout;
    }

    @Override
    protected String setTitleText() {
        return "请选择联系人";
    }

    @Override
    protected void initView(View view) {
        // The button's own text serves as its state. While it reads "全选", a tap selects every row
        // and the text becomes "取消". Otherwise a tap clears every row and the text goes back.
        setButtonText("全选", v -> {
            TextView tvButton = (TextView) v;
            //如果不是全选状态，则点击执行全选逻辑
            if (StringUtils.equals(tvButton.getText().toString(), "全选")) {
                chooseAllCheck(true);
                tvButton.setText("取消");
            } else {
                chooseAllCheck(false);
                tvButton.setText("全选");
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView rvList = view.findViewById(R.id.rv_contracts_list);
        rvList.setLayoutManager(layoutManager);
        // The adapter's callback flag sets the button text, so the button follows the adapter's
        // own view of whether all rows are chosen.
        mAdapter = new ContractsAdapter(mShowList, chooseAll -> setButtonText(chooseAll ? "取消" : "全选"));
        // Set before loading starts, because setContactsList calls notifyDataSetChanged on the
        // adapter.
        rvList.setAdapter(mAdapter);

        /*获取即将显示的数据*/
        getContactsList(TAG);

        /*搜索输入框*/
        mSearchEt = view.findViewById(R.id.et_search_contracts);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon gets a
        // fixed 60 by 60 pixel box first.
        Drawable dw = mContext.getResources().getDrawable(R.mipmap.ic_search1);
        dw.setBounds(0, 0, 60, 60);
        mSearchEt.setCompoundDrawables(dw, null, null, null);

        mSearchEt.setHint("请输入联系人姓名");
        mInputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /*输入字符发生改变时按输入内容搜索*/
                String input = s.toString().trim();
                // Searches on every keystroke with the trimmed text, so clearing the box shows the
                // full list again.
                searchItem(input);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mSearchEt.addTextChangedListener(mInputWatcher);
    }

    /**
     * 全选或取消全选
     *
     * @param chooseAll 是否选择全部
     */
    private void chooseAllCheck(boolean chooseAll) {
        // An empty list skips both the loop and the notify. The loop counts by the adapter but
        // indexes mShowList, so the two must be the same size. Rows without a bean, such as
        // headers, are passed over.
        if (!mShowList.isEmpty()) {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                if (mShowList.get(i).getChooseContractsItemBeans() != null) {
                    mShowList.get(i).getChooseContractsItemBeans().setSelect(chooseAll);
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索所有集合中是否有内容匹配
     *
     * @param input 输入内容
     */
    public void searchItem(String input) {
        L.d("将要搜索内容", input);
        // With nothing loaded, any search, even an empty one, only shows a toast and leaves the
        // shown list as it is.
        if (mAllDataList == null || mAllDataList.size() == 0) {
            ToastUtils.showLongToast(mContext, "暂无可搜索内容");
            return;
        }
        String input2 = input.trim();
        // Empty input restores every row, headers included, and keeps the current selection flags.
        if (StringUtils.isEmpty(input2)) {
            /*设置全部显示*/
            mShowList.clear();
            mShowList.addAll(mAllDataList);
            mAdapter.notifyDataSetChanged();
            return;
        }

        List<ChooseContractsSelectBean> contactsSelectBeans = new ArrayList<>();
        char[] inputChar = input2.toCharArray();
        // Headers are never matched, so a result from non-empty input holds only contact rows, in
        // mAllDataList order.
        for (ChooseContractsSelectBean recyclerData : mAllDataList) {
            /*头部不进行搜索*/
            if (recyclerData.isHeader()) {
                continue;
            }

            ContractsBean.DataBean contractBean = recyclerData.getChooseContractsItemBeans();
            if (recyclerData.getChooseContractsItemBeans() == null || StringUtils.isEmpty(contractBean.getName())) {
                // A row with no bean or name is skipped; the scan goes on with the next row.
                continue;
            }
            /*恢复初始化*/
            contractBean.setSelect(false);

            // Each scanned contact has already lost its selection, whether or not it matches, so
            // any search clears earlier picks on named rows.
            char[] nameToChar = contractBean.getName().toCharArray();
            /*下面进行比较*/
            L.d("名字转char", Arrays.toString(nameToChar));

            // Counts every pair of equal characters between input and name; it is not a substring
            // test. Input "张三" against "张小三" gives 2, against "李四" gives 0, and that row is
            // dropped. One shared character is enough to keep a row.
            int correct = 0;
            for (char c : inputChar) {
                for (char cc : nameToChar) {
                    if (cc == c) {
                        correct++;
                    }
                }
            }

            /*如果匹配个数不为0则加入*/
            if (correct == 0) {
                continue;
            }
            contactsSelectBeans.add(recyclerData);
        }

        // No match empties the shown list and shows a toast instead of keeping the old rows. Empty
        // input has already returned, so the second test always holds here.
        if (contactsSelectBeans.isEmpty() && !StringUtils.isEmpty(input2)) {
            ToastUtils.showLongToast(mContext, "暂无匹配内容");
            mShowList.clear();
            mAdapter.notifyDataSetChanged();

            dismissLoading();
            return;
        }

        // Matches replace the shown rows.
        mShowList.clear();
        mShowList.addAll(contactsSelectBeans);
        mAdapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void onBackPressedCallBack() {
        // Results are reported on each back press, after the parent's back handling.
        super.onBackPressedCallBack();
        setResult();
    }

    /**
     * 将参数返回上一个页面
     */
    private void setResult() {
        /*开始回调*/
        if (mListener != null) {
            mAdapter.notifyDataSetChanged();

            // A null idData means nothing has been appended yet. The three builders are created
            // and grown together, so entry k in each string belongs to the same contact.
            StringBuilder nameData = null;
            StringBuilder mailData = null;
            StringBuilder idData = null;

            // Only rows in mShowList are collected, so picks outside the current filter are not
            // reported.
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                if (mShowList.get(i).getChooseContractsItemBeans() != null && mShowList.get(i).getChooseContractsItemBeans().isSelect()) {
                    ContractsBean.DataBean dataBean = mShowList.get(i).getChooseContractsItemBeans();

                    // A selected contact that lacks a name, mail or id is left out of all three
                    // strings, which keeps them aligned.
                    if (StringUtils.isEmpty(dataBean.getName()) || StringUtils.isEmpty(dataBean.getMail()) || StringUtils.isEmpty(dataBean.getId())) {
                        continue;
                    }

                    if (idData == null) {
                        nameData = new StringBuilder(dataBean.getName());
                        mailData = new StringBuilder(dataBean.getMail());
                        idData = new StringBuilder(dataBean.getId());
                    } else {
                        nameData.append(",").append(dataBean.getName());
                        mailData.append(",").append(dataBean.getMail());
                        idData.append(",").append(dataBean.getId());
                    }
                }
            }

            // Picking contacts with ids 1 and 2 gives "1,2" as id, with the names and mails in the
            // same order. Picking none gives three empty strings.
            if (idData == null) {
                mListener.setOnSelected("", "", "");
            } else {
                /*成功，则回调*/
                mListener.setOnSelected(nameData.toString(), mailData.toString(), idData.toString());
            }
        }
    }

    /**
     * Resets the page: it empties the search box, shows every row again and clears every
     * selection. The watcher is detached while the text is cleared, so no search runs; otherwise a
     * search would show a toast when nothing is loaded. chooseAllCheck then notifies the adapter.
     */
    @Override
    protected void setDefaultUI() {
        /*置空输入框*/
        mSearchEt.removeTextChangedListener(mInputWatcher);
        mSearchEt.setText("");
        mSearchEt.addTextChangedListener(mInputWatcher);

        /*设置全部显示*/
        mShowList.clear();
        mShowList.addAll(mAllDataList);
        chooseAllCheck(false);
    }

    @Override
    public void setContactsList(List<ChooseContractsSelectBean> chooseContractsItemBeans) {
        // Drops any active filter: the full list is shown even if the box still holds text.
        mAllDataList.clear();
        mShowList.clear();
        mAllDataList.addAll(chooseContractsItemBeans);
        mShowList.addAll(mAllDataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFail(String errStr, String eCode) {
        // A failure only shows a toast, and the list keeps its current rows.
        ToastUtils.showLongToast(mContext, errStr, eCode);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * setOnSelected gets three comma-joined strings with the same number of entries each, or three
     * empty strings.
     */
    public interface OnSelectedContactsListener {
        /**
         * 回调选择后的参数
         *
         * @param name 名字
         * @param mail 邮箱
         * @param id   id
         */
        void setOnSelected(String name, String mail, String id);
    }
}
