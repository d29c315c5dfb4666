/*
 * Draws a picker wheel over a NumericWheelAdapter and turns vertical drags into changes of the
 * current item. onTouchEvent adds up the drag in scrollOffset and moves currentItem by one for
 * each full item height passed, keeping the remainder. onDraw renders the items around currentItem
 * shifted by that offset. On release the wheel snaps to the nearest item and the offset is reset.
 * Scroll listeners hear the start on the first move and the end on release or cancel.
 */
package com.zentaria.dallas_core.ui.view.whellview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the chosen item sits in the middle between two lines, with its label
 * beside it; dragging moves the items and letting go settles on the nearest one.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    /**
     * Text size in pixels; set before the wheel is first drawn.
     */
    public int TEXT_SIZE = 40;

    private NumericWheelAdapter adapter;
    private boolean cyclic;
    private String label;
    private int currentItem;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float lastTouchY;
    private float scrollOffset;
    private boolean scrolling;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (cyclic) {
            // Cyclic wheels wrap: with 60 items, -1 becomes 59 and 61 becomes 1; other wheels stop
            // at the first or last item.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        currentItem = index;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemHeight() {
        // An item is twice the text size high: at the default 40 px an item is 80 px, and the
        // wheel asks for 400 px, five items.
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        itemPaint.setTextSize(TEXT_SIZE);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        // One extra item above and below the visible five (i from -3 to 3) is drawn, so items
        // sliding in during a drag appear.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                int count = adapter.getItemsCount();
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            // On a non-cyclic wheel, positions past either end give null and are left empty.
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // Only the settled middle item is black; during a drag every item is grey.
            itemPaint.setColor(i == 0 && scrollOffset == 0 ? Color.BLACK : Color.GRAY);
            // The baseline is dropped by a third of the text size so the text sits roughly centred
            // in its slot.
            canvas.drawText(text, getWidth() / 2f, y + TEXT_SIZE / 3f, itemPaint);
            if (i == 0 && label != null) {
                itemPaint.setTextSize(TEXT_SIZE * 0.6f);
                // The label, at 60% of the text size, sits to the right of the middle slot and
                // does not move with the drag.
                canvas.drawText(label, getWidth() / 2f + TEXT_SIZE * 1.5f, centerY + TEXT_SIZE / 3f, itemPaint);
                itemPaint.setTextSize(TEXT_SIZE);
            }
        }
        linePaint.setColor(Color.LTGRAY);
        // The two lines mark the top and bottom of the middle slot, one item height apart.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Stops parent views from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                scrollOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Each full item height of offset moves the selection by one item, and dragging
                // down goes to earlier items: with 80 px items, an offset of 170 gives 2 steps, so
                // currentItem drops by 2 and 10 px remains.
                int steps = (int) (scrollOffset / itemHeight());
                if (steps != 0) {
                    setCurrentItem(currentItem - steps);
                    scrollOffset -= steps * itemHeight();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half an item the wheel snaps one item further: with 80 px items, an offset
                // of -50 moves to the next item, and 30 stays put.
                if (Math.abs(scrollOffset) > itemHeight() / 2f) {
                    setCurrentItem(currentItem - (int) Math.signum(scrollOffset));
                }
                scrollOffset = 0;
                invalidate();
                // A tap with no move never set scrolling, so it fires neither callback.
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
