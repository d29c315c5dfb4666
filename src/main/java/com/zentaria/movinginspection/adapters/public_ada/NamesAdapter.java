/*
 * Fills each row of a simple list with the name of an IDandNameBean, using the layout_name_item
 * layout and its name_tv text view.
 */
package com.zentaria.movinginspection.adapters.public_ada;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.query.IDandNameBean;

import java.util.List;

public class NamesAdapter extends BaseQuickAdapter<IDandNameBean, BaseViewHolder> {

    public NamesAdapter(List<IDandNameBean> data) {
        super(R.layout.layout_name_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IDandNameBean item) {
        helper.setText(R.id.name_tv, item.getName());
    }
}
