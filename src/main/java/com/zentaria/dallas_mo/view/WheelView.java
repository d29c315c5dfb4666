/*
 * A ScrollView that stacks fixed-height text rows in a vertical LinearLayout, with offset blank
 * rows above and below the items so the first and last items can reach the middle of a window
 * 2*offset+1 rows tall. The scroll position picks the selection: each scroll change recomputes
 * selectedIndex and recolors the rows, and a lifted finger snaps the scroll back onto that row.
 * setOffset must come before setItems, which builds the rows and sizes the view.
 */
package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: offset rows show above and below the selected one, which is the row
 * in the middle; scrolling snaps to a row.
 */
public class WheelView extends ScrollView {

    /**
     * Holds every row, blank padding included, so a child's index is the item index plus offset.
     */
    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex;
    private int itemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        // Each row is 40dp tall, for example 120px on a 3x density screen.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(row(""));
        }
        for (String s : items) {
            views.addView(row(s));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(row(""));
        }
        // getLayoutParams() must already be set, so the view has to be in a layout first; with
        // offset 1 the window is 3 rows, e.g. 360px with 120px rows.
        getLayoutParams().height = itemHeight * (offset * 2 + 1);
        setSeletion(0);
    }

    private TextView row(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(text);
        return tv;
    }

    public void setSeletion(int position) {
        if (items.isEmpty()) {
            return;
        }
        // Clamped into the item range, so -3 selects the first item and a too-large value selects
        // the last.
        selectedIndex = Math.max(0, Math.min(items.size() - 1, position));
        final int y = selectedIndex * itemHeight;
        // Posted rather than run now, so the scroll comes after the rows just added can be laid
        // out; y = index × row height puts that item in the middle because of the padding rows
        // above it.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, y);
            }
        });
        paint();
    }

    public String getSeletedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    private void paint() {
        // Only the child at selectedIndex + offset, the middle row, gets the highlight color; all
        // others, padding included, get gray.
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex + offset ? Color.parseColor("#3D7FE7") : Color.parseColor("#BBBBBB"));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!items.isEmpty()) {
            // Rounds to the nearest row: with 120px rows, t = 170 gives 1.42, so item 1.
            selectedIndex = Math.max(0, Math.min(items.size() - 1, Math.round((float) t / itemHeight)));
            paint();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The snap waits 200ms after the finger lifts and then scrolls to whatever
            // selectedIndex is at that moment, so scroll changes in the meantime still move the
            // target.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(0, selectedIndex * itemHeight);
                }
            }, 200);
        }
        return handled;
    }
}
