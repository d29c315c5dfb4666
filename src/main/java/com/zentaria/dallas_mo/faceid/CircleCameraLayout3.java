package com.zentaria.dallas_mo.faceid;

import android.content.Context;
import android.util.AttributeSet;

import com.zentaria.dallas_mo.face.CircleCameraLayout;

/**
 * The face ID screen's round preview frame.
 */
public class CircleCameraLayout3 extends CircleCameraLayout {

    public CircleCameraLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
