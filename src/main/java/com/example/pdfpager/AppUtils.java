/*
 * Gives the pixel width and height of an activity's default display as a two-element list.
 */
package com.example.pdfpager;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * The activity's window size in pixels: [width, height].
     */
    public static List<Integer> getWindowWH(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The order is fixed: index 0 is the width and index 1 is the height.
        List<Integer> wh = new ArrayList<>();
        wh.add(dm.widthPixels);
        wh.add(dm.heightPixels);
        return wh;
    }
}
