/*
 * A horizontal row of two equal-width text items built in code, camera then album. A click reports
 * the item's tag to the one registered listener, or does nothing if none is set. The one-argument
 * constructor delegates to the two-argument one, so the items exist from construction.
 */
package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.dallas_core.R;

/**
 * The extra menu under a chat's input: take a photo (tag 1) or pick a picture (tag 2).
 */
public class ChatBottomMenuView extends LinearLayout {

    private OnBottomItemClickListener mListener;

    public ChatBottomMenuView(Context context) {
        this(context, null);
    }

    public ChatBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addItem(R.string.chat_menu_camera, 1);
        addItem(R.string.chat_menu_album, 2);
    }

    private void addItem(int textRes, final int tag) {
        TextView item = new TextView(getContext());
        item.setText(textRes);
        item.setGravity(Gravity.CENTER);
        // This converts 16 dp to pixels: at density 3.0 it gives 48 px on each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(tag);
            }
        });
        // Width 0 with weight 1 splits the row equally between the items.
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
        mListener = listener;
    }

    public interface OnBottomItemClickListener {
        void onClick(int tag);
    }
}
