/*
 * Binds QueryContacts2ResultBean.DataBean items to query_result_item4 rows, showing a 1-based
 * number, an odd/even selected state, then area, build, floor name, location and telephone in five
 * text views.
 */
package com.zentaria.movinginspection.adapters.query;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.query.QueryContacts2ResultBean;

import java.util.List;

public class QueryContacts2ResultAdapter extends BaseQuickAdapter<QueryContacts2ResultBean.DataBean, BaseViewHolder> {

    public QueryContacts2ResultAdapter(List<QueryContacts2ResultBean.DataBean> data) {
        super(R.layout.query_result_item4, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryContacts2ResultBean.DataBean item) {
        // The row label is the index plus one, so index 0 shows "1", and odd indexes such as 1 get
        // the selected state.
        int position = getItemPosition(item);
        helper.setText(R.id.num_tv, "" + (position + 1));
        helper.getView(R.id.result_ll).setSelected(position % 2 != 0);
        helper.setText(R.id.ragion_tv, item.getArea());
        helper.setText(R.id.floor1_tv, item.getBuild());
        helper.setText(R.id.floor2_tv, item.getFloorName());
        helper.setText(R.id.gate_tv, item.getLocation());
        helper.setText(R.id.phone_tv, item.getTelephone());
    }
}
