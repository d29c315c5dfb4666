/*
 * Binds the same HiddenInfoBean.DataBean fields into the same query_result_item5 layout as the
 * recheck adapter, but takes its starting list in the constructor.
 */
package com.zentaria.movinginspection.adapters.query;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.query.HiddenInfoBean;

import java.util.List;

public class HiddenRectificationAdapter extends BaseQuickAdapter<HiddenInfoBean.DataBean, BaseViewHolder> {

    public HiddenRectificationAdapter(List<HiddenInfoBean.DataBean> data) {
        super(R.layout.query_result_item5, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HiddenInfoBean.DataBean item) {
        // The position is the item's index in the adapter data. Index 0 shows "1" and is
        // unselected, and index 1 shows "2" and is selected.
        int position = getItemPosition(item);
        helper.getView(R.id.result_ll).setSelected(position % 2 != 0);
        helper.setText(R.id.num_tv, "" + (position + 1));
        helper.setText(R.id.title1_tv, item.getInspectDate());
        helper.setText(R.id.title2_tv, item.getReviseDate());
        helper.setText(R.id.title3_tv, item.getHiddenAddress());
        helper.setText(R.id.title4_tv, item.getHiddenTypeName());
        helper.setText(R.id.title5_tv, item.getHiddenLevelStr());
    }
}
