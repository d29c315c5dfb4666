/*
 * Scales ViewPager pages vertically by their distance from the center, never below minScale.
 */
package com.zentaria.dallas_mo.signforverification.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ContentViewPagerTransformer implements ViewPager.PageTransformer {
    private float minScale;

    public ContentViewPagerTransformer(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Position 0 is the centered page. A position of 0.3 gives 1 - 0.3 = 0.7, which stands if
     * minScale is 0.5 but becomes 0.8 if minScale is 0.8.
     */
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            page.setScaleY(minScale);
        } else if (position <= 1) { // [-1,1]
            // 缩放
            page.setScaleY(Math.max(minScale, 1 - Math.abs(position)));
        } else { // (1,+Infinity]
            page.setScaleY(minScale);
        }

    }
}
