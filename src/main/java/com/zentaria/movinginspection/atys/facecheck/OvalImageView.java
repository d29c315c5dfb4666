/*
 * An ImageView that clips its drawing to the oval filling its bounds, which is a circle when the
 * view is square.
 */
package com.zentaria.movinginspection.atys.facecheck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to an oval.
 */
public class OvalImageView extends AppCompatImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so size changes are picked up.
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addOval(mRect, Path.Direction.CW);
        // The clip is undone after the image is drawn, so later drawing on the canvas isn't cut.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
