package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ring around the face frame: recycle() turns a bright arc round it while a check runs,
 * stopRecycle() stops it. It is the inspection module's ring.
 */
public class ProgressRing extends com.zentaria.movinginspection.atys.facecheck.ProgressRing {

    public ProgressRing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
