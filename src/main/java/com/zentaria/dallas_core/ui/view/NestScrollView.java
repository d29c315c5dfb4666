/*
 * A ScrollView that records where each gesture starts and declines to intercept moves that are
 * more horizontal than vertical, leaving them to its children. Every other event goes through the
 * normal ScrollView interception.
 */
package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that takes a gesture only when it is more vertical than horizontal, so that a
 * ViewPager inside it still swipes sideways.
 */
public class NestScrollView extends ScrollView {

    private float mDownX;
    private float mDownY;

    public NestScrollView(Context context) {
        super(context);
    }

    public NestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference that every later move is compared against.
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, 30 px sideways and 10 px down returns false, so the child keeps the
                // gesture. Equal or mostly vertical movement goes on to ScrollView.
                if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        // Down events also reach super, so ScrollView sees the start of every gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
