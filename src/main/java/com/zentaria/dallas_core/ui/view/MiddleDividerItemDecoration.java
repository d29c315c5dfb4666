/*
 * Extends the library divider decoration to leave out the gap and the line below the last adapter
 * item. Offsets come from the parent class for every other item. Drawing is redone here and draws
 * horizontal lines across the list, which suits a vertical list.
 */
package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between the rows of a vertical list only: none after the last row.
 */
public class MiddleDividerItemDecoration extends DividerItemDecoration {

    /**
     * This one Rect is reused for every child's bounds, so drawing allocates nothing per frame.
     */
    private final Rect mBounds = new Rect();

    public MiddleDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, android.view.View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the last adapter position gets an empty offset. Every other item keeps the
        // inherited divider gap.
        if (position == state.getItemCount() - 1) {
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The inherited drawing would also put a line over the bottom of the last row.
        Drawable divider = getDrawable();
        // Nothing is drawn when no divider drawable is set.
        for (int i = 0; divider != null && i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != state.getItemCount() - 1) {
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding translationY keeps the line attached to a row while it animates.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                // The line fills the bottom intrinsicHeight pixels of the row's decorated bounds,
                // inside the gap the parent class reserved. For example, bottom 200 and height 2
                // draw from 198 to 200.
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
                divider.draw(c);
            }
        }
    }
}
