/*
 * Renders query results as table rows with a 1-based number and four text columns from
 * PeopleBean4. Rows at odd 0-based positions are set selected so the layout can alternate styling.
 */
package com.zentaria.movinginspection.adapters.public_ada;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.PeopleBean4;

import java.util.List;

public class PeopleAdapter4 extends BaseQuickAdapter<PeopleBean4, BaseViewHolder> {

    public PeopleAdapter4( List<PeopleBean4> data) {
        super(R.layout.query_result_item8, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeopleBean4 item) {
        // Position is looked up from the item itself; the displayed number adds one to it.
        int no = getItemPosition(item);
        helper.getView(R.id.result_ll).setSelected(no % 2 != 0);
        helper.setText(R.id.num_tv, (no + 1) + "");
        helper.setText(R.id.title1_tv, item.get姓名());
        helper.setText(R.id.title2_tv, item.get证件号());
        helper.setText(R.id.title3_tv, item.get单位信息());
        helper.setText(R.id.title4_tv, item.get联系方式());
    }
}
