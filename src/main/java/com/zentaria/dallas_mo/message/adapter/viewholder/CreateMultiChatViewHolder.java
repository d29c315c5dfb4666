/*
 * Holds the check mark, avatar and name views of one picker row. They are looked up once in the
 * constructor, so the adapter binding the row reaches them through the getters without searching
 * the view again.
 */
package com.zentaria.dallas_mo.message.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;

/**
 * A contact row with a check mark, for picking the members of a new group chat.
 */
public class CreateMultiChatViewHolder extends RecyclerView.ViewHolder {
    private final ImageView mCheckImageView;
    private final ImageView mImageView;
    private final TextView mTextView;

    public CreateMultiChatViewHolder(View itemView) {
        super(itemView);
        // These ids must exist in the row layout passed in; a missing id leaves its getter
        // returning null.
        mCheckImageView = itemView.findViewById(R.id.iv_check);
        mImageView = itemView.findViewById(R.id.img_avatar);
        mTextView = itemView.findViewById(R.id.tv_name);
    }

    public ImageView getCheckImageView() {
        return mCheckImageView;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTextView() {
        return mTextView;
    }
}
