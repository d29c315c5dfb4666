/*
 * An image view that handles its own pinch and drag. A ScaleGestureDetector scales the image
 * matrix around the fingers' focus, and one-finger moves translate the image once it is zoomed in.
 * Until the first gesture the view keeps its scale type. toMatrix then copies the displayed matrix
 * and switches to MATRIX, so later changes build on what was shown. mScale holds the total zoom
 * used for clamping.
 */
package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image preview that can be zoomed with two fingers (1x to 4x) and moved with one.
 */
public class ZoomImageView extends AppCompatImageView {

    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private float mLastX;
    private float mLastY;
    private final ScaleGestureDetector mScaleDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The total zoom is clamped to 1 through 4, and the step is recomputed from the
                // clamped value. For example, at 3.5 with factor 1.5 the target 5.25 becomes 4, so
                // the step applied is 4 / 3.5, about 1.14.
                float target = Math.max(1f, Math.min(4f, mScale * factor));
                factor = target / mScale;
                mScale = target;
                // This must run before postScale, so the step is applied on top of the displayed
                // matrix and not an empty one.
                toMatrix();
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    private void toMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The image pans only with one finger, no pinch in progress and zoom above 1, so
                // an unzoomed image stays in place.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && mScale > 1f) {
                    toMatrix();
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                // The last point is updated on every move, even when not panning, so a pan that
                // begins later does not jump.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }
}
