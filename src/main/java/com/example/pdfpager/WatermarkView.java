/*
 * Draws a stamp-like watermark: an ellipse filling the view, two horizontal chords across its
 * middle, and three lines of centered text above, between and below them. The constructor reads
 * the texts and sizes from the WaterMark styleable, with fixed default texts and today's date as
 * fallbacks. setInfo then scales all three text sizes by the screen width over 721. Setters change
 * the middle text, style or drawing size and request a redraw, and onDraw recomputes the geometry
 * from the current size on every pass. clear() makes the next draw wipe the canvas first.
 */
package com.example.pdfpager;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;

import java.util.Date;

public class WatermarkView extends View {

	private String topText;
	private String bottomText;
	private String content;
	private float topTextSize;
	private float bottomTextSize;
	/**
	 * Starts at the shared default and changes only through the scaling in setInfo; it sets both
	 * the middle text size and the spacing of the two chords.
	 */
	private float contextTextSize=DEFAULT_TEXTSIZE;
	private Paint textPaint;
	private Paint LinePaint;
	/**
	 * Style codes for setStyle; any other value leaves the middle text undrawn.
	 */
	public static int DEFAULT=1;
	public static int EMPNO_DATE=2;//员工号+日期
	/**
	 * At zero, onDraw uses the view's own width and height instead.
	 */
	private int width;
	private int height;
	private Canvas canvas;
	private boolean clearPending;
	private float linesize=1;

	private Context context;
	private Display display;
	private float Xlength, Ylength, centerX, centerY;
	private RectF oval;
	private static float DEFAULT_TEXTSIZE = 25;
	private float radio;
	private float screenWidth=720;
	private int style=DEFAULT;

	public WatermarkView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		TypedArray a= context.obtainStyledAttributes(attrs,R.styleable.WaterMark);
		topText=TextUtils.isEmpty(a.getString(R.styleable.WaterMark_top_text))?"机密资料":a.getString(R.styleable.WaterMark_top_text);
		bottomText=TextUtils.isEmpty(a.getString(R.styleable.WaterMark_bottom_text))?"请勿外传":a.getString(R.styleable.WaterMark_bottom_text);
		// A missing or empty content attribute falls back to the current date in dotted
		// year.month.day form.
		content=TextUtils.isEmpty(a.getString(R.styleable.WaterMark_content_text))?DateUtil.toTime(new Date(),"yyyy.MM.dd"):a.getString(R.styleable.WaterMark_content_text);
		topTextSize=a.getFloat(R.styleable.WaterMark_top_text_size, DEFAULT_TEXTSIZE);
		bottomTextSize=a.getFloat(R.styleable.WaterMark_bottom_text_size, DEFAULT_TEXTSIZE);
		a.recycle();
		setInfo();
	}
	
	public void clear(){
		clearPending=true;
		invalidate();
	}
	
	/**
	 * Each call multiplies the stored sizes again, so calling it after the constructor compounds
	 * the scaling.
	 */
	public void setInfo() {
		try {
			// A context that is not an Activity throws here, and the catch then keeps the previous
			// width, which is 720 on first use.
			if(AppUtils.getWindowWH((Activity)context)!=null)
				screenWidth=AppUtils.getWindowWH((Activity)context).get(0).intValue();
			else
				screenWidth=720.0f;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Picks the float overload because screenWidth is a float: for example 1080 / 721 ≈ 1.498,
		// which turns a size of 25 into about 37.4.
		radio = MathDivisoin(screenWidth, 721);
		topTextSize *= radio;
		bottomTextSize *= radio;
		contextTextSize *= radio;
	}

	/**
	 * Slashes become dots so the value matches the dotted default, and postInvalidate allows calls
	 * from any thread.
	 */
	public void setDate(String date){
		content=date.replace("/",".");
		postInvalidate();
	}
	public void setContent(String content){
		this.content=content;
		postInvalidate();
	}
	
	public void setStyle(int style){
		this.style=style;
		postInvalidate();
	}
	
	/**
	 * Does not redraw; the new size takes effect on the next onDraw.
	 */
	public void setWidthHeight(int width,int height){
		this.width=width;
		this.height=height;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas=canvas;
		// The flag is reset here so a clear wipes only one frame, and the watermark is drawn again
		// straight after.
		if(clearPending){
			clearPending=false;
			Paint paint=new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			canvas.drawPaint(paint);
		}
		Xlength = this.width==0?getWidth():this.width;
		Ylength = this.height==0?getHeight():this.height;
		// For example, a 200x200 view with linesize 1 gives both centers as 99.5.
		centerX = (Xlength - linesize) / 2;
		centerY = (Ylength - linesize) / 2;
		canvas.drawColor(0);
		

		textPaint = new Paint(); /* 建立画笔 */
		textPaint.setStyle(Paint.Style.STROKE); /* 空心效果 */
		textPaint.setAntiAlias(true); /* 设置抗锯齿 */
		textPaint.setColor(Color.parseColor("#c4c2c2")); /* 画笔颜色 */
		textPaint.setTextSize(DEFAULT_TEXTSIZE);
		
		LinePaint = new Paint();
		LinePaint.setStyle(Paint.Style.STROKE); /* 空心效果 */
		LinePaint.setAntiAlias(true); /* 设置抗锯齿 */
		LinePaint.setColor(Color.parseColor("#c4c2c2")); /* 画笔颜色 */
		LinePaint.setStrokeWidth(linesize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		oval=new RectF(linesize, linesize, Xlength - linesize, Ylength
				- linesize);															/* 设置圆的边界 */
		canvas.drawOval(oval, LinePaint);														/* 圆 */
																							
		// The chords sit contextTextSize/2 + 4 above and below the center, which leaves room for
		// the middle text between them.
		canvas.drawLine(centerX - getXPoint(), centerY - contextTextSize / 2 - 4,
				centerX + getXPoint(), centerY - contextTextSize / 2 - 4,
				LinePaint); /* 上直线 */
		canvas.drawLine(centerX - getXPoint(), centerY + contextTextSize / 2 + 4,
				centerX + getXPoint(), centerY + contextTextSize / 2 + 4,
				LinePaint); /* 下直线 */
															/* 设置上半圆字体属性 */
		textPaint.setTextSize(topTextSize);
		// The baseline lies halfway between the top text size and the upper chord; with a 200x200
		// view and size 25 it is (99.5 - 12.5 - 4 + 25) / 2 = 54.
		canvas.drawText(topText, centerX, (centerY
				- contextTextSize / 2 - 4 + topTextSize) / 2, textPaint); /* 画上半圆字 */
		textPaint.setTextSize(contextTextSize);
		if(style==DEFAULT)
			canvas.drawText(content, centerX, centerY + contextTextSize / 2 - 4, textPaint);	/* 中间字 */
		else if(style==EMPNO_DATE)
			canvas.drawText("H1234567"+" "+content, centerX, centerY + contextTextSize / 2 - 4, textPaint);	/* 中间字 */
		textPaint.setTextSize(bottomTextSize);
		// With the same numbers this is 99.5 + (99.5 + 16.5) / 2 + 12.5 - 10 = 160.
		canvas.drawText(bottomText, centerX, centerY + (centerY + contextTextSize
				/ 2 + 4) / 2 + bottomTextSize / 2 - 10, textPaint); /* 画下半圆字 */
	}

	/**
	 * Uses the ellipse equation x = a·sqrt(1 - y²/b²), with a = centerX, b = centerY and y the
	 * chord offset, so the chord ends meet the outline; the example gives 99.5·sqrt(1 -
	 * 16.5²/99.5²) ≈ 98.1.
	 */
	private float getXPoint() {
		return (float) Math.sqrt((centerX * centerX)
				* (1 - ((contextTextSize / 2 + 4) * (contextTextSize / 2 + 4)
						/ (centerY * centerY))));
	}

	private double MathDivisoin(int i, int j) {
		int z = i / j;
		int k = i % j;
		k *= 10;
		return Float.parseFloat(z + "."
				+ (k / j + "" + k % j * 10 / j));

	}

	private float MathDivisoin(float i, float j) {
		return i / j;
	}

}
