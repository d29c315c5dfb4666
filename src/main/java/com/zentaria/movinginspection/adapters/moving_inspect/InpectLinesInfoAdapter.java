/*
 * Shows rows of sign points, where each data item is itself a list of points laid out as a
 * horizontal strip by a nested InspectLineItemAdapter using the info item layout. Unlike the line
 * list it shows no name and handles no clicks.
 */
package com.zentaria.movinginspection.adapters.moving_inspect;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.moving_inspect.InpectLineBean;

import java.util.List;

/**
 * 查房线路侧滑适配器
 */
public class InpectLinesInfoAdapter extends BaseQuickAdapter<List<InpectLineBean.DataBean.SignListBean>, BaseViewHolder> {

    public InpectLinesInfoAdapter(List<List<InpectLineBean.DataBean.SignListBean>> data) {
        super(R.layout.item_inspect_line_info_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<InpectLineBean.DataBean.SignListBean> item) {

        RecyclerView rvLine = helper.getView(R.id.rvLine);

        // Each bind creates a fresh layout manager and nested adapter, replacing whatever a
        // recycled row held before.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLine.setLayoutManager(mLayoutManager);


        InspectLineItemAdapter adapter = new InspectLineItemAdapter(R.layout.item_inspection_line_info_item_list, item);
        rvLine.setAdapter(adapter);
    }
}
