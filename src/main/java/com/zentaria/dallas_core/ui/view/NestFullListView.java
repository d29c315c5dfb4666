package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows every item of its NestFullListViewAdapter as a child (no recycling),
 * so that it lays out fully inside scrolling parents.
 */
public class NestFullListView extends LinearLayout {

    private NestFullListViewAdapter mAdapter;

    public NestFullListView(Context context) {
        super(context);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestFullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(NestFullListViewAdapter adapter) {
        mAdapter = adapter;
        updateUI();
    }

    /**
     * Builds the children again from the adapter's current items.
     */
    @SuppressWarnings("unchecked")
    public void updateUI() {
        removeAllViews();
        if (mAdapter == null || mAdapter.getDatas() == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
            View item = LayoutInflater.from(getContext()).inflate(mAdapter.getLayoutId(), this, false);
            mAdapter.onBind(i, mAdapter.getDatas().get(i), new NestFullViewHolder(item));
            addView(item);
        }
    }
}
