/*
 * Runs a collapsible form for recording violators and the items they carry, along with a list of
 * the entries already recorded. The form fields are validated and turned into PeopleBean3 rows
 * kept in mInfoList, and that list is given to a RecyclerView adapter. Tapping a row copies it
 * back into the form, where its ID number becomes the key for updating or deleting it. ID-type
 * choices arrive through setSelected2List, and a person lookup arrives through setUserInfo2, which
 * fills the person fields and can lock them. An ID type must be chosen before the ID-number dialog
 * will open, and the divider and column header are shown only while the list has entries.
 */
package com.zentaria.movinginspection.views.viewutils;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.public_ada.PeopleAdapter3;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.base.BaseFragmentActivity;
import com.zentaria.movinginspection.beans.PeopleBean3;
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

/**
 * Each instance binds to one root view when it is built, and initView sets every view field, so
 * all public methods assume the constructor has finished.
 */
public class People3ViewUtil extends BaseViewUtil implements PeopleData {

    private ImageView m折叠按钮Iv;
    private LinearLayout mPeopleLl;
    private TextView m证件类型, m证件号;

    /**
     * ID of the chosen ID type. It is empty when there are no choices, which blocks the ID-number
     * dialog, and it is copied as is into each new or updated entry.
     */
    private String m证件类型ID;

    /**
     * Name, contact, supervisor and unit are the person fields: they are always cleared together
     * and a lookup may lock them. The item fields keep their text through a partial clear.
     */
    private EditText m违规人姓名Et, m联系方式Et, m责任主管Et, m单位信息Et, m物品名称Et, m物品型号Et, m放行单号Et, m物品数量Et;
    private ImageView m证件类型Iv;
    private View mLine;
    private LinearLayout mListTitleLl;

    private PeopleAdapter3 mListAdapter;

    /**
     * Choices for the ID-type dialog. The first choice becomes the default each time all input is
     * cleared.
     */
    private final List<IDandNameBean> m证件类型List = new ArrayList<>();

    /**
     * Recorded entries, given to the adapter and returned by get人员List. Entries are matched by ID
     * number, and addData only reads this list inside its loop, adding to it only after the loop
     * ends.
     */
    private final List<PeopleBean3> mInfoList = new CopyOnWriteArrayList<>();

    /**
     * Built on the first ID-number request and reused after that.
     */
    private EmpNumInputDialog mEmpNoDialog;

    public People3ViewUtil(BaseFragment baseFragment, String mTag, View rootView) {
        super(baseFragment, mTag);
        initView(rootView);
    }

    /**
     * Returns the live list. Callers that change it should call refreshData so that the header and
     * the adapter follow.
     */
    public final List<PeopleBean3> get人员List() {
        return mInfoList;
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    public final void setIsVisibleDown(boolean isVisibleDown) {
        m折叠按钮Iv.setVisibility(isVisibleDown ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Resets the form for a new record: it asks for the ID types only when none are held, expands
     * the panel, empties the list, hides the header and clears every field. Once setSelected2List
     * has filled the type list, later calls skip the request.
     */
    public final void setDefaultUI() {
        if (m证件类型List.isEmpty())
            getSelected2Data(TAG,"ZJLX");
        m折叠按钮Iv.setSelected(true);
        if (mPeopleLl.getVisibility() == View.GONE)
            mPeopleLl.setVisibility(View.VISIBLE);
        if (mLine.getVisibility() == View.VISIBLE)
            mLine.setVisibility(View.GONE);
        if (mListTitleLl.getVisibility() == View.VISIBLE)
            mListTitleLl.setVisibility(View.GONE);
        mInfoList.clear();
        clearInput(true);
        if (mListAdapter != null)
            mListAdapter.notifyDataSetChanged();
    }

    private void initView(View rootView) {
        m折叠按钮Iv = rootView.findViewById(R.id.layout_add_people_open_iv);
        mPeopleLl = rootView.findViewById(R.id.layout_add_people_ll);
        // The button's selected state means the panel is expanded. Each click flips that state and
        // shows or hides the form to match.
        m折叠按钮Iv.setOnClickListener(v -> {
            if (m折叠按钮Iv.isSelected()) {
                m折叠按钮Iv.setSelected(false);
                mPeopleLl.setVisibility(View.GONE);
            } else {
                m折叠按钮Iv.setSelected(true);
                mPeopleLl.setVisibility(View.VISIBLE);
            }
        });
        initItemView(rootView);
        initListTitle(rootView);
        RecyclerView rv = rootView.findViewById(R.id.layout_add_people_rv);
        initRv(rv);
    }

    private void initRv(RecyclerView rv) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mListAdapter = new PeopleAdapter3(mInfoList);
        rv.setAdapter(mListAdapter);
        rv.setLayoutManager(manager);
        // Loads the tapped entry into every field, including the hidden type ID, so its ID number
        // becomes the key for the update and delete buttons. The enabled state of the person
        // fields is left as it was.
        mListAdapter.setOnItemClickListener((adapter, view, position) -> {
            PeopleBean3 peopleBean = (PeopleBean3) adapter.getData().get(position);
            m证件类型ID = peopleBean.get证件类型ID();
            m证件类型.setText(peopleBean.get证件类型());
            m证件号.setText(peopleBean.get证件号());
            m违规人姓名Et.setText(peopleBean.get姓名());
            m联系方式Et.setText(peopleBean.get联系方式());
            m责任主管Et.setText(peopleBean.get责任主管());
            m单位信息Et.setText(peopleBean.get单位信息());
            m物品名称Et.setText(peopleBean.get物品名称());
            m物品型号Et.setText(peopleBean.get物品型号());
            m放行单号Et.setText(peopleBean.get放行单号());
            m物品数量Et.setText(peopleBean.get物品数量());
        });
    }

    private void initItemView(View rootView) {
        LinearLayout item1 = rootView.findViewById(R.id.layout_add_people_item1);
        TextView title1 = item1.findViewById(R.id.selected2_title_tv);
        m证件类型 = item1.findViewById(R.id.selected2_content_tv);
        m证件类型Iv = item1.findViewById(R.id.selected2_iv);
        title1.setText("证件类型");
        m证件类型.setHint("请选择证件类型");
        // Tapping the text or its arrow opens the same type dialog.
        m证件类型.setOnClickListener(v -> show证件类型Dialog());
        m证件类型Iv.setOnClickListener(v -> show证件类型Dialog());

        LinearLayout item2 = rootView.findViewById(R.id.layout_add_people_item2);
        TextView title2 = item2.findViewById(R.id.show2_title_tv);
        m证件号 = item2.findViewById(R.id.show2_content_tv);
        title2.setText("证件号");
        m证件号.setHint("请输入证件号");
        // The ID number is never typed directly. Only the input dialog, a tapped row or a clear
        // changes it.
        m证件号.setOnClickListener(v -> showInputEmpDialog());

        LinearLayout item3 = rootView.findViewById(R.id.layout_add_people_item3);
        TextView title3 = item3.findViewById(R.id.input_text_title_tv);
        m违规人姓名Et = item3.findViewById(R.id.input_text_content_et);
        // setFilters replaces any filters the field already had, so each field here carries only
        // the stated limit: 5 characters for the name.
        m违规人姓名Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        m违规人姓名Et.setHint("请输入违规人姓名");
        title3.setText("违规人");

        LinearLayout item4 = rootView.findViewById(R.id.layout_add_people_item4);
        TextView title4 = item4.findViewById(R.id.input_text_title_tv);
        m联系方式Et = item4.findViewById(R.id.input_text_content_et);
        // Phone keypad with an 11-character limit.
        m联系方式Et.setInputType(InputType.TYPE_CLASS_PHONE);
        m联系方式Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        m联系方式Et.setHint("请输入联系方式");
        title4.setText("联系方式");

        LinearLayout item5 = rootView.findViewById(R.id.layout_add_people_item5);
        TextView title5 = item5.findViewById(R.id.input_text_title_tv);
        m责任主管Et = item5.findViewById(R.id.input_text_content_et);
        m责任主管Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

        m责任主管Et.setHint("请输入责任主管");
        title5.setText("责任主管");

        LinearLayout item6 = rootView.findViewById(R.id.layout_add_people_item6);
        TextView title6 = item6.findViewById(R.id.input_text_title_tv);
        m单位信息Et = item6.findViewById(R.id.input_text_content_et);
        title6.setText("单位信息");
        m单位信息Et.setHint("请输入单位信息");

        LinearLayout item7 = rootView.findViewById(R.id.layout_add_people_item7);
        TextView title7 = item7.findViewById(R.id.input_text_title_tv);
        m物品名称Et = item7.findViewById(R.id.input_text_content_et);
        title7.setText("物品名称");
        m物品名称Et.setHint("请输入物品名称");

        LinearLayout item8 = rootView.findViewById(R.id.layout_add_people_item8);
        TextView title8 = item8.findViewById(R.id.input_text_title_tv);
        // Hides the required marker for the item model. It is the one item field that neither
        // addData nor isInputEmpty checks.
        item8.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m物品型号Et = item8.findViewById(R.id.input_text_content_et);
        title8.setText("物品型号");
        m物品型号Et.setHint("请输入物品型号");

        LinearLayout item9 = rootView.findViewById(R.id.layout_add_people_item9);
        TextView title9 = item9.findViewById(R.id.input_text_title_tv);
        m放行单号Et = item9.findViewById(R.id.input_text_content_et);
        m放行单号Et.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        title9.setText("放行单号");
        m放行单号Et.setHint("请输入放行单号");

        LinearLayout item10 = rootView.findViewById(R.id.layout_add_people_item10);
        TextView title10 = item10.findViewById(R.id.input_text_title_tv);
        m物品数量Et = item10.findViewById(R.id.input_text_content_et);
        // Limits the quantity to 7 characters. The field has no numeric input type, so any text is
        // accepted.
        m物品数量Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        title10.setText("物品数量");
        m物品数量Et.setHint("请输入物品数量");


        Button keepBtn = rootView.findViewById(R.id.layout_people_add_btn);
        Button updataBtn = rootView.findViewById(R.id.layout_people_update_btn);
        Button deleteBtn = rootView.findViewById(R.id.layout_people_delete_btn);

        // Save and update share addData. The flag changes only what happens when the ID number is
        // already in the list.
        keepBtn.setOnClickListener(v -> addData(false));
        updataBtn.setOnClickListener(v -> addData(true));
        deleteBtn.setOnClickListener(v -> deleted());
    }

    private void initListTitle(View rootView) {
        mLine = rootView.findViewById(R.id.layout_add_people_line_v);
        mListTitleLl = rootView.findViewById(R.id.layout_add_people_list_title_ll);
        // One gray color is applied to all five column headers.
        int mGuiKaTitleColor = mContext.getResources().getColor(R.color.color999999);
        TextView tv_num = rootView.findViewById(R.id.num_tv);
        TextView tv1 = rootView.findViewById(R.id.title1_tv);
        TextView tv2 = rootView.findViewById(R.id.title2_tv);
        TextView tv3 = rootView.findViewById(R.id.title3_tv);
        TextView tv4 = rootView.findViewById(R.id.title4_tv);
        tv_num.setTextColor(mGuiKaTitleColor);
        tv1.setTextColor(mGuiKaTitleColor);
        tv2.setTextColor(mGuiKaTitleColor);
        tv3.setTextColor(mGuiKaTitleColor);
        tv4.setTextColor(mGuiKaTitleColor);

        tv_num.setText("NO");
        tv1.setText("姓名");
        tv2.setText("证件号");
        tv3.setText("放行单号");
        tv4.setText("物品数量");
    }

    /**
     * Checks the required fields in a fixed order and stops at the first empty one with a toast
     * naming it. The ID number is not trimmed but the other fields are, and the model field is
     * optional.
     */
    private void addData(boolean isUpdate) {
        String 证件号 = m证件号.getText().toString();
        if (StringUtils.isEmpty(证件号)) {
            ToastUtils.showLongToast(mContext, "请输入证件号");
            return;
        }
        String 违规人 = m违规人姓名Et.getText().toString().trim();
        if (StringUtils.isEmpty(违规人)) {
            ToastUtils.showLongToast(mContext, "请输入违规人姓名");
            return;
        }
        String 联系方式 = m联系方式Et.getText().toString().trim();
        if (StringUtils.isEmpty(联系方式)) {
            ToastUtils.showLongToast(mContext, "请输入联系方式");
            return;
        }
        String 责任主管 = m责任主管Et.getText().toString().trim();
        if (StringUtils.isEmpty(责任主管)) {
            ToastUtils.showLongToast(mContext, "请输入责任主管");
            return;
        }
        String 单位信息 = m单位信息Et.getText().toString().trim();
        if (StringUtils.isEmpty(单位信息)) {
            ToastUtils.showLongToast(mContext, "请输入单位信息");
            return;
        }
        String 物品名称 = m物品名称Et.getText().toString().trim();
        if (StringUtils.isEmpty(物品名称)) {
            ToastUtils.showLongToast(mContext, "请输入物品名称");
            return;
        }

        String 放行单号 = m放行单号Et.getText().toString().trim();
        if (StringUtils.isEmpty(放行单号)) {
            ToastUtils.showLongToast(mContext, "请输入放行单号");
            return;
        }
        String 物品数量 = m物品数量Et.getText().toString().trim();
        if (StringUtils.isEmpty(物品数量)) {
            ToastUtils.showLongToast(mContext, "请输入物品数量");
            return;
        }
        if (!mInfoList.isEmpty()) {
            // Only add a new entry once no existing entry has the same ID number
            boolean found = false;
            // Matches on ID number only. The first match ends the loop: with isUpdate set, the
            // entry is overwritten; otherwise a duplicate toast is shown and the form is left
            // unchanged.
            for (PeopleBean3 peopleBean : mInfoList) {
                if (peopleBean.get证件号().equals(证件号)) {
                    found = true;
                    if (isUpdate) {
                        peopleBean.set证件类型ID(m证件类型ID);
                        peopleBean.set证件类型(m证件类型.getText().toString());
                        peopleBean.set姓名(违规人);
                        peopleBean.set联系方式(联系方式);
                        peopleBean.set责任主管(责任主管);
                        peopleBean.set单位信息(单位信息);
                        peopleBean.set物品名称(物品名称);
                        peopleBean.set物品型号(m物品型号Et.getText().toString().trim());
                        peopleBean.set放行单号(m放行单号Et.getText().toString().trim());
                        peopleBean.set物品数量(物品数量);

                        peopleBean.set证件类型ID(m证件类型ID);
                        peopleBean.set责任主管(责任主管);

                        // Partial clear: the ID number and person fields are emptied, while the
                        // type and item fields stay filled for the next entry.
                        clearInput(false);
                        break;
                    }
                    ToastUtils.showLongToast(mContext, "重复录入,请修改");
                    break;
                }
            }
            // This branch is also reached when update is pressed for an ID number not in the list,
            // so update then adds an entry. For example, if the list holds A and the form shows B,
            // update appends B.
            if (!found) {
                PeopleBean3 bean = new PeopleBean3();
                bean.set证件类型ID(m证件类型ID);
                bean.set证件类型(m证件类型.getText().toString());
                bean.set证件号(证件号);
                bean.set姓名(违规人);
                bean.set联系方式(联系方式);
                bean.set责任主管(责任主管);
                bean.set单位信息(单位信息);
                bean.set物品名称(物品名称);
                bean.set物品型号(m物品型号Et.getText().toString().trim());
                bean.set放行单号(m放行单号Et.getText().toString().trim());
                bean.set物品数量(物品数量);
                mInfoList.add(bean);
                clearInput(false);
            }
        } else {
            // There is no duplicate check here because an empty list has nothing to match.
            PeopleBean3 bean = new PeopleBean3();
            bean.set证件类型ID(m证件类型ID);
            bean.set证件类型(m证件类型.getText().toString());
            bean.set证件号(证件号);
            bean.set姓名(违规人);
            bean.set联系方式(联系方式);
            bean.set责任主管(责任主管);
            bean.set单位信息(单位信息);
            bean.set物品名称(物品名称);
            bean.set物品型号(m物品型号Et.getText().toString().trim());
            bean.set放行单号(放行单号);
            bean.set物品数量(物品数量);
            mInfoList.add(bean);
            clearInput(false);
        }
        // Runs on every path that passes validation, including the duplicate case, so the header
        // shows whenever the list has entries.
        if (mLine.getVisibility() == View.GONE) {
            mLine.setVisibility(View.VISIBLE);
        }
        if (mListTitleLl.getVisibility() == View.GONE)
            mListTitleLl.setVisibility(View.VISIBLE);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the first entry whose ID number equals the one shown in the form. Nothing changes
     * when no entry matches.
     */
    private void deleted() {
        if (mInfoList.isEmpty()) return;
        String 证件号 = m证件号.getText().toString();
        for (int i = 0; i < mInfoList.size(); i++) {
            if (mInfoList.get(i).get证件号().equals(证件号)) {
                // The break right after removal stops the loop before it reaches any shifted
                // index.
                mInfoList.remove(i);
                // Full clear, so the type also returns to its default.
                clearInput(true);
                // The divider and header hide once the last entry is gone.
                if (mInfoList.isEmpty()) {
                    if (mLine.getVisibility() == View.VISIBLE) {
                        mLine.setVisibility(View.GONE);
                    }
                    if (mListTitleLl.getVisibility() == View.VISIBLE) {
                        mListTitleLl.setVisibility(View.GONE);
                    }
                }
                mListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * With clearAll, the type resets to the first choice and the item fields are emptied; with no
     * choices, the type shows "暂无数据" and its ID is empty. Both modes empty the ID number and
     * re-enable the person fields a lookup may have locked.
     */
    private void clearInput(boolean clearAll) {
        if (clearAll) {
            if (m证件类型List.isEmpty()) {
                m证件类型ID = "";
                m证件类型.setText("暂无数据");
            } else {
                IDandNameBean bean = m证件类型List.get(0);
                m证件类型ID = bean.getId();
                m证件类型.setText(bean.getName());
            }
            m物品名称Et.setText("");
            m物品型号Et.setText("");
            m放行单号Et.setText("");
            m物品数量Et.setText("");
        }
        m证件号.setText("");

        m违规人姓名Et.setEnabled(true);
        m违规人姓名Et.setText("");
        m联系方式Et.setEnabled(true);
        m联系方式Et.setText("");
        m责任主管Et.setEnabled(true);
        m责任主管Et.setText("");
        m单位信息Et.setEnabled(true);
        m单位信息Et.setText("");
    }

    private void show证件类型Dialog() {
        // The arrow is marked while the dialog is open, but only when there are choices to show.
        // The callback clears the mark.
        m证件类型Iv.setSelected(!m证件类型List.isEmpty());
        OneSelectedDialog.getInstance(mFragment.getActivity(), m证件类型List,
                bean -> {
                    m证件类型Iv.setSelected(false);
                    // A null choice leaves the type and fields as they were.
                    if (bean == null) return;
                    // Choosing a different type clears the ID number and person fields, since they
                    // were entered under the old type. Picking the same type keeps them.
                    if (!StringUtils.equals(m证件类型ID, bean.getId())) {
                        clearInput(false);
                    }
                    m证件类型ID = bean.getId();
                    m证件类型.setText(bean.getName());
                }).show();
    }

    private void showInputEmpDialog() {
        // The lookup started from the dialog needs the type ID.
        if (StringUtils.isEmpty(m证件类型ID)) {
            ToastUtils.showLongToast(mContext, "请先选择证件类型");
            return;
        }
        if (mEmpNoDialog == null) {
            // The callback reads m证件类型ID when it runs, not when the dialog was built, so the
            // reused dialog follows later type changes.
            mEmpNoDialog = new EmpNumInputDialog((BaseFragmentActivity) mFragment.getActivity(), (empId, psw) -> {
                m证件号.setText(empId);
                getUserInfo2(TAG, m证件类型ID, empId);
            }, false);
        }
        // ID_CARD mode is used only when the type ID is exactly "SFZ"; every other type uses
        // EMP_NO.
        mEmpNoDialog.show(StringUtils.equals("SFZ", m证件类型ID) ?
                EmpNumInputDialog.EmpType.ID_CARD : EmpNumInputDialog.EmpType.EMP_NO);
    }

    @Override
    public final void setUserInfo2(UserData2Bean.DataBean bean) {
        // No result: the person fields are cleared and unlocked, and the input dialog stays open
        // for another try.
        if (bean == null) {
            m违规人姓名Et.setEnabled(true);
            m违规人姓名Et.setText("");
            m联系方式Et.setEnabled(true);
            m联系方式Et.setText("");
            m责任主管Et.setEnabled(true);
            m责任主管Et.setText("");
            m单位信息Et.setEnabled(true);
            m单位信息Et.setText("");
            return;
        }
        // Relies on mEmpNoDialog already existing; showInputEmpDialog creates it before it starts
        // any lookup.
        mEmpNoDialog.dismiss();

        // Each person field is filled, then locked only when the returned value is not empty, so
        // missing values stay editable. For example, an empty company name with a contact present
        // leaves the unit field editable and locks the contact field.
        m违规人姓名Et.setEnabled(true);
        m违规人姓名Et.setText(bean.getIllegalId());
        if (!StringUtils.isEmpty(bean.getIllegalId())) {
            m违规人姓名Et.setEnabled(false);
        }

        m联系方式Et.setEnabled(true);
        m联系方式Et.setText(bean.getContact());
        if (!StringUtils.isEmpty(bean.getContact())) {
            m联系方式Et.setEnabled(false);
        }

        m责任主管Et.setEnabled(true);
        m责任主管Et.setText(bean.getBoss1());
        if (!StringUtils.isEmpty(bean.getBoss1())) {
            m责任主管Et.setEnabled(false);
        }

        m单位信息Et.setEnabled(true);
        m单位信息Et.setText(bean.getCompanyName());
        if (!StringUtils.isEmpty(bean.getCompanyName())) {
            m单位信息Et.setEnabled(false);
        }
    }

    @Override
    public final void setSelected2List(String type, List<IDandNameBean> 证件号List) {
        // Replaces the type choices, treating null as an empty list. clearInput(true) then picks
        // the first new choice, or "暂无数据" when there are none, and wipes any partial input.
        m证件类型List.clear();
        if (证件号List != null) {
            m证件类型List.addAll(证件号List);
        }

        clearInput(true);
    }

    //判断输入是否为空
    public boolean isInputEmpty() {
        // True when any field that addData requires is empty, using the same trimming. The model
        // field and the recorded list are not considered.
        return StringUtils.isEmpty(m证件号.getText().toString()) ||
                StringUtils.isEmpty(m违规人姓名Et.getText().toString().trim()) ||
                StringUtils.isEmpty(m联系方式Et.getText().toString().trim()) ||
                StringUtils.isEmpty(m责任主管Et.getText().toString().trim()) ||
                StringUtils.isEmpty(m单位信息Et.getText().toString().trim()) ||
                StringUtils.isEmpty(m物品名称Et.getText().toString().trim()) ||
                StringUtils.isEmpty(m放行单号Et.getText().toString().trim()) ||
                StringUtils.isEmpty(m物品数量Et.getText().toString().trim());
    }

    @Override
    public final void showFail(String where, String message) {
        // Passes the where and message values on to the toast unchanged.
        ToastUtils.showLongToast(mContext, where, message);
    }

    /**
     * Brings the divider and header in line with whether the list is empty, for use after outside
     * code has changed the list returned by get人员List.
     */
    public final void refreshData() {
        if (mInfoList.isEmpty()) {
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
        if (mListAdapter != null)
            mListAdapter.notifyDataSetChanged();
    }
}
