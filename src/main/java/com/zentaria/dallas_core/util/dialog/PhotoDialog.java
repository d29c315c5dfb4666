/*
 * Builds a full-screen dialog whose only view is an ImageView filling the window. Glide loads the
 * given image into it without blocking, and tapping the picture dismisses the dialog.
 */
package com.zentaria.dallas_core.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one picture (address or file path) full screen on black; a tap closes it.
 */
public class PhotoDialog extends Dialog {

    public PhotoDialog(Context context, String image) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        // FIT_CENTER scales the whole picture to fit the screen and keeps its proportions; any
        // uncovered bands show the black window background set below.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dismiss());
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        Glide.with(context).load(image).into(imageView);
    }
}
