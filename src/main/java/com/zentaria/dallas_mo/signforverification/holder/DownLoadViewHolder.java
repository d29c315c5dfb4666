/*
 * Holds the views of one attachment row. Each view is looked up by id once, when the row is
 * created, so binding only has to set the name and click handling.
 */
package com.zentaria.dallas_mo.signforverification.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;

public class DownLoadViewHolder extends RecyclerView.ViewHolder {
    public TextView attachment_name;
    public LinearLayout item;

    public DownLoadViewHolder(View itemView) {
        super(itemView);
        attachment_name = itemView.findViewById(R.id.attachment_name);
        item = itemView.findViewById(R.id.item);
    }
}
