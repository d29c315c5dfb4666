/*
 * A TextView whose size is fixed when it is inflated. Its width is the frameRatio attribute's
 * share of the screen width, and its height keeps a 388:184 ratio to that width. onMeasure reports
 * this size whatever the parent asks.
 */
package com.zentaria.publics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zentaria.publics.R;

/**
 * 描述: 按屏幕宽度比例固定宽高的 TextView
 */
public class AutoWidthTextView extends androidx.appcompat.widget.AppCompatTextView {
    private int mViewWidth, mViewHeight;

    public AutoWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        float frameRatio = typedArray.getFloat(R.styleable.ViewfinderView_frameRatio, 0.5f);
        typedArray.recycle();

        // Example: a 1080 px wide screen with the default ratio 0.5 gives width 540 and height
        // (int)(540 / 388.0 * 184.0) = 256.
        int screenWidth = getDisplayMetrics().widthPixels;
        float finderWidth = screenWidth * frameRatio;
        mViewWidth = (int) finderWidth;
        // 宽高比 388:184
        mViewHeight = (int) (mViewWidth / 388.0 * 184.0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so layout_width and layout_height from XML have no
        // effect on the size.
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    /**
     * 获取 DisplayMetrics
     */
    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }
}
