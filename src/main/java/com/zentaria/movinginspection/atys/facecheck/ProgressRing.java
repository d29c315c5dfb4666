/*
 * Draws a gray track circle and, after recycle, a 90-degree arc that moves on each frame by
 * posting its own redraw; stopRecycle ends that loop at the next draw.
 */
package com.zentaria.movinginspection.atys.facecheck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring around the face preview; while recycling an arc runs around it.
 */
public class ProgressRing extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mRunning;
    private float mAngle;

    public ProgressRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void recycle() {
        mRunning = true;
        invalidate();
    }

    public void stopRecycle() {
        mRunning = false;
        invalidate();
    }

    public boolean isRecycling() {
        return mRunning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a fortieth of the shorter side, e.g. 10px for a 400px view; the arc's box
        // is inset by it so the stroke stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 40f;
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        if (mRunning) {
            mPaint.setColor(Color.parseColor("#1A9DF5"));
            canvas.drawArc(mRect, mAngle, 90, false, mPaint);
            // Advances 6 degrees per frame; at one frame per 16ms a full turn takes 60 frames,
            // about a second. The angle is kept on stop, so a restart goes on from there.
            mAngle = (mAngle + 6) % 360;
            postInvalidateDelayed(16);
        }
    }
}
