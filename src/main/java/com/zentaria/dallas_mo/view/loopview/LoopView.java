/*
 * A custom-drawn picker: onDraw paints up to nine rows around the selected item, shifted by
 * offset, the part-row distance the finger has moved. Each move adds to offset and, each time it
 * passes half a row, steps selected by one and takes a row off offset, so selected stays the row
 * nearest the middle. Lifting or cancelling resets offset to zero, sets the idle state and reports
 * selected. setItems should come before setInitPosition, which only accepts indexes in the current
 * list.
 */
package com.zentaria.dallas_mo.view.loopview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the middle row is the selected one; dragging moves the wheel one row per
 * row height, and on release the listener is told the item now in the middle.
 */
public class LoopView extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    private static final int VISIBLE_COUNT = 7;

    private final List<String> items = new ArrayList<>();
    private int selected;
    /**
     * Pixel shift of the rows from their rest place; kept within half a row, and held at zero when
     * pulled past the first or last item.
     */
    private float offset;
    private float lastY;
    /**
     * Running sum of the whole-pixel part of each move; nothing here resets it.
     */
    private int scrolledY;
    private int state = SCROLL_STATE_IDLE;
    private final int itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private OnItemSelectedListener listener;
    private OnItemScrollListener scrollListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        // E.g. 18sp at a 3x scale is 54px text, giving rows of 118px.
        itemHeight = (int) (textSize * 2.2f);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Keeps the selection inside the new list; an empty list sets it to 0.
        selected = Math.max(0, Math.min(selected, items.size() - 1));
        invalidate();
    }

    public void setInitPosition(int position) {
        if (position >= 0 && position < items.size()) {
            selected = position;
            invalidate();
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnItemScrollListener(OnItemScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows, e.g. 826px with 118px rows, unless the parent's spec fixes or caps
        // the height.
        int height = resolveSize(itemHeight * VISIBLE_COUNT, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float cx = getWidth() / 2f;
        canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, linePaint);
        canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, linePaint);
        // Shifts the baseline by half of ascent plus descent, so each row's text is centered on
        // its row line rather than sitting on it.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        // VISIBLE_COUNT / 2 is 3, so k runs from -4 to 4; the extra row on each side covers rows
        // pushed partly into view by offset.
        for (int k = -VISIBLE_COUNT / 2 - 1; k <= VISIBLE_COUNT / 2 + 1; k++) {
            int index = selected + k;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = cy + k * itemHeight + offset + baseline;
            canvas.drawText(items.get(index), cx, y, k == 0 ? centerPaint : textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                changeState(SCROLL_STATE_DRAGGING);
                // Returning true claims the gesture, so the move and up events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                offset += dy;
                scrolledY += (int) dy;
                // Dragging down by more than half a row brings the previous item to the middle:
                // with 118px rows, offset 70 becomes selected - 1 and offset -48.
                while (offset > itemHeight / 2f && selected > 0) {
                    selected--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2f && selected < items.size() - 1) {
                    selected++;
                    offset += itemHeight;
                }
                // At the first or last item the wheel can't be pulled past the end, so that
                // overshoot is dropped.
                if ((selected == 0 && offset > 0) || (selected == items.size() - 1 && offset < 0)) {
                    offset = 0;
                }
                if (scrollListener != null) {
                    scrollListener.onItemScrolling(this, (int) dy, scrolledY, selected);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                changeState(SCROLL_STATE_IDLE);
                // Reported on cancel as well as on lift, even when selected didn't change.
                if (listener != null && !items.isEmpty()) {
                    listener.onItemSelected(selected);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void changeState(int newState) {
        int old = state;
        state = newState;
        if (scrollListener != null && old != newState) {
            // moveToTime is always 0, and listeners hear only of real state changes.
            scrollListener.onItemScrollStateChanged(this, newState, old, selected, 0);
        }
    }
}
