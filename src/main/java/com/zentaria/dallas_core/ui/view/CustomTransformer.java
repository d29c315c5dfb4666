package com.zentaria.dallas_core.ui.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages beside the current one shrink, down to 0.85 of maxScale at one page away.
 */
public class CustomTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private final float mMaxScale;

    public CustomTransformer(float maxScale) {
        mMaxScale = maxScale;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = mMaxScale - (mMaxScale - MIN_SCALE * mMaxScale) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
