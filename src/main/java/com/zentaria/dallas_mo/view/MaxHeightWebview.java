/*
 * Caps the measured height: once setMaxHeight gets a positive value, onMeasure swaps the parent's
 * height spec for an AT_MOST spec of that value, so the WebView measures no taller than the cap.
 */
package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that grows with its page up to a set height.
 */
public class MaxHeightWebview extends WebView {
    /**
     * -1 means no cap; zero or any other negative value also leaves the parent's spec as it is.
     */
    private int maxHeight = -1;

    public MaxHeightWebview(Context context) {
        super(context);
    }

    public MaxHeightWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // The parent's own height spec is dropped entirely here, so the cap holds whatever
            // room the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
