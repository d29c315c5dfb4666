package com.zentaria.dallas_mo.parkingprocess.cardataswitchview;

import android.graphics.Color;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

/**
 * The group initials down the left side; the selected one is blue on a light background.
 */
public class LeftAdapter extends SimpleRecyclerAdapter<SortBean> {

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_index_data;
    }

    @Override
    protected void bind(Holder holder, SortBean model, int position, boolean selected) {
        TextView tv = holder.itemView.findViewById(R.id.tv_index);
        tv.setText(model.bigSortName);
        tv.setTextColor(Color.parseColor(selected ? "#3278E5" : "#000000"));
        holder.itemView.findViewById(R.id.ll_index_bg).setBackgroundColor(Color.parseColor(selected ? "#EBF2FD" : "#FFFFFF"));
    }
}
