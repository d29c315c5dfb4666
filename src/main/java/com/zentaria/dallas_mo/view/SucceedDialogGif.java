/*
 * Shows a success GIF in a dialog with a transparent, undimmed background that a touch outside
 * does not cancel. The GIF's loop count is set to 1 as the dialog is built, so the animation plays
 * once.
 */
package com.zentaria.dallas_mo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.zentaria.dallas_mo.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SucceedDialogGif extends Dialog {

    public SucceedDialogGif(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().setDimAmount(0);//背景不变暗
        setContentView(R.layout.dialog_succeed_gif);
        setCanceledOnTouchOutside(false);
        GifImageView gifImageView = findViewById(R.id.gif_succeed);
        GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
        gifDrawable.setLoopCount(1);
    }
}
