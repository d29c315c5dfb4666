package com.zentaria.dallas_mo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring around the face frame: recycle() turns a bright arc round it while a check runs,
 * stopRecycle() stops it.
 */
public class ProgressRing extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float startAngle;

    public ProgressRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void recycle() {
        animator.start();
    }

    public void stopRecycle() {
        animator.cancel();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.set(4, 4, getWidth() - 4, getHeight() - 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, paint);
        if (animator.isRunning()) {
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawArc(oval, startAngle, 90, false, paint);
        }
    }
}
