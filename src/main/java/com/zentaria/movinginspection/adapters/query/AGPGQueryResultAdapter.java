/*
 * Binds each AGPGResultListBean.DataBean to a query_result_item6 row, filling a 1-based row
 * number, an alternating selected state and six text columns running from the work date to the
 * worktime type.
 */
package com.zentaria.movinginspection.adapters.query;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.query.AGPGResultListBean;

public class AGPGQueryResultAdapter extends BaseQuickAdapter<AGPGResultListBean.DataBean, BaseViewHolder> {

    public AGPGQueryResultAdapter() {
        super(R.layout.query_result_item6, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AGPGResultListBean.DataBean item) {
        int position = getItemPosition(item);
        // Odd indexes are selected and even ones are not, so rows alternate. The value is written
        // on every bind so that a recycled row never keeps the state of its last item.
        helper.getView(R.id.result_ll).setSelected(position % 2 != 0);
        helper.setText(R.id.num_tv, "" + (position + 1));
        helper.setText(R.id.title1_tv, item.getWorkDate());
        helper.setText(R.id.title2_tv, item.getRoofBeamId());
        helper.setText(R.id.title3_tv, item.getStationName());
        helper.setText(R.id.title4_tv, item.getEmpNo());
        helper.setText(R.id.title5_tv, item.getEmpName());
        helper.setText(R.id.title6_tv, item.getWorktimeType());
    }
}
