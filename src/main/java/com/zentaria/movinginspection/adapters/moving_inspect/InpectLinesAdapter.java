/*
 * Lists inspection lines, with each row showing the line's name above a horizontal strip of its
 * sign points drawn by a nested InspectLineItemAdapter. A tap on any sign point reports the whole
 * line bean, not the point, to the listener set with setListener.
 */
package com.zentaria.movinginspection.adapters.moving_inspect;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.moving_inspect.InpectLineBean;
import com.zentaria.movinginspection.listener.OnItemClickListener2;

import java.util.List;

/**
 * 查房线路适配器
 */
public class InpectLinesAdapter extends BaseQuickAdapter<InpectLineBean.DataBean, BaseViewHolder> {

    private OnItemClickListener2 mListener;

    public InpectLinesAdapter(List<InpectLineBean.DataBean> data) {
        super(R.layout.item_inspect_line_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InpectLineBean.DataBean item) {

        // The sign list must be non-null because isEmpty is called on it below.
        List<InpectLineBean.DataBean.SignListBean> lineBeans = item.getSignList();

        helper.setText(R.id.tvInspectionName, item.getName());

        RecyclerView rvLine = helper.getView(R.id.rvLine);

        // recycled rows must be shown again when the line has sign points
        helper.setGone(R.id.ll_inspection_line_container, lineBeans.isEmpty());

        // A new layout manager and nested adapter are built on every bind, so a recycled row's
        // strip always matches the line now bound to it.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvLine.setLayoutManager(mLayoutManager);

        InspectLineItemAdapter adapter = new InspectLineItemAdapter(R.layout.item_inspection_line_item_list, lineBeans);
        rvLine.setAdapter(adapter);
        // Registers item_ll as a clickable child so the child click listener fires for it.
        adapter.addChildClickViewIds(R.id.item_ll);
        // The tapped point's position is ignored; only the line item captured at bind time is
        // passed on.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.item_ll) {
                if (mListener != null) {
                    mListener.onClick(item);
                }
            }
        });
    }

    public void setListener(OnItemClickListener2 listener) {
        this.mListener = listener;
    }
}
