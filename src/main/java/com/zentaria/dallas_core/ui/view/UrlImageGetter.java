/*
 * Implements Html.ImageGetter by recording the latest image source and returning null, so no image
 * is loaded; callers read that source through getSource.
 */
package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

public class UrlImageGetter implements Html.ImageGetter {
    Context context;
    int width = 0;
    TextView container;
    public UrlImageGetter(Context context, TextView container) {
        this.context = context;
        this.container = container;
        // Screen width in pixels, read once at construction.
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    private String source;

    public String getSource() {
        return source;
    }

    @Override
    public Drawable getDrawable(String source) {
        // only records the source; no image is loaded
        this.source = source;

        return null;
    }

    /**
     * Draws its bitmap at the top-left corner once one is assigned, and draws nothing while it is
     * null.
     */
    public class UrlDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }

    }
}
