/*
 * Runs a collapsible form for entering people records and the list shown beneath it. The two
 * picker fields take their options from lists that setSelected2List fills by type key. The 证件号
 * field is filled only from EmpNumInputDialog, which starts a lookup whose result arrives in
 * setUserInfo2, or from a row tap. The Add, Update and Delete buttons edit m人员List, matching
 * records by 证件号 text. The adapter shares that list, and the list header and divider are shown
 * only while the list has entries.
 */
package com.zentaria.movinginspection.views.viewutils;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.public_ada.PeopleAdapter;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.base.BaseFragmentActivity;
import com.zentaria.movinginspection.beans.PeopleBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.UserData2Bean;
import com.zentaria.movinginspection.presenter.public_interface.PeopleData;
import com.zentaria.movinginspection.utils.ButtonClickType;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.EmpNumInputDialog;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Also serves as the PeopleData callback target, receiving option lists, lookup results and
 * failures for this form.
 */
public class PeopleViewUtil extends BaseViewUtil implements PeopleData {
    private LinearLayout mPeopleLl;
    private ImageView m折叠按钮Iv;
    private LinearLayout mListTitleLl;
    private View mLine;

    private TextView m人员类别;
    private ImageView m人员类别Iv;
    /**
     * Stays empty until setSelected2List receives "RYLB". setDefaultUI requests the list again
     * whenever it is still empty.
     */
    private final List<IDandNameBean> m人员类别List = new ArrayList<>();
    /**
     * Null until a choice is made or clearInput(true) sets it to "". It is copied into each new or
     * updated bean and must be non-empty before the 证件号 dialog will open.
     */
    private String m人员类别ID;

    private TextView m证件类型;
    private ImageView m证件类型Iv;
    private final List<IDandNameBean> m证件类型List = new ArrayList<>();
    private String m证件类型ID;

    private TextView m证件号;
    private EditText m姓名Et;
    private EditText m单位信息Et;

    /**
     * The same instance is handed to PeopleAdapter and returned by get人员List. Copy-on-write
     * iterators, such as the for-each in addData, work on a snapshot of the list.
     */
    private final List<PeopleBean> m人员List = new CopyOnWriteArrayList<>();// 人员List数据
    private PeopleAdapter mPeopleListAdapter;

    /**
     * Created on the first showInputEmpDialog call and reused after that; setUserInfo2 dismisses
     * it.
     */
    private EmpNumInputDialog mEmpNoDialog;

    public PeopleViewUtil(BaseFragment fragment, String tag, View view) {
        super(fragment, tag);
        initView(view);
    }

    /**
     * Returns the live list, so a caller that changes it must call refreshData for the screen to
     * follow.
     */
    public final List<PeopleBean> get人员List() {
        return m人员List;
    }

    public final void setIsVisibleDown(boolean isVisible) {
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        m折叠按钮Iv.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Resets the form to its initial state, requesting any option list that is still missing.
     */
    public final void setDefaultUI() {
        if (m人员类别List.isEmpty()) {
            getSelected2Data(TAG, "RYLB");
        }
        if (m证件类型List.isEmpty()) {
            getSelected2Data(TAG, "ZJLX");
        }

        // The selected state means expanded, and the toggle in initView reads it.
        m折叠按钮Iv.setSelected(true);
        // Passing true also clears both picker choices, not only the three text fields.
        clearInput(true);
        if (mPeopleLl.getVisibility() == View.GONE) {
            mPeopleLl.setVisibility(View.VISIBLE);
        }

        if (mLine.getVisibility() == View.VISIBLE) {
            mLine.setVisibility(View.GONE);
        }
        if (mListTitleLl.getVisibility() == View.VISIBLE) {
            mListTitleLl.setVisibility(View.GONE);
        }

        // Clearing the shared list also empties the adapter's data, since both hold the same
        // object.
        m人员List.clear();
        if (mPeopleListAdapter != null) {
            mPeopleListAdapter.notifyDataSetChanged();
        }
    }

    private void initView(View view) {
        m折叠按钮Iv = (ImageView) view.findViewById(R.id.layout_add_people_open_iv);
        mPeopleLl = (LinearLayout) view.findViewById(R.id.layout_add_people_ll);
        // The selected state and the form's visibility flip together, so one click collapses the
        // form and the next one reopens it.
        m折叠按钮Iv.setOnClickListener((v) -> {
            if (m折叠按钮Iv.isSelected()) {
                m折叠按钮Iv.setSelected(false);
                mPeopleLl.setVisibility(View.GONE);
            } else {
                m折叠按钮Iv.setSelected(true);
                mPeopleLl.setVisibility(View.VISIBLE);
            }
        });

        // 初始化选择项
        initItemView(view);
        // 初始化列表标题栏
        initListTitle(view);
        // 初始化 RecyclerView
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.layout_add_people_rv);
        initRv(recyclerView);
    }

    // 初始化 RecyclerView
    private void initRv(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter wraps m人员List itself, so later add and remove calls show up once
        // notifyDataSetChanged runs.
        mPeopleListAdapter = new PeopleAdapter(m人员List);
        recyclerView.setAdapter(mPeopleListAdapter);
        recyclerView.setLayoutManager(layoutManager);

        // A row tap copies every stored field back into the inputs. This is how a record is chosen
        // for Update or Delete, both of which then match on the 证件号 text.
        mPeopleListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            PeopleBean peopleBean = (PeopleBean) adapter.getData().get(position);
            m人员类别ID = peopleBean.get人员类别ID();
            m人员类别.setText(peopleBean.get人员类别Text());
            m证件类型ID = peopleBean.get证件类型ID();
            m证件类型.setText(peopleBean.get证件类型Text());
            m证件号.setText(peopleBean.get人员Emp());
            m姓名Et.setText(peopleBean.get人员Name());
            m单位信息Et.setText(peopleBean.get单位信息Text());
        });
    }

    // 初始化选择项
    private void initItemView(View view) {
        LinearLayout lay1 = view.findViewById(R.id.layout_add_people_item1);// 人员类别
        TextView title1Tv = lay1.findViewById(R.id.selected2_title_tv);
        // INVISIBLE hides the marker while keeping the row aligned with the others.
        lay1.findViewById(R.id.selected2_must_tv).setVisibility(View.INVISIBLE);
        m人员类别 = lay1.findViewById(R.id.selected2_content_tv);
        m人员类别Iv = lay1.findViewById(R.id.selected2_iv);
        title1Tv.setText("人员类别");
        m人员类别.setHint("请选择人员类别");
        m人员类别.setOnClickListener((v) -> show人员类别Dialog());
        m人员类别Iv.setOnClickListener((v) -> show人员类别Dialog());

        LinearLayout lay2 = view.findViewById(R.id.layout_add_people_item2);// 证件类型
        TextView title2Tv = lay2.findViewById(R.id.selected2_title_tv);
        lay2.findViewById(R.id.selected2_must_tv).setVisibility(View.INVISIBLE);
        m证件类型 = lay2.findViewById(R.id.selected2_content_tv);
        m证件类型Iv = lay2.findViewById(R.id.selected2_iv);
        title2Tv.setText("证件类型");
        m证件类型.setHint("请选择证件类型");
        m证件类型.setOnClickListener((v) -> show证件类型Dialog());
        m证件类型Iv.setOnClickListener((v) -> show证件类型Dialog());

        LinearLayout lay3 = view.findViewById(R.id.layout_add_people_item3);// 证件号
        TextView title3Tv = lay3.findViewById(R.id.show2_title_tv);
        lay3.findViewById(R.id.show2_must_tv).setVisibility(View.INVISIBLE);
        m证件号 = lay3.findViewById(R.id.show2_content_tv);
        title3Tv.setText("证件号");
        m证件号.setHint("请输入证件号");
        // 证件号 is a plain TextView, not an editable field; its text comes only from the dialog
        // callback, a row tap or clearInput.
        m证件号.setOnClickListener((v) -> showInputEmpDialog());

        LinearLayout lay4 = view.findViewById(R.id.layout_add_people_item4);// 姓名
        TextView title4Tv = lay4.findViewById(R.id.input_text_title_tv);
        lay4.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m姓名Et = lay4.findViewById(R.id.input_text_content_et);
        // 输入框的最大值
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(5)};
        m姓名Et.setFilters(filters);
        title4Tv.setText("姓名");
        m姓名Et.setHint("请输入姓名");

        LinearLayout lay5 = view.findViewById(R.id.layout_add_people_item5);// 单位信息
        TextView title5Tv = lay5.findViewById(R.id.input_text_title_tv);
        lay5.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m单位信息Et = lay5.findViewById(R.id.input_text_content_et);
        title5Tv.setText("单位信息");
        m单位信息Et.setHint("请输入单位信息");

        Button btnAdd = view.findViewById(R.id.layout_people_add_btn);
        Button btnUpdate = view.findViewById(R.id.layout_people_update_btn);
        Button btnDeleted = view.findViewById(R.id.layout_people_delete_btn);
        // Add and Update share addData; the flag decides whether a record with a matching 证件号 is
        // overwritten or rejected as a duplicate.
        btnAdd.setOnClickListener((v) -> addData(false));
        btnAdd.setTag(ButtonClickType.SELECTED3);
        btnUpdate.setOnClickListener((v) -> addData(true));
        btnUpdate.setTag(ButtonClickType.SELECTED4);
        btnDeleted.setOnClickListener((v) -> deleted());
        btnDeleted.setTag(ButtonClickType.SELECTED5);
    }

    // 初始化列表标题栏
    private void initListTitle(View view) {
        mLine = view.findViewById(R.id.layout_add_people_line_v);
        mListTitleLl = view.findViewById(R.id.layout_add_people_list_title_ll);

        int color999999 = mContext.getResources().getColor(R.color.color999999);
        TextView numTv = view.findViewById(R.id.num_tv);
        TextView title1Tv = view.findViewById(R.id.title1_tv);
        TextView title2Tv = view.findViewById(R.id.title2_tv);
        TextView title3Tv = view.findViewById(R.id.title3_tv);
        TextView title4Tv = view.findViewById(R.id.title4_tv);
        TextView title5Tv = view.findViewById(R.id.title5_tv);
        numTv.setTextColor(color999999);
        title1Tv.setTextColor(color999999);
        title2Tv.setTextColor(color999999);
        title3Tv.setTextColor(color999999);
        title4Tv.setTextColor(color999999);
        title5Tv.setTextColor(color999999);
        numTv.setText("NO");
        title1Tv.setText("人员类别");
        title2Tv.setText("证件类型");
        title3Tv.setText("姓名");
        title4Tv.setText("证件号");
        title5Tv.setText("单位信息");
    }

    // 添加人员信息
    private void addData(boolean isChange) {
        // Unlike the two fields below, this value is not trimmed, so duplicates are found by exact
        // text.
        String empNo = m证件号.getText().toString();
        String pName = m姓名Et.getText().toString().trim();
        String companyInfo = m单位信息Et.getText().toString().trim();

        if (StringUtils.isEmpty(empNo)) {
            ToastUtils.showLongToast(mContext, "请输入证件号");
            return;
        }

        if (StringUtils.isEmpty(pName)) {
            ToastUtils.showLongToast(mContext, "请输入姓名");
            return;
        }

        if (StringUtils.isEmpty(companyInfo)) {
            ToastUtils.showLongToast(mContext, "请输入单位信息");
            return;
        }

        // Looks only at the first bean with an equal 人员Emp. Example: if the list holds "A1", Add
        // with "A1" shows the duplicate toast and keeps the inputs. Update with "A1" rewrites that
        // bean. Update with "B2" finds no match, so it appends a new bean just as Add would.
        if (!m人员List.isEmpty()) {
            boolean isIn = false;
            for (PeopleBean bean : m人员List) {
                if (bean.get人员Emp().equals(empNo)) {
                    isIn = true;
                    if (isChange) {
                        bean.set人员类别ID(m人员类别ID);
                        bean.set人员类别Text(m人员类别.getText().toString());
                        bean.set证件类型ID(m证件类型ID);
                        bean.set证件类型Text(m证件类型.getText().toString());
                        bean.set人员Name(pName);
                        bean.set人员Emp(empNo);
                        bean.set单位信息Text(companyInfo);
                        clearInput(false);
                    } else {
                        ToastUtils.showLongToast(mContext, "重复录入,请修改");
                    }
                    break;
                }
            }
            if (!isIn) {
                m人员List.add(addPeopleBean(empNo, pName, companyInfo));
                clearInput(false);
            }
        } else {
            m人员List.add(addPeopleBean(empNo, pName, companyInfo));
            clearInput(false);
        }

        // Every path above leaves the list with at least one entry, so the header and divider are
        // shown even after the duplicate toast.
        if (mLine.getVisibility() == View.GONE) {
            mLine.setVisibility(View.VISIBLE);
        }
        if (mListTitleLl.getVisibility() == View.GONE) {
            mListTitleLl.setVisibility(View.VISIBLE);
        }
        mPeopleListAdapter.notifyDataSetChanged();
    }

    // 删除人员信息
    private void deleted() {
        // Removes the first record whose 人员Emp equals the current 证件号. With no match, nothing
        // changes and the inputs stay as they are.
        if (m人员List.isEmpty()) return;
        String empNo = m证件号.getText().toString();

        for (int i = 0; i < m人员List.size(); i++) {
            if (m人员List.get(i).get人员Emp().equals(empNo)) {
                // The break right after the removal means only one record goes, and the indices
                // shifted by remove are never read.
                m人员List.remove(i);
                clearInput(false);
                // Removing the last record hides the header and divider again, mirroring addData.
                if (m人员List.isEmpty()) {
                    if (mLine.getVisibility() == View.VISIBLE) {
                        mLine.setVisibility(View.GONE);
                    }
                    if (mListTitleLl.getVisibility() == View.VISIBLE) {
                        mListTitleLl.setVisibility(View.GONE);
                    }
                }
                mPeopleListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    // 清空输入
    private void clearInput(boolean isAll) {
        // With false, the picker choices are kept, so consecutive entries reuse the same 人员类别 and
        // 证件类型.
        if (isAll) {
            m人员类别ID = "";
            m人员类别.setText("");
            m证件类型ID = "";
            m证件类型.setText("");
        }
        m证件号.setText("");
        m姓名Et.setText("");
        m单位信息Et.setText("");
    }

    // 添加数据对象
    private PeopleBean addPeopleBean(String empNo, String pName, String companyInfo) {
        PeopleBean bean = new PeopleBean();
        bean.set人员类别ID(m人员类别ID);
        bean.set人员类别Text(m人员类别.getText().toString());
        bean.set证件类型ID(m证件类型ID);
        bean.set证件类型Text(m证件类型.getText().toString());
        bean.set人员Name(pName);
        bean.set人员Emp(empNo);
        bean.set单位信息Text(companyInfo);
        return bean;
    }

    // 证件类型Dialog
    private void show证件类型Dialog() {
        // The arrow is marked only when there are options to show, and the callback clears the
        // mark again.
        m证件类型Iv.setSelected(!m证件类型List.isEmpty());
        OneSelectedDialog.getInstance(mFragment.getActivity(), m证件类型List, clickItem -> {
            m证件类型Iv.setSelected(false);
            // A null item means the dialog closed without a choice, so the current choice stays.
            if (clickItem == null) { // 返回null
                return;
            }
            // Picking a different ID clears 证件号, 姓名 and 单位信息, which were entered under the old
            // choice. Picking the same ID keeps them.
            if (!StringUtils.equals(m证件类型ID, clickItem.getId())) { // 改变条件
                clearInput(false);
            }
            m证件类型ID = clickItem.getId();
            m证件类型.setText(clickItem.getName());
        }).show();
    }

    // 人员类别Dialog
    private void show人员类别Dialog() {
        // Unlike the 证件类型 picker, this arrow is marked even when the option list is empty.
        m人员类别Iv.setSelected(true);
        OneSelectedDialog.getInstance(mFragment.getActivity(), m人员类别List, clickItem -> {
            m人员类别Iv.setSelected(false);
            if (clickItem == null) { // 返回null
                return;
            }
            if (!StringUtils.equals(m人员类别ID, clickItem.getId())) { // 改变条件
                clearInput(false);
            }
            m人员类别ID = clickItem.getId();
            m人员类别.setText(clickItem.getName());
        }).show();
    }

    // 显示输入证件号的Dialog
    private void showInputEmpDialog() {
        // The lookup started from the dialog needs m证件类型ID, and both picker choices end up in the
        // saved record, so both are required first.
        if (StringUtils.isEmpty(m人员类别ID)) {
            ToastUtils.showLongToast(mContext, "请先选择人员类别");
            return;
        }
        if (StringUtils.isEmpty(m证件类型ID)) {
            ToastUtils.showLongToast(mContext, "请先选择证件类型");
            return;
        }
        if (mEmpNoDialog == null) {
            // The callback reads m证件类型ID when it runs, not when the dialog is created, so a later
            // type change still applies to the reused dialog.
            mEmpNoDialog = new EmpNumInputDialog((BaseFragmentActivity) (mFragment.getActivity()),
                    (num, extra) -> {
                        m证件号.setText(num);
                        // The lookup result comes back through setUserInfo2, which fills 姓名 and
                        // 单位信息.
                        getUserInfo2(TAG, m证件类型ID, num);
                    }, false);
        }
        // Evaluated on every open: "SFZ" selects ID_CARD mode, and any other type ID selects
        // EMP_NO.
        EmpNumInputDialog.EmpType type =
                StringUtils.equals("SFZ", m证件类型ID) ? EmpNumInputDialog.EmpType.ID_CARD :
                        EmpNumInputDialog.EmpType.EMP_NO;
        mEmpNoDialog.show(type);
    }

    // 添加数据到证件类型List
    private void set证件类型Data(List<IDandNameBean> data) {
        // The contents are replaced in place because the list is final and is passed straight to
        // OneSelectedDialog. Null data leaves it empty, so setDefaultUI will request it again.
        m证件类型List.clear();
        if (data != null) {
            m证件类型List.addAll(data);
        }
    }

    // 添加数据到人员类别List
    private void set人员类别Data(List<IDandNameBean> data) {
        m人员类别List.clear();
        if (data != null) {
            m人员类别List.addAll(data);
        }
    }

    @Override
    public final void setUserInfo2(UserData2Bean.DataBean bean) {
        // With no match, the dialog stays open and both fields are unlocked and cleared for manual
        // entry.
        if (bean == null) {
            m姓名Et.setEnabled(true);
            m单位信息Et.setEnabled(true);
            m姓名Et.setText("");
            m单位信息Et.setText("");
        } else {
            // With a match, the dialog closes and each field is filled. A field is locked only
            // when its looked-up value is non-empty, so a blank value can still be typed in.
            mEmpNoDialog.dismiss();
            m姓名Et.setEnabled(true);
            m姓名Et.setText(bean.getIllegalId());
            if (!StringUtils.isEmpty(bean.getIllegalId())) {
                m姓名Et.setEnabled(false);
            }
            m单位信息Et.setEnabled(true);
            m单位信息Et.setText(bean.getCompanyName());
            if (!StringUtils.isEmpty(bean.getCompanyName())) {
                m单位信息Et.setEnabled(false);
            }
        }
    }

    @Override
    public final void setSelected2List(String type, List<IDandNameBean> data) {
        // Only "RYLB" and "ZJLX" are handled; any other key is ignored.
        switch (type) {
            case "RYLB":
                set人员类别Data(data);
                break;
            case "ZJLX":
                set证件类型Data(data);
                break;
        }
    }

    @Override
    public final void showFail(String titleEn, String fail) {
        // Shows the failure as a long toast, passing the title and message through unchanged.
        ToastUtils.showLongToast(mContext, titleEn, fail);
    }

    // 必須要刷新 List 數據
    public final void refreshData() {
        if (m人员List.isEmpty()) {
            if (mLine.getVisibility() == View.VISIBLE) {
                mLine.setVisibility(View.GONE);
            }
            if (mListTitleLl.getVisibility() == View.VISIBLE) {
                mListTitleLl.setVisibility(View.GONE);
            }
        } else {
            if (mLine.getVisibility() == View.GONE) {
                mLine.setVisibility(View.VISIBLE);
            }
            if (mListTitleLl.getVisibility() == View.GONE) {
                mListTitleLl.setVisibility(View.VISIBLE);
            }
        }
        if (mPeopleListAdapter != null) {
            mPeopleListAdapter.notifyDataSetChanged();
        }
    }
}
