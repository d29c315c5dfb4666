/*
 * Renders query results as table rows, each with a 1-based number and five text columns taken from
 * the bean. Rows at odd 0-based positions are set selected so the layout can alternate row
 * styling.
 */
package com.zentaria.movinginspection.adapters.public_ada;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.PeopleBean;

import java.util.List;

public class PeopleAdapter extends BaseQuickAdapter<PeopleBean, BaseViewHolder> {

    public PeopleAdapter( List<PeopleBean> data) {
        super(R.layout.query_result_item7, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, PeopleBean item) {
        // Position is looked up from the item in the adapter data, not passed in.
        int no = getItemPosition(item);
        // The bean keeps its 0-based row position; for example, the third row stores 2 and
        // displays 3.
        item.setNo(no);
        helper.getView(R.id.result_ll).setSelected(no % 2 != 0);
        helper.setText(R.id.num_tv, (no + 1) + "");
        helper.setText(R.id.title1_tv, item.get人员类别Text());
        helper.setText(R.id.title2_tv, item.get证件类型Text());
        helper.setText(R.id.title3_tv, item.get人员Name());
        helper.setText(R.id.title4_tv, item.get人员Emp());
        helper.setText(R.id.title5_tv, item.get单位信息Text());
    }
}
