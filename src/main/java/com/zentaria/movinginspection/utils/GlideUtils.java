/*
 * Loads an image into an ImageView from a File, Bitmap, Drawable, Uri, byte array or String. Each
 * overload rejects empty or unusable input before building the same Glide request. Every request
 * shows a loading placeholder and an error image. An ObjectAnimator repeatedly steps the
 * ImageView's drawable level from 0 to 10000, and the request listener cancels it once the load
 * succeeds or fails. Rejected input returns before the animator starts, leaving the view
 * unchanged.
 */
package com.zentaria.movinginspection.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zentaria.movinginspection.R;

import java.io.File;

public class GlideUtils {

    public static void show(Context mContext, ImageView imageView, File file) {
        // A missing file returns early, so no request or animation starts for it.
        if (file == null || !file.exists()) {
            return;
        }
        ObjectAnimator mAnim = getObjectAnimator(imageView);
        Glide.with(mContext)
                .load(file)
                .placeholder(R.drawable.loadinggif)
                .listener(getRequestListener(mAnim))
                .error(R.mipmap.image_error)
                .into(imageView);
    }

    public static void show(Context mContext, ImageView imageView, Bitmap file) {
        if (file == null) {
            return;
        }
        ObjectAnimator mAnim = getObjectAnimator(imageView);
        Glide.with(mContext)
                .load(file)
                .placeholder(R.drawable.loadinggif)
                .listener(getRequestListener(mAnim))
                .error(R.mipmap.image_error)
                .into(imageView);
    }

    /**
     * 加载图片
     */
    public static void show(Context mContext, ImageView imageView, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        ObjectAnimator mAnim = getObjectAnimator(imageView);
        Glide.with(mContext)
                .load(drawable)
                .placeholder(R.drawable.loadinggif)
                .listener(getRequestListener(mAnim))
                .error(R.mipmap.image_error)
                .into(imageView);
    }

    public static void show(Context mContext, ImageView imageView, Uri uri) {
        if (uri == null) {
            return;
        }
        ObjectAnimator mAnim = getObjectAnimator(imageView);
        Glide.with(mContext)
                .load(uri)
                .placeholder(R.drawable.loadinggif)
                .listener(getRequestListener(mAnim))
                .error(R.mipmap.image_error)
                .into(imageView);
    }

    public static void show(Context mContext, ImageView imageView, byte[] arrayData) {
        // An empty array counts as no data, just like null.
        if (arrayData == null || arrayData.length == 0) {
            return;
        }
        ObjectAnimator mAnim = getObjectAnimator(imageView);
        Glide.with(mContext)
                .load(arrayData)
                .placeholder(R.drawable.loadinggif)
                .listener(getRequestListener(mAnim))
                .error(R.mipmap.image_error)
                .into(imageView);
    }

    public static void show(Context mContext, ImageView imageView, String arrayData) {
        // Only strings that StringUtils classes as a web URL, a photo or a video path are loaded;
        // anything else, including null if StringUtils accepts it, returns without touching the
        // view.
        if (!(StringUtils.isWebUrl(arrayData) || StringUtils.isPhoto(arrayData) ||
                StringUtils.isVideo(arrayData))) {
            return;
        }
        ObjectAnimator mAnim = getObjectAnimator(imageView);
        Glide.with(mContext)
                .load(arrayData)
                .placeholder(R.drawable.loadinggif)
                .listener(getRequestListener(mAnim))
                .error(R.mipmap.image_error)
                .into(imageView);
    }

    private static RequestListener<Drawable> getRequestListener(final ObjectAnimator mAnim) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The animator is cancelled on failure too, so it stops once the error image is in
                // place. Returning false lets Glide set the error drawable on the target itself.
                mAnim.cancel();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                // Returning false leaves Glide to put the loaded drawable into the view; the
                // listener only stops the animation.
                mAnim.cancel();
                return false;
            }
        };

    }

    private static ObjectAnimator getObjectAnimator(ImageView view) {
        // "ImageLevel" resolves to ImageView.setImageLevel. 0 to 10000 is the full drawable level
        // range, covered in 800 ms per cycle. The repeat is infinite, so only the request listener
        // stops it.
        ObjectAnimator mAnim = ObjectAnimator.ofInt(view, "ImageLevel", 0, 10000);
        mAnim.setDuration(800);
        mAnim.setRepeatCount(ValueAnimator.INFINITE);
        mAnim.start();
        return mAnim;
    }
}
