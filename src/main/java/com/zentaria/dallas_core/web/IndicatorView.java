/*
 * Draws a bar filled with a two-colour horizontal gradient, sized as a percentage of the view's
 * measured width. The percentage starts at 50 and is changed with setProgress. onMeasure caches
 * the measured size for onDraw, and onDraw requests another draw every time it runs.
 */
package com.zentaria.dallas_core.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/***
 * H5加载页
 */

/**
 * 匹配父布局的宽高，但重写了onMeasure方法去计算出具体的宽高，省去在xml文件里设置具体值
 *
 */
public class IndicatorView extends View {



    /**
     * Cached by onMeasure; both stay 0 until the first measure pass, so any draw before that
     * paints a zero-size rectangle.
     */
    private int width;
    private int height;
    private int progress;
    private Paint mPaint = null;

    public IndicatorView(Context context) {
        this(context,null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * 必须加defStyleAttr参数，作为缺省的自定义属性
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With no setProgress call, the bar fills half the width.
        progress = 50;//给progress赋个初始值
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.save();
        // A stored value of 100 is reset to 0 here, so a completed bar draws empty and getProgress
        // then returns 0.
        if (progress == 100) {
            progress = 0;
        }

        // Example: width 400 and progress 25 give right = 400 * 0.25 = 100, so the rectangle spans
        // pixels 0 to 100.
        float right = (float) width * ((float) progress / 100.0f);


        //声明矩形的着色器
        LinearGradient mShader = new LinearGradient(0, 0, right, height,
                new int[]{Color.parseColor("#07d6ed"), Color.parseColor("#0741ed")}, null, Shader.TileMode.REPEAT);
        mPaint.setShader(mShader);
        //绘制矩形
        canvas.drawRect(0, 0, right, height, mPaint);
        // Invalidating from inside onDraw schedules the next draw, so the view keeps redrawing for
        // as long as it is shown.
        invalidate();
        canvas.restore();

    }

    /**
     * 重写onMeasure方法计算宽高
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

    }

    public int getProgress() {
        return progress;
    }

    /**
     * The value is not clamped; 150 on a 400-pixel view yields right = 600.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
