/*
 * Drives a collapsible form for recording responsible persons, with add, update and delete buttons
 * that maintain a list shown in a RecyclerView. Entries live in m人员List, which the adapter renders
 * directly, so each change to the list is followed by notifyDataSetChanged. The document type
 * options arrive through setSelected2List and looked-up person details through setUserInfo2; both
 * are PeopleData callbacks that refill, clear or lock the inputs. Every view is bound once in the
 * constructor, and setDefaultUI and refreshData later keep the separator line and list header in
 * step with whether the list has entries.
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
import com.zentaria.movinginspection.adapters.public_ada.PeopleAdapter2;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.base.BaseFragmentActivity;
import com.zentaria.movinginspection.beans.PeopleBean2;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.UserData2Bean;
import com.zentaria.movinginspection.presenter.public_interface.PeopleData;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.EmpNumInputDialog;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class People2ViewUtil extends BaseViewUtil implements PeopleData{
    //证件类型数据
    private final List<IDandNameBean> m证件类型List = new ArrayList<>();
    //责任人数据
    private final List<PeopleBean2> m人员List = new CopyOnWriteArrayList<>();

    //界面View
    private ImageView m折叠按钮Iv;
    private LinearLayout mPeopleLl;
    private View mLine;
    private LinearLayout mListTitleLl;

    //证件类型
    private TextView m证件类型;
    private ImageView m证件类型Iv;
    /**
     * The selected type ID is kept apart from the displayed text. An empty value blocks
     * showInputEmpDialog, and the value "SFZ" switches the number dialog to ID card mode.
     */
    private String m证件类型ID;
    //证件号
    private TextView m证件号;
    //违规人姓名
    private EditText m违规人姓名Et;
    //责任组织
    private EditText m责任组织Et;
    //责任班长
    private EditText m责任班长Et;
    //责任组长/队长
    private EditText m责任组长Et;
    //安检班长
    private EditText m安检班长Et;
    //责任主管
    private EditText m责任主管Et;

    //责任人列表
    private PeopleAdapter2 mPeopleListAdapter;

    //工号输入框
    private EmpNumInputDialog mEmpNoDialog;

    /**
     * All view fields are bound here, so the view passed in must contain every id looked up in
     * initView and its helpers.
     */
    public People2ViewUtil(BaseFragment fragment, String tag, View view) {
        super(fragment, tag);
        initView(view);
    }

    /**
     * Returns the live list, not a copy; edits made by a caller show up in the adapter only after
     * refreshData or another notify.
     */
    public final List<PeopleBean2> get人员List() {
        return m人员List;
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    public final void setIsVisibleDown(boolean isVisible) {
        m折叠按钮Iv.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Resets to an expanded, empty form. The document types are requested only while none are
     * loaded. If the request is issued here, clearInput(true) below still finds the list empty and
     * shows the placeholder until setSelected2List refills it.
     */
    public final void setDefaultUI() {
        if (m证件类型List.isEmpty()) {
            // 获取证件类型数据
            getSelected2Data(TAG, "ZJLX");
        }
        // The selected state means expanded, the same convention the toggle in initView uses.
        m折叠按钮Iv.setSelected(true);
        if (mPeopleLl.getVisibility() == View.GONE) {
            mPeopleLl.setVisibility(View.VISIBLE);
        }
        if (mLine.getVisibility() == View.VISIBLE) {
            mLine.setVisibility(View.GONE);
        }
        if (mListTitleLl.getVisibility() == View.VISIBLE) {
            mListTitleLl.setVisibility(View.GONE);
        }
        m人员List.clear();
        clearInput(true);
        if (mPeopleListAdapter != null) {
            mPeopleListAdapter.notifyDataSetChanged();
        }
    }

    private void initView(View view) {
        m折叠按钮Iv = view.findViewById(R.id.layout_add_people_open_iv);
        mPeopleLl = view.findViewById(R.id.layout_add_people_ll);

        // Each click flips both the selected state and the visibility of the form body, so the two
        // always agree.
        m折叠按钮Iv.setOnClickListener(v -> {
            if (m折叠按钮Iv.isSelected()) {
                m折叠按钮Iv.setSelected(false);
                mPeopleLl.setVisibility(View.GONE);
            } else {
                m折叠按钮Iv.setSelected(true);
                mPeopleLl.setVisibility(View.VISIBLE);
            }
        });

        initItemView(view);
        initListTitle(view);
        RecyclerView rv = view.findViewById(R.id.layout_add_people_rv);
        initRv(rv);
    }

    private void initRv(RecyclerView rv) {
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mPeopleListAdapter = new PeopleAdapter2(m人员List);
        rv.setAdapter(mPeopleListAdapter);
        rv.setLayoutManager(manager);
        // Copies the entry's type, number, name and organization back into the form so Update or
        // Delete can target it by number. The three optional supervisor fields and 责任主管 are not
        // restored, so they keep whatever the inputs held.
        mPeopleListAdapter.setOnItemClickListener((adapter, view, i) -> {
            PeopleBean2 peopleBean = (PeopleBean2) adapter.getData().get(i);
            m证件类型ID = peopleBean.get证件类型ID();
            m证件类型.setText(peopleBean.get证件类型Text());
            m证件号.setText(peopleBean.get人员Emp());
            m违规人姓名Et.setText(peopleBean.get人员Name());
            m责任组织Et.setText(peopleBean.get单位信息Text());
        });
    }

    private void initItemView(View view) {
        //证件类型
        LinearLayout itemLl1 = view.findViewById(R.id.layout_add_people_item1);
        // Every item layout reuses the same child ids, so each lookup is scoped to its item
        // container rather than to the root view.
        TextView title1 = itemLl1.findViewById(R.id.selected2_title_tv);
        m证件类型 = itemLl1.findViewById(R.id.selected2_content_tv);
        m证件类型Iv = itemLl1.findViewById(R.id.selected2_iv);
        title1.setText("证件类型");
        m证件类型.setHint("请选择证件类型");
        m证件类型.setOnClickListener(v -> show证件类型Dialog());
        m证件类型Iv.setOnClickListener(v -> show证件类型Dialog());

        //证件号
        LinearLayout itemLl2 = view.findViewById(R.id.layout_add_people_item2);
        TextView title2 = itemLl2.findViewById(R.id.show2_title_tv);
        m证件号 = itemLl2.findViewById(R.id.show2_content_tv);
        title2.setText("证件号");
        m证件号.setHint("请输入证件号");
        // The number is a read-only TextView; it is filled only through the input dialog.
        m证件号.setOnClickListener(v -> showInputEmpDialog());

        //违规人姓名
        LinearLayout itemLl3 = view.findViewById(R.id.layout_add_people_item3);
        TextView title3 = itemLl3.findViewById(R.id.input_text_title_tv);
        m违规人姓名Et = itemLl3.findViewById(R.id.input_text_content_et);
        // LengthFilter(5) caps the name at five characters; the same cap is applied to all four
        // supervisor fields.
        m违规人姓名Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        title3.setText("违规人");
        m违规人姓名Et.setHint("请输入违规人姓名");

        //责任组织
        LinearLayout itemLl4 = view.findViewById(R.id.layout_add_people_item4);
        TextView title4 = itemLl4.findViewById(R.id.input_text_title_tv);
        m责任组织Et = itemLl4.findViewById(R.id.input_text_content_et);
        title4.setText("责任组织");
        m责任组织Et.setHint("请输入责任组织");

        //责任班长
        LinearLayout itemLl5 = view.findViewById(R.id.layout_add_people_item5);
        TextView title5 = itemLl5.findViewById(R.id.input_text_title_tv);
        // The required marker is hidden for 责任班长, 责任组长 and 安检班长, and addData does not validate
        // these three fields.
        View must5 = itemLl5.findViewById(R.id.text_must_tv);
        m责任班长Et = itemLl5.findViewById(R.id.input_text_content_et);
        m责任班长Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        title5.setText("责任班长");
        must5.setVisibility(View.INVISIBLE);
        m责任班长Et.setHint("请输入责任班长");

        //责任组长/队长
        LinearLayout itemLl6 = view.findViewById(R.id.layout_add_people_item6);
        TextView title6 = itemLl6.findViewById(R.id.input_text_title_tv);
        View must6 = itemLl6.findViewById(R.id.text_must_tv);
        m责任组长Et = itemLl6.findViewById(R.id.input_text_content_et);
        title6.setText("责任组长/队长");
        must6.setVisibility(View.INVISIBLE);
        m责任组长Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        m责任组长Et.setHint("请输入责任组长/队长");

        //安检班长
        LinearLayout itemLl7 = view.findViewById(R.id.layout_add_people_item7);
        TextView title7 = itemLl7.findViewById(R.id.input_text_title_tv);
        View must7 = itemLl7.findViewById(R.id.text_must_tv);
        m安检班长Et = itemLl7.findViewById(R.id.input_text_content_et);
        title7.setText("安检班长");
        must7.setVisibility(View.INVISIBLE);
        m安检班长Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        m安检班长Et.setHint("请输入安检班长");

        //责任主管
        LinearLayout itemLl8 = view.findViewById(R.id.layout_add_people_item8);
        TextView title8 = itemLl8.findViewById(R.id.input_text_title_tv);
        m责任主管Et = itemLl8.findViewById(R.id.input_text_content_et);
        title8.setText("责任主管");
        m责任主管Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        m责任主管Et.setHint("请输入责任主管");

        //添加、修改、删除
        final Button addBtn = view.findViewById(R.id.layout_people_add_btn);
        final Button updateBtn = view.findViewById(R.id.layout_people_update_btn);
        final Button deleteBtn = view.findViewById(R.id.layout_people_delete_btn);
        // Add and Update share addData; the flag only decides whether an entry with a matching
        // number is overwritten or rejected as a duplicate.
        addBtn.setOnClickListener(v -> addData(false));
        updateBtn.setOnClickListener(v -> addData(true));
        deleteBtn.setOnClickListener(v -> deleted());
    }

    private void initListTitle(View view) {
        mLine = view.findViewById(R.id.layout_add_people_line_v);
        mListTitleLl = view.findViewById(R.id.layout_add_people_list_title_ll);
        // The header row uses one grey color for the number column and all four title columns.
        int color = mContext.getResources().getColor(R.color.color999999);
        TextView num = view.findViewById(R.id.num_tv);
        TextView title1 = view.findViewById(R.id.title1_tv);
        TextView title2 = view.findViewById(R.id.title2_tv);
        TextView title3 = view.findViewById(R.id.title3_tv);
        TextView title4 = view.findViewById(R.id.title4_tv);

        num.setTextColor(color);
        title1.setTextColor(color);
        title2.setTextColor(color);
        title3.setTextColor(color);
        title4.setTextColor(color);

        num.setText("NO");
        title1.setText("姓名");
        title2.setText("证件号");
        title3.setText("责任组织");
        title4.setText("责任主管");
    }

    /**
     * The four required fields are checked in order, and only the first empty one gets a toast.
     * Then the list is searched by number. Example: with "A1" already in the list, Add with "A1"
     * shows the duplicate toast and changes nothing; Update with "A1" overwrites that entry and
     * clears the inputs; Update with "B2" finds no match and appends a new entry.
     */
    private void addData(boolean isUpdate) {
        String 证件号;
        String 违规人姓名;
        String 责任组织;
        String 责任主管;
        // The number is not trimmed, unlike the three text fields below, so matching uses the
        // exact displayed text.
        证件号 = m证件号.getText().toString();
        违规人姓名 = m违规人姓名Et.getText().toString().trim();
        责任组织 = m责任组织Et.getText().toString().trim();
        责任主管 = m责任主管Et.getText().toString().trim();
        if (StringUtils.isEmpty(证件号)) {
            ToastUtils.showLongToast(mContext, "请输入证件号");
            return;
        }
        if (StringUtils.isEmpty(违规人姓名)) {
            ToastUtils.showLongToast(mContext, "请输入违规人姓名");
            return;
        }
        if (StringUtils.isEmpty(责任组织)) {
            ToastUtils.showLongToast(mContext, "请输入责任组织");
            return;
        }
        if (StringUtils.isEmpty(责任主管)) {
            ToastUtils.showLongToast(mContext, "请输入责任主管");
            return;
        }
        // The empty-list branch and the not-found branch both append; the split only skips the
        // search when there is nothing to search.
        if (!m人员List.isEmpty()) {
            boolean found = false;
            for (PeopleBean2 bean : m人员List) {
                if (bean.get人员Emp().equals(证件号)) {
                    found = true;
                    if (isUpdate) {
                        bean.set证件类型ID(m证件类型ID);
                        bean.set证件类型Text(m证件类型.getText().toString());
                        bean.set人员Emp(证件号);
                        bean.set人员Name(违规人姓名);
                        bean.set单位信息Text(责任组织);
                        bean.set责任班长(m责任班长Et.getText().toString().trim());
                        bean.set责任组长(m责任组长Et.getText().toString().trim());
                        bean.set安检班长(m安检班长Et.getText().toString().trim());
                        bean.set责任主管(责任主管);
                        clearInput(false);
                        break;
                    } else {
                        ToastUtils.showLongToast(mContext,"重复录入,请修改");
                        break;
                    }
                }
            }
            if (!found) {
                m人员List.add(addPeopleBean(证件号,违规人姓名,责任组织,责任主管));
                clearInput(false);
            }
        } else {
            m人员List.add(addPeopleBean(证件号,违规人姓名,责任组织,责任主管));
            clearInput(false);
        }

        // Reached on every path past validation, including a rejected duplicate, so the header is
        // shown and the adapter refreshed even when the list did not change.
        if (mLine.getVisibility() == View.GONE) {
            mLine.setVisibility(View.VISIBLE);
        }
        if (mListTitleLl.getVisibility() == View.GONE) {
            mListTitleLl.setVisibility(View.VISIBLE);
        }
        mPeopleListAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the first entry whose number equals the displayed number. If nothing matches, it
     * does nothing and shows no message. The loop breaks right after the removal, so the shifted
     * indexes are never visited.
     */
    private void deleted() {
        if (m人员List.isEmpty()) {
            return;
        }
        String id = m证件号.getText().toString();
        for (int i = 0; i < m人员List.size(); i++) {
            PeopleBean2 bean = m人员List.get(i);
            if (bean.get人员Emp().equals(id)) {
                m人员List.remove(i);
                clearInput(false);
                // When the last entry goes, the separator and header are hidden again, matching
                // the state setDefaultUI produces.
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

    /**
     * With false, the selected document type is kept, so several people of the same type can be
     * entered one after another. Both modes re-enable the text fields that setUserInfo2 may have
     * locked.
     */
    private void clearInput(boolean isClearAll) {
        if (isClearAll) {
            if (m证件类型List.isEmpty()) {
                m证件类型ID = "";
                m证件类型.setText("暂无数据");
            } else {
                IDandNameBean bean = m证件类型List.get(0);
                m证件类型ID = bean.getId();
                m证件类型.setText(bean.getName());
            }
        }
        m证件号.setText("");
        m违规人姓名Et.setEnabled(true);
        m违规人姓名Et.setText("");
        m责任组织Et.setEnabled(true);
        m责任组织Et.setText("");
        m责任班长Et.setEnabled(true);
        m责任班长Et.setText("");
        m责任组长Et.setEnabled(true);
        m责任组长Et.setText("");
        m安检班长Et.setEnabled(true);
        m安检班长Et.setText("");
        m责任主管Et.setEnabled(true);
        m责任主管Et.setText("");
    }

    /**
     * The required values come in already trimmed; the type and the optional supervisor fields are
     * read straight from the views when the entry is built.
     */
    private PeopleBean2 addPeopleBean(String 证件号,String 违规人姓名,String 责任组织,String 责任主管){
        PeopleBean2 bean = new PeopleBean2();
        bean.set证件类型ID(m证件类型ID);
        bean.set证件类型Text(m证件类型.getText().toString());
        bean.set人员Emp(证件号);
        bean.set人员Name(违规人姓名);
        bean.set单位信息Text(责任组织);
        bean.set责任班长(m责任班长Et.getText().toString().trim());
        bean.set责任组长(m责任组长Et.getText().toString().trim());
        bean.set安检班长(m安检班长Et.getText().toString().trim());
        bean.set责任主管(责任主管);
        return bean;
    }

    /*显示证件类型列表dialog*/
    private void show证件类型Dialog() {
        // The arrow is highlighted only while the dialog is open with options, and the callback
        // clears it again. A null bean is treated as a cancel and changes nothing. Choosing a
        // different type clears the inputs, while picking the same type again keeps them.
        m证件类型Iv.setSelected(!m证件类型List.isEmpty());
        OneSelectedDialog.getInstance(mFragment.getActivity(), m证件类型List, bean -> {
            m证件类型Iv.setSelected(false);
            if (bean == null) return;
            if (!StringUtils.equals(m证件类型ID, bean.getId())) {
                //重新选择证件类型要清空输入数据
                clearInput(false);
            }
            m证件类型ID = bean.getId();
            m证件类型.setText(bean.getName());
        }).show();
    }

    /**
     * A type must be chosen first. The callback reads m证件类型ID when it fires, not when the dialog
     * is created, so reusing the dialog picks up later type changes. After the number is shown,
     * getUserInfo2 starts the lookup whose result comes back through setUserInfo2.
     */
    private void showInputEmpDialog() {
        if (StringUtils.isEmpty(m证件类型ID)) {
            ToastUtils.showLongToast(mContext, "请先选择证件类型");
            return;
        }
        if (mEmpNoDialog == null) {
            mEmpNoDialog = new EmpNumInputDialog((BaseFragmentActivity) mFragment.getActivity(), (empNo, empType) -> {
                m证件号.setText(empNo);
                getUserInfo2(TAG, m证件类型ID, empNo);
            },false);
        }
        mEmpNoDialog.show(StringUtils.equals("SFZ", m证件类型ID) ?
                EmpNumInputDialog.EmpType.ID_CARD : EmpNumInputDialog.EmpType.EMP_NO);
    }

    /**
     * A null result clears and unlocks the name, organization and supervisor fields. Otherwise
     * each field is filled and locked only when its value is non-empty. Example: an empty
     * getCompanyName() leaves the organization blank and editable, while a non-empty getBoss1()
     * fills the supervisor field and locks it. The name field is filled from getIllegalId().
     */
    @Override
    public final void setUserInfo2(UserData2Bean.DataBean bean) {
        if (bean == null) {
            m违规人姓名Et.setEnabled(true);
            m责任组织Et.setEnabled(true);
            m责任主管Et.setEnabled(true);
            m违规人姓名Et.setText("");
            m责任组织Et.setText("");
            m责任主管Et.setText("");
        } else {
            mEmpNoDialog.dismiss();
            //设置违规人信息
            m违规人姓名Et.setEnabled(true);
            m违规人姓名Et.setText(bean.getIllegalId());
            if (!StringUtils.isEmpty(bean.getIllegalId())) {
                m违规人姓名Et.setEnabled(false);
            }
            //设置责任组织
            m责任组织Et.setEnabled(true);
            m责任组织Et.setText(bean.getCompanyName());
            if (!StringUtils.isEmpty(bean.getCompanyName())) {
                m责任组织Et.setEnabled(false);
            }
            //设置责任主管
            m责任主管Et.setEnabled(true);
            m责任主管Et.setText(bean.getBoss1());
            if (!StringUtils.isEmpty(bean.getBoss1())) {
                m责任主管Et.setEnabled(false);
            }
        }
    }

    /**
     * Replaces the options outright. A null list leaves them empty, and clearInput(true) then
     * selects the first option or shows the placeholder, clearing every input as well.
     */
    @Override
    public final void setSelected2List(String flag, List<IDandNameBean> data) {
        m证件类型List.clear();
        if (data != null) m证件类型List.addAll(data);
        clearInput(true);
    }

    /*判断是否有输入项为空*/
    public boolean isInputEmpty(){
        // Checks the same four fields that addData requires, with the same trimming, and returns
        // true if any of them is empty.
        if (StringUtils.isEmpty(m证件号.getText().toString())
                || StringUtils.isEmpty(m违规人姓名Et.getText().toString().trim())
                || StringUtils.isEmpty(m责任组织Et.getText().toString().trim())
                || StringUtils.isEmpty(m责任主管Et.getText().toString().trim())
                ) return true;
        return false;
    }

    /**
     * Failures from both requests, the type list and the person lookup, end up here as a long
     * toast.
     */
    @Override
    public final void showFail(String flag, String msg) {
        ToastUtils.showLongToast(mContext, flag, msg);
    }

    /**
     * Meant for callers that changed the list through get人员List: it shows or hides the separator
     * and header to match the list, then redraws it.
     */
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
