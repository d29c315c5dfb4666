package com.zentaria.dallas_core.util.display;

import android.content.Context;

/**
 * dp to pixel conversion by the screen density.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
