/*
 * Shows door-access permissions for one employee, whose number comes from the fragment argument
 * "Parameter", across three sites chosen by buttons. Choosing a site clears counts and list, then
 * requests summary counts for that site; the query button or a confirmed filter dialog requests
 * the detail list for whichever site button is selected, using the area, status and BU ID filters
 * and a keyword. Results come back through setCompetenceCountData and setCompetenceListData, which
 * fill two non-scrolling RecyclerViews and the result count. The site buttons' selected state is
 * the only record of the current site, so queryListData depends on selectedBtn having run.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.query.DoorCompetenceCountBean;
import com.zentaria.movinginspection.beans.query.DoorCompetenceListBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.presenter.query.DoorCompetenceData;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.DoorCompetenceSelectedDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.List;

/**
 * 描述:门禁权限
 */

public class DoorCompetenceFragment extends BaseFragment implements DoorCompetenceData {
    /**
     * Created on first use and reused, so the choices it holds and its callback last for the whole
     * fragment.
     */
    private DoorCompetenceSelectedDialog m筛选Dialog;
    private EditText m关键字Et;
    private ImageView m标题Iv;
    private Group m标题内容Gp;
    private TextView m筛选选中项Tv;
    private TextView m筛选结果数Tv;
    private BaseQuickAdapter<DoorCompetenceListBean.ListBean, BaseViewHolder> mListAdapter;
    private BaseQuickAdapter<DoorCompetenceCountBean.Bean, BaseViewHolder> mItemAdapter;

    private Button m观澜Btn;
    private Button m郑州Btn;
    private Button m太原Btn;
    /**
     * Display names for the three filter groups, rebuilt on each dialog confirmation and shown in
     * the filter summary.
     */
    private StringBuilder mText1 = new StringBuilder();
    private StringBuilder mText2 = new StringBuilder();
    private StringBuilder mText3 = new StringBuilder();
    /**
     * HTML pieces for the filter summary: each label ends by opening a blue font for the value,
     * and the next piece closes it, so the pieces must be joined in the order mQY, value, mZT,
     * value, mBU, value, then a closing tag.
     */
    private String mQY = "<font color=#333333>区域: <font/><font color=#1a9df5>";
    private String mZT = "<font/><font color=#333333> 状态: <font/><font color=#1a9df5>";
    private String mBU = "<font/><font color=#333333> BU: <font/><font color=#1a9df5>";

    /**
     * Comma-joined ID filters; they stay null until the filter dialog is first confirmed, so
     * earlier list queries pass null, and after that an empty selection is "".
     */
    private String m区域ID;
    private String m状态ID;
    private String m部门ID;
    /**
     * Employee number sent with every count and list request; set in setDefaultUI from the
     * arguments.
     */
    private String mUserEmpNo;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_door_competence_layout;
    }

    @Override
    protected void initView(View rootView) {
        m观澜Btn = rootView.findViewById(R.id.btn_gl);
        m郑州Btn = rootView.findViewById(R.id.btn_zz);
        m太原Btn = rootView.findViewById(R.id.btn_ty);
        m观澜Btn.setOnClickListener(this);
        m郑州Btn.setOnClickListener(this);
        m太原Btn.setOnClickListener(this);
        rootView.findViewById(R.id.all_title_tv).setOnClickListener(this);
        m标题Iv = rootView.findViewById(R.id.all_title_iv);
        // Starts selected, so the first tap on the title switches to unselected and hides the
        // title group.
        m标题Iv.setSelected(true);
        m标题内容Gp = rootView.findViewById(R.id.view_gp);
        m关键字Et = rootView.findViewById(R.id.keyword_et);
        rootView.findViewById(R.id.query_tv).setOnClickListener(this);
        rootView.findViewById(R.id.selected_tv).setOnClickListener(this);
        m筛选选中项Tv = rootView.findViewById(R.id.screening_tv);
        // Before any filtering the summary shows "全部" for area, status and BU.
        m筛选选中项Tv.setText(Html.fromHtml(mQY + "全部" + mZT + "全部" + mBU + "全部" + "<font/>"));
        m筛选结果数Tv = rootView.findViewById(R.id.statistical_num_tv);

        RecyclerView itemRv = rootView.findViewById(R.id.item_rv);
        RecyclerView listRv = rootView.findViewById(R.id.list_rv);
        initRv(itemRv, listRv);
    }

    private void initRv(RecyclerView itemRv, RecyclerView listRv) {
        // Both lists report that they cannot scroll vertically, so neither scrolls on its own.
        itemRv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Each count row gets its own inner list built from bean.getItem(), showing BU, unDisable
        // and disable per entry; a new layout manager and adapter are made every time a row is
        // bound.
        mItemAdapter = new BaseQuickAdapter<DoorCompetenceCountBean.Bean, BaseViewHolder>(R.layout.door_control_item_layout) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, DoorCompetenceCountBean.Bean bean) {
                baseViewHolder.setText(R.id.item_title_tv, bean.getName());
                RecyclerView itemListRv = baseViewHolder.getView(R.id.item_list_rv);
                itemListRv.setLayoutManager(new LinearLayoutManager(DoorCompetenceFragment.this.mContext));
                itemListRv.setAdapter(new BaseQuickAdapter<DoorCompetenceCountBean.ItemBean, BaseViewHolder>(R.layout.door_control_item_item_layout, bean.getItem()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, DoorCompetenceCountBean.ItemBean itemBean) {
                        baseViewHolder.setText(R.id.content1_tv, itemBean.getBu());
                        baseViewHolder.setText(R.id.content2_tv, itemBean.getUnDisable());
                        baseViewHolder.setText(R.id.content3_tv, itemBean.getDisable());
                    }
                });
            }
        };
        itemRv.setAdapter(mItemAdapter);
        listRv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mListAdapter = new BaseQuickAdapter<DoorCompetenceListBean.ListBean, BaseViewHolder>(R.layout.door_control_list_item_layout) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, DoorCompetenceListBean.ListBean bean) {
                baseViewHolder.setText(R.id.door_content1_tv, bean.getFloor());
                baseViewHolder.setText(R.id.door_content2_tv, bean.getGatecentryname());
                baseViewHolder.setText(R.id.door_content3_tv, bean.getEffectivetime());
                baseViewHolder.setText(R.id.door_content4_tv, bean.getGatestatus());
            }
        };
        listRv.setAdapter(mListAdapter);
    }

    @Override
    protected void setDefaultUI() {
        // Throws if the "Parameter" argument is missing or empty, so this fragment must be created
        // with an employee number.
        mUserEmpNo = getArguments().getString("Parameter");
        if (StringUtils.isEmpty(mUserEmpNo)) {
            throw new NullPointerException("工号为空");
        }
        String factoryName = SPUtils.getFactoryName();
        // The stored factory name picks the starting site; a value other than "GL", "ZZ" or "TY"
        // leaves no button selected and sends no request.
        selectedBtn(factoryName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_gl) {//观澜
            selectedBtn("GL");
        } else if (id == R.id.btn_zz) {//郑州
            selectedBtn("ZZ");
        } else if (id == R.id.btn_ty) {//太原
            selectedBtn("TY");
        } else if (id == R.id.all_title_tv) {
            // Flips the icon state and shows or hides the group to match it.
            m标题Iv.setSelected(!m标题Iv.isSelected());
            m标题内容Gp.setVisibility(m标题Iv.isSelected() ? View.VISIBLE : View.GONE);
        } else if (id == R.id.query_tv) {
            queryListData();
        } else if (id == R.id.selected_tv) {
            show筛选Dialog();
        }
    }

    /**
     * The selected site button decides which list request runs; all requests share the same
     * employee number, filter IDs and trimmed keyword.
     */
    private void queryListData() {
        if (m郑州Btn.isSelected()) {
            getCompetenceListDataZZ(TAG, mUserEmpNo, m区域ID, m状态ID, m部门ID, StringUtils.getStr(m关键字Et.getText().toString().trim()));
        } else if (m观澜Btn.isSelected()) {
            getCompetenceListDataGL(TAG, mUserEmpNo, m区域ID, m状态ID, m部门ID, StringUtils.getStr(m关键字Et.getText().toString().trim()));
        } else if (m太原Btn.isSelected()) {
            getCompetenceListDataTY(TAG, mUserEmpNo, m区域ID, m状态ID, m部门ID, StringUtils.getStr(m关键字Et.getText().toString().trim()));
        } else {
            // With no site selected there is nothing to query, so the count is reset to "0" and
            // the list is emptied.
            if (m筛选结果数Tv != null) {
                m筛选结果数Tv.setText("0");
            }
            if (mListAdapter != null) {
                mListAdapter.setNewData(null);
            }
        }
    }

    /**
     * Deselects all three buttons first so exactly one is selected afterwards, or none for an
     * unknown type.
     */
    private void selectedBtn(String type) {
        if (m观澜Btn != null) {
            m观澜Btn.setSelected(false);
        }
        if (m郑州Btn != null) {
            m郑州Btn.setSelected(false);
        }
        if (m太原Btn != null) {
            m太原Btn.setSelected(false);
        }
        switch (type) {
            case "GL":
                if (m观澜Btn != null) {
                    m观澜Btn.setSelected(true);
                }
                getCompetenceCountDataGL(TAG, mUserEmpNo);
                break;
            case "ZZ":
                if (m郑州Btn != null) {
                    m郑州Btn.setSelected(true);
                }
                getCompetenceCountDataZZ(TAG, mUserEmpNo);
                break;
            case "TY":
                if (m太原Btn != null) {
                    m太原Btn.setSelected(true);
                }
                getCompetenceCountDataTY(TAG, mUserEmpNo);
                break;
            default:
                break;
        }
        // After the site change, the count text, summary rows and detail list are cleared; the
        // detail list only reloads when a query or filter runs again.
        if (m筛选结果数Tv != null) {
            m筛选结果数Tv.setText("0");
        }
        if (mItemAdapter != null) {
            mItemAdapter.setNewData(null);
        }
        if (mListAdapter != null) {
            mListAdapter.setNewData(null);
        }
    }

    private void show筛选Dialog() {
        if (m筛选Dialog == null) {
            // The callback gets the chosen items of the three groups; each group becomes a
            // comma-joined ID string and a ", "-joined name string.
            m筛选Dialog = new DoorCompetenceSelectedDialog(mContext, (list1, list2, list3) -> {
                mText1.setLength(0);
                mText2.setLength(0);
                mText3.setLength(0);
                // For chosen areas with IDs "1" and "3" and names A and C, m区域ID becomes "1,3" and
                // mText1 becomes "A, C"; the first item starts a fresh value because the builder
                // was just emptied.
                for (IDandNameBean bean : list1) {
                    if (mText1.length() == 0) {
                        m区域ID = bean.getId();
                        mText1.append(bean.getName());
                    } else {
                        m区域ID = m区域ID + "," + bean.getId();
                        mText1.append(", ").append(bean.getName());
                    }
                }
                for (IDandNameBean bean : list2) {
                    if (mText2.length() == 0) {
                        m状态ID = bean.getId();
                        mText2.append(bean.getName());
                    } else {
                        m状态ID = m状态ID + "," + bean.getId();
                        mText2.append(", ").append(bean.getName());
                    }
                }
                for (IDandNameBean bean : list3) {
                    if (mText3.length() == 0) {
                        m部门ID = bean.getId();
                        mText3.append(bean.getName());
                    } else {
                        m部门ID = m部门ID + "," + bean.getId();
                        mText3.append(", ").append(bean.getName());
                    }
                }
                // An empty group clears its ID filter to "" and shows "全部", so the next query is
                // not filtered by it.
                if (mText1.length() == 0) {
                    m区域ID = "";
                    mText1.append("全部");
                }
                if (mText2.length() == 0) {
                    m状态ID = "";
                    mText2.append("全部");
                }
                if (mText3.length() == 0) {
                    m部门ID = "";
                    mText3.append("全部");
                }
                Spanned str = Html.fromHtml(mQY + mText1.toString() + mZT + mText2.toString() + mBU + mText3.toString() + "<font/>");
                m筛选选中项Tv.setText(str);
                // The dialog closes and the list is reloaded at once with the new filters for the
                // selected site.
                m筛选Dialog.dismiss();
                queryListData();
            });
        }
        m筛选Dialog.show();
    }

    @Override
    protected String setTitleText() {
        return "门禁权限";
    }

    @Override
    public void onBackPressedCallBack() {
        super.onBackPressedCallBack();
        // After the base back handling, the title background goes back to this fragment's blue.
        setTitleBGColor(ContextCompat.getColor(mContext, R.color.color1A9DF5));
    }

    @Override
    public void setCompetenceCountData(List<DoorCompetenceCountBean.Bean> list) {
        // Replaces all summary rows; each row's inner list is rebuilt when the row is bound.
        mItemAdapter.setNewData(list);
    }

    @Override
    public void setCompetenceListData(List<DoorCompetenceListBean.ListBean> dataList) {
        // An empty or null list sets the count to "0" and clears the list; otherwise the count
        // text is the number of returned rows.
        if (dataList == null || dataList.isEmpty()) {
            m筛选结果数Tv.setText("0");
            mListAdapter.setNewData(null);
        } else {
            m筛选结果数Tv.setText(dataList.size() + "");
            mListAdapter.setNewData(dataList);
        }
    }

    @Override
    public void showFail(String resultCode, String message) {
        // The loading indicator is dismissed before the toast so a failed request does not leave
        // it showing.
        dismissLoading();
        ToastUtils.showShortToast(mContext, resultCode, message);
    }
}
