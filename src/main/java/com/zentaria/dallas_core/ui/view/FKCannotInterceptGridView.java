package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid inside a scrolling list that keeps its own touches: while a finger is on it, the parents
 * may not take the gesture, so the grid itself scrolls.
 */
public class FKCannotInterceptGridView extends GridView {

    public FKCannotInterceptGridView(Context context) {
        super(context);
    }

    public FKCannotInterceptGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
                && ev.getAction() != MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }
}
