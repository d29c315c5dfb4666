/*
 * Caches the four child views of one row when the holder is built, so binding code can set them
 * without searching the view tree again.
 */
package com.zentaria.dallas_mo.signforverification.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;

/**
 * 下拉: the key, the folded value text, its arrow and the row container.
 */
public class DropDownHolder extends RecyclerView.ViewHolder {
    public TextView key, value;
    public ImageView drop_down;
    public LinearLayout item;

    public DropDownHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated layout lacks that id, and the null would
        // only surface when a field is used.
        key = itemView.findViewById(R.id.key);
        value = itemView.findViewById(R.id.value);
        drop_down = itemView.findViewById(R.id.drop_down);
        item = itemView.findViewById(R.id.item);
    }
}
