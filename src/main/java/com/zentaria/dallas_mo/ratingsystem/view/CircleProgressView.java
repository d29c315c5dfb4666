/*
 * Draws a ring progress indicator: a light background circle, with an arc over it that starts at
 * the top and sweeps clockwise in proportion to progress over max. The arc is stroked with a
 * radial gradient. setMax and setProgress validate and store values under the object's lock, but
 * only setProgress requests a redraw. onDraw rebuilds its paints on every pass. The stroke width
 * is scaled by screen width against 720 only when the single-argument constructor is used.
 */
package com.zentaria.dallas_mo.ratingsystem.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public class CircleProgressView extends View {


    //定义一个画笔 画圆圈的画笔
    private Paint roundPaint;
    private Paint roundProgressPaint;
    private Paint textPaint;
    //定义字号
    private float textSize = 30;
    /**
     * Stroke width in pixels for both rings; it stays 20 unless setInfo scales it by rate.
     */
    private float roundWidth = 20;
    private Context context;
    /**
     * Ratio of screen width to 720. For example, a 1080-pixel-wide screen gives 1.5, so the stroke
     * becomes 30. It stays 0 with the attribute constructors, which do not call setInfo.
     */
    private float rate;
    //刻度
    private int max = 200;
    //已经完成的进度
    private int progress = 0;

    /*初始化*/
    public CircleProgressView(Context context) {
        super(context);
        this.context = context;
        setInfo();
    }

    /**
     * Used for XML inflation, this does not store context or run setInfo, so the stroke stays 20
     * pixels on any screen.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*获取屏幕的宽高*/
    private void setInfo() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        float width = wm.getDefaultDisplay().getWidth();
        float height = wm.getDefaultDisplay().getHeight();
        rate = (float) (width / 720.0);
        // Multiplies in place, so it must run only once; a second call would scale the stroke
        // again.
        roundWidth *= rate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Center and radius come from the view's width only. For example, a width of 300 and a
        // stroke of 20 give center 150 and radius 140, which keeps the stroke inside the bounds.
        super.onDraw(canvas);
        //整个图像的中心点
        /**
         * 设置画笔的起点/中心点
         */
        int centerxy = getWidth() / 2;
        //每个圆圈的半径
        int radius = (int) (centerxy - roundWidth / 2); // 圆环的半径=（直径-圆环宽度）/ 2

        canvas.drawColor(Color.TRANSPARENT);

        // The paints are rebuilt on every draw pass from the current roundWidth and textSize.
        roundPaint = new Paint();
        //画笔的样式是空心
        roundPaint.setStyle(Paint.Style.STROKE);
        //抗锯齿
        roundPaint.setAntiAlias(true);
        //画笔的颜色
        roundPaint.setColor(Color.parseColor("#e8f2ff"));
        //画笔的宽度
        roundPaint.setStrokeWidth(roundWidth);

        textPaint = new Paint();
        //画笔的样式是空心
        textPaint.setStyle(Paint.Style.STROKE);
        //抗锯齿
        textPaint.setAntiAlias(true);
        //画笔的颜色
        textPaint.setColor(Color.GRAY);
        //字号
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(1);


        //渐变色画笔
        roundProgressPaint = new Paint();
        //画笔的样式是空心
        roundProgressPaint.setStyle(Paint.Style.STROKE);
        //抗锯齿
        roundProgressPaint.setAntiAlias(true);
        //画笔的颜色
        roundProgressPaint.setColor(Color.RED);
        //画笔的宽度
        roundProgressPaint.setStrokeWidth(roundWidth);
        //设置渐变色
        Shader mShader = new RadialGradient(centerxy, centerxy * 2, centerxy * 2, new int[]{
                Color.parseColor("#fdf753"), Color.parseColor("#ff7c1a"), Color.parseColor("#a4fdbd")}, new float[]{
                0.5F, 1.0F, 0.5F}, Shader.TileMode.MIRROR);
        // The gradient is centred at the bottom middle of the view, with a radius of about the
        // full width, and mirrors outward; it is rebuilt on each draw, so it follows size changes.
        roundProgressPaint.setShader(mShader);

        /**
         * 画背景圆圈
         */
        //1.开始画的中心点
        //2.半径
        //3.画笔
        canvas.drawCircle(centerxy, centerxy, radius, roundPaint);
        //计算进度的百分比
        int percent = (int) (((float) progress / (float) max) * 100);
        float textWidth = textPaint.measureText(percent + "%");
        // These arc bounds match the background circle, so the progress stroke lies exactly over
        // it.
        RectF rectF = new RectF(centerxy - radius, centerxy - radius, centerxy
                + radius, centerxy + radius);
        // The sweep starts at 12 o'clock (-90 degrees) and uses int division: progress 50 of max
        // 200 gives 90 degrees. A max of 0 passes setMax and draws an empty sweep.
        canvas.drawArc(rectF, -90, max == 0 ? 0 : (progress * 360) / max, false,
                roundProgressPaint);

    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted, and onDraw guards the sweep against it. Changing max neither clamps
        // the stored progress nor triggers a redraw.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped: 250 with max 200 stores 200. After the clamp, the next
        // check always holds, so every valid call stores the value and posts a redraw, which can
        // be done from any thread.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

}
