/*
 * Wraps one index row of a RecyclerView and keeps its single TextView, found by id, so an adapter
 * can set the row's text through getTextView.
 */
package com.zentaria.dallas_mo.message.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;

public class ContactIndexViewHolder extends RecyclerView.ViewHolder {


    TextView mTextView;

    public ContactIndexViewHolder(View itemView) {
        super(itemView);
        mTextView = (TextView) itemView.findViewById(R.id.tv_index);
    }

    public TextView getTextView() {
        return mTextView;
    }
}
