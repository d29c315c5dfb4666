/*
 * Holds the views of a key and value row, plus a separator view and a container. Each is found by
 * id once, when the row is inflated, so binding only sets text and visibility.
 */
package com.zentaria.dallas_mo.signforverification.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;

public class TitleHolder extends RecyclerView.ViewHolder {
    public TextView key;
    public TextView value;
    public LinearLayout item;
    public View severance;


    public TitleHolder(View itemView) {
        super(itemView);
        severance = itemView.findViewById(R.id.severance);
        key = itemView.findViewById(R.id.key);
        value = itemView.findViewById(R.id.value);
        item = itemView.findViewById(R.id.item);
    }
}
