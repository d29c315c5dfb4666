package com.zentaria.dallas_core.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image (URL, path, file or resource id) into a view with Glide, skipping hosts that are
 * already finished, where Glide would throw.
 */
public class GlideLoadUtils {

    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    public void glideLoad(Context context, Object model, ImageView imageView) {
        if (context == null || (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))) {
            return;
        }
        Glide.with(context).load(model).into(imageView);
    }
}
