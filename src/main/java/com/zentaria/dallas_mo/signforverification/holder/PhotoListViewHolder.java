/*
 * Finds the title, grid and row container of one row once at construction; this holder sets no
 * adapter or content on the grid itself.
 */
package com.zentaria.dallas_mo.signforverification.holder;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;

/**
 * 图片列表: a title over a grid of pictures.
 */
public class PhotoListViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public GridView gridview;
    public LinearLayout item;

    public PhotoListViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        // Only the reference to the grid is kept here.
        gridview = itemView.findViewById(R.id.gridview);
        item = itemView.findViewById(R.id.item);
    }
}
