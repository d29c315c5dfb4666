/*
 * Swaps ViewPager's scroller through reflection for one that ignores the requested duration and
 * always scrolls for SCROLL_DURATION ms with deceleration; if reflection fails, the pager keeps
 * its own scroller.
 */
package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page changes scroll slowly (SCROLL_DURATION ms), so the form cards glide into
 * place.
 */
public class SlowViewPager extends ViewPager {

    private static final int SCROLL_DURATION = 800;

    public SlowViewPager(Context context) {
        this(context, null);
    }

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Looks up the private field mScroller by name, so the swap works only while ViewPager
            // declares that field.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(context, new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // Every scroll started through this scroller takes 800 ms, however far it
                    // goes.
                    super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
                }
            });
        } catch (Exception e) {
            // keeps the pager's own scroller
        }
    }
}
