/*
 * Binds a sectioned contact list for choosing signers, with a checkbox on each contact row. A box
 * is checked when its bean is marked selected or when its id is among the ids passed to
 * setSelectedData, which restores an earlier choice. Each toggle writes the new state into the
 * bean and rescans every row. It then tells the listener whether every contact is now selected, so
 * the caller can keep a select-all control in step.
 */
package com.zentaria.movinginspection.adapters;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.moving_inspect.ContractsBean;
import com.zentaria.movinginspection.beans.recyclerviewbean.ChooseContractsSelectBean;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.List;

/**
 * 签核人 适配器
 */
public class ContractsAdapter extends BaseSectionQuickAdapter<ChooseContractsSelectBean, BaseViewHolder> {

    private OnSelectedListener mListener;
    /**
     * Scratch flag for the scan in the toggle callback: it starts true, the first unselected
     * contact clears it, and it is set back to true after the listener call, so each scan begins
     * from true.
     */
    private boolean mIsSelectedAll = true;
    /**
     * Ids to show as checked; null means none.
     */
    private String[] mIds = null;

    public ContractsAdapter(List<ChooseContractsSelectBean> data, OnSelectedListener listener) {
        super(R.layout.item_choose_contracts_header, R.layout.item_choose_contracts_content, data);
        this.mListener = listener;
    }

    /**
     * 设置回显
     */
    public void setSelectedData(String[] mIds) {
        // The ids only check boxes on screen and do not set the beans' select flags, so the
        // all-selected scan after a toggle reads the flags alone.
        this.mIds = mIds;
        notifyDataSetChanged();
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, ChooseContractsSelectBean item) {
        helper.setText(R.id.tv_choose_contracts_number, item.getHeadStr());
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseContractsSelectBean item) {

        ContractsBean.DataBean chooseContractsItemBeans = item.getChooseContractsItemBeans();

        helper.setText(R.id.tv_contracts_name, chooseContractsItemBeans.getName());
        helper.setText(R.id.tv_contracts_email, chooseContractsItemBeans.getMail());

        CheckBox cb_choose_contracts = helper.getView(R.id.cb_choose_contracts);
        // drop the listener of a recycled row before restoring the state
        cb_choose_contracts.setOnCheckedChangeListener(null);

        if (chooseContractsItemBeans.isSelect()) {
            cb_choose_contracts.setChecked(true);
        } else {
            cb_choose_contracts.setChecked(false);
        }

        // An id match checks the box even when the bean's flag is false; for example, ids {"7"}
        // and a contact with id "7" and flag false shows checked.
        if (mIds != null) {
            for (String id : mIds) {
                if (StringUtils.equals(chooseContractsItemBeans.getId(), id)) {
                    cb_choose_contracts.setChecked(true);
                    break;
                }
            }
        }

        cb_choose_contracts.setOnCheckedChangeListener((buttonView, isChecked) -> {
            chooseContractsItemBeans.setSelect(isChecked);

            // Header rows carry no contact bean and are skipped by the null check; with one header
            // and two contacts, one unselected, the scan stops at that contact and reports false.
            for (int i = 0; i < getItemCount(); i++) {
                if ((getData().get(i).getChooseContractsItemBeans() != null)) {
                    if (!getData().get(i).getChooseContractsItemBeans().isSelect()) {
                        mIsSelectedAll = false;
                        break;
                    }
                }
            }

            if (mListener != null) {
                mListener.onIsSelectedAll(mIsSelectedAll);
            }

            mIsSelectedAll = true;
        });
    }

    public interface OnSelectedListener {
        void onIsSelectedAll(boolean isSelectedAll);
    }
}
