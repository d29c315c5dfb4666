/*
 * Binds QueryContacts1ResultBean.DataBean items to query_result_item3 rows, writing a 1-based
 * number, an alternating selected state, and the group, position, name and telephone texts.
 */
package com.zentaria.movinginspection.adapters.query;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.query.QueryContacts1ResultBean;

import java.util.List;

public class QueryContacts1ResultAdapter extends BaseQuickAdapter<QueryContacts1ResultBean.DataBean, BaseViewHolder> {

    public QueryContacts1ResultAdapter(List<QueryContacts1ResultBean.DataBean> data) {
        super(R.layout.query_result_item3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryContacts1ResultBean.DataBean item) {
        int position = getItemPosition(item);
        helper.setText(R.id.num_tv, "" + (position + 1));
        // Odd indexes are selected, so the second, fourth and later rows differ from the first.
        // The state is set on each bind so that recycled rows don't carry over a stale value.
        helper.getView(R.id.result_ll).setSelected(position % 2 != 0);
        helper.setText(R.id.type_tv, item.getGroupName());
        helper.setText(R.id.job_tv, item.getPosition());
        helper.setText(R.id.name_tv, item.getName());
        helper.setText(R.id.phone_tv, item.getTelephone());
    }
}
