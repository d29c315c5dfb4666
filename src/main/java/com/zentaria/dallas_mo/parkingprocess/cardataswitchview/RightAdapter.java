/*
 * Binds SortItem rows into the shared index layout. Headers and names report different view types,
 * so the RecyclerView keeps separate pools and never reuses a header row for a name.
 */
package com.zentaria.dallas_mo.parkingprocess.cardataswitchview;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

/**
 * The grid on the right: grey group headers followed by their names; the selected name is blue.
 */
public class RightAdapter extends SimpleRecyclerAdapter<SortItem> {

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own viewType: 0 for a header, 1 for a name.
        return mListData.get(position).viewType;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_index_data;
    }

    @Override
    protected void bind(Holder holder, SortItem model, int position, boolean selected) {
        TextView tv = holder.itemView.findViewById(R.id.tv_index);
        tv.setText(model.name);
        // viewType 0 marks a header: bold on grey. Grey takes precedence over the selected
        // background, so a selected header gets blue text on #F0F0F0.
        boolean header = model.viewType == 0;
        tv.setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
        tv.setTextColor(Color.parseColor(selected ? "#3278E5" : "#000000"));
        holder.itemView.findViewById(R.id.ll_index_bg).setBackgroundColor(Color.parseColor(header ? "#F0F0F0" : selected ? "#EBF2FD" : "#FFFFFF"));
    }
}
