/*
 * Draws a camera-scan overlay: a translucent mask with a clear rectangular window, a thin white
 * and grey outline and short blue marks at its four corners. The window's height comes from
 * middleHeight, set by the caller. onMeasure turns that height and the view size into five
 * rectangles, and onDraw only paints them. middleHeight must be set before measuring, or the
 * window has no height. The two getScan methods scale the window into the pixel space of a
 * captured frame, straight or with axes swapped.
 */
package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zentaria.dallas_core.R;


public class RectScanView extends View {

    private static final long ANIMATION_DELAY = 30L;
    private Paint finderMaskPaint;
    private Paint framePaint;
    private Paint idcardPaint;
    private Paint linerPaint;
    private Paint anchorPaint;
    private Rect topRect = new Rect();
    private Rect bottomRect = new Rect();
    private Rect rightRect = new Rect();
    private Rect leftRect = new Rect();
    private Rect middleRect = new Rect();
    /**
     * Sizes from the last measure pass, both zero before it; onDraw and the scan mappings depend
     * on them.
     */
    private int measureedHeight;
    private int measureedWidth;
    private Context context;
    private int topHeight;
    /**
     * Window height in pixels; onMeasure reads it, so a new value shows only after the next
     * measure pass.
     */
    private int middleHeight;

    private int leftWidth;

    private static final float FOCUS_FRAME_ONE = 1f;
    public static boolean bFocused = false;


    public int getMiddleHeight() {
        return middleHeight;
    }

    public void setMiddleHeight(int middleHeight) {
        this.middleHeight = middleHeight;
    }

    public RectScanView(Context context) {
        this(context, null);
    }

    public RectScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        int maskColor = context.getResources().getColor(R.color.cover_color);
        finderMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        finderMaskPaint.setColor(maskColor);
        finderMaskPaint.setARGB(128, 30, 30, 30);

        framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setDither(true);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(0.8f);
        framePaint.setStyle(Paint.Style.STROKE);


        linerPaint = new Paint();
        linerPaint.setAntiAlias(true);
        linerPaint.setDither(true);
        linerPaint.setColor(Color.LTGRAY);
        linerPaint.setStrokeWidth(1f);
        linerPaint.setStyle(Paint.Style.FILL);

        anchorPaint = new Paint();
        anchorPaint.setAntiAlias(true);
        anchorPaint.setDither(true);
        anchorPaint.setColor(Color.BLUE);
        anchorPaint.setStrokeWidth(6f);
        anchorPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureedWidth = MeasureSpec.getSize(widthMeasureSpec);
        measureedHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The window is placed a third of the way down the spare height. For example, a height of
        // 1200 and a window of 300 give topHeight 300, so there are 300 px above and 600 below.
        int refBoxHeight = middleHeight;
        topHeight = (measureedHeight - refBoxHeight) / 3;
        // The side margins are an eighth of the width each: a width of 800 gives 100, so the
        // window spans x 100 to 700.
        leftWidth = measureedWidth / 8;
        middleRect.set(leftWidth, topHeight, measureedWidth - leftWidth, topHeight + refBoxHeight);
        // The top, left, right and bottom bands tile the whole view around middleRect without
        // overlapping it, so the mask never covers the window.
        topRect.set(0, 0, measureedWidth, topHeight);
        leftRect.set(0, topHeight, leftWidth, topHeight + middleHeight);
        rightRect.set(measureedWidth - leftWidth, topHeight, measureedWidth, topHeight + middleHeight);
        bottomRect.set(0, topHeight + middleHeight, measureedWidth, measureedHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(leftRect, finderMaskPaint);
        canvas.drawRect(topRect, finderMaskPaint);
        canvas.drawRect(rightRect, finderMaskPaint);
        canvas.drawRect(bottomRect, finderMaskPaint);
        canvas.drawRect(middleRect, framePaint);

        // These grey lines retrace the four edges of middleRect, over the white stroke frame.
        canvas.drawLine(leftWidth, topHeight, leftWidth, topHeight+middleHeight, linerPaint);
        canvas.drawLine(leftWidth, topHeight+middleHeight, measureedWidth - leftWidth, topHeight+middleHeight, linerPaint);
        canvas.drawLine(leftWidth, topHeight, measureedWidth - leftWidth, topHeight, linerPaint);
        canvas.drawLine(measureedWidth - leftWidth, topHeight, measureedWidth - leftWidth, topHeight+middleHeight, linerPaint);

        // Each corner mark sits offset px outside the frame and is size long. A window 600 wide
        // gives size 40.
        int offset = 2;
        int size = (measureedWidth-leftWidth*2)/15;
        canvas.drawLine(leftWidth, topHeight-offset, leftWidth+size, topHeight-offset, anchorPaint);
        canvas.drawLine(leftWidth-offset, topHeight-offset, leftWidth-offset, (topHeight-offset+size), anchorPaint);
        canvas.drawLine(leftWidth, topHeight+middleHeight+offset, leftWidth+size, topHeight+middleHeight+offset, anchorPaint);
        canvas.drawLine(leftWidth-offset, topHeight+middleHeight+offset-size, leftWidth-offset, topHeight+middleHeight+offset, anchorPaint);
        canvas.drawLine(measureedWidth-leftWidth-size, topHeight-offset, measureedWidth-leftWidth, topHeight-offset, anchorPaint);
        canvas.drawLine(measureedWidth-leftWidth+offset, topHeight-offset, measureedWidth-leftWidth+offset, topHeight-offset+size, anchorPaint);
        canvas.drawLine(measureedWidth-leftWidth-size, topHeight+middleHeight+offset, measureedWidth-leftWidth, topHeight+middleHeight+offset, anchorPaint);
        canvas.drawLine(measureedWidth-leftWidth+offset, topHeight+middleHeight+offset-size, measureedWidth-leftWidth+offset, topHeight+middleHeight+offset, anchorPaint);

    }

    /**
     * Maps the window into a capture of another size by scaling each edge separately. A view of
     * 800x1200 with a capture of 1600x2400 gives a scale of 2, so (100,300,700,600) becomes
     * (200,600,1400,1200). Casting truncates any fractions.
     */
    public Rect getScanImageRect(int captureWidth, int captureHeight) {
        Rect rect = new Rect();
        double widthScale = (double) captureWidth / measureedWidth;
        double heightScale = (double) captureHeight / measureedHeight;
        rect.top = (int) (middleRect.top * heightScale);
        rect.bottom = (int) (middleRect.bottom * heightScale);
        rect.left = (int) (middleRect.left * widthScale);
        rect.right = (int) (middleRect.right * widthScale);

        return rect;
    }

    /**
     * For a capture rotated a quarter turn from the view, the axes are swapped. The capture width
     * is scaled against the view height, and its left and right come from the window's top and
     * bottom. With a view of 800x1200 and a capture of 2400x1600, both scales are 2, so the window
     * (100,300,700,600) gives left 600, top 200, right 1200 and bottom 1400.
     */
    public Rect getScanLandImageRect(int captureWidth, int captureHeight) {
        Rect rect = new Rect();
        double widthScale = (double) captureWidth / measureedHeight;
        double heightScale = (double) captureHeight / measureedWidth;
        rect.top = (int) (middleRect.left * heightScale);
        rect.bottom = (int) (middleRect.right * heightScale);
        rect.left = (int) (middleRect.top * widthScale);
        rect.right = (int) (middleRect.bottom * widthScale);

        return rect;
    }


    /**
     * Equals middleRect's width, since the window runs from leftWidth to the width minus
     * leftWidth.
     */
    public int getRecWidth() {
        return measureedWidth - leftWidth * 2;
    }

    /**
     * Equals topHeight + middleHeight from the last measure; it is 0 before any measure.
     */
    public int getMiddleBottom(){
        return middleRect.bottom;
    }

}
