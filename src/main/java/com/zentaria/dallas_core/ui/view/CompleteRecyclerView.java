/*
 * A RecyclerView that measures to its full content height and hands its scrolling to the enclosing
 * view.
 */
package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows all its items (full height) and leaves scrolling to its parent.
 */
public class CompleteRecyclerView extends RecyclerView {

    public CompleteRecyclerView(Context context) {
        super(context);
    }

    public CompleteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompleteRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Nested scrolling is turned off on every measure, so flings and drags go to the scrolling
        // parent.
        setNestedScrollingEnabled(false);
        // AT_MOST with the largest size that fits a MeasureSpec's 30-bit field lets every item be
        // laid out.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
