package com.zentaria.movinginspection.utils;

import android.content.res.Resources;

public class DensityUtils {

    /** dp to px with the system's display density. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
