/*
 * Renders query results as table rows with a 1-based number and four text columns from
 * PeopleBean2. Rows at odd 0-based positions are set selected so the row layout can alternate
 * styling.
 */
package com.zentaria.movinginspection.adapters.public_ada;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.PeopleBean2;

import java.util.List;

public class PeopleAdapter2 extends BaseQuickAdapter<PeopleBean2, BaseViewHolder> {

    public PeopleAdapter2( List<PeopleBean2> data) {
        super(R.layout.query_result_item8, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeopleBean2 item) {
        int no = getItemPosition(item);
        // Position 1 is the second row and becomes selected, while positions 0 and 2 do not.
        helper.getView(R.id.result_ll).setSelected(no % 2 != 0);
        helper.setText(R.id.num_tv, (no + 1) + "");
        helper.setText(R.id.title1_tv, item.get人员Name());
        helper.setText(R.id.title2_tv, item.get人员Emp());
        helper.setText(R.id.title3_tv, item.get单位信息Text());
        helper.setText(R.id.title4_tv, item.get责任主管());
    }
}
