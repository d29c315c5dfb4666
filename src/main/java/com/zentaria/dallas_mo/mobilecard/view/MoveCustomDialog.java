package com.zentaria.dallas_mo.mobilecard.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog that shows the given view in the given style, width x height in pixels (0 keeps the
 * view's own size).
 */
public class MoveCustomDialog extends Dialog {

    public MoveCustomDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null && width > 0 && height > 0) {
            window.setLayout(width, height);
        }
    }
}
