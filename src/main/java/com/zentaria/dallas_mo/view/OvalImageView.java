package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view that shows its picture inside an oval, as the face screens show the last frame:
 * the inspection module's oval image.
 */
public class OvalImageView extends com.zentaria.movinginspection.atys.facecheck.OvalImageView {

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
