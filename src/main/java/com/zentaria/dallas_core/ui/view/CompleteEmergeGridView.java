/*
 * A GridView that measures at its full content height, so every row is laid out and the grid
 * itself has nothing to scroll.
 */
package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows all its cells (full height), for use inside scrolling parents.
 */
public class CompleteEmergeGridView extends GridView {

    public CompleteEmergeGridView(Context context) {
        super(context);
    }

    public CompleteEmergeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompleteEmergeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height lets the grid grow to fit all its rows. The shift by 2 keeps the
        // size within the 30 bits a MeasureSpec holds, since its top two bits store the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
