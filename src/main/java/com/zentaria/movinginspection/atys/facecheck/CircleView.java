/*
 * Draws a transparent view holding one stroked circle whose diameter is the view's width, centred
 * vertically. Every constructor runs init to set up the paint. onDraw draws nothing while
 * borderWidth is zero, so setBorderWidth must be called first. setBorderWidth also makes the view
 * as tall as its width plus two borders and centres it in a RelativeLayout parent.
 */
package com.zentaria.movinginspection.atys.facecheck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentaria.movinginspection.R;

public class CircleView extends View {

    private Paint paint;
    // 设置内边框宽度，默认没有
    private int borderWidth;
    private RectF rectF;

    /**
     * 正常创建该view的构造
     */
    public CircleView(Context context) {
        super(context);
        init();
    }

    /**
     * 在XML中使用时自动调用该构造
     */
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 设置该控件参数，高度为宽度加两倍边框宽度
     */
    public void setBorderWidth(int widthAndHight, int borderWidth) {
        this.borderWidth = borderWidth;
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(widthAndHight,
                borderWidth * 2 + widthAndHight);
        // 相对于父类，居中
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(layoutParam);
    }

    private void init() {
        // 背景颜色
        setBackgroundColor(Color.TRANSPARENT);
        // 默认画笔颜色
        int paintColor = getResources().getColor(R.color.bg_white);
        // 设置画笔相关属性
        paint = new Paint();
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.STROKE);// 空实心style
        paint.setAntiAlias(true);// 消除锯齿
        paint.setDither(true); // 获取更清晰的图像采样

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (borderWidth != 0) {
            paint.setStrokeWidth(borderWidth);   // 设置画笔宽度
            // 在控件中垂直居中画一个以宽度为直径的圆
            int singleBorderWidth = borderWidth / 2;// 单侧边框宽度
            int left = singleBorderWidth;
            // The stroke straddles the path, so the rectangle is inset by half the border.
            // Example: width 400, border 20 gives height 440 and single 10, so the rectangle is
            // left 10, top 30, right 390, bottom 410, a 380-wide circle whose stroke reaches the
            // full width.
            int top = singleBorderWidth + (getHeight() - getWidth()) / 2;
            int right = getWidth() - singleBorderWidth;
            int bottom = (getHeight() - getWidth()) / 2 - singleBorderWidth + getWidth();

            // The rectangle is kept from the first draw, so later size or border changes do not
            // move the circle.
            if (rectF == null) {// 只用被初始化一次
                rectF = new RectF(left, top, right, bottom);
            }
            // 画圆
            canvas.drawArc(rectF, 0, 360, false, paint);
        }
    }
}
