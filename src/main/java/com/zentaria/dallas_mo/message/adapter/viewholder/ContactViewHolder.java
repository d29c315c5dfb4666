/*
 * Wraps one contact row of a RecyclerView and exposes an avatar image and a name text through
 * getters.
 */
package com.zentaria.dallas_mo.message.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ContactViewHolder extends RecyclerView.ViewHolder {


    ImageView avatar;
    TextView name;

    /**
     * The constructor sets neither field; until code in this package assigns them, both getters
     * return null.
     */
    public ContactViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView getImageView() {
        return avatar;
    }

    public TextView getTextView() {
        return name;
    }
}
