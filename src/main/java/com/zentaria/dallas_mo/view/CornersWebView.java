/*
 * Clips a WebView's drawing to a rounded rectangle: setRadius fills an eight-value radius array
 * and asks for a redraw, and draw rebuilds the clip path from the current scroll offset and size
 * before the web content is drawn inside it.
 */
package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView drawn with rounded corners; setRadius gives the top-left, top-right, bottom-right and
 * bottom-left radii in pixels.
 */
public class CornersWebView extends WebView {

    /**
     * An x and a y radius per corner, as Path.addRoundRect expects; all zero, the start state,
     * gives square corners.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CornersWebView(Context context) {
        super(context);
    }

    public CornersWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        int[] r = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < 4; i++) {
            // Each corner gets equal x and y radii; setRadius(10,10,0,0) yields
            // {10,10,10,10,0,0,0,0}, rounding only the top.
            radii[2 * i] = r[i];
            radii[2 * i + 1] = r[i];
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        path.reset();
        // Offset by the scroll position so the clip stays over the visible area instead of moving
        // with scrolled content.
        rect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // save and restore bracket the clip so it ends with this draw.
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }
}
