/*
 * A FrameLayout that clips all its children, the camera preview added by startView, to the largest
 * circle centered in it.
 */
package com.zentaria.movinginspection.atys.facecheck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows the camera preview clipped to a circle.
 */
public class CircleCameraLayout extends FrameLayout {

    private final Path mPath = new Path();
    private CameraPreview mCameraPreview;

    public CircleCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the no-draw flag that a ViewGroup gets by default.
        setWillNotDraw(false);
    }

    public void setCameraPreview(CameraPreview cameraPreview) {
        mCameraPreview = cameraPreview;
    }

    /** Adds the preview, which opens the camera once its surface exists. */
    public void startView() {
        // Adds only a preview without a parent, so a second call doesn't add it again; addView
        // throws for a view that already has one.
        if (mCameraPreview != null && mCameraPreview.getParent() == null) {
            addView(mCameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Takes the preview away. */
    public void release() {
        // Removes every child, so a later startView can add the preview again.
        removeAllViews();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mPath.reset();
        // The circle's diameter is the shorter side: a 600x800 layout gets radius 300 at (300,
        // 400).
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saved and restored around the children so the clip doesn't reach later drawing.
        canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
