/*
 * Reads the display size in pixels from a context's resources and sets the opacity of an
 * activity's window.
 */
package com.zentaria.publics.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Dims (alpha &lt; 1) or restores (1) the activity's window behind a pop-up.
     */
    public static void setWindowAlpha(Context context, float alpha) {
        // Only an Activity has a window to change; other contexts are ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        // The changed attributes take effect only once passed back through setAttributes.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
