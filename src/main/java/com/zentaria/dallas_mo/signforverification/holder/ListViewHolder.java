/*
 * Looks up six child views of one list row once, in the constructor, and exposes them as public
 * fields for the adapter to fill when it binds data.
 */
package com.zentaria.dallas_mo.signforverification.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;

/**
 * 列表: one announcement-style row with key, title, date, content and icon.
 */
public class ListViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_key, tv_title, tv_date, tv_content;
    public ImageView iv_announce;
    public LinearLayout item;

    public ListViewHolder(View itemView) {
        super(itemView);
        // RecyclerView reuses holders, so these fields always point at the views of whichever row
        // this holder currently shows.
        iv_announce = itemView.findViewById(R.id.iv_announce);
        tv_key = itemView.findViewById(R.id.tv_key);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_date = itemView.findViewById(R.id.tv_date);
        tv_content = itemView.findViewById(R.id.tv_content);
        item = itemView.findViewById(R.id.item);
    }
}
