/*
 * Renders query results as table rows with a 1-based number and four text columns from
 * PeopleBean3. Rows at odd 0-based positions are set selected so the layout can alternate styling.
 */
package com.zentaria.movinginspection.adapters.public_ada;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.PeopleBean3;

import java.util.List;

public class PeopleAdapter3 extends BaseQuickAdapter<PeopleBean3, BaseViewHolder> {

    public PeopleAdapter3( List<PeopleBean3> data) {
        super(R.layout.query_result_item8, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeopleBean3 item) {
        // Position is looked up from the item itself; the displayed number adds one to it.
        int no = getItemPosition(item);
        helper.getView(R.id.result_ll).setSelected(no % 2 != 0);
        helper.setText(R.id.num_tv, (no + 1) + "");
        helper.setText(R.id.title1_tv, item.get姓名());
        helper.setText(R.id.title2_tv, item.get证件号());
        helper.setText(R.id.title3_tv, item.get放行单号());
        helper.setText(R.id.title4_tv, item.get物品数量());
    }
}
