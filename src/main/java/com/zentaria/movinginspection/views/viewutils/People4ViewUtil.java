/*
 * Manages a collapsible form for entering violators and the list of entries added so far, which is
 * shown in a RecyclerView. The user picks a document type from a dialog, enters a document number
 * through an input dialog that triggers a lookup, then adds, updates or deletes entries keyed by
 * that number. Lookup results and the document-type options come back through the PeopleData
 * methods setUserInfo2 and setSelected2List. mInfoList is shared by reference with the adapter and
 * with callers of get人员List, so every change only needs notifyDataSetChanged. The divider and the
 * list header are shown exactly while the list is non-empty.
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
import com.zentaria.movinginspection.adapters.public_ada.PeopleAdapter4;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.base.BaseFragmentActivity;
import com.zentaria.movinginspection.beans.PeopleBean4;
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

public class People4ViewUtil extends BaseViewUtil implements PeopleData {

    /**
     * Fixed at construction; it selects which pair of document-type fields on PeopleBean4 (the "2"
     * variants or the plain ones) every add, update and row click reads and writes.
     */
    private final boolean mIsUserType2;
    /**
     * Its selected state mirrors whether mPeopleLl is expanded; the click listener and
     * setDefaultUI keep the two in step.
     */
    private ImageView m折叠按钮Iv;
    private LinearLayout mPeopleLl;

    /********************************************************** 人员信息相关 *********************************************************************/
    private LinearLayout mListTitleLl;
    private PeopleAdapter4 mListAdapter;
    /**
     * Options for the document-type dialog. clearInput(true) applies the first entry as the
     * default, and an empty list leaves the type ID empty with the text "暂无数据".
     */
    private final List<IDandNameBean> m证件类型List = new ArrayList<>();
    /**
     * This same instance is handed to the adapter and returned by get人员List, so outside changes
     * show up after refreshData. Copy-on-write iteration in addData runs over a snapshot, so the
     * for-each loop is not affected by concurrent adds.
     */
    private final List<PeopleBean4> mInfoList = new CopyOnWriteArrayList<>();
    /******************************************************** 对话框 ********************************************************/
    private EmpNumInputDialog mEmpNoDialog;

    /**
     * Every view lookup happens here through initView, so rv must contain all the layout ids used
     * below.
     */
    public People4ViewUtil(BaseFragment fragment, String TAG, View rv, boolean isUserType2) {
        super(fragment, TAG);
        mIsUserType2 = isUserType2;
        initView(rv);
    }

    private TextView m证件类型;
    /**
     * An empty value blocks showInputEmpDialog; the value "SFZ" switches the number dialog to
     * ID-card mode.
     */
    private String m证件类型ID;
    private TextView m证件号;
    private EditText m违规人姓名Et;
    private EditText m联系方式Et;
    private EditText m责任主管Et;
    private EditText m单位信息Et;
    private ImageView m证件类型Iv;
    private View mLine;

    /**
     * Returns the live list, not a copy; callers that modify it should call refreshData
     * afterwards.
     */
    public final List<PeopleBean4> get人员List() {
        return mInfoList;
    }

    /**
     * INVISIBLE rather than GONE, so the button keeps its layout space.
     */
    public final void setIsVisibleDown(boolean b) {
        m折叠按钮Iv.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Requests the document types only when none are loaded yet, so their arrival through
     * setSelected2List is what later applies the default type. It then expands the panel, hides
     * the empty list's header, clears all entries and resets the form including the type.
     */
    public final void setDefaultUI() {
        if (m证件类型List.isEmpty()) {
            // 证件类型
            getSelected2Data(TAG, "ZJLX");
        }
        // 折叠按钮
        m折叠按钮Iv.setSelected(true);
        if (mPeopleLl.getVisibility() == View.GONE) {
            mPeopleLl.setVisibility(View.VISIBLE);
        }
        // 列表标题+列表
        if (mLine.getVisibility() == View.VISIBLE) {
            mLine.setVisibility(View.GONE);
        }
        if (mListTitleLl.getVisibility() == View.VISIBLE) {
            mListTitleLl.setVisibility(View.GONE);
        }
        mInfoList.clear();
        clearInput(true);

        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void initView(View rv) {
        m折叠按钮Iv = rv.findViewById(R.id.layout_add_people_open_iv);
        mPeopleLl = rv.findViewById(R.id.layout_add_people_ll);
        // Toggles the panel and the button's selected state together; the selected state is the
        // only record of whether the panel is expanded.
        m折叠按钮Iv.setOnClickListener(v -> {
            if (m折叠按钮Iv.isSelected()) {
                m折叠按钮Iv.setSelected(false);
                mPeopleLl.setVisibility(View.GONE);
            } else {
                m折叠按钮Iv.setSelected(true);
                mPeopleLl.setVisibility(View.VISIBLE);
            }
        });
        initItemView(rv);
        initListTitle(rv);
        initRv(rv.findViewById(R.id.layout_add_people_rv));
    }

    private void initRv(RecyclerView rv) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter is built on mInfoList itself, so no data is copied into it.
        rv.setAdapter(mListAdapter = new PeopleAdapter4(mInfoList));
        rv.setLayoutManager(layoutManager);
        // Copies a tapped row back into the form so that update and delete, which match by 证件号,
        // target that entry. The enabled state of the edit texts is left as it was.
        mListAdapter.setOnItemClickListener((adapter, view, position) -> {
            PeopleBean4 data = (PeopleBean4) adapter.getData().get(position);
            if (mIsUserType2) {
                m证件类型ID = data.get证件类型ID2();
                m证件类型.setText(data.get证件类型2());
            } else {
                m证件类型ID = data.get证件类型ID();
                m证件类型.setText(data.get证件类型());
            }
            m证件号.setText(data.get证件号());
            m违规人姓名Et.setText(data.get姓名());
            m联系方式Et.setText(data.get联系方式());
            m责任主管Et.setText(data.get责任主管());
            m单位信息Et.setText(data.get单位信息());
        });
    }

    private void initItemView(View rv) {
        LinearLayout item1Ll = rv.findViewById(R.id.layout_add_people_item1);
        TextView title1Tv = item1Ll.findViewById(R.id.selected2_title_tv);
        m证件类型 = item1Ll.findViewById(R.id.selected2_content_tv);
        m证件类型Iv = item1Ll.findViewById(R.id.selected2_iv);
        title1Tv.setText("证件类型");
        m证件类型.setHint("请选择证件类型");
        // Both the text and the arrow open the same dialog.
        m证件类型.setOnClickListener(v -> show证件类型Dialog());
        m证件类型Iv.setOnClickListener(v -> show证件类型Dialog());

        LinearLayout item2Ll = rv.findViewById(R.id.layout_add_people_item2);
        TextView title2Tv = item2Ll.findViewById(R.id.show2_title_tv);
        m证件号 = item2Ll.findViewById(R.id.show2_content_tv);
        title2Tv.setText("证件号");
        m证件号.setHint("请输入证件号");
        // The number is a TextView with no direct typing; it is filled only by the input dialog
        // callback.
        m证件号.setOnClickListener(v -> showInputEmpDialog());

        LinearLayout item3Ll = rv.findViewById(R.id.layout_add_people_item3);
        TextView title3Tv = item3Ll.findViewById(R.id.input_text_title_tv);
        m违规人姓名Et = item3Ll.findViewById(R.id.input_text_content_et);
        // Caps the name at 5 characters; the phone field below is capped at 11 and the supervisor
        // at 5.
        m违规人姓名Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        title3Tv.setText("违规人");
        m违规人姓名Et.setHint("请输入违规人姓名");

        LinearLayout item4Ll = rv.findViewById(R.id.layout_add_people_item4);
        TextView title4Tv = item4Ll.findViewById(R.id.input_text_title_tv);
        m联系方式Et = item4Ll.findViewById(R.id.input_text_content_et);
        m联系方式Et.setInputType(InputType.TYPE_CLASS_PHONE);
        m联系方式Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        title4Tv.setText("联系方式");
        m联系方式Et.setHint("请输入联系方式");

        LinearLayout item5Ll = rv.findViewById(R.id.layout_add_people_item5);
        TextView title5Tv = item5Ll.findViewById(R.id.input_text_title_tv);
        m责任主管Et = item5Ll.findViewById(R.id.input_text_content_et);
        m责任主管Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        title5Tv.setText("责任主管");
        m责任主管Et.setHint("请输入责任主管");

        LinearLayout item6Ll = rv.findViewById(R.id.layout_add_people_item6);
        TextView title6Tv = item6Ll.findViewById(R.id.input_text_title_tv);
        m单位信息Et = item6Ll.findViewById(R.id.input_text_content_et);
        title6Tv.setText("单位信息");
        m单位信息Et.setHint("请输入单位信息");

        Button addBtn = rv.findViewById(R.id.layout_people_add_btn);
        Button updateBtn = rv.findViewById(R.id.layout_people_update_btn);
        Button deleteBtn = rv.findViewById(R.id.layout_people_delete_btn);
        // Add and update share addData; the flag only changes what happens when the number already
        // exists.
        addBtn.setOnClickListener(v -> addData(false));
        updateBtn.setOnClickListener(v -> addData(true));
        deleteBtn.setOnClickListener(v -> deleted());
    }

    private void initListTitle(View rv) {
        mLine = rv.findViewById(R.id.layout_add_people_line_v);
        mListTitleLl = rv.findViewById(R.id.layout_add_people_list_title_ll);
        int color = mContext.getResources().getColor(R.color.color999999);
        TextView numTv = rv.findViewById(R.id.num_tv);
        TextView title1Tv = rv.findViewById(R.id.title1_tv);
        TextView title2Tv = rv.findViewById(R.id.title2_tv);
        TextView title3Tv = rv.findViewById(R.id.title3_tv);
        TextView title4Tv = rv.findViewById(R.id.title4_tv);
        numTv.setTextColor(color);
        title1Tv.setTextColor(color);
        title2Tv.setTextColor(color);
        title3Tv.setTextColor(color);
        title4Tv.setTextColor(color);
        numTv.setText("NO");
        title1Tv.setText("姓名");
        title2Tv.setText("证件号");
        title3Tv.setText("单位信息");
        title4Tv.setText("联系方式");
    }

    /**
     * 添加数据
     *
     * @param isUpdate 是否是更新
     */
    private void addData(boolean isUpdate) {
        String 证件号 = m证件号.getText().toString();
        if (StringUtils.isEmpty(证件号)) {
            ToastUtils.showLongToast(mContext, "请输入证件号");
            return;
        }
        String violator = m违规人姓名Et.getText().toString().trim();
        if (StringUtils.isEmpty(violator)) {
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
        // The empty-list branch below builds an entry the same way as the not-found branch.
        if (!mInfoList.isEmpty()) {
            boolean found = false;
            for (PeopleBean4 person : mInfoList) {
                if (person.get证件号().equals(证件号)) {
                    found = true;
                    if (isUpdate) {
                        if (mIsUserType2) {
                            person.set证件类型ID2(m证件类型ID);
                            person.set证件类型2(m证件类型.getText().toString());
                        } else {
                            person.set证件类型ID(m证件类型ID);
                            person.set证件类型(m证件类型.getText().toString());
                        }
                        person.set姓名(violator);
                        person.set联系方式(联系方式);
                        person.set责任主管(责任主管);
                        person.set单位信息(单位信息);
                        person.set责任主管(责任主管);
                        // Passing false keeps the chosen document type for the next entry.
                        clearInput(false);
                    } else {
                        ToastUtils.showLongToast(mContext, "重复录入,请修改");
                    }
                    break;
                }
            }
            // Reached both for add and for update, so an update with an unknown number behaves as
            // an add.
            if (!found) {
                // 添加
                PeopleBean4 people = new PeopleBean4();
                if (mIsUserType2) {
                    people.set证件类型ID2(m证件类型ID);
                    people.set证件类型2(m证件类型.getText().toString());
                } else {
                    people.set证件类型ID(m证件类型ID);
                    people.set证件类型(m证件类型.getText().toString());
                }
                people.set证件号(证件号);
                people.set姓名(violator);
                people.set联系方式(联系方式);
                people.set责任主管(责任主管);
                people.set单位信息(单位信息);
                mInfoList.add(people);
                clearInput(false);
            }
        } else {
            PeopleBean4 people = new PeopleBean4();
            if (mIsUserType2) {
                people.set证件类型ID2(m证件类型ID);
                people.set证件类型2(m证件类型.getText().toString());
            } else {
                people.set证件类型ID(m证件类型ID);
                people.set证件类型(m证件类型.getText().toString());
            }
            people.set证件号(证件号);
            people.set姓名(violator);
            people.set联系方式(联系方式);
            people.set责任主管(责任主管);
            people.set单位信息(单位信息);
            mInfoList.add(people);
            clearInput(false);
        }
        // Runs even after the duplicate toast; the list is non-empty on every path here, so
        // showing the header is consistent.
        if (mLine.getVisibility() == View.GONE) {
            mLine.setVisibility(View.VISIBLE);
        }
        if (mListTitleLl.getVisibility() == View.GONE) {
            mListTitleLl.setVisibility(View.VISIBLE);
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 删除
     */
    private void deleted() {
        if (mInfoList.isEmpty()) {
            return;
        }
        String 证件号 = m证件号.getText().toString();
        for (int i = 0; i < mInfoList.size(); i++) {
            PeopleBean4 person = mInfoList.get(i);
            if (person.get证件号().equals(证件号)) {
                mInfoList.remove(i);
                clearInput(true);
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
     * 清空输入
     *
     * @param isDelete 是否同时重置证件类型
     */
    private void clearInput(boolean isDelete) {
        if (isDelete) {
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
        m联系方式Et.setEnabled(true);
        m联系方式Et.setText("");
        m责任主管Et.setEnabled(true);
        m责任主管Et.setText("");
        m单位信息Et.setEnabled(true);
        m单位信息Et.setText("");
    }

    /**
     * 证件类型弹框
     */
    private void show证件类型Dialog() {
        // The arrow shows as selected only while the dialog is open with options to choose from;
        // the callback resets it.
        m证件类型Iv.setSelected(!m证件类型List.isEmpty());
        OneSelectedDialog
                .getInstance(mFragment.getActivity(), m证件类型List, bean -> {
                    m证件类型Iv.setSelected(false);
                    if (bean == null) return;
                    // A number belongs to a document type, so choosing a different type clears the
                    // number and the person fields. Re-selecting the same type keeps them.
                    if (!StringUtils.equals(m证件类型ID, bean.getId())) {
                        clearInput(false);
                    }
                    m证件类型ID = bean.getId();
                    m证件类型.setText(bean.getName());
                })
                .show();
    }

    /**
     * 证件号的输入框
     */
    private void showInputEmpDialog() {
        // A type is required first because the lookup below sends the type ID along with the
        // number.
        if (StringUtils.isEmpty(m证件类型ID)) {
            ToastUtils.showLongToast(mContext, "请先选择证件类型");
            return;
        }
        // Created once and reused. The callback reads m证件类型ID when it runs, so it uses the type
        // selected at that moment, not at creation.
        if (mEmpNoDialog == null) {
            mEmpNoDialog = new EmpNumInputDialog((BaseFragmentActivity) mFragment.getActivity(),
                    (inputNo, type) -> {
                        m证件号.setText(inputNo);
                        getUserInfo2(TAG, m证件类型ID, inputNo);
                    }, false);
        }
        // "SFZ" opens the ID-card mode; every other type uses the employee-number mode.
        mEmpNoDialog.show(StringUtils.equals("SFZ", m证件类型ID) ? EmpNumInputDialog.EmpType.ID_CARD
                : EmpNumInputDialog.EmpType.EMP_NO);
    }

    @Override
    public final void setUserInfo2(UserData2Bean.DataBean data) {
        if (data == null) {
            m违规人姓名Et.setEnabled(true);
            m违规人姓名Et.setText("");
            m联系方式Et.setEnabled(true);
            m联系方式Et.setText("");
            m责任主管Et.setEnabled(true);
            m责任主管Et.setText("");
            m单位信息Et.setEnabled(true);
            m单位信息Et.setText("");
        } else {
            mEmpNoDialog.dismiss();
            m违规人姓名Et.setEnabled(true);
            m违规人姓名Et.setText(data.getIllegalId());
            if (!StringUtils.isEmpty(data.getIllegalId())) {
                m违规人姓名Et.setEnabled(false);
            }
            m联系方式Et.setEnabled(true);
            m联系方式Et.setText(data.getContact());
            if (!StringUtils.isEmpty(data.getContact())) {
                m联系方式Et.setEnabled(false);
            }
            m责任主管Et.setEnabled(true);
            m责任主管Et.setText(data.getBoss1());
            if (!StringUtils.isEmpty(data.getBoss1())) {
                m责任主管Et.setEnabled(false);
            }
            m单位信息Et.setEnabled(true);
            m单位信息Et.setText(data.getCompanyName());
            if (!StringUtils.isEmpty(data.getCompanyName())) {
                m单位信息Et.setEnabled(false);
            }
        }
    }

    @Override
    public final void setSelected2List(String TAG, List<IDandNameBean> list) {
        m证件类型List.clear();
        if (list != null) {
            m证件类型List.addAll(list);
        }
        clearInput(true);
    }

    /**
     * True if any of the five form values is empty. The document type is not checked.
     */
    public boolean isInputEmpty() {
        return StringUtils.isEmpty(m证件号.getText().toString()) ||
               StringUtils.isEmpty(m违规人姓名Et.getText().toString().trim()) ||
               StringUtils.isEmpty(m联系方式Et.getText().toString().trim()) ||
               StringUtils.isEmpty(m责任主管Et.getText().toString().trim()) ||
               StringUtils.isEmpty(m单位信息Et.getText().toString().trim());
    }

    @Override
    public final void showFail(String type, String msg) {
        // Forwards the failure type and message to a long toast.
        ToastUtils.showLongToast(mContext, type, msg);
    }

    /**
     * Call this after changing the list obtained from get人员List. It syncs the divider and header
     * visibility with whether entries exist, then redraws the list.
     */
    public final void refreshData() {
        if (mInfoList.isEmpty()) {
            // 如果人数集合中没有数据，将它们的显示隐藏
            if (mLine.getVisibility() == View.VISIBLE) {
                mLine.setVisibility(View.GONE);
            }
            if (mListTitleLl.getVisibility() == View.VISIBLE) {
                mListTitleLl.setVisibility(View.GONE);
            }
        } else {
            // 如果人数集合中有数据，显示分隔线和列表标题
            if (mLine.getVisibility() == View.GONE) {
                mLine.setVisibility(View.VISIBLE);
            }
            if (mListTitleLl.getVisibility() == View.GONE) {
                mListTitleLl.setVisibility(View.VISIBLE);
            }
        }
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }
}
