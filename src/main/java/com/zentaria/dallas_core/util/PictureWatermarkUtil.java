/*
 * Draws repeated, rotated, semi-transparent gray text over a bitmap to watermark it. Every public
 * method draws on a copy of the source or on a new bitmap: it rotates the canvas, then fills rows
 * of text, shifting every second row by one text width so the labels stagger. getMarkTextFile and
 * getMarkTextFileStr size their layout in dp and sp through DPorSP, and return null when the
 * source is null or when copying runs out of memory. Only getMarkTextFile writes its result to a
 * JPEG through bitmapToFile. The other two methods mix dp sizes with fixed pixel steps and return
 * the bitmap directly.
 */
package com.zentaria.dallas_core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;

import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.util.display.DisplayUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片添加水印
 *
 */
public class PictureWatermarkUtil {
    /**
     * @param callNo 作为水印内容之一
     */
    public static File getMarkTextFile(Context ctx, Bitmap src, String callNo) {
        // With a null source nothing is drawn, and the method returns null without touching the
        // context.
        if (src != null) {
            //固定的几个水印内容，所以这里的String list写直接写死了
            List<String> drawStrList = new ArrayList<>();
            drawStrList.add("机密文件");
            drawStrList.add(callNo);
            drawStrList.add(" 请勿外传");
            //水印字符的颜色，都为灰色
            int textColor = Color.parseColor("#AEAEAE");
            //文本的x,y为起始坐标，三个字符串是紧挨着的，所以只需要自己设定一个start点就好，水印内容已知，size也可以自算
            int offsetX = DPorSP(ctx, true, 15);//留一些外边距,防止贴紧边界线
            int offsetY = DPorSP(ctx, true, 40);//留一些外边距,防止贴紧边界线
            int lineSpacing = DPorSP(ctx, true, 14);//每个水印字符串间的垂直间隔
            // The gap grows with the number of lines: three lines give 3 * 12 + 10 = 46 dp between
            // watermark rows.
            int colOffset = DPorSP(ctx, true, drawStrList.size() * 12 + 10);//每个水印间的间隔

            // followLine below is the diagonal of a square whose side is the longer image edge.
            // For 1000 x 600 it is sqrt(2 * 1000 * 1000), about 1414 px, which bounds how far down
            // the rows run.
            int srcW = src.getWidth();//图片的宽度
            int srcH = src.getHeight();//图片的高度
            //正方形的边上，取图片的最长边，再取正方形，才能保证无论贴图怎么旋转都能满屏，所以用下面的算法
            int followLine = (int) (srcW > srcH ? Math.sqrt(srcW * srcW * 2) : Math.sqrt(srcH * srcH * 2));

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect bounds = new Rect();
            textPaint.setTextSize(DPorSP(ctx, false, 12));//水印文字的size为12sp
            int maxTextWidth = bounds.width();
            int maxTextHeight = bounds.height();
            Bitmap.Config config = src.getConfig();//原图片的位图配置
            textPaint.setDither(true);      //获取跟清晰的图像采样
            textPaint.setFilterBitmap(true);//过滤一些
            textPaint.setColor(textColor);
            // Alpha is set after the color because setColor also replaces the alpha; 50 of 255
            // keeps the text faint.
            textPaint.setAlpha(50);//设置水印的透明度
            // getConfig can return null, and copy needs a concrete config, so ARGB_8888 is used in
            // that case.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap bitmap = null;//原图配置为空时使用ARGB_8888
            try {
                // copy with isMutable true gives a separate, writable bitmap, so src is left
                // unchanged and a Canvas can draw on the result.
                bitmap = src.copy(config, true);
                Canvas canvas = new Canvas(bitmap);
                // The save and restore pair confines the rotation to the watermark drawing.
                canvas.save();
                //画布的旋转，旋转画布后再画文本则文本也会相应旋转45度
                canvas.rotate(-45);

                // The rotation pivots on the top-left corner, so part of the image, such as its
                // bottom-left corner, falls at negative x in rotated coordinates. Each row
                // therefore starts one image width to the left.
                int startX = -srcW;//往左边多靠近0点，就能顶到屏幕左边缘
                int cnt = 0;
                // The stagger uses the width of the first line only. With width 60, even rows
                // place labels at -W, -W+120 and so on, while odd rows place them at -W+60,
                // -W+180.
                float width = textPaint.measureText(drawStrList.get(0));
                int yCnt = 0;
                for (int x = 0; x <= followLine; ) {
                    yCnt = 0;
                    cnt = 0;
                    for (int y = 0; y <= followLine; ) {//因为可以镜像旋转，所以这里先以左上为原点，向右下角输出水印
                        if (yCnt % 2 == 0) {//按行的奇偶区分
                            for (float i = startX + cnt % 2 * width; i < srcW; i += 2 * width) {//偶数行，从原点0向左开始输出,
                                int offsetCnt = 0;//两个字符串间的间隔，垂直方向
                                for (String string : drawStrList) {
                                    canvas.drawText(string, offsetX + i, y + offsetCnt + offsetY, textPaint);//字符串的起始点,抬高一下y，不然写道顶边上了半截
                                    offsetCnt += lineSpacing;//连续写一个string，垂直方向加offset大小的间隔
                                }
                            }
                            // cnt counts rows drawn, so its parity flips the start offset of the
                            // next row.
                            cnt++;
                        } else {
                            for (float i = startX + cnt % 2 * width; i < srcW; i += 2 * width) {//奇数行，从原点0向左开始输出,
                                int offsetCnt = 0;//两个字符串间的间隔，垂直方向
                                for (String string : drawStrList) {
                                    canvas.drawText(string, offsetX + i, y + offsetCnt + offsetY, textPaint);//字符串的起始点,抬高一下y，不然写道顶边上了半截
                                    offsetCnt += lineSpacing;//连续写一个string，垂直方向加个offset大小的间隔
                                }
                            }
                            cnt++;
                        }
                        // Each row moves down by colOffset plus maxTextHeight, and the loop ends
                        // once y passes followLine.
                        y += colOffset + maxTextHeight;
                        yCnt++;
                    }
                    x += colOffset + maxTextWidth;
                    break;//横向已由内层循环铺满，只需绘制一遍
                }

                canvas.restore();
            } catch (OutOfMemoryError e) {
                // Only a bitmap that copy produced is recycled. If copy itself runs out of memory,
                // bitmap is still null and the method returns null.
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                    //注意：一定要释放整张图片
                }
            }

            //返回File
            return bitmap != null ? bitmapToFile(bitmap) : null;
        }
        return null;
    }

    /**
     * Converts i from dp (is_dp true) or sp to pixels with the current display metrics, truncating
     * toward zero. For example, 15 dp at density 2.0 gives 30 px, and sp values also scale with
     * the user's font size.
     */
    private static int DPorSP(Context ctx, boolean is_dp, int i) {
        return (int) (is_dp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, ctx.getResources().getDisplayMetrics()) : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, i, ctx.getResources().getDisplayMetrics()));
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 in memory, which drops any alpha channel. It then
     * writes the bytes to a file named after the current millisecond in the app's external files
     * directory, returning null if writing throws an IOException.
     */
    private static File bitmapToFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        File file = new File(Dallas.getApplicationContext().getExternalFilesDir(""), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                // close runs in finally, so the stream is released even when write or flush
                // throws; the exception still reaches the catch below.
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * 使用传入的三个字符串作为水印内容
     */
    public static Bitmap getMarkTextFileStr(Context ctx, Bitmap src, String string1, String string2, String string3) {
        // Same layout as getMarkTextFile, but it uses the caller's three lines, tighter spacing, 2
        // sp text at alpha 15 and an ARGB_4444 fallback. It also returns the bitmap instead of a
        // file.
        if (src != null) {
            //水印内容为传入的三个字符串
            List<String> drawStrList = new ArrayList<>();
            drawStrList.add(string1);
            drawStrList.add(string2);
            drawStrList.add(string3);
            //水印字符的颜色，都为灰色
            int textColor = Color.parseColor("#AEAEAE");
            //文本的x,y为起始坐标，三个字符串是紧挨着的，所以只需要自己设定一个start点就好，水印内容已知，size也可以自算
            int offsetX = DPorSP(ctx, true, 15);//留一些外边距,防止贴紧边界线
            int offsetY = DPorSP(ctx, true, 40);//留一些外边距,防止贴紧边界线
            int lineSpacing = DPorSP(ctx, true, 4);//每个水印字符串间的垂直间隔
            // Three lines give 3 * 2 + 10 = 16 dp between rows.
            int colOffset = DPorSP(ctx, true, drawStrList.size() * 2 + 10);//每个水印间的间隔

            int srcW = src.getWidth();//图片的宽度
            int srcH = src.getHeight();//图片的高度
            //正方形的边上，取图片的最长边，再取正方形，才能保证无论贴图怎么旋转都能满屏，所以用下面的算法
            int followLine = (int) (srcW > srcH ? Math.sqrt(srcW * srcW * 2) : Math.sqrt(srcH * srcH * 2));

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect bounds = new Rect();
            textPaint.setTextSize(DPorSP(ctx, false, 2));//水印文字的size
            int maxTextWidth = bounds.width();
            int maxTextHeight = bounds.height();
            Bitmap.Config config = src.getConfig();//原图片的位图配置
            textPaint.setDither(true);      //获取跟清晰的图像采样
            textPaint.setFilterBitmap(true);//过滤一些
            textPaint.setColor(textColor);
            textPaint.setAlpha(15);//设置水印的透明度
            if (config == null) {
                // ARGB_4444 stores 16 bits per pixel, half the memory of ARGB_8888.
                config = Bitmap.Config.ARGB_4444;
            }
            Bitmap bitmap = null;//原图配置为空时使用ARGB_4444
            try {
                bitmap = src.copy(config, true);
                Canvas canvas = new Canvas(bitmap);
                canvas.save();
                //画布的旋转，旋转画布后再画文本则文本也会相应旋转45度
                canvas.rotate(-45);

                int startX = -srcW;//往左边多靠近0点，就能顶到屏幕左边缘
                int cnt = 0;
                float width = textPaint.measureText(drawStrList.get(0));
                int yCnt = 0;
                for (int x = 0; x <= followLine; ) {
                    yCnt = 0;
                    cnt = 0;
                    for (int y = 0; y <= followLine; ) {//因为可以镜像旋转，所以这里先以左上为原点，向右下角输出水印
                        if (yCnt % 2 == 0) {//按行的奇偶区分
                            for (float i = startX + cnt % 2 * width; i < srcW; i += 2 * width) {//偶数行，从原点0向左开始输出,
                                int offsetCnt = 0;//两个字符串间的间隔，垂直方向
                                for (String string : drawStrList) {
                                    canvas.drawText(string, offsetX + i, y + offsetCnt + offsetY, textPaint);//字符串的起始点,抬高一下y，不然写道顶边上了半截
                                    offsetCnt += lineSpacing;//连续写一个string，垂直方向加offset大小的间隔
                                }
                            }
                            cnt++;
                        } else {
                            for (float i = startX + cnt % 2 * width; i < srcW; i += 2 * width) {//奇数行，从原点0向左开始输出,
                                int offsetCnt = 0;//两个字符串间的间隔，垂直方向
                                for (String string : drawStrList) {
                                    canvas.drawText(string, offsetX + i, y + offsetCnt + offsetY, textPaint);//字符串的起始点,抬高一下y，不然写道顶边上了半截
                                    offsetCnt += lineSpacing;//连续写一个string，垂直方向加个offset大小的间隔
                                }
                            }
                            cnt++;
                        }
                        y += colOffset + maxTextHeight;
                        yCnt++;
                    }
                    x += colOffset + maxTextWidth;
                    break;//横向已由内层循环铺满，只需绘制一遍
                }

                canvas.restore();
            } catch (OutOfMemoryError e) {
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                    //注意：一定要释放整张图片
                }
            }

            //返回Bitmap
            return bitmap;
        }
        return null;
    }

    /**
     * Draws the source onto a new ARGB_8888 bitmap of the same size, so the result has an alpha
     * channel whatever the source config. A null bitmap throws a NullPointerException at getWidth
     * instead of returning null.
     */
    public static Bitmap drawTextToBitmap(Context ctx, Bitmap bitmap, String gText1, String gText2) {
        List<String> gText = new ArrayList<>();
        gText.add(gText1);
        gText.add(gText2);
        Bitmap newBitmap = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // 往位图中开始画入bitmap
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#AEAEAE"));
        paint.setAlpha(100);
        paint.setAntiAlias(true);
        paint.setTextSize(DisplayUtil.dip2px(ctx, 10));
        // 转动画布
        canvas.save();
        canvas.rotate(-50);
        // 文字绘制的方向和坐标
        int y = -DisplayUtil.dip2px(ctx, 30) ;
        int count=0;
        float width1 = paint.measureText(gText.get(0));
        while (y <= height ) {
            // Each row starts left of the image at -0.58 times the height, and odd rows are
            // shifted by one text width. Labels then repeat every 5 text widths: height 1000 and
            // width1 80 give starts of -580 or -500, with steps of 400 px.
            float x = height*-0.58f+(count % 2) * width1;
            for (; x < width ; x = x + 5 * width1) {
                int h = 0;
                for (String str: gText) {
                    canvas.drawText(str, x, y + h, paint);
                    // The second line sits a fixed 20 px below the first and is not scaled by
                    // density.
                    h += 20;
                }

            }
            count++;
            y = y + DisplayUtil.dip2px(ctx, 30);
        }
        // 恢复画布
        canvas.restore();
        return newBitmap;
    }


    /**
     * Copies the source, falling back to ARGB_8888 when its config is null. It then rotates by -35
     * degrees and draws the two lines in staggered rows on the copy.
     */
    public static  Bitmap addMultiLinesWatermark( Context ctx, Bitmap bmp, String first, String second) {
        List<String> texts = new ArrayList<>();
        texts.add(first);
        texts.add(second);
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        Bitmap.Config config = bmp.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap newBmp = bmp.copy(config, true);
        Canvas c = new Canvas(newBmp);
        c.drawBitmap(newBmp, 0, 0, null);

        c.rotate(-35);
        // 水印画笔
        TextPaint tp = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        tp.setColor(Color.parseColor("#AEAEAE"));
        // The size of 6 is given in dp through DPorSP, so it ignores the user's font scale.
        tp.setTextSize(DPorSP(ctx, true, 6));
        tp.setDither(true);
        // 设置抗锯齿
        tp.setAntiAlias(true);

        float w = tp.measureText(texts.get(0));

        // Rows start at a tenth of the height and step down by 120 px plus that tenth, so height
        // 1000 gives rows at 100, 320, 540, 760 and 980. Below 10 px height, integer division
        // makes yStep 0, but rows still advance by 120.
        int yStep = bmpHeight / 10;
        int y = yStep;
        int count = 0;
        while (y <= bmpHeight) {
            float x = -bmpWidth + (count % 2) * w;
            for (; x < bmpWidth; x = x + 3 * w) {
                int h1 = 0;
                for(String str : texts) {
                    c.drawText(str, x, y + h1, tp);
                    h1 += 50;
                }
            }
            count++;
            y = y + 120 + yStep;
        }
        c.save();
        c.restore();
        return newBmp;
    }




}
