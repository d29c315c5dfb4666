/*
 * Captures a finger-drawn signature into an off-screen ARGB bitmap sized to the view, and onDraw
 * shows that bitmap. onTouchEvent collects points in mPoints: each run of four becomes a curve
 * that drawCurve draws as short line segments, and on lift the leftover points are joined by
 * straight lines. The bitmap and its canvas are created in onSizeChanged, so touches before the
 * first sizing are ignored.
 */
package com.zentaria.movinginspection.views.autograph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A board to sign on with a finger. The strokes are drawn as Bezier curves on a transparent
 * bitmap.
 */
public class SignatureView extends View {

    /**
     * Points not yet drawn; after each curve only its last point stays, so the next curve starts
     * where the previous one ended.
     */
    private final List<TimedPoint> mPoints = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private boolean mIsEmpty = true;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(6);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mIsEmpty = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a canvas the DOWN is refused, so the rest of that gesture is not delivered to
        // this view.
        if (mCanvas == null) return false;
        TimedPoint point = new TimedPoint(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPoints.clear();
                mPoints.add(point);
                mCanvas.drawPoint(point.x, point.y, mPaint);
                mIsEmpty = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mPoints.add(point);
                // Example: DOWN p0, then MOVEs p1, p2, p3 draw the curve p0..p3 and leave [p3];
                // the next three MOVEs draw p3..p6.
                if (mPoints.size() == 4) {
                    drawCurve(new Bezier(mPoints.get(0), mPoints.get(1), mPoints.get(2), mPoints.get(3)));
                    TimedPoint last = mPoints.get(3);
                    mPoints.clear();
                    mPoints.add(last);
                }
                break;
            case MotionEvent.ACTION_UP:
                mPoints.add(point);
                // Joins the one to three points left since the last curve and the lift point with
                // straight lines, so a stroke's tail is drawn even when fewer than four points
                // remain.
                for (int i = 1; i < mPoints.size(); i++) {
                    mCanvas.drawLine(mPoints.get(i - 1).x, mPoints.get(i - 1).y, mPoints.get(i).x, mPoints.get(i).y, mPaint);
                }
                mPoints.clear();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void drawCurve(Bezier curve) {
        // One segment per whole unit of the curve's length value, at least 2; a length of 0.7
        // casts to 0 and becomes 2, so t runs 0.5 then 1.0.
        int steps = Math.max(2, (int) curve.length());
        float lastX = curve.startPoint.x, lastY = curve.startPoint.y;
        for (int i = 1; i <= steps; i++) {
            float t = (float) i / steps;
            float x = (float) curve.point(t, curve.startPoint.x, curve.control1.x, curve.control2.x, curve.endPoint.x);
            float y = (float) curve.point(t, curve.startPoint.y, curve.control1.y, curve.control2.y, curve.endPoint.y);
            mCanvas.drawLine(lastX, lastY, x, y, mPaint);
            lastX = x;
            lastY = y;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    public void clear() {
        mPoints.clear();
        if (mBitmap != null) {
            mBitmap.eraseColor(Color.TRANSPARENT);
        }
        mIsEmpty = true;
        invalidate();
    }

    public boolean isEmpty() {
        return mIsEmpty;
    }

    /**
     * Returns the bitmap the view draws into, so later strokes or clear change it; it is null
     * before the view is first sized.
     */
    public Bitmap getTransparentSignatureBitmap() {
        return mBitmap;
    }
}
