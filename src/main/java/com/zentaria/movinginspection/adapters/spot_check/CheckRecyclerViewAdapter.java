/*
 * Binds each check-item entry to a general list row: a 1-based sequence number, the item's code
 * type name, and a checkbox that mirrors the entry's selection flag.
 */
package com.zentaria.movinginspection.adapters.spot_check;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.spot_check.CheckRecyclerViewEntity;

import java.util.List;

public class CheckRecyclerViewAdapter extends BaseQuickAdapter<CheckRecyclerViewEntity.DataBean, BaseViewHolder> {

    public CheckRecyclerViewAdapter(List<CheckRecyclerViewEntity.DataBean> data) {
        super(R.layout.item_general_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CheckRecyclerViewEntity.DataBean item) {
        // getItemPosition finds the item in the adapter data, so the first entry shows 1; the int
        // sum is computed first and then turned into text by adding the empty string.
        helper.setText(R.id.number, getItemPosition(item) + 1 + "");
        helper.setText(R.id.name, item.getCodeTypeName());
        CheckBox okNgRb = helper.getView(R.id.ok_ng_rb);
        okNgRb.setChecked(item.isSelect());
    }

}
