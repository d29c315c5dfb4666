/*
 * Binds a sectioned contact list in which header rows show a heading string and content rows show
 * a contact's name, mail and a checkbox. The checkbox state comes from the bean's select flag.
 * Each toggle is reported to the listener with the item's current position and new state. A rebind
 * restores the box only from that flag, so a toggle outlasts view recycling only if the listener
 * updates the bean.
 */
package com.zentaria.movinginspection.adapters;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.moving_inspect.ContractsBean;
import com.zentaria.movinginspection.beans.recyclerviewbean.ChooseContractsSelectBean;

import java.util.List;

public class ChooseContractsAdapter extends BaseSectionQuickAdapter<ChooseContractsSelectBean, BaseViewHolder> {

    private OnCheckContractsListener mOnCheckContractsListener;

    /**
     * The listener is called without a null check, so a null listener throws on the first toggle.
     */
    public ChooseContractsAdapter(int layoutResId, int sectionHeadResId, List<ChooseContractsSelectBean> data, OnCheckContractsListener onCheckContractsListener) {
        super(layoutResId,sectionHeadResId,data);
        this.mOnCheckContractsListener = onCheckContractsListener;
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
            // The listener was cleared just above, so this restore does not report a change for
            // the recycled row.
            cb_choose_contracts.setChecked(chooseContractsItemBeans.isSelect());
            cb_choose_contracts.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The position is looked up at click time rather than captured at bind, so rows
                // inserted or removed after binding still yield the item's current index.
                int itemPosition = getItemPosition(item);
                mOnCheckContractsListener.checkContracts(itemPosition, isChecked);
            });
    }


    public interface OnCheckContractsListener{
        void checkContracts(int position, boolean isSelect);
    }
}
